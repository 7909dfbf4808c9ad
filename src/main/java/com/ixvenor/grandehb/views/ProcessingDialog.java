/*
 * Builds a dialog without a title bar that shows the dialog_processing layout.
 * requestWindowFeature runs before setContentView, because Android accepts window features only
 * before content is added.
 */
package com.ixvenor.grandehb.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.ixvenor.grandehb.R;

/**
 * 加载中对话框
 */
public class ProcessingDialog extends Dialog {

    public ProcessingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_processing);
    }
}
