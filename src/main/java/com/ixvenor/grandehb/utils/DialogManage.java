/*
 * Keeps one process-wide list of dialogs. addDialog sizes each dialog to 85% of the display width
 * on a transparent background, shows it at once and appends it. showDialogSort shows every stored
 * dialog again in insertion order, and deleteDialog dismisses and removes only dialogs the list
 * holds.
 */
package com.ixvenor.grandehb.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class DialogManage {

    public static DialogManage dialogManage = new DialogManage();
    /**
     * Created by the first addDialog call, so it stays null until then.
     */
    private List<Dialog> dialogArrayList = null;

    private DialogManage() {
    }

    public static DialogManage getInstance(){
        return dialogManage;
    }

    public void addDialog(Dialog dialog, Context context){
        if(dialogArrayList==null){
            dialogArrayList = new ArrayList<>();
        }
        initDialogAttr(dialog,context);
        dialogArrayList.add(dialog);
    }

    /**
     * Dialogs that were never added are left untouched, not dismissed.
     */
    public void deleteDialog(Dialog dialog){
        if(dialogArrayList!=null && dialogArrayList.contains(dialog)){
            dialog.dismiss();
            dialogArrayList.remove(dialog);
        }
    }

    public void showDialogSort(){
        if(dialogArrayList != null){
            for(int i=0;i<dialogArrayList.size();i++){
                dialogArrayList.get(i).show();
            }
        }
    }

    public void initDialogAttr(Dialog dialog, Context context){
        WindowManager manger = (WindowManager)context.getSystemService(
                Context.WINDOW_SERVICE);
        Display display = manger.getDefaultDisplay();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // On a 1080-pixel-wide display this gives (int) 918.0 = 918 pixels.
        lp.width = (int) (display.getWidth() * 0.85); //设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }
}
