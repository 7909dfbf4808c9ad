/*
 * Points the shared web screen at the "URL" extra with H5Helper's parameters joined on, and
 * replaces the title text only with a non-empty "TITLE" extra.
 */
package com.ixvenor.grandehb.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixvenor.grandehb.net.H5Helper;

import org.androidannotations.annotations.EActivity;

/**
 * 打开extra "URL"指定的H5页面（推送通知、公告），标题取extra "TITLE"，不显示底部标签。
 */
@EActivity
public class WebviewActivity extends BaseWebViewActivity {

    @Override
    protected int getlayoutResId() {
        return 0;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("TITLE");
        // An empty or missing title leaves whatever text txt_title already has.
        if (!TextUtils.isEmpty(title)) {
            txt_title.setText(title);
        }
    }

    @Override
    protected boolean showTab() {
        return false;
    }

    @Override
    protected String getLoadUrl() {
        String url = getIntent().getStringExtra("URL");
        // The "URL" extra must be present, since contains is called on it directly. A URL that
        // already has a query goes whole to the two-argument helper. One without a query, such as
        // a path ending in /notice, becomes that path plus "?" plus the helper's parameters.
        if (url.contains("?")) {
            return H5Helper.getH5Parameter(getApplicationContext(), url);
        }
        return url + "?" + H5Helper.getH5Parameter(getApplicationContext());
    }

    @Override
    BaseWebClient getWebViewClient() {
        return new BaseWebClient();
    }

    @Override
    BaseChromeWebClient getWebChromeClient() {
        return new BaseChromeWebClient();
    }

    @Override
    int selectTabPosition() {
        return 0;
    }
}
