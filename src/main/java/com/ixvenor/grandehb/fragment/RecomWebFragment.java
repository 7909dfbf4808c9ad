/*
 * Shows the recommendation H5 page in a WebView and turns the special URLs the page navigates to
 * into native actions. Every navigation passes through shouldOverrideUrlLoading. Prefixed
 * "javascrript:" URLs update the coupon controls, open the contact picker, or store the user id
 * and name and fetch user info. Other URLs switch the host activity's bottom tab and title, get H5
 * parameters added, and are then loaded or, for "daohang:" URLs, shown as a navigation popup. A
 * picked contact comes back through onActivityResult and is handed to the page's window.addPhone.
 * The moreCoupon flag lets onBack reload the expanded coupon list instead of going back.
 */
package com.ixvenor.grandehb.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.MainActivity;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.model.LocationBean;
import com.ixvenor.grandehb.net.H5Helper;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.views.NavigationPopupWindow;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_recom_web_layout)
public class RecomWebFragment extends BaseFragment {

    /**
     * Ends with "?" so loadWeb can append query pairs directly; also the origin the getShare
     * branch compares the current page against.
     */
    private String url = "https://h5.app.example/wechatPage/recommendPage.html?";
    @ViewById(R.id.webview)
    WebView webView;
    @App
    MainApp mApp;
    @ViewById(R.id.title)
    TextView title;
    @ViewById(R.id.txt_count)
    TextView txt_count;
    @ViewById(R.id.txt_more)
    TextView txt_more;
    @Bean(NetHandler.class)
    NetHandler netHandler;
    @Pref
    UserSP_ userSP;
    @Pref
    CitySP_ citySP;
    /**
     * Set when the "more" control is tapped; cleared by any intercepted navigation and by the
     * reload in onBack.
     */
    private boolean moreCoupon = false;

    @AfterViews
    void afterViews() {
        initWeb();
        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreCoupon = true;
                // Asks the page script to expand the list, then hides both native controls since
                // the full list is now showing.
                webView.loadUrl("javascript:myCouponList.showMoreCoupon()");
                txt_more.setVisibility(View.GONE);
                txt_count.setVisibility(View.GONE);
            }
        });
    }

    private void initWeb() {
        // JavaScript is required because native code drives the page through "javascript:" URLs;
        // file URL access is switched off only on API 16+, where those setters exist.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("RecomWeb", "--- " + url);

                // Any intercepted navigation leaves the expanded list, so the flag is reset before
                // branching.
                moreCoupon = false;
                if(!TextUtils.isEmpty(url)&&url.contains("javascrript:couponNum&")){//载入优惠券页面

                    // The count is everything after the marker, e.g. "...javascrript:couponNum&3"
                    // gives "3". A count of "0" hides the badge but still shows "more".
                    String num=url.substring(url.indexOf("javascrript:couponNum&")+"javascrript:couponNum&".length(),url.length());

                    if(!TextUtils.isEmpty(num)){

                        txt_more.setVisibility(View.VISIBLE);

                        if(num.trim().equals("0")){

                            txt_count.setVisibility(View.GONE);

                        }else {

                            txt_count.setText(num);
                            txt_count.setVisibility(View.VISIBLE);

                        }

                    }else {

                        txt_count.setVisibility(View.GONE);
                        txt_more.setVisibility(View.GONE);
                    }
                }else if(url.equals("javascrript:getLocalTel;")){

                    // The request code is shared with RecomFormFragment; the picked contact is
                    // handled in onActivityResult below.
                    getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RecomFormFragment.REQUEST_CONTACT);

                }else if(url.equals("javascrript:accountInfo;")){

                }else if(url.contains("javascrript:getShare")){  // 分享  姓名   button认证

                    // Needs at least two "&" parts and a current page with the same origin as the
                    // base URL. For example, "javascrript:getShare&u42&Name" gives id "u42" and
                    // name "Name".
                    if(url.contains("&")&&url.split("&").length>1&&H5Helper.isSameOrigin(view.getUrl(), RecomWebFragment.this.url)){

                        String id=url.split("&")[1];

                        if(!TextUtils.isEmpty(id)){

                            userSP.currUserId().put(id);
                        }

                        // The name segment is optional; when it is absent, indexing the split
                        // throws, the exception is swallowed and the stored name stays unchanged.
                        try {

                            String name=url.split("&")[2];

                            if(!TextUtils.isEmpty(name)){
                                userSP.currUserName().put(name);
                            }
                        }catch (Exception e){
                            //ignore
                        }


                        // Runs even when the id is empty, in which case no id was stored.
                        netHandler.getUserinfoSetTag(id,mApp);

                    }

                }else {
                    // The page name decides which bottom tab and title the host activity shows.
                    if(url.contains("accountInfo.html")){//登录跳到完善个人信息
                        ((MainActivity)getActivity()).changeToMineInfoBottom();
                        title.setText(R.string.mine_info);
                    }
                    if(url.contains("recommendPage.html")){
                        title.setText(R.string.txt_recom_activity_main);
                        ((MainActivity)getActivity()).changeToRecBottom();
                    }
                    // A URL ending in .html or .jsp gets "?" plus the parameters, e.g. "a/b.html"
                    // becomes "a/b.html?" followed by them; other page URLs go through the
                    // two-argument helper with the URL.
                    if (url.contains(".html") || url.contains(".jsp")) {
                        if(url.endsWith(".html")||url.endsWith(".jsp")) {
                            url = url + "?" + H5Helper.getH5Parameter(getActivity());
                        }else{
                            url = H5Helper.getH5Parameter(getActivity(), url);
                        }
                    }

                    if (url.startsWith("daohang:")&&(url.length() > "daohang:".length())) {
                        // The payload is the JSON after the last "daohang:"; a parse failure is
                        // only printed and no popup appears.
                        String jsonStr = url.substring(url.lastIndexOf("daohang:") + "daohang:".length(), url.length());
                        if(!TextUtils.isEmpty(jsonStr)){
                            try {
                                LocationBean location = JSON.parseObject(jsonStr, LocationBean.class);
                                if(location != null)
                                    showNavigationPop(location);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Log.d("RecomWeb", "--- " + url);
                        webView.loadUrl(url);
                    }
                }
                // Always returns true, so the WebView never navigates by itself; ordinary pages
                // are loaded explicitly above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The document title becomes the native title, and the coupon controls stay
                // visible only on the coupon-list page.
                if(view!=null&&!TextUtils.isEmpty(view.getTitle())) {
                    title.setText(view.getTitle());
                    if(!view.getTitle().trim().equals("我的优惠券")) {
                        txt_count.setVisibility(View.GONE);
                        txt_more.setVisibility(View.GONE);
                    }
                }else {
                    txt_count.setVisibility(View.GONE);
                    txt_more.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful contact pick is handled, and super is called only in that case.
        if (resultCode == Activity.RESULT_OK && requestCode == RecomFormFragment.REQUEST_CONTACT) {

            ContentResolver contentResolver = getActivity().getContentResolver();
            Uri contactData = data.getData();
            try {
                @SuppressWarnings("deprecation")
                Cursor cursor = getActivity().managedQuery(contactData, null, null,
                        null, null);
                // Reads the picked contact's name and id, then queries its phone rows; with
                // several numbers, the last row read wins. Any exception, such as a denied
                // permission, ends in the permission toast.
                cursor.moveToFirst();
                String username = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                String contactId = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

                Cursor phone = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                                + contactId, null, null);

                String usernumber = null;
                while (phone.moveToNext()) {
                    usernumber = phone
                            .getString(phone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();

                // Both values are escaped because they are placed inside single-quoted JavaScript
                // literals.
                webView.loadUrl("javascript:window.addPhone('"+escapeJs(username)+"', '"+escapeJs(usernumber)+"')");

            } catch (Exception e) {

                Utils.toastMessageForce(getActivity(), "未授权通讯录读取权限");
            }

            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    // Escapes a value placed inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again, e.g. a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private void showNavigationPop(LocationBean location) {
        NavigationPopupWindow navigationPopupWindow = new NavigationPopupWindow(getActivity());
        navigationPopupWindow.setLatitude(location.getLatitude());
        navigationPopupWindow.setLongtitude(location.getLongitude());
        // Anchored to the fragment's root view at bottom centre.
        navigationPopupWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void loadWeb() {
        if (webView != null) {
            // For example, city id 5 gives
            // "...recommendPage.html?vheader=1&companyId=5&from=Android&version=...".
            String URL = url + "vheader=1&companyId=" + citySP.cityId().get() + "&from=Android&version=" + Utils.getVersionName(getActivity()) + "&deviceToken=" + Utils.getDeviceId(getActivity())
                    + "&h5Version=" + mApp.getH5Version();
            Log.d("RecomWeb", URL);
            webView.loadUrl(URL);
        }
    }

    public void loadWeb(String url){
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Returns true when the back press was handled here. The expanded coupon list is reloaded
     * first; otherwise history goes back unless the current page is login.html or a
     * myAccount.html? page.
     */
    public boolean onBack() {
        if(webView != null && !TextUtils.isEmpty(webView.getTitle())&&webView.getTitle().trim().equals("我的优惠券")&&moreCoupon){
            moreCoupon = false;
            webView.reload();
            return true;
        } else {
            if (webView != null && webView.canGoBack()) {
                if(TextUtils.isEmpty(webView.getUrl())||(!webView.getUrl().contains("login.html") && !webView.getUrl().contains("myAccount.html?"))) {
                    webView.goBack();
                    return true;
                }else{
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Click
    void ivBack() {
        // If the back press was not handled, the home tab is shown; otherwise the recommendation
        // tab and title are restored.
        if(!onBack()){
            ((MainActivity)getActivity()).llBottomHome();
        }else{
            ((MainActivity)getActivity()).changeToRecBottom();
            title.setText(R.string.txt_recom_activity_main);
        }
    }
}
