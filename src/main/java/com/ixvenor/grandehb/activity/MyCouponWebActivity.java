/*
 * Shows a coupon-list web page in the shared web-view activity, with a native coupon-count badge
 * and a "more" control that the page drives. getLoadUrl reads the URL and title from the launching
 * intent and appends H5 parameters. The page talks back through custom links that the web client
 * intercepts: one carries the coupon count and another starts sharing. share needs the
 * process-wide Global.inviter flag. Until it is set, initInvite asks the server for the user's
 * state and then either has the page show a popup or sets the flag and calls share again.
 */
package com.ixvenor.grandehb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.H5Helper;
import com.ixvenor.grandehb.net.protocol.BaseResult;
import com.ixvenor.grandehb.utils.Global;

import java.net.URLDecoder;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.activity_my_coupon_web)
public class MyCouponWebActivity extends BaseWebViewActivity {

    /**
     * Bound in initOnCreate, and both web client callbacks show or hide it, so they rely on
     * initOnCreate having run.
     */
    private TextView txt_count;
    @Override
    protected int getlayoutResId() {
        return R.layout.activity_my_coupon_web;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        txt_count=(TextView) findViewById(R.id.txt_count);
        findViewById(R.id.txt_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the inherited moreCoupon flag and calls the page's showMoreCoupon function,
                // then hides both native controls. A later couponNum link can show the badge
                // again, but nothing here shows the more control again.
                moreCoupon=true;
                webView.loadUrl("javascript:myCouponList.showMoreCoupon()");
                findViewById(R.id.txt_more).setVisibility(View.GONE);
                txt_count.setVisibility(View.GONE);
            }
        });
        // Only when launched with fromChooseCity set to true, each of the four bottom tabs gets a
        // listener that just finishes this activity, replacing any listener they had before.
        if(getIntent().getBooleanExtra("fromChooseCity",false)){
            llBottomHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            llBottomInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            llBottomRec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            llBottomMine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected boolean showTab() {
        return true;
    }

    @Override
    protected String getLoadUrl() {
        // With no url extra, the activity finishes and an empty string is returned instead of
        // null. The title falls back to the fixed coupon label.
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            url = "";
        } else {
            String title = getIntent().getStringExtra("title");
             if (!TextUtils.isEmpty(title)) {
                txt_title.setText(title);
            }else{
                 txt_title.setText("我的优惠券");
             }
             if(!TextUtils.isEmpty(url)){
                 // A URL that already has "?" goes whole to the two-argument getH5Parameter, whose
                 // result replaces it. Otherwise it is trimmed and gets "?" plus the one-argument
                 // result, so "a/list" becomes "a/list?" followed by the parameters.
                 if(url.contains("?")){
                     url=H5Helper.getH5Parameter(getApplicationContext(),url);
                 }else{
                     url=url.trim()+"?"+H5Helper.getH5Parameter(getApplicationContext());
                 }
             }
            Log.d("5566",url);
        }
        return url;
    }

    @Override
    BaseWebClient getWebViewClient() {
        return new BaseWebClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // ret starts true, so both custom links are consumed and never loaded. Only other
                // URLs are passed on to the base client.
                boolean ret = true;
                Log.d("7788",url);
                // 页面通过自定义链接传回优惠券数量
                if (!TextUtils.isEmpty(url)&&url.contains("javascrript:couponNum&")){
                    // Everything after the marker is taken as the count, so
                    // "javascrript:couponNum&5" shows a badge of 5. A count of "0" hides the
                    // badge, and an empty count hides both the badge and the more control.
                    String couponnum=url.substring(url.indexOf("javascrript:couponNum&")+"javascrript:couponNum&".length(),url.length());
                    if(!TextUtils.isEmpty(couponnum)){
                        if(couponnum.trim().equals("0")){
                            txt_count.setVisibility(View.GONE);
                        }else{
                            txt_count.setText(couponnum);
                            txt_count.setVisibility(View.VISIBLE);
                        }
                    }else{
                        txt_count.setVisibility(View.GONE);
                        findViewById(R.id.txt_more).setVisibility(View.GONE);
                    }
                }else if(url.contains("javascrript:inviteRegist;")) {
                    share();
                }else{
                    ret = super.shouldOverrideUrlLoading(view, url);
                }
                return ret;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After the base handling, both native controls are hidden unless the page title
                // trims to the coupon label. A page with no title counts as a different page.
                super.onPageFinished(view, url);
                if (view != null && !TextUtils.isEmpty(view.getTitle())) {
                  if(!view.getTitle().trim().equals("我的优惠券")){
                      txt_count.setVisibility(View.GONE);
                      findViewById(R.id.txt_more).setVisibility(View.GONE);
                  }
                } else {
                    txt_count.setVisibility(View.GONE);
                    findViewById(R.id.txt_more).setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    BaseChromeWebClient getWebChromeClient() {
        return new BaseChromeWebClient();
    }

    @Override
    int selectTabPosition() {
        // The tab position this screen reports to the base activity while showTab keeps the tab
        // bar visible.
        return 3;
    }

    @UiThread
    public void share(){
        // On the first call, share only calls initInvite. That method sets the flag and calls
        // share again, and the second pass reaches the sharing branch below.
        if (!Global.inviter) {
            initInvite();
        } else {
            // The invite code is the current user id. It goes into the share link together with a
            // from=Android marker.
            String inviteCode = userSp.currUserId().get();
            String url = "https://broker.example/wechatPage/shareRegister.html?id=" + inviteCode + "&from=Android";
            Log.d("yzk", "inviteRegistration " + url);
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            // title标题
            //这里解码
            String title = " ";
            // The title defaults to a single space. When the server config has share_title, that
            // value is used, with the URL-decoded stored user name put in front of it. For
            // example, name N and title T give N followed by T.
            if(Global.versionResult != null && Global.versionResult.getXcfcParamMap() != null && !TextUtils.isEmpty(Global.versionResult.getXcfcParamMap().getShare_title())) {
                title = Global.versionResult.getXcfcParamMap().getShare_title();
                String brokerName = userSp.currUserName().get();
                if (!TextUtils.isEmpty(brokerName))
                    title = URLDecoder.decode(brokerName) + title;
            }
            oks.setTitle(title);
            // titleUrl跳转链接
            oks.setTitleUrl(url);
            // text是分享文本
            String text = " ";
            // The text also defaults to a single space and uses share_content only when the config
            // provides it.
            if(Global.versionResult != null && Global.versionResult.getXcfcParamMap() != null && !TextUtils.isEmpty(Global.versionResult.getXcfcParamMap().getShare_content())) {
                text = Global.versionResult.getXcfcParamMap().getShare_content();
            }
            oks.setText(text);
            oks.setImageUrl("https://broker.example/broker/image/logo.jpg");
            oks.setUrl(url);
            // Copied to a local so the callback can capture it. The callback gets the text as it
            // was set on the dialog.
            String finalText = text;
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // 短信
                    if ("ShortMessage".equals(platform.getName())) {
                        // For the ShortMessage platform only, the image is dropped and the link is
                        // added in brackets after the text, because that platform gets no separate
                        // URL.
                        paramsToShare.setImageUrl(null);
                        paramsToShare.setText(finalText + "[" + url + "]");
                    }
                }
            });
            // 启动分享GUI
            oks.show(this);
        }
    }

    @Background
    public void initInvite() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The server call runs on a new thread. When the result is null or unsuccessful,
                // nothing happens and inviter stays false, so the next share tries again.
                BaseResult result = netHandler.initInvite(userSp.currUserId().get());
                if (result != null && result.getResultSuccess()) {
                    try {
                        // Storing the name here lets the later share call put it in front of the
                        // title.
                        String name = result.getXcfcParamMap().getBrokerName();
                        if (!TextUtils.isEmpty(name)) {
                            userSp.currUserName().put(name);
                        }
                        // An empty approval state is treated as if no check were needed. Sharing
                        // goes ahead at once, as it does for state "2" or when no prompt is
                        // configured.
                        String state = result.getXcfcParamMap().getApproveState();
                        if (!TextUtils.isEmpty(state)) {
                            boolean isNeedPrompt = false;
                            // A non-empty approval state prompts only when is_need_approve_box
                            // trims to "1".
                            if(Global.versionResult != null && Global.versionResult.getXcfcParamMap() != null && !TextUtils.isEmpty(Global.versionResult.getXcfcParamMap().getIs_need_approve_box()) && Global.versionResult.getXcfcParamMap().getIs_need_approve_box().trim().equals("1")){
                                isNeedPrompt = true;
                            }
                            // 未审核通过时弹出提示，否则标记并直接分享
                            if (!"2".equals(state) && isNeedPrompt) {
                                // The WebView is only called on the main thread, like share.
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl("javascript:Initial.showPop()");
                                    }
                                });
                            } else {
                                // The flag must be set before share is called, or share would call
                                // initInvite again instead of sharing.
                                Global.inviter = true;
                                share();
                            }
                        } else {
                            Global.inviter = true;
                            share();
                        }
                    } catch (Exception e) {
                        // Any exception here, such as a result without a parameter map, is printed
                        // and the share is skipped.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
