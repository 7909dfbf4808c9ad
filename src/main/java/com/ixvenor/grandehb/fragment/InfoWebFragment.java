/*
 * Hosts a WebView that shows one of two news list pages. The query string carries the city, app
 * version, device id and H5 version. Its WebViewClient intercepts every navigation: page links get
 * extra parameters from H5Helper, share-marker links from the list page store the user's id and
 * name and call netHandler, and any other URL is loaded into the same view. ivBack and onBack step
 * back through the web history before falling back to the home tab.
 */
package com.ixvenor.grandehb.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.MainActivity;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.net.H5Helper;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_info_web_layout)
public class InfoWebFragment extends BaseFragment{
	
	@ViewById(R.id.webview)
	WebView webView;
	
	@Bean(NetHandler.class)
	NetHandler netHandler;
	

    @App
    MainApp mApp;
    
    @Pref
	CitySP_ citySP;

	@Pref
	UserSP_ userSp;
	
	private String url = "https://h5.example/wechatPage/newsList.html?";
	private String newsUrl = "https://h5.example/wechatPage/hotNewsList.html?";
	
	@AfterViews
	void afterViews(){
		initWeb();
	}
	
	
	private void initWeb(){
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// setAllowFileAccessFromFileURLs and setAllowUniversalAccessFromFileURLs exist only from
		// API 16, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
			webView.getSettings().setAllowFileAccessFromFileURLs(false); 
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false); 
		}
		webView.setWebViewClient(new WebViewClient(){
			
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
				Log.d("yzk", "--- "+url);
				if(url.contains(".html") || url.contains(".jsp")) {
					if(url.endsWith(".html") || url.endsWith(".jsp")) {
						url+="?"+ H5Helper.getH5Parameter(getActivity());
					} else {
						url = H5Helper.getH5Parameter(getActivity(),url);
					}
				}
				if (url.contains("javascrript:getShare")) {
					// User data is read only when the current page shares an origin with the list
					// URL. The second "&" part is taken as the user id and the third as the user
					// name.
					if(url.contains("&") && H5Helper.isSameOrigin(view.getUrl(), InfoWebFragment.this.url)){
						if(url.split("&").length>1){
						    String userId = url.split("&")[1];
						    if(!TextUtils.isEmpty(userId)) {
						        userSp.currUserId().put(userId);
                            }

							// The catch lets a marker that carries only an id still store it and
							// go on to the netHandler call.
							try{
							  String userName = url.split("&")[2];
							  if(!TextUtils.isEmpty(userName)) {
								  userSp.currUserName().put(userName);
							  }
							}catch (Exception e){}
						    netHandler.getUserinfoSetTag(userId, mApp);
                        }
					}
				}else{
					Log.d("yzk", "--- "+url);
					webView.loadUrl(url);
				}
			
				return true;
			}
		});
	}
	
	public void loadWeb(){
		if(webView!=null){
			// companyId appears twice: once from the city preference and once from the app's
			// current city.
			String URL = url+"vheader=1"+"&companyId="+citySP.cityId().get()+ "&from=Android&version=" + Utils.getVersionName(getActivity()) + "&deviceToken=" + Utils.getDeviceId(getActivity()) + "&h5Version=" + mApp.getH5Version()+ "&companyId=" + mApp.getCurrCity().getId();
			Log.d("yzk", URL);
			webView.loadUrl(URL);
		}
	}
	
	public void loadWebNewsList(){
		if(webView!=null){
			String URL = newsUrl+"vheader=1"+"&companyId="+citySP.cityId().get()+ "&from=Android&version=" + Utils.getVersionName(getActivity()) + "&deviceToken=" + Utils.getDeviceId(getActivity()) + "&h5Version=" + mApp.getH5Version()+ "&companyId=" + mApp.getCurrCity().getId();
			Log.d("yzk", URL);
			webView.loadUrl(URL);
		}
	}
	
	@Click
	void ivBack(){
		// Falls back to the home tab only when there is no web history. The cast requires the host
		// activity to be MainActivity.
		if(!onBack()){
            ((MainActivity)getActivity()).llBottomHome();
		}
	}
	
	/**
	 * Returns true when one history step was consumed, and false when the view is absent or has no
	 * history.
	 */
	public boolean onBack(){
		if(webView != null){
			if(webView.canGoBack()){
				webView.goBack();
				return true;
			}
		}
		
		return false;
	}
}
