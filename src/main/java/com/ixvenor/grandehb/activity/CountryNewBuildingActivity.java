/*
 * Hosts a web page that previews new buildings, loaded with parameters from H5Helper, and
 * intercepts pseudo-URLs that the page emits. A shareInfo URL carries building fields, which are
 * parsed into buildingInfo for the share button. After each page load, the share icon is shown
 * only when the page title is "楼盘详情". ivShare builds a share link from the current city id and the
 * stored building id, then opens a OnekeyShare dialog. Back handling skips two history entries on
 * login and account pages and otherwise defers to the base activity.
 */
package com.ixvenor.grandehb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.model.BuildingInfo;
import com.ixvenor.grandehb.net.H5Helper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.androidannotations.annotations.EActivity;

@EActivity
public class CountryNewBuildingActivity extends BaseWebViewActivity {


    /**
     * Looked up manually in initOnCreate rather than injected, because this activity gets its
     * layout from getlayoutResId.
     */
    ImageView iv_share;
    /**
     * Stays null until the page sends a shareInfo URL, and ivShare does nothing while it is null.
     * A later shareInfo URL replaces it.
     */
    BuildingInfo buildingInfo;
    @Override
    protected int getlayoutResId() {
        return R.layout.activity_title_with_img;
    }


    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        txt_title.setText("新盘预告");
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivShare();
            }
        });
    }

    @Override
    protected boolean showTab() {
        return true;
    }

    @Override
    protected String getLoadUrl() {
        // The query string comes entirely from H5Helper and is appended to the fixed preview page
        // address.
        return "https://app-host.example/wechatPage/previewBuilding.html?" + H5Helper.getH5Parameter(getApplicationContext());
    }

    @Override
    BaseWebClient getWebViewClient() {
        return new BaseWebClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the URL itself; it stays true for
                // both intercepted pseudo-URL forms.
                boolean result = true;
                //优惠券
                if (!TextUtils.isEmpty(url) && url.contains("javascrript:couponNum&")) {
                } else if (url.contains("javascrript:shareInfo&")) {
                    try {
                        // Expects four '&'-separated fields after the prefix, in order:
                        // sale point, id, picture, name; the fields before a missing one are kept.
                        String [] shareFields = URLDecoder.decode(url,"utf-8").substring("javascrript:shareInfo&".length(), URLDecoder.decode(url,"utf-8").length()).split("&");
                        // The object is assigned before its fields are set, so input that is too
                        // short leaves a partly filled buildingInfo in place. For example, a
                        // decoded tail of "A&12&p.jpg&N" splits into sale point A, id 12, picture
                        // p.jpg and name N.
                        buildingInfo = new BuildingInfo();
                        buildingInfo.setSalePoint(shareFields[0]);
                        buildingInfo.setId(shareFields[1]);
                        buildingInfo.setPicSrc(shareFields[2]);
                        buildingInfo.setName(shareFields[3]);
                    } catch (UnsupportedEncodingException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Every other URL follows the base client's handling.
                    result = super.shouldOverrideUrlLoading(view, url);
                }

                return result;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is checked after every page load, so the icon hides again when the
                // user navigates away from the details page.
                if(webView.getTitle() != null && webView.getTitle().trim().equals("楼盘详情")){
                    iv_share.setVisibility(View.VISIBLE);
                }else{
                    iv_share.setVisibility(View.GONE);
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
        return 0;
    }

    @Override
    public boolean onBack() {
        boolean result = false;
        // On login or account pages, steps back two entries so the user skips the page that led
        // there instead of returning to it; with fewer entries the base handling applies.
        if (webView != null && webView.canGoBackOrForward(-2) && !TextUtils.isEmpty(webView.getUrl()) && (webView.getUrl().contains("login.html") || webView.getUrl().contains("myAccount.html?"))) {
            try {
                // The catch only logs, and the back press counts as handled either way.
                webView.goBackOrForward(-2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = true;
        } else {
            result = super.onBack();
        }
        return result;
    }

    /**
     * 分享
     */
    void ivShare() {
        if(buildingInfo != null){
            String url = initShareUrl();
            // The SDK is initialized right before each share, using this activity as context.
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            // title标题，微信、QQ和QQ空间等平台使用
            oks.setTitle(buildingInfo.getName());
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(url);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(buildingInfo.getSalePoint() + "\n" + url);
            oks.setImageUrl(buildingInfo.getPicSrc());
            oks.setUrl(url);
            // 启动分享GUI
            oks.show(this);
        }
    }

    private String initShareUrl(){
        // Requires a current city to be set. For example, city "7" and building "12" produce the
        // suffix "?companyId=7&id=12&from=H5".
        String companyId = mApp.getCurrCity().getId(); //城市
        String url_after = "?companyId=" + companyId + "&id=" + buildingInfo.getId();
        return "https://app-host.example/wechatPage/shareHouse.html" + url_after + "&from=H5";
    }
}
