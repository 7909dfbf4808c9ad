/*
 * Shows an H5 page in a WebView and lets the page send messages back to the app by navigating to
 * special marker URLs, which the WebViewClient intercepts instead of loading. loadWeb builds the
 * start URL from either the bUrl extra or the fixed notice page, adding city, news id, version,
 * device and H5-version parameters. Intercepted links are handled in one of four ways: they get H5
 * parameters appended and are reloaded, they update the coupon count controls, they store a user
 * id and name sent from a same-origin page, or they start the invite-share flow. share and
 * initInvite call each other: initInvite checks the approval state on a background thread, then
 * either asks the page to show a popup or sets Global.inviter and calls share again. Back handling
 * first tries steps inside the page, then falls back to the home tab.
 */
package com.ixvenor.grandehb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.net.H5Helper;
import com.ixvenor.grandehb.net.INetHandler;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.protocol.BaseResult;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.utils.Global;

import java.net.URLDecoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * AndroidAnnotations generates an InfoDetailWebActivity_ subclass that injects the views, extras,
 * prefs and beans below, so that subclass is the one to start.
 */
@EActivity(R.layout.activity_info_detail_web)
public class InfoDetailWebActivity extends BaseActivity {

    @ViewById(R.id.webview)
    WebView webView;

    @ViewById(R.id.tv_build_name)
    TextView txt_title;

    @ViewById(R.id.txt_count)
    TextView txt_count;

    @ViewById
    TextView txt_more;

    @ViewById(R.id.iv_back)
    ImageView ivBack;

    @ViewById
    LinearLayout llBottomHome, llBottomInfo, llBottomRec, llBottomMine;

    @Pref
    CitySP_ citySP;

    @Pref
    UserSP_ userSp;

    /**
     * Sent as newsId in every start URL; if the extra is absent, string concatenation writes
     * "null" there.
     */
    @Extra
    String id;
    /**
     * When non-empty, this page opens instead of url and is the origin reference for getShare
     * messages. loadWeb appends its parameters to this field in place.
     */
    @Extra
    String bUrl = "";

    /**
     * When true, every http link gets H5 parameters plus the comeFrom tag and is loaded before any
     * marker URL is checked.
     */
    @Extra
    boolean type = false;

    /**
     * Ends in "?", so loadWeb appends its first parameter with no separator.
     */
    private String url = "https://portal.example/wechatPage/noticeDetail.html?";

    @Bean(NetHandler.class)
    INetHandler netHandler;

    @App
    MainApp mApp;

    /**
     * Set when the full coupon list is requested, so onBack reloads instead of going back. Any
     * intercepted navigation clears it.
     */
    private boolean moreCoupon = false;

    @AfterViews
    void afterViews() {
        // initWeb must run before loadWeb so the client and JavaScript settings are in place for
        // the first page; otherwise that page's links would not be intercepted.
        initWeb();
        loadWeb();
        initBottom();
        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreCoupon = true;
                // Asks the page's own script to expand the list, then hides both controls because
                // the full list is now shown.
                webView.loadUrl("javascript:myCouponList.showMoreCoupon()");
                txt_more.setVisibility(View.GONE);
                txt_count.setVisibility(View.GONE);
            }
        });

    }

    private void initWeb() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // These two file-access settings exist only from API 16 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("yzk", "--- " + url);
                moreCoupon = false;
                if (type && url.startsWith("http")) {
                    if (url.contains(".html") || url.contains(".jsp")) {
                        // A bare page such as ".../a.html" becomes
                        // ".../a.html?<params>&comeFrom=AppHomePage". A URL that already carries
                        // text after the extension is passed to the two-argument getH5Parameter,
                        // and its result gets the tag.
                        if (url.endsWith(".html") || url.endsWith(".jsp")) {
                            url += "?" + H5Helper.getH5Parameter(getApplicationContext()) + "&comeFrom=AppHomePage";
                        } else {
                            url = H5Helper.getH5Parameter(getApplicationContext(), url) + "&comeFrom=AppHomePage";
                        }
                    }
                    webView.loadUrl(url);
                } else if (!TextUtils.isEmpty(url) && url.contains("javascrript:couponNum&")) {
                    // the page reports the coupon count after the marker
                    String num = url.substring(url.indexOf("javascrript:couponNum&") + ("javascrript:couponNum&").length(), url.length());
                    // num is everything after the marker. For example, "...couponNum&3" shows the
                    // more link and a badge of 3, "...couponNum&0" shows only the more link, and
                    // an empty tail hides both.
                    if (!TextUtils.isEmpty(num)) {
                        txt_more.setVisibility(View.VISIBLE);
                        if (num.trim().equals("0")) {
                            txt_count.setVisibility(View.GONE);
                        } else {
                            txt_count.setText(num);
                            txt_count.setVisibility(View.VISIBLE);
                        }
                    } else {
                        txt_count.setVisibility(View.GONE);
                        txt_more.setVisibility(View.GONE);
                    }

                } else if (url.contains("javascrript:getShare")) {
                    // The message is acted on only if it has a field after "&" and the current
                    // page shares an origin with bUrl, or with url when bUrl is empty. For
                    // example, "javascrript:getShare&123&abc" gives id "123" and name "abc".
                    if (url.contains("&") && url.split("&").length > 1 && H5Helper.isSameOrigin(view.getUrl(), TextUtils.isEmpty(bUrl) ? InfoDetailWebActivity.this.url : bUrl)) {
                        String userId = url.split("&")[1];
                        if (!TextUtils.isEmpty(userId)) {
                            userSp.currUserId().put(userId);
                        }
                        // The name field is optional. If there is no third field, the index throws
                        // and the exception is caught, so the id above is still used.
                        try {
                            String userName = url.split("&")[2];
                            if (!TextUtils.isEmpty(userName)) {
                                userSp.currUserName().put(userName);
                            }
                        } catch (Exception e) {
                        }

                        // Runs for the id read above even when it was empty and not stored.
                        netHandler.getUserinfoSetTag(userId, mApp);
                    }

                } else {
                    // Same parameter appending as the type branch, but without the comeFrom tag.
                    if (url.contains(".html") || url.contains(".jsp")) {
                        if (url.endsWith(".html") || url.endsWith(".jsp")) {
                            url += "?" + H5Helper.getH5Parameter(getApplicationContext());
                        } else {
                            url = H5Helper.getH5Parameter(getApplicationContext(), url);
                        }
                    }
                    // This is checked after parameters are appended. The invite marker opens
                    // sharing instead of being loaded.
                    if (url.contains("javascrript:inviteRegist;")) {
                        share();
                    } else {
                        Log.d("yzk", "--- " + url);
                        webView.loadUrl(url);

                    }
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page title is copied into the header. The coupon controls stay visible only
                // on the page whose title matches the fixed literal, so they do not carry over to
                // other pages or to untitled ones.
                if (view != null && !TextUtils.isEmpty(view.getTitle())) {
                    txt_title.setText(view.getTitle());
                    if (!view.getTitle().trim().equals("我的优惠券")) {
                        txt_count.setVisibility(View.GONE);
                        txt_more.setVisibility(View.GONE);
                    }
                } else {
                    txt_count.setVisibility(View.GONE);
                    txt_more.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadWeb() {
        // A bUrl ending in .html or .jsp starts a new query with "?"; any other bUrl is assumed to
        // have a query already and gets "&".
        if (!TextUtils.isEmpty(bUrl)) {
            if (bUrl.endsWith(".html") || bUrl.endsWith(".jsp")) {
                bUrl += "?" + "vheader=1" + "&companyId=" + citySP.cityId().get() + "&newsId=" + id + "&from=Android"
                        + "&version=" + Utils.getVersionName(this) + "&deviceToken=" + Utils.getDeviceId(this) + "&h5Version=" + mApp.getH5Version() + "&comeFrom=AppHomePage";
            } else {
                bUrl += "&vheader=1" + "&companyId=" + citySP.cityId().get() + "&newsId=" + id + "&from=Android"
                        + "&version=" + Utils.getVersionName(this) + "&deviceToken=" + Utils.getDeviceId(this) + "&h5Version=" + mApp.getH5Version() + "&comeFrom=AppHomePage";
            }
            Log.d("yzk", bUrl);
            webView.loadUrl(bUrl);
        } else {
            // bUrl is empty in this branch, so the trailing bUrl parameter is sent with an empty
            // value.
            String URL = url + "vheader=1" + "&companyId=" + citySP.cityId().get() + "&newsId=" + id + "&from=Android"
                    + "&version=" + Utils.getVersionName(this) + "&deviceToken=" + Utils.getDeviceId(this) + "&h5Version=" + mApp.getH5Version() + "&comeFrom=AppHomePage"
                    + "&bUrl=" + bUrl;
            Log.d("yzk", URL);
            webView.loadUrl(URL);
        }


    }

    @Override
    public void onBackPressed() {
        // When onBack cannot handle the press, the default back finishes this screen and
        // llBottomHome then opens the home tab.
        if (!onBack()) {
            super.onBackPressed();
            llBottomHome();
        }
    }

    /**
     * Each tab layout has "icon" and "title" children, which are filled in here. The home tab is
     * shown as selected, with red text.
     */
    private void initBottom() {
        ((ImageView) llBottomHome.findViewById(R.id.icon)).setImageResource(R.drawable.selector_bottom_home);
        ((TextView) llBottomHome.findViewById(R.id.title)).setText(R.string.txt_houses_activity_main);

        ((ImageView) llBottomInfo.findViewById(R.id.icon)).setImageResource(R.drawable.selector_bottom_info);
        ((TextView) llBottomInfo.findViewById(R.id.title)).setText(R.string.txt_info_activity_main);

        ((ImageView) llBottomRec.findViewById(R.id.icon)).setImageResource(R.drawable.selector_bottom_rec);
        ((TextView) llBottomRec.findViewById(R.id.title)).setText(R.string.txt_recom_activity_main);

        ((ImageView) llBottomMine.findViewById(R.id.icon)).setImageResource(R.drawable.selector_bottom_mine);
        ((TextView) llBottomMine.findViewById(R.id.title)).setText(R.string.txt_mine_activity_main);

        llBottomHome.setClickable(true);
        llBottomInfo.setClickable(true);
        llBottomRec.setClickable(true);
        llBottomMine.setClickable(true);
        llBottomHome.findViewById(R.id.icon).setSelected(true);
        ((TextView) llBottomHome.findViewById(R.id.title)).setTextColor(Color.RED);
    }

    @Click
    void ivBack() {
        // Unlike onBackPressed, this does not call the default back; if the page cannot handle it,
        // it goes straight to the home tab.
        if (!onBack())
            llBottomHome();
    }

    @Click
    void llBottomHome() {
        // Each tab opens MainActivity_ with its own "page" extra and closes this screen.
        Intent intent = new Intent(this, MainActivity_.class);
        intent.putExtra("page", 8001);
        startActivity(intent);
        finish();
    }

    @Click
    void llBottomInfo() {
        Intent intent = new Intent(this, MainActivity_.class);
        intent.putExtra("page", 8002);
        startActivity(intent);
        finish();
    }

    @Click
    void llBottomRec() {
        Intent intent = new Intent(this, MainActivity_.class);
        intent.putExtra("page", 8003);
        startActivity(intent);
        finish();
    }

    @Click
    void llBottomMine() {
        Intent intent = new Intent(this, MainActivity_.class);
        intent.putExtra("page", 8004);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true when it handled back. If the expanded coupon list is showing, it reloads to
     * restore the short list and clears the flag. Otherwise it steps back in history, unless the
     * current URL contains login.html or myAccount.html?. It returns false when it did neither, so
     * callers leave the screen.
     */
    public boolean onBack() {
        if (webView != null && !TextUtils.isEmpty(webView.getTitle()) && webView.getTitle().trim().equals("我的优惠券") && moreCoupon) {
            moreCoupon = false;
            webView.reload();
        } else if (webView != null && webView.canGoBack()) {
            if (TextUtils.isEmpty(webView.getUrl()) || (!(webView.getUrl().contains("login.html")) && !(webView.getUrl().contains("myAccount.html?")))) {
                webView.goBack();
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @UiThread
    public void share() {
        // Until Global.inviter is set, sharing first goes through initInvite. initInvite calls
        // share back only after setting the flag, so this loop ends after one round.
        if (!Global.inviter) {
            initInvite();
        } else {
            String userId = userSp.currUserId().get();
            String shareUrl = "https://portal.example/wechatPage/shareRegister.html";
            shareUrl += "?id=" + userId + "&from=Android";
            Log.d("yzk", "inviteRegistration " + shareUrl);
            // A single space is used when the config provides no title or text.
            String title = " ";
            String text = " ";
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            if (Global.versionResult != null && Global.versionResult.getXcfcParamMap() != null && !TextUtils.isEmpty(Global.versionResult.getXcfcParamMap().getShare_title())) {
                title = Global.versionResult.getXcfcParamMap().getShare_title();
                String userName = userSp.currUserName().get();
                if (!TextUtils.isEmpty(userName)) {
                    // The stored name is URL-decoded and put before the title, for example "A%20B"
                    // plus the title gives "A B" followed by the title.
                    title = URLDecoder.decode(userName) + title;
                }
            }
            oks.setTitle(title);
            oks.setTitleUrl(shareUrl);
            if (Global.versionResult != null && Global.versionResult.getXcfcParamMap() != null && !TextUtils.isEmpty(Global.versionResult.getXcfcParamMap().getShare_content())) {
                text = Global.versionResult.getXcfcParamMap().getShare_content();
            }
            oks.setText(text);
            oks.setImageUrl("https://portal.example/broker/image/logo.jpg");


            oks.setUrl(shareUrl);


            final String finalText = text;
            final String finalUrl = shareUrl;
            // For the ShortMessage platform, the image is dropped and the link is put in brackets
            // after the text, for example "text[...shareRegister.html?id=7&from=Android]".
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    if ("ShortMessage".equals(platform.getName())) {
                        paramsToShare.setImageUrl(null);
                        paramsToShare.setText(finalText + "[" + finalUrl + "]");
                    }
                }
            });

            oks.show(this);
        }

    }

    @Background
    public void initInvite() {
        BaseResult inviteResult = netHandler.initInvite(userSp.currUserId().get());
        if (inviteResult != null && (inviteResult.getResultSuccess())) {
            try {

                String userName = inviteResult.getXcfcParamMap().getBrokerName();
                if (!TextUtils.isEmpty(userName)) {
                    userSp.currUserName().put(userName);
                }
                String state = inviteResult.getXcfcParamMap().getApproveState();
                if (!TextUtils.isEmpty(state)) {
                    // approve holds only when the config's is_need_approve_box, trimmed, equals
                    // "1". With approval needed and a state other than "2", the page popup is
                    // shown instead of sharing; in every other case the user is marked as an
                    // inviter and sharing starts.
                    boolean approve = Global.versionResult != null && Global.versionResult.getXcfcParamMap() != null && !TextUtils.isEmpty(Global.versionResult.getXcfcParamMap().getIs_need_approve_box()) && Global.versionResult.getXcfcParamMap().getIs_need_approve_box().trim().equals("1");
                    if (!"2".equals(state) && approve) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:Initial.showPop()");
                            }
                        });
                    } else {
                        Global.inviter = true;
                        share();
                    }
                } else {
                    Global.inviter = true;
                    share();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
