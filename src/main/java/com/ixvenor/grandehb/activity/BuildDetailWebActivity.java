/*
 * Shows a building's detail page in a WebView and links the page to native features. It loads a
 * share page URL built from the selected city, the building id extra and device data, then
 * intercepts every link the page follows. Custom link forms open a dial dialog, pick a contact and
 * push it back through window.addPhone, capture share fields, store the user id and name, or show
 * a navigation popup; other links are reloaded with extra H5 parameters. A background check and
 * the favourite toggle both feed isFavFlag and the star icon through UI-thread callbacks.
 */
package com.ixvenor.grandehb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.model.BuildingInfo;
import com.ixvenor.grandehb.model.LocationBean;
import com.ixvenor.grandehb.net.H5Helper;
import com.ixvenor.grandehb.net.INetHandler;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.protocol.XcfcFavBuildResult;
import com.ixvenor.grandehb.net.protocol.XcfcIsCollectResult;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.views.NavigationPopupWindow;

import java.io.UnsupportedEncodingException;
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
 * AndroidAnnotations inflates this layout and injects the annotated extras, views, app, bean and
 * preferences before afterViews runs.
 */
@EActivity(R.layout.activity_build_detail_web)
public class BuildDetailWebActivity extends Activity {


    /**
     * Building id from the launching Intent; it goes into the page URL, both favourite requests
     * and the fallback share link.
     */
    @Extra
    String id;
    @Extra
    String buildName;
    /**
     * buildName, salePoint and sharePicUrl are used only by ivShare, and only while buildingInfo
     * is still null.
     */
    @Extra
    String salePoint;
    @Extra
    String sharePicUrl;
    /**
     * Stays null until the page sends a shareInfo link; once set, it takes priority over the
     * extras when sharing.
     */
    BuildingInfo buildingInfo;

    /**
     * Ends with "?" so loadWeb can append query pairs directly; the getShare branch also uses it
     * as the reference origin.
     */
    private String url = "https://hft02.realestate.example/wechatPage/shareHouse.html?";
    @ViewById(R.id.iv_back)
    ImageView ivBack;
    @ViewById(R.id.iv_share)
    ImageView ivShare;
    @ViewById(R.id.webview)
    WebView webView;
    @ViewById(R.id.tv_build_name)
    TextView tvBuildName;
    @ViewById(R.id.ll_bottom_home)
    LinearLayout llBottomHome;
    @ViewById(R.id.ll_bottom_info)
    LinearLayout llBottomInfo;
    @ViewById(R.id.ll_bottom_rec)
    LinearLayout llBottomRec;
    @ViewById(R.id.ll_bottom_mine)
    LinearLayout llBottomMine;
    @ViewById(R.id.iv_fav)
    ImageView ivFav;
    @App
    MainApp mApp;
    @Bean(NetHandler.class)
    INetHandler netHandler;
    @Pref
    CitySP_ citySP;
    @Pref
    UserSP_ userSp;
    /**
     * True while the server reports the building as favourited; it decides whether a star click
     * sends "0" or "1".
     */
    private boolean isFavFlag = false;

    /**
     * initWeb must run before loadWeb so the first load already goes through the custom client;
     * doLoadIsCollect runs off the UI thread.
     */
    @AfterViews
    void afterViews() {
        initWeb();
        loadWeb();
        initBottom();
        doLoadIsCollect();
    }
    /**
     * 初始化WebView
     */
    private void initWeb() {
        // The page needs JavaScript and DOM storage; file-URL access setters exist only from API
        // 16, hence the version check.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            // Every branch returns true, so the WebView never navigates on its own; ordinary links
            // are reloaded explicitly in the last branch.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.d("yzk", "--- " + url);

                // 页面中调用电话
                if (url.startsWith("tel:")) {
                    try {
                        // "tel:4001234567" gives "4001234567"; a bare "tel:" yields one element,
                        // and the caught exception means no dialog appears.
                        final String tel = url.split(":")[1];
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                BuildDetailWebActivity.this);
                        // Not cancelable, so the dialog closes only through one of its two
                        // buttons.
                        builder.setCancelable(false);
                        builder.setMessage(tel);
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Utils.startDIAL(BuildDetailWebActivity.this, tel);
                                    }
                                });

                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.show();



                    }
                    catch (Exception e) {
                    }
                }
                // 获取手机联系人
                else if (url.equals("javascrript:getLocalTel;")) {
                    // Request code 5201 is the one onActivityResult checks for.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 5201);
                }
                //分享
                else if (url.contains("javascrript:shareInfo&")) {
                    try {
                        // The decoded URL loses its prefix and is split on "&" into salePoint, id,
                        // picture and name in that order. For example, "javascrript:shareInfo&Near
                        // park&42&a.jpg&Tower" gives the fields "Near park", "42", "a.jpg" and
                        // "Tower".
                        String[] shareFields = URLDecoder.decode(url, "utf-8")
                                .substring("javascrript:shareInfo&".length(),
                                        URLDecoder.decode(url, "utf-8").length()).split("&");
                        // buildingInfo is replaced before the fields are read, so with fewer than
                        // four fields it keeps only those set before the exception.
                        buildingInfo = new BuildingInfo();
                        buildingInfo.setSalePoint(shareFields[0]);
                        buildingInfo.setId(shareFields[1]);
                        buildingInfo.setPicSrc(shareFields[2]);
                        buildingInfo.setName(shareFields[3]);
                    } catch (UnsupportedEncodingException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
                else if (url.contains("javascrript:getShare")) {
                    // Acts only when H5Helper.isSameOrigin accepts the current page against the
                    // base url. The second "&" segment is the user id and the third is the user
                    // name, e.g. "javascrript:getShare&u1&name".
                    if(url.contains("&")&&url.split("&").length>1&&H5Helper.isSameOrigin(view.getUrl(), BuildDetailWebActivity.this.url)){
                        String userId=url.split("&")[1];
                        if(!TextUtils.isEmpty(userId)){
                            userSp.currUserId().put(userId);
                        }
                        try {
                            // A missing third segment throws here and is ignored, leaving the
                            // stored user name unchanged.
                            String userName=url.split("&")[2];
                            if(!TextUtils.isEmpty(userName)){
                                userSp.currUserName().put(userName);
                            }
                        }catch (Exception e){

                        }

                        // Runs even when userId is empty; the emptiness check above only guards
                        // the preference write.
                        netHandler.getUserinfoSetTag(userId,mApp);
                    }
                }
                // 导航
                else if(url.startsWith("daohang:") && url.length() > "daohang:".length()){
                    // The text after the last "daohang:" is parsed by fastjson as a LocationBean;
                    // malformed JSON is printed and no popup is shown.
                    String locationJson = url.substring(url.lastIndexOf("daohang:") + "daohang:".length(), url.length());
                    if (!TextUtils.isEmpty(locationJson)) {
                        try {
                            LocationBean locationBean = JSON.parseObject(locationJson, LocationBean.class);
                            if (locationBean != null) {
                                showNavigationPop(locationBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                else {
                    // h5页面加参数
                    if (url.contains(".html")||url.contains(".jsp")) {
                        if (url.endsWith(".html")||url.endsWith(".jsp")) {
                            url = url+"?"+H5Helper.getH5Parameter(getApplicationContext());
                        } else {
                            url = H5Helper.getH5Parameter(getApplicationContext(), url);
                        }
                    }

                    Log.d("yzk", "--- " + url);
                    webView.loadUrl(url);
                }
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loaded page's title replaces the header text, and the share icon shows only
                // when that header reads "楼盘详情".
                if(view!=null&&!TextUtils.isEmpty(view.getTitle())){
                    tvBuildName.setText(view.getTitle());
                }

                if(tvBuildName.getText().toString().trim().equals("楼盘详情")){
                    ivShare.setVisibility(View.VISIBLE);
                }else{
                    ivShare.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 加载WebView
     */
    private void loadWeb() {
        // Produces the base url followed by vheader=1, the companyId from the city preference, the
        // building id, from=Android, the app version, the device id and the H5 version.
        String URL = url + "vheader=1&companyId=" + citySP.cityId().get() + "&id=" +
                id + "&from=Android&version=" + Utils.getVersionName(this)+"&deviceToken="+Utils.getDeviceId(this)+"&h5Version="+mApp.getH5Version();
        Log.d("yzk", URL);
        webView.loadUrl(URL);
    }
    /**
     * 展示选择导航弹出框
     *
     * @param locationBean
     */
    private void showNavigationPop(LocationBean locationBean) {
        // The popup gets the parsed coordinates and is anchored at the bottom centre of the
        // R.id.layout view.
        NavigationPopupWindow navigationPopupWindow = new NavigationPopupWindow(BuildDetailWebActivity.this);
        navigationPopupWindow.setLatitude(locationBean.getLatitude());
        navigationPopupWindow.setLongtitude(locationBean.getLongitude());
        navigationPopupWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
    @Override
    public void onBackPressed() {

        // Back first walks the WebView history; the activity handles it only when there is no page
        // to return to.
        if (!onBack()) {
            super.onBackPressed();
        }
    }
    /**
     * Fills each bottom tab's icon and title, makes all four clickable and marks Home as selected
     * with a red title.
     */
    private  void  initBottom(){
        ((ImageView) llBottomHome.findViewById(R.id.icon)).setImageResource(R.drawable.selector_bottom_home);
        ((TextView) llBottomHome.findViewById(R.id.title)).setText(com.ixvenor.grandehb.R.string.txt_houses_activity_main);
        ((ImageView) llBottomInfo.findViewById(R.id.icon)).setImageResource(
                R.drawable.selector_bottom_info);
        ((TextView) llBottomInfo.findViewById(R.id.title)).setText(
                com.ixvenor.grandehb.R.string.txt_info_activity_main);
        ((ImageView) llBottomRec.findViewById(R.id.icon)).setImageResource(
                R.drawable.selector_bottom_rec);
        ((TextView) llBottomRec.findViewById(R.id.title)).setText(
                com.ixvenor.grandehb.R.string.txt_recom_activity_main);
        ((ImageView) llBottomMine.findViewById(R.id.icon)).setImageResource(
                R.drawable.selector_bottom_mine);
        ((TextView) llBottomMine.findViewById(R.id.title)).setText(
                com.ixvenor.grandehb.R.string.txt_mine_activity_main);

        llBottomHome.setClickable(true);
        llBottomInfo.setClickable(true);
        llBottomRec.setClickable(true);
        llBottomMine.setClickable(true);
        llBottomHome.findViewById(R.id.icon).setSelected(true);
        ((TextView) llBottomHome.findViewById(R.id.title)).setTextColor(Color.RED);

    }

    @Click
    void ivBack() {
        // Same history rule as onBackPressed, but this finishes the activity directly.
        if (!onBack()) {
            finish();
        }
    }
    @Click
    void ivFav(){
        // A logged-out user is sent to the login screen and no favourite request is made.
        if(!mApp.isLogined()){
            LoginActivity_.intent(this).start();
        }
        else {
            if (!isFavFlag) {
                doLoadFavBuild("0");
            } else {
                doLoadFavBuild("1");
            }
        }
    }

    @Click
    void ivShare() {
        // The share link is built once so both branches below use the same URL for title, text and
        // link.
        String url=initShareUrl();
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();
        // Fields captured from the page take priority over the Intent extras.
        if(buildingInfo!=null) {
            oks.setTitle(buildingInfo.getName());
            oks.setTitleUrl(url);
            oks.setText(buildingInfo.getSalePoint()+"\n"+url);
            oks.setImageUrl(buildingInfo.getPicSrc());
        }
        else{
            oks.setTitle(buildName);
            oks.setTitleUrl(url);
            oks.setText(salePoint+"\n"+url);
            oks.setImageUrl(sharePicUrl);
        }

        oks.setUrl(url);
        oks.show(this);
    }
    private String initShareUrl(){
        // companyId comes from the app's current city, not from citySP. With companyId "5" and id
        // "42" the query is "?companyId=5&id=42&from=H5".
        String companyId=mApp.getCurrCity().getId();
        String url_after="";
        if(buildingInfo==null){
            url_after="?companyId="+companyId+"&id="+id+"&from=H5";
        }
        else{
            url_after="?companyId="+companyId+"&id="+buildingInfo.getId()+"&from=H5";
        }
        return "https://hft02.realestate.example/wechatPage/shareHouse.html"+url_after;
    }

    @Background
     void doLoadFavBuild(String isLike) {
        // Runs on a background thread and always sends the extra id, even after the page has
        // supplied buildingInfo.
        XcfcFavBuildResult xcfcFavBuildResult = netHandler.postForGetFavBuild(
                mApp.getCurrUser().getId(), id, isLike, "0");
        // A null result maps to the generic server error text, and a failed result maps to the
        // server's own message.
        if (xcfcFavBuildResult == null) {
            goBackMainThreadFav(getString(R.string.error_server_went_wrong), false, isLike);
        } else if (!xcfcFavBuildResult.getResultSuccess()) {
            goBackMainThreadFav(xcfcFavBuildResult.getResultMsg(), false, isLike);
        } else {
            goBackMainThreadFav("", true, isLike);
        }

    }

    @UiThread
    void goBackMainThreadFav(String msg, boolean success, String isLike) {
        // On success a "0" request marks the building favourited and a "1" request clears it; on
        // failure only a toast shows and isFavFlag stays as it was.
        if (success) {
            if (isLike.equals("0")) {
                isFavFlag = true;
                ivFav.setBackgroundResource(R.drawable.btn_like_ok);
            } else if (isLike.equals("1")) {
                isFavFlag = false;
                ivFav.setBackgroundResource(R.drawable.btn_like);
            }

        } else {
            Utils.toastMessageForce(this, msg);
        }
    }
    @Click
    void llBottomHome(){
        // Each bottom tab reopens MainActivity_ with its own "page" value and finishes this
        // screen.
        Intent intent=new Intent(this,MainActivity_.class);
        intent.putExtra("page",8001);
        startActivity(intent);
        finish();
    }
    @Click
    void llBottomInfo(){
        Intent intent=new Intent(this,MainActivity_.class);
        intent.putExtra("page",8002);
        startActivity(intent);
        finish();
    }
    @Click
    void llBottomRec(){
        Intent intent=new Intent(this,MainActivity_.class);
        intent.putExtra("page",8003);
        startActivity(intent);
        finish();
    }
    @Click
    void llBottomMine(){
        Intent intent=new Intent(this,MainActivity_.class);
        intent.putExtra("page",8004);
        startActivity(intent);
        finish();
    }

    @Background
    void doLoadIsCollect() {
        // Logged-out users get no request, so the star keeps its default image.
        if(mApp.isLogined()) {
            XcfcIsCollectResult isCollectResult = netHandler.postForGetIsCollect(
                    mApp.getCurrUser().getId(), id);
            if (isCollectResult == null) {
                goBackMainIsCollect(getString(R.string.error_server_went_wrong), false);
            } else if (!isCollectResult.getResultSuccess()) {
                goBackMainIsCollect(isCollectResult.getResultMsg(), false);
            } else {
                // A successful reply of false sends no callback, leaving the star unfavourited.
                if (isCollectResult.isObjValue()) {
                    goBackMainIsCollect("", true);
                }
            }
        }

    }

    @UiThread
    void goBackMainIsCollect(String msg, boolean succeed) {
        // Errors are dropped silently; only a positive result changes the flag and icon.
        if (succeed) {
            isFavFlag = true;
            ivFav.setBackgroundResource(R.drawable.btn_like_ok);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the contact picker started with request code 5201 is
        // handled.
        if (resultCode == RESULT_OK && requestCode == 5201) {
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            try {
                // Reads the display name and contact id from the first row of the picked contact.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                String username = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                // Loads the contact's phone rows; the loop keeps the last number, and with no rows
                // usernumber stays null, so the page receives the text "null".
                Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);

                String usernumber = null;
                while (phone.moveToNext()) {
                    usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();

                webView.loadUrl("javascript:window.addPhone('" + escapeJs(username) + "', '" + escapeJs(usernumber)
                        + "')");

            }
            catch (Exception e) {
                // Any failure, such as a refused contacts permission or an unexpected cursor, ends
                // in this toast about contacts permission instead of a crash.
                Utils.toastMessageForce(this, "未授权通讯录读取权限");

            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 转义JS单引号字符串中的特殊字符
     */
    private static String escapeJs(String value) {
        // null passes through unchanged, so the caller's concatenation writes "null".
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so those added for quotes are not doubled again; "it's"
        // becomes "it\'s".
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Returns true when the WebView consumed the back action by going back in its own history.
     */
    public boolean onBack(){
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }
}
