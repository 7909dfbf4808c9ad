/*
 * Shows a coupon pop-up whose picture and target link come from the shared Global.versionResult,
 * using one of two coupon variants chosen by the from value. showDialog first checks that the
 * variant's link is present. It then loads the variant's picture into the top image through the
 * image loader's memory and disk caches, and shows the dialog. Tapping the confirm image closes
 * the dialog and opens the coupon web activity with the same variant's link, while the close image
 * only dismisses.
 */
package com.ixvenor.grandehb.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.MyCouponWebActivity_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CouponDialog extends Dialog {

    private ImageView img_ok;
    private ImageView img_top;
    /**
     * Selects the coupon variant: 0 uses the first link and picture, 1 the second. It stays 0
     * unless the three-argument constructor sets it.
     */
    private int from;

    public CouponDialog(Context context) {
        this(context, R.style.dialog);
    }

    public CouponDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public CouponDialog(Context context, int theme, int from) {
        super(context, theme);
        this.from = from;
        initView();
    }

    protected CouponDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    /**
     * Builds the content view once per instance. The listeners read from and Global.versionResult
     * when tapped, not when the dialog is constructed.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coupon, null);
        img_top = view.findViewById(R.id.img_top);
        img_ok = view.findViewById(R.id.img_ok);
        img_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(getContext(), MyCouponWebActivity_.class);
                intent.putExtra("fromChooseCity", true);
                // Any from value other than 0 or 1 starts the activity without a url extra.
                if (from == 0) {
                    intent.putExtra("url", Global.versionResult.getXcfcParamMap().getCoupon_on_url());
                } else if (from == 1) {
                    intent.putExtra("url", Global.versionResult.getXcfcParamMap().getCoupon_on_url2());
                }

                getContext().startActivity(intent);
            }
        });
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public void showDialog() {
        // Nothing is shown when versionResult, its parameter map or the variant's link is missing,
        // even if a picture exists. For from values outside 0 and 1 the call does nothing.
        if (from == 0) {
            if (Global.versionResult == null || Global.versionResult.getXcfcParamMap() == null || TextUtils.isEmpty(Global.versionResult.getXcfcParamMap().getCoupon_on_url())) {
                return;
            }
            // 显示图片的配置
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
            ImageLoader.getInstance().displayImage(Global.versionResult.getXcfcParamMap().getCoupon_on_pic1(), img_top, options);
            show();
        } else if (from == 1) {
            if (Global.versionResult == null || Global.versionResult.getXcfcParamMap() == null || TextUtils.isEmpty(Global.versionResult.getXcfcParamMap().getCoupon_on_url2())) {
                return;
            }
            // 显示图片的配置
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
            ImageLoader.getInstance().displayImage(Global.versionResult.getXcfcParamMap().getCoupon_on_pic4(), img_top, options);
            show();
        }
    }
}
