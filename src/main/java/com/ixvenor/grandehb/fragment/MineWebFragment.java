/*
 * Hosts an account web page in a WebView and turns special URLs the page navigates to into native
 * actions: coupon counts, a dial dialog, building share data, user-id bookkeeping, logout tag
 * resets and a navigation popup. Ordinary links on the base page's host get app parameters added
 * and are loaded again into the same view. Once the page reports a user id, the
 * invite-registration button shows; tapping it checks approval in the background through
 * initInvite, which comes back to inviteRegistration to open a share sheet with a registration
 * link. The static shareFromHere, showDetail and shareUrl fields let the static openQR and closeQR
 * show or hide a QR code of that link. File inputs in the page open a camera, gallery and picker
 * chooser whose answer comes back through onActivityResult.
 */
package com.ixvenor.grandehb.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.fastjson.JSON;
import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.MainActivity;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.model.BuildingInfo;
import com.ixvenor.grandehb.model.LocationBean;
import com.ixvenor.grandehb.net.H5Helper;
import com.ixvenor.grandehb.net.INetHandler;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.protocol.BaseResult;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.utils.Global;
import com.ixvenor.grandehb.utils.QRUtils;
import com.ixvenor.grandehb.views.NavigationPopupWindow;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_mine_web_layout)
public class MineWebFragment extends BaseFragment {
    @App
    MainApp mApp;
    @Bean(NetHandler.class)
    INetHandler netHandler;
    @ViewById(R.id.webview)
    WebView webView;
    BuildingInfo buildingInfo;
    /**
     * Set true when the invite share sheet opens, which stops a second sheet from opening; only
     * closeQR sets it back to false, and openQR needs it true.
     */
    public static boolean shareFromHere = false;//判断是否已经在“邀注册”里分享出去
    /**
     * True while the loaded page's title is the building-detail title; openQR checks it so no QR
     * code shows on that page.
     */
    private static boolean showDetail = false;//楼盘详情页不展示二维码
    /**
     * Becomes true when the page reports a user id through getShare or getApproveState, and false
     * on the login page; onPageFinished reads it to decide whether the invite button shows.
     */
    private boolean showInviteRegistration;//展示邀请注册  展示TextView
    @ViewById(R.id.invite_registration)
    TextView invite_registration;
    @Pref
    UserSP_ userSP;
    @Pref
    CitySP_ citySP;
    @ViewById(R.id.txt_title)
    TextView txt_title;
    @ViewById(R.id.iv_share)
    ImageView iv_share;
    @ViewById(R.id.txt_more)
    TextView txt_more;
    @ViewById(R.id.txt_count)
    TextView txt_count;

    /**
     * Request code that onActivityResult matches to route the chooser result back to the page.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending callback for the page's file input; it is answered once and then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Target file for a camera shot; it is returned when the chooser result carries no data URI.
     */
    private Uri imageUri;

    private String mCameraFilePath = null;
    /**
     * Base page address: loadWeb appends its query to it, isAppHost compares hosts against it, and
     * the user-id URLs are honoured only when the current page shares its origin.
     */
    private static String url = "https://hft02.broker.example/wechatPage/myAccount.html?";

    /**
     * Static so the static openQR and closeQR can reach these views; onDestroyView nulls them.
     */
    @ViewById
    static RelativeLayout rl_qr; // 二维码
    @ViewById
    static ImageView rq_img;
    /**
     * True after "more" is tapped; onBack then reloads the coupon page instead of going back, and
     * every intercepted navigation sets it false again.
     */
    private boolean moreCoupon = false; // 更多优惠券

    /**
     * Static so openQR can encode the same link the share sheet sent.
     */
    private static String shareUrl;// 邀请注册分享URL
    private String userId; // 用户ID

    @AfterViews
    void afterViews() {
        initWeb();
        // Asks the page's own script to expand the coupon list and hides the native controls that
        // offered it.
        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreCoupon = true;
                webView.loadUrl("javascript:myCouponList.showMoreCoupon()");
                txt_more.setVisibility(View.GONE);
                txt_count.setVisibility(View.GONE);

            }
        });
    }

    private void initWeb() {
        // Both flags start false for each new WebView setup, so earlier pages leave no invite
        // button or detail state behind.
        showInviteRegistration = false;
        showDetail = false;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // These setters exist only from Jelly Bean, hence the version check.
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setWebViewClient(new WebViewClient() {
            // Every navigation passes through here and the method ends by returning true, so the
            // WebView never loads a link by itself; ordinary links are loaded explicitly near the
            // end.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("yzk", "--- " + url);

                if (url.contains("javascrript:couponNum")) {
                    invite_registration.setVisibility(View.GONE);
                    txt_more.setVisibility(View.GONE);

                }
                // Any new navigation means the expanded coupon list is no longer showing.
                moreCoupon = false;

                if ((url.contains(".html") || url.contains(".jsp")) && isAppHost(url)) {
                    if (url.endsWith(".html") || url.endsWith(".jsp")) {
                        url = url + "?" + H5Helper.getH5Parameter(getActivity());
                    } else {
                        url = H5Helper.getH5Parameter(getActivity(), url);
                    }
                }

                // The text after the marker is the coupon count; "javascrript:couponNum&3" gives
                // "3" for txt_count, while "0" or nothing leaves the count hidden.
                if (!TextUtils.isEmpty(url) && url.contains("javascrript:couponNum&")) {
                    String num = url.substring(url.indexOf("javascrript:couponNum&") + "javascrript:couponNum&".length(), url.length());
                    if (!TextUtils.isEmpty(num)) {
                        txt_more.setVisibility(View.GONE);
                        if (num.trim().equals("0")) {
                            txt_count.setVisibility(View.GONE);
                        } else {
                            txt_count.setText(num);
                            txt_count.setVisibility(View.GONE);
                        }
                    } else {
                        txt_count.setVisibility(View.GONE);
                        txt_more.setVisibility(View.GONE);
                    }

                } else if (url.startsWith("tel:")) {
                    try {
                        // "tel:12345" splits into "tel" and "12345"; a bare "tel:" yields one
                        // element, the lookup throws, and the catch means no dialog appears.
                        final String tel = url.split(":")[1];
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setMessage(tel);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The number is dialled only after the user confirms.
                                Utils.startDIAL(getActivity(), tel);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    } catch (Exception e) {

                    }
                } else if (url.contains("javascrript:shareInfo&")) {
                    try {
                        // Decodes the whole URL and then cuts the marker's length from its start,
                        // so the marker must begin the URL; the remaining &-separated fields are
                        // sale point, id, picture and name in that order. Because decoding comes
                        // before the split, an encoded "&" inside a field also splits it.
                        String[] shareFields = URLDecoder.decode(url, "utf-8").substring("javascrript:shareInfo&".length(), URLDecoder.decode(url, "utf-8").length()).split("&");
                        // The object is assigned before its fields are set, so if fewer than four
                        // fields arrive, the caught exception leaves a partly filled buildingInfo
                        // that ivShare will still use.
                        buildingInfo = new BuildingInfo();
                        buildingInfo.setSalePoint(shareFields[0]);
                        buildingInfo.setId(shareFields[1]);
                        buildingInfo.setPicSrc(shareFields[2]);
                        buildingInfo.setName(shareFields[3]);
                    } catch (UnsupportedEncodingException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("javascrript:getShare")) {
                    // Pages from another origin cannot set the user; their request is swallowed by
                    // returning true.
                    if (!H5Helper.isSameOrigin(view.getUrl(), MineWebFragment.url)) {
                        return true;
                    }
                    showInviteRegistration = true;
                    // The second &-field is the user id and must be present; the third, read under
                    // a try, is an optional name, so "javascrript:getShare&123&Li" stores id 123
                    // and name Li.
                    userId = url.split("&")[1];// 记录用户id
                    userSP.currUserId().put(userId); //  保存用户ID
                    // 记录用户名
                    try {
                        String userName = url.split("&")[2];
                        if (!TextUtils.isEmpty(userName)) {
                            userSP.currUserName().put(userName);
                        }
                    } catch (Exception e) {

                    }
                    invite_registration.setVisibility(View.VISIBLE);
                    netHandler.getUserinfoSetTag(userId, mApp);
                } else if (url.contains("javascrript:getApproveState")) {
                    if (!H5Helper.isSameOrigin(view.getUrl(), MineWebFragment.url)) {
                        return true;
                    }
                    showInviteRegistration = true;
                    userId = url.split("&")[1];// 记录用户id
                    userSP.currUserId().put(userId); //  保存用户ID
                    // 记录用户名
                    try {
                        String userName = url.split("&")[2];
                        if (!TextUtils.isEmpty(userName)) {
                            userSP.currUserName().put(userName);
                        }
                    } catch (Exception e) {

                    }
                    invite_registration.setVisibility(View.VISIBLE);
                    netHandler.getUserinfoSetTag(userId, mApp);

                } else {

                    //删除tag
                    if (url.contains("login.html")) {
                        showInviteRegistration = false;
                        userId = "";// 记录用户id
                        userSP.currUserId().put("");
                        mApp.deleteTagAll();// 删除所有标签再设置标签
                        mApp.setTag(MainApp.XG_TAG_BROKER);
                        MainApp.hasLoadtag = false;
                        invite_registration.setVisibility(View.GONE);
                    }

                    //弹出导航选项
                    if (url.startsWith("daohang:") && url.length() > "daohang:".length()) {
                        String location = url.substring(url.lastIndexOf("daohang:") + "daohang:".length(), url.length());
                        if (!TextUtils.isEmpty(location)) {
                            try {
                                LocationBean locationBean = JSON.parseObject(location, LocationBean.class);
                                if (null != locationBean) {
                                    showNavigationPop(locationBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        // Any other URL, including one rewritten above with app parameters, is
                        // loaded into this same WebView.
                        Log.d("yzk", "--- " + url);
                        webView.loadUrl(url);
                    }
                }
                return true;
            }

            // The page title drives the header: the coupon page hides the invite button and keeps
            // its count controls, other pages hide those controls and show the invite button only
            // after a user id was reported.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view != null && !TextUtils.isEmpty(view.getTitle())) {
                    txt_title.setText(view.getTitle());
                    if (view.getTitle().trim().equals("我的优惠券")) {
                        invite_registration.setVisibility(View.GONE);
                    } else {
                        if (showInviteRegistration) {
                            invite_registration.setVisibility(View.VISIBLE);
                        } else {
                            invite_registration.setVisibility(View.GONE);
                        }
                    }

                    if (!view.getTitle().trim().equals("我的优惠券")) {
                        txt_count.setVisibility(View.GONE);
                        txt_more.setVisibility(View.GONE);
                    }
                }
                //楼盘详情页不展示二维码,隐藏二维码逻辑
                if (txt_title.getText().toString().equals("楼盘详情")) {
                    showDetail = true; // 标记在楼盘详情页
                    invite_registration.setVisibility(View.GONE); // 隐藏”邀请注册“
                    iv_share.setVisibility(View.VISIBLE); // 显示“分享”
                } else {
                    showDetail = false;
                    if (showInviteRegistration && !txt_title.getText().toString().trim().equals("我的优惠券")) {
                        invite_registration.setVisibility(View.VISIBLE);
                    } else {
                        invite_registration.setVisibility(View.GONE);
                    }
                    iv_share.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // Prepares a timestamped JPEG path in the public Pictures/TestApp folder for the
            // camera, then offers a gallery chooser with camera and picker as extra options.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;


                File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TestApp");
                if (!imageStorageDir.exists()) {
                    imageStorageDir.mkdirs();
                }
                File file = new File(imageStorageDir + File.separator + "IMG_"
                        + String.valueOf(System.currentTimeMillis())
                        + ".jpg");
                imageUri = Uri.fromFile(file);

                final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galleryIntent.setType("image/*");

                final Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Chooser of filesystem options.
                final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");


                // Add the camera options.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent, pickIntent});

                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
            }

            // Older WebView builds call these overloads; both forward to the single-argument
            // version and ignore the extra arguments.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                openFileChooser(new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                    }
                });
                return true;
            }
        });
    }

    /**
     * Runs on a background thread: a successful result stores the broker name, then either marks
     * the user as an inviter and calls inviteRegistration, or asks the page to show its approval
     * popup. An empty approve state is handled as allowed.
     */
    @Background
    public void initInvite() {
        BaseResult result = netHandler.initInvite(userSP.currUserId().get());
        if (result != null && result.getResultSuccess()) {
            try {
                String userName = result.getXcfcParamMap().getBrokerName();
                if (!TextUtils.isEmpty(userName)) {
                    userSP.currUserName().put(userName);
                }
                String approveState = result.getXcfcParamMap().getApproveState();
                if (!TextUtils.isEmpty(approveState)) {
                    boolean isNeedApproveBox = false;
                    // The approval box is required only when the remote config value, trimmed,
                    // equals "1"; a missing config leaves it false.
                    if (Global.versionResult != null && Global.versionResult.getXcfcParamMap() != null && !TextUtils.isEmpty(Global.versionResult.getXcfcParamMap().getIs_need_approve_box())) {
                        isNeedApproveBox = Global.versionResult.getXcfcParamMap().getIs_need_approve_box().trim().equals("1");
                    }
                    //是否展示审核弹框
                    if (("2".equals(approveState)) || (!isNeedApproveBox)) {
                        Global.inviter = true;
                        inviteRegistration();
                    } else {
                        // webView.post moves the script call onto the main thread, since this
                        // method runs in the background.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:Initial.showPop()");
                            }
                        });
                    }
                } else {
                    Global.inviter = true;
                    inviteRegistration();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds the account page URL from the base address, city id, app version, device id and H5
     * version; the base already ends in "?", so the parameters follow it directly. Does nothing
     * before the WebView is injected.
     */
    public void loadWeb() {
        if (webView != null) {
            String URL = url + "vheader=1&companyId=" + citySP.cityId().get() + "&from=Android&version=" + Utils.getVersionName(getActivity()) + "&deviceToken=" + Utils.getDeviceId(getActivity()) + "&h5Version=" + mApp.getH5Version() + "&vheader=1";
            Log.d("yzk", URL);
            webView.loadUrl(URL);
        }
    }

    /**
     * Hosts compare case-insensitively; a relative or malformed link has no host and returns
     * false, so no parameters are added to it.
     */
    private static boolean isAppHost(String link) {
        String host = Uri.parse(link).getHost();
        String appHost = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(appHost);
    }

    private void showNavigationPop(LocationBean locationBean) {
        NavigationPopupWindow navigationPopupWindow = new NavigationPopupWindow(getActivity());
        navigationPopupWindow.setLatitude(locationBean.getLatitude());
        navigationPopupWindow.setLongtitude(locationBean.getLongitude());
        navigationPopupWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Returns true when it handled back. An expanded coupon list is collapsed by reloading;
     * otherwise it goes back in history, except on the login or account page, where it returns
     * false so the caller leaves the page.
     */
    public boolean onBack() {
        if (webView != null && !TextUtils.isEmpty(webView.getTitle()) && webView.getTitle().trim().equals("我的优惠券") && moreCoupon) {
            moreCoupon = false;
            webView.reload();
            return true;
        } else if (webView != null && webView.canGoBack()) {
            if (!TextUtils.isEmpty(webView.getUrl()) && (webView.getUrl().contains("login.html") || webView.getUrl().contains("myAccount.html?"))) {
                return false;
            }
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Click
    void ivBack() {
        // When the web page did not consume back, the main activity switches to its home tab; the
        // host must be MainActivity for this cast.
        if (!onBack()) {
            ((MainActivity) getActivity()).llBottomHome();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancel returns null; success without a data URI means the camera wrote to imageUri;
        // otherwise the picked URI is sent. The callback is then cleared so each request is
        // answered once.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            Uri result = resultCode != Activity.RESULT_OK ? null : intent == null || intent.getData() == null ? imageUri : intent.getData();

            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }


    /**
     * 点击邀请注册
     */
    @Click
    @UiThread
    void inviteRegistration() {
        //初始化用于校验
        if (!Global.inviter) {
            // First tap: approval has not been checked, so initInvite runs and calls this method
            // again once the user may share.
            initInvite();
            return;
        }

        // The share sheet opens only once until closeQR resets the flag.
        if (!shareFromHere) {
            shareFromHere = true;
            shareUrl = "https://hft02.broker.example/wechatPage/shareRegister.html?id=" + userId + "&from=Android";
            Log.d("yzk", "inviteRegistration " + shareUrl);
            ShareSDK.initSDK(getActivity());
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // The title defaults to a space; with a configured share title the stored user name is
            // URL-decoded and placed before it, so "Li" plus "invites you" gives "Liinvites you".
            String title = " ";
            if (Global.versionResult != null && Global.versionResult.getXcfcParamMap() != null && !TextUtils.isEmpty(Global.versionResult.getXcfcParamMap().getShare_title())) {
                title = Global.versionResult.getXcfcParamMap().getShare_title();
                String userName = userSP.currUserName().get();
                if (!TextUtils.isEmpty(userName)) {
                    title = URLDecoder.decode(userName) + title;
                }
            }
            oks.setTitle(title);
            oks.setTitleUrl(shareUrl);
            String text = " ";
            if (Global.versionResult != null && Global.versionResult.getXcfcParamMap() != null && !TextUtils.isEmpty(Global.versionResult.getXcfcParamMap().getShare_content())) {
                text = Global.versionResult.getXcfcParamMap().getShare_content();
            }
            oks.setText(text);
            oks.setImageUrl("https://hft02.broker.example/broker/image/logo.jpg");
            oks.setUrl(shareUrl);
            final String finalText = text;
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // For SMS the image is dropped and the link is added in brackets to the text,
                    // because a text message carries no separate link field.
                    if ("ShortMessage".equals(platform.getName())) {
                        // 去除分享短信时同时发送图片附件
                        paramsToShare.setImageUrl(null);
                        paramsToShare.setText(finalText + "[" + shareUrl + "]");
                    }
                }
            });
            oks.show(getActivity());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The QR overlay starts hidden each time the fragment resumes.
        rl_qr.setVisibility(View.GONE);

    }

    /**
     * 分享楼盘详情
     */
    @Click
    void ivShare() {
        // Shares only after a shareInfo URL has filled buildingInfo; otherwise the tap does
        // nothing.
        if (buildingInfo != null) {
            String url = initShareUrl();

            ShareSDK.initSDK(getActivity());
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setTitle(buildingInfo.getName());
            oks.setTitleUrl(url);
            // The text is the sale point, a newline, then the share link.
            oks.setText(buildingInfo.getSalePoint() + "\n" + url);
            oks.setImageUrl(buildingInfo.getPicSrc());
            oks.setUrl(url);
            oks.show(getActivity());
        }

    }

    /**
     * With company id "7" and building id "42" the query becomes "?companyId=7&id=42&from=H5" on
     * the share-house page.
     */
    private String initShareUrl() {
        String companyId = mApp.getCurrCity().getId();
        String url_after = "?companyId=" + companyId + "&id=" + buildingInfo.getId() + "&from=H5";
        return "https://hft02.broker.example/wechatPage/shareHouse.html" + url_after;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static view references makes openQR and closeQR do nothing once this view
        // is gone.
        rl_qr = null;
        rq_img = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 关闭二维码
     */
    public static void closeQR() {
        // Hiding the code also resets shareFromHere, so the next invite tap opens the share sheet
        // again.
        if (rl_qr != null) {
            rl_qr.setVisibility(View.GONE);
        }
        shareFromHere = false;
    }

    /**
     * 点击打开二维码
     */
    public static void openQR() {
        // Shows the code only after a share has started, off the detail page and while the views
        // exist; shareUrl is encoded into a 200 by 200 bitmap.
        if (shareFromHere && !showDetail && rq_img != null && rl_qr != null) {
            rq_img.setImageBitmap(QRUtils.createQRImage(shareUrl, 200, 200));
            rl_qr.setVisibility(View.VISIBLE);
        }
    }
}
