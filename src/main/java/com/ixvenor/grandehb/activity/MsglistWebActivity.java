/*
 * Shows a message-center web page in a WebView and keeps in-page navigation inside the same view.
 * afterViews sets up the WebView, then loads the base address with query parameters built from the
 * city id, app version, device id and H5 version. The WebViewClient adds H5 parameters to .html
 * and .jsp links. It treats getShare links as carrying a user id and name, storing them in user
 * preferences and asking the net handler for user info. Back presses step through the WebView
 * history before the activity closes.
 */
package com.ixvenor.grandehb.activity;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.net.H5Helper;
import com.ixvenor.grandehb.net.INetHandler;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_msg_list)
public class MsglistWebActivity extends BaseActivity {

    @Pref CitySP_ citySP;

    @ViewById(R.id.webview) WebView webView;

    @Bean(NetHandler.class) INetHandler netHandler;
    @Pref UserSP_ userSP;
    @App MainApp mApp;

    /**
     * Ends in "?" so loadWeb can append "vheader=1" and the other parameters directly.
     */
    private String url = "https://h5.example/wechatPage/msgCenter.html?";

    @AfterViews
    void afterViews() {
        initWeb();
        // initWeb must run first so the custom client already handles navigation from the first
        // loaded page.
        loadWeb();
    }

    private void initWeb() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("yzk", "--- " + url);
                // A link ending in ".html" gets "?" plus the parameter string appended. A link
                // with text after ".html", such as a query, is passed whole to getH5Parameter to
                // be rewritten.
                if (url.contains(".html") || url.contains(".jsp")) {
                    if (!url.endsWith(".html") && !url.endsWith(".jsp"))
                        url = H5Helper.getH5Parameter(MsglistWebActivity.this, url);
                    else url += "?" + H5Helper.getH5Parameter(MsglistWebActivity.this);
                }

                // The page passes the user id and user name as "&"-separated parts of the url
                if (url.contains("javascrript:getShare")) {
                    // For "...getShare&42&Ann", splitting on "&" gives "42" at index 1 and "Ann"
                    // at index 2. When there is no name part, index 2 throws, the exception is
                    // swallowed, and only the id is stored.
                    if (isFromH5Host(view) && url.contains("&") && url.split("&").length > 1) {
                        String uid = url.split("&")[1];
                        if (!TextUtils.isEmpty(uid)) userSP.currUserId().put(uid);

                        try {
                            String userName = url.split("&")[2];
                            if (!TextUtils.isEmpty(userName)) userSP.currUserName().put(userName);
                        } catch (Exception e) {
                        }

                        netHandler.getUserinfoSetTag(uid, mApp);
                    }
                } else {
                    Log.d("yzk", "--- " + url);
                    webView.loadUrl(url);
                }
                // Returning true stops the WebView from loading the url itself, so only the
                // explicit loadUrl call above loads anything.
                return true;
            }
        });
    }

    /**
     * Compares scheme and host of the page currently shown against the base address, ignoring
     * case. Returns false while no page has been loaded yet.
     */
    private boolean isFromH5Host(WebView view) {
        String current = view.getUrl();
        if (current == null) return false;
        Uri page = Uri.parse(current);
        Uri base = Uri.parse(url);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(page.getScheme());
    }

    public void loadWeb() {

        if (webView != null) {
            String URL = this.url + "vheader=1" +
                    "&companyId=" + citySP.cityId().get() +
                    "&from=" + "Android" +
                    "&version=" + Utils.getVersionName(this) +
                    "&deviceToken=" + Utils.getDeviceId(this) +
                    "&h5Version=" + mApp.getH5Version() + "&companyId=" + mApp.getCurrCity().getId();

            Log.d("yzk", URL);
            webView.loadUrl(URL);
        }
    }

    @Click void ivBack() {
        if (!onBack()) finish();
    }

    /**
     * Returns true when a history step was taken, so ivBack finishes the activity only once the
     * history is empty.
     */
    public boolean onBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

}
