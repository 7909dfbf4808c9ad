/*
 * Sets up a base activity that inflates a layout holding a title bar, a WebView and an optional
 * four-tab bottom bar, configures the WebView and loads the URL a subclass supplies. onCreate runs
 * in a fixed order: it fills any injected fields that are still null, inflates the layout, sets up
 * the tabs, then calls setContentView, initView, initWebView and finally the subclass hook
 * initOnCreate. BaseWebClient intercepts page navigations to handle tel: links, a contact pick and
 * a user-id message, and reloads other URLs with H5Helper parameters. BaseChromeWebClient opens an
 * image chooser whose result returns through onActivityResult to a stored callback. onBack is
 * shared by the back icon and the system back key.
 */
package com.ixvenor.grandehb.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.net.H5Helper;
import com.ixvenor.grandehb.net.INetHandler;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;

import java.io.File;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
abstract public class BaseWebViewActivity extends BaseActivity {

    /**
     * When this is true and the page title matches the one onBack checks, onBack reloads the page
     * instead of navigating back; each intercepted navigation resets it to false.
     */
    protected boolean moreCoupon = false;
    private View view;
    protected LinearLayout llBottomHome;
    protected LinearLayout llBottomInfo;
    protected LinearLayout llBottomRec;
    protected LinearLayout llBottomMine;

    /**
     * Returning 0 makes onCreate inflate the default activity_base_web layout instead.
     */
    protected abstract int getlayoutResId();
    protected abstract boolean showTab();
    /**
     * Values 0 to 3 highlight home, info, recommend and mine in that order; any other value leaves
     * every tab unselected.
     */
    abstract int selectTabPosition();

    @Bean(NetHandler.class)
    INetHandler netHandler;

    @App
    MainApp mApp;

    @Pref
    CitySP_ citySP;
    @Pref
    UserSP_ userSp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each field is filled here only if injection left it null, so later code can dereference
        // these four fields without checks.
        if(netHandler == null){
            netHandler = NetHandler_.getInstance_(this);
        }
        if(mApp == null){
            mApp = (MainApp) context.getApplicationContext();
        }
        if(citySP == null){
            citySP = new CitySP_(this);
        }
        if(userSp == null){
            userSp = new UserSP_(this);
        }

        if(getlayoutResId() == 0){
            view = LayoutInflater.from(this).inflate(R.layout.activity_base_web , null , false);
        }else{
            view = LayoutInflater.from(this).inflate(getlayoutResId(), null, false);
        }

        // The tab bar is optional in a layout: when the lookup returns null, the bar is neither
        // shown nor hidden, and initBottom is called only when the bar exists and showTab is true.
        llBottom = view.findViewById(R.id.ll_bottom2);
        if(showTab()){
            if(llBottom != null){
                llBottom.setVisibility(View.VISIBLE);
                initBottom();
            }
        }else{
            if(llBottom != null) {
                llBottom.setVisibility(View.GONE);
            }
        }

        setContentView(view);
        // initView must run before initWebView because it assigns webView; initOnCreate runs last,
        // after the start URL has already been requested.
        initView();
        initWebView();
        initOnCreate(savedInstanceState);
    }

    /**
     * Requires llBottom to be non-null; fills each tab's icon and label, marks the selected tab
     * with a selected icon and a red title, and routes each click to its matching private
     * navigation method.
     */
    protected void initBottom(){
        llBottomHome = (LinearLayout) llBottom.findViewById(R.id.ll_bottom_home);
        llBottomInfo = (LinearLayout) llBottom.findViewById(R.id.ll_bottom_info);
        llBottomRec = (LinearLayout) llBottom.findViewById(R.id.ll_bottom_rec);
        llBottomMine = (LinearLayout) llBottom.findViewById(R.id.ll_bottom_mine);

        ((ImageView) llBottomHome.findViewById(R.id.icon))
                .setImageResource(R.drawable.selector_bottom_home);
        ((TextView) llBottomHome.findViewById(R.id.title))
                .setText(R.string.txt_houses_activity_main);

        ((ImageView) llBottomInfo.findViewById(R.id.icon))
                .setImageResource(R.drawable.selector_bottom_info);
        ((TextView) llBottomInfo.findViewById(R.id.title))
                .setText(R.string.txt_info_activity_main);

        ((ImageView) llBottomRec.findViewById(R.id.icon))
                .setImageResource(R.drawable.selector_bottom_rec);
        ((TextView) llBottomRec.findViewById(R.id.title))
                .setText(R.string.txt_recom_activity_main);

        ((ImageView) llBottomMine.findViewById(R.id.icon))
                .setImageResource(R.drawable.selector_bottom_mine);
        ((TextView) llBottomMine.findViewById(R.id.title))
                .setText(R.string.txt_mine_activity_main);
        switch (selectTabPosition()){
            case 0:
                llBottomHome .findViewById(R.id.icon).setSelected(true);
                ((TextView) llBottomHome.findViewById(R.id.title)).setTextColor(Color.RED);
                break;
            case 1:
                llBottomInfo.findViewById(R.id.icon).setSelected(true);
                ((TextView) llBottomInfo.findViewById(R.id.title)).setTextColor(Color.RED);
                break;
            case 2:
                llBottomRec.findViewById(R.id.icon).setSelected(true);
                ((TextView) llBottomRec.findViewById(R.id.title)).setTextColor(Color.RED);
                break;
            case 3:
                llBottomMine.findViewById(R.id.icon).setSelected(true);
                ((TextView) llBottomMine.findViewById(R.id.title)).setTextColor(Color.RED);
                break;
        }
        // Each tab click opens MainActivity_ and finishes this activity, so this screen does not
        // stay behind the main one.
        llBottomHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBottomHome();
            }
        });
        llBottomInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBottomInfo();
            }
        });
        llBottomRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBottomRec();
            }
        });
        llBottomMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBottomMine();
            }
        });

    }

    /**
     * Every layout used here must contain iv_back, txt_title and webview, since ivBack and webView
     * are dereferenced without null checks; the back icon first tries onBack and finishes only
     * when that returns false.
     */
    private void initView(){
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        webView = (WebView) view.findViewById(R.id.webview);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!onBack()){
                    finish();
                }
            }
        });
    }

    protected abstract String getLoadUrl();

    protected abstract void initOnCreate(Bundle savedInstanceState);

    ImageView ivBack;
    TextView txt_title;
    WebView webView;
    WebSettings webSettings;

    /**
     * Clears cache, history and form data so each activity starts without earlier state, then
     * configures settings, installs the subclass's clients and loads getLoadUrl() last, after
     * everything is set.
     */
    private void initWebView(){
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();

        //获取webview的配置信息
        webSettings = webView.getSettings();
        //让webview支持访问javascript
        webSettings.setJavaScriptEnabled(true);
        //让webview支持可以手动进行缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        //设置显示放大缩小的按钮
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 缓存模式如下：
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        //LOAD_DEFAULT: 根据cache-control决定是否从网络上取数据。
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.

        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setDomStorageEnabled(true);
        // Being the later call, this is the cache mode in effect, so the LOAD_CACHE_ELSE_NETWORK
        // setting above does not apply.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Methods of JavaScriptClass annotated with @JavascriptInterface become callable from page
        // scripts, for example webview.getNativeAppVersion().
        webView.addJavascriptInterface(new JavaScriptClass(this), "webview"); //webview是一个名字，在js中会用到。
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(getWebChromeClient());
        webView.loadUrl(getLoadUrl());
    }

    class JavaScriptClass {
        Context mContext;

        JavaScriptClass(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public String getNativeAppVersion() {
            return "6.7";
        }
    }



    /**
     * Falls back to the default back behaviour only when onBack did not consume the press.
     */
    @Override
    public void onBackPressed() {
        if(!onBack()){
            super.onBackPressed();
        }
    }

    /**
     * Camera output target created by openFileChooser; onActivityResult uses it when the result
     * intent carries no data, which is how a capture result arrives.
     */
    private Uri imageUri;

    class BaseWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("WebTrace","--- "+url);
            moreCoupon = false;
            if(url.startsWith("tel:")){
                try{
                    // For "tel:123456" the split gives ["tel","123456"]; a bare "tel:" yields a
                    // one-element array, the index throws, the catch swallows it and no dialog
                    // appears.
                    final String tel = url.split(":")[1];
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseWebViewActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage(tel);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.startDIAL(BaseWebViewActivity.this, tel);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                }catch (Exception e){}
            }else if(url.equals("javascrript:getLocalTel;")){

                // Opens the system contact picker with request code 5201; the page itself is not
                // loaded.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 5201);

            }else if(url.contains("javascrript:getShare")){
                // The user data is read only when the current page shares scheme and host with the
                // start URL. For "javascrript:getShare&u42&nameX", split("&") gives id "u42" and
                // name "nameX"; without a third part, the name lookup throws and is skipped while
                // the id is still stored. An empty id, as in "a&&b", is not stored but is still
                // passed to getUserinfoSetTag.
                if(url.contains("&") && isFromLoadOrigin(view)){
                    if(url.split("&").length>1){
                        String userId = url.split("&")[1];
                        if(!TextUtils.isEmpty(userId)){
                            userSp.currUserId().put(userId);
                        }
                        try {
                            String userName = url.split("&")[2];
                            if(!TextUtils.isEmpty(userName)){
                                userSp.currUserName().put(userName);
                            }
                        }catch (Exception e){}
                        netHandler.getUserinfoSetTag(userId, mApp);
                    }
                }
            }else{
                // A URL ending in .html or .jsp gets the H5 parameters appended after "?", so
                // "/a.html" becomes "/a.html?" plus the parameters; URLs that merely contain these
                // extensions, such as ones with a query, are rebuilt by the two-argument overload;
                // all other URLs load unchanged.
                if(url.contains(".html") || url.contains(".jsp")){
                    if(url.endsWith(".html") || url.endsWith(".jsp")){
                        url = url + "?" + H5Helper.getH5Parameter(getApplicationContext());
                    }else {
                        url = H5Helper.getH5Parameter(getApplicationContext(), url);
                    }
                }
                Log.d("WebTrace","--- "+url);
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(view !=null){
                if(!TextUtils.isEmpty(view.getTitle())){
                    txt_title.setText(view.getTitle());
                }
            }
        }
    }

    private boolean isFromLoadOrigin(WebView view) {
        String current = view == null ? null : view.getUrl();
        String start = getLoadUrl();
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(start)) {
            return false;
        }
        Uri currentUri = Uri.parse(current);
        Uri startUri = Uri.parse(start);
        String currentScheme = currentUri.getScheme();
        String startScheme = startUri.getScheme();
        String currentHost = currentUri.getHost();
        String startHost = startUri.getHost();
        return currentScheme != null && currentScheme.equalsIgnoreCase(startScheme)
                && (currentHost == null ? startHost == null : currentHost.equalsIgnoreCase(startHost));
    }

    /**
     * Request code for the image chooser; onActivityResult acts only on this code.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending callback from the page's file input; openFileChooser sets it, and onActivityResult
     * invokes it once and clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    class BaseChromeWebClient extends WebChromeClient {
        /**
         * Builds a chooser over a GET_CONTENT image picker, adding camera capture and a gallery
         * pick as extra initial choices. The camera writes to a new timestamped IMG_*.jpg under
         * Pictures/TestApp, and that file's Uri is kept in imageUri for the result handler.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;

            File imageStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES)
                    , "TestApp");

            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }

            File file = new File(
                    imageStorageDir + File.separator + "IMG_"
                            + String.valueOf(System.currentTimeMillis())
                            + ".jpg");

            imageUri = Uri.fromFile(file);

            final Intent captureIntent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            Intent chooserIntent = Intent.createChooser(i,"Image Chooser");

            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent,pickIntent});
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

        }

        /**
         * These overloads ignore the accept type and capture hints and delegate to the
         * one-argument version.
         */
        public void openFileChooser(ValueCallback uploadMsgs, String acceptType) {
            openFileChooser(uploadMsgs);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsgs, String AcceptType, String capture)
        {
            openFileChooser(uploadMsgs);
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode==FILECHOOSER_RESULTCODE) {
            if (null == this.mUploadMessage) {
                return;
            }

            Uri result=null;

            if (resultCode != RESULT_OK) {
                result = null;
            } else {
                // retrieve from the private variable if the intent carries no data (the camera)
                result = intent == null || intent.getData() == null ? imageUri : intent.getData();
            }

            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * Returns true when it consumed the back action. On the page with the checked title and
     * moreCoupon set, it reloads; otherwise it steps back in WebView history, except on login.html
     * or myAccount.html? pages, where it returns false so the caller finishes the activity.
     */
    public boolean onBack(){

        if(webView != null && !TextUtils.isEmpty(webView.getTitle())
                && webView.getTitle().trim().equals("我的优惠券") && moreCoupon){
            moreCoupon = false;
            webView.reload();
            return true;

        }else if(webView != null && webView.canGoBack()){
            if((!TextUtils.isEmpty(webView.getUrl()))
                    && (webView.getUrl().contains("login.html")
                    || webView.getUrl().contains("myAccount.html?"))){
                return false;
            }else {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    /**
     * Subclasses must return instances of these inner classes, so URL interception and the image
     * chooser stay in place unless a subclass overrides them.
     */
    abstract BaseWebClient getWebViewClient();
    abstract BaseChromeWebClient getWebChromeClient();

    private View llBottom;
    /**
     * Each tab helper opens MainActivity_ with a distinct "page" extra (8001 to 8004 for home,
     * info, recommend and mine) and then finishes this activity.
     */
    private void llBottomHome(){
        Intent intent = new Intent(this, MainActivity_.class);
        intent.putExtra("page",8001);
        startActivity(intent);
        finish();
    }
    private void llBottomInfo(){
        Intent intent = new Intent(this, MainActivity_.class);
        intent.putExtra("page",8002);
        startActivity(intent);
        finish();
    }
    private void llBottomRec(){
        Intent intent = new Intent(this, MainActivity_.class);
        intent.putExtra("page",8003);
        startActivity(intent);
        finish();
    }
    private void llBottomMine(){
        Intent intent = new Intent(this, MainActivity_.class);
        intent.putExtra("page",8004);
        startActivity(intent);
        finish();
    }

}
