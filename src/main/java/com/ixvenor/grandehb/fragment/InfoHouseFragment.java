/*
 * Shows a paged list of info entries for the current city under a header of up to three banners
 * that rotate on their own. After the views are set up, doLoadData fetches the banners and then
 * the first list page on a background thread. The results go to UI-thread methods that build the
 * banner pager and either create the list adapter or append to it. Scrolling to the last row
 * fetches the next page through pageData. The isLoading flag is read and written from several
 * threads and keeps a new fetch from starting while one is running. reDoLoad resets the paging and
 * adapter state through setCouldReload and then loads again.
 */
package com.ixvenor.grandehb.fragment;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.InfoDetailWebActivity_;
import com.ixvenor.grandehb.adapter.InfoListAdapter;
import com.ixvenor.grandehb.adapter.ViewPagerAdapter;
import com.ixvenor.grandehb.generic.DwPageLoader;
import com.ixvenor.grandehb.generic.ImageUtils;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.generic.interfaces.IImageUtils;
import com.ixvenor.grandehb.image.ImageDownLoader;
import com.ixvenor.grandehb.model.XcfcInfo;
import com.ixvenor.grandehb.model.XcfcInfoBanner;
import com.ixvenor.grandehb.net.INetHandler;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.protocol.XcfcInfoBannerResult;
import com.ixvenor.grandehb.net.protocol.XcfcInfoesResult;
import com.ixvenor.grandehb.views.BaseViewPager;
import com.ixvenor.grandehb.views.CirclePageIndicator;
import com.ixvenor.grandehb.views.ProcessingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_info_acitivity)
public class InfoHouseFragment extends BaseFragment {
	@App
	MainApp mApp;

	@Bean(NetHandler.class)
	INetHandler netHandler;
	@ViewById(R.id.lv_info)
	ListView lvHouseInfo;

	@ViewById(R.id.info_line)
	View infoLine;
	@Bean(ImageUtils.class)
	IImageUtils imageUtils;
	ImageDownLoader loader = null;

	View houseInfoLoadMore = null;
	InfoListAdapter houseAdapter = null;
	XcfcInfoesResult resultHouse = null;
	XcfcInfo[] houseActivities = null;

	XcfcInfoBannerResult resultHouseBanner = null;
	XcfcInfoBanner[] houseActivitiesBanner = null;

	int houseCurrPage = 1;
	int houseTotalPage = 0;
	/**
	 * Set true when a fetch starts and cleared only after a bind, an append or a failure, so the
	 * scroll listener, checkDataLoaded and reDoLoad start no overlapping fetch.
	 */
	boolean isLoading = false;

	/**
	 * Set only after the first successful bind and cleared by setCouldReload; checkDataLoaded uses
	 * it to load only when nothing has been shown yet.
	 */
	boolean dataLoaded = false;

	ProcessingDialog processingDialog = null;

	View viewBannerHeader = null;
	BaseViewPager vpBannerFragmentInfo = null;
	CirclePageIndicator circleIndicator = null;
	
	private Timer timer = null; 
	private TimerTask timerTask = null;
	
	/**
	 * doLoadDataAndBindData requests page getOffset() + 1, and doBindData advances the offset
	 * after each successful page.
	 */
	DwPageLoader pageData = null;
	
	@AfterViews
	void afterViews(){
		initViews();
		doLoadData();
	}
	
	/**
	 * Cancels any earlier timer first so that only one schedule runs. The task runs at once and
	 * then every 6000 ms on the timer's own thread, and it skips the switch while the pager is
	 * being touched.
	 */
	private void startBannerRollTask() {  
		cancleBannerRollTask();
        timerTask = new TimerTask() {  
            @Override  
            public void run() {  
                if (!touching) {  
                     // switchPage is a @UiThread method, so this call from the timer thread is
                     // posted to the main thread.
                     switchPage();  
                }  
            }  
        };  
        timer = new Timer();  
        timer.schedule(timerTask, 0, 6000);  
    } 
	
	/**
	 * Both the task and the timer are cancelled and nulled, so repeated calls do nothing more.
	 * onDestroyView calls it so the timer stops posting page switches to a view that is gone.
	 */
	private void cancleBannerRollTask(){
		if (timerTask != null) {  
			timerTask.cancel();  
			timerTask = null;  
        }  
        if (timer != null) {  
        	timer.cancel();  
        	timer = null;
        }  
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cancleBannerRollTask();
	}
	
	/**
	 * Loads only when no data has been bound yet and no fetch is in flight.
	 */
	public void checkDataLoaded(){
		if(!dataLoaded && !isLoading){
			doLoadData();
		}
	}
	
	public void reDoLoad(){
		if(!isLoading){
			// setCouldReload runs first so the next bind creates a new adapter from the first
			// page. The rolling timer is stopped because initSlideViewPage restarts it.
			setCouldReload();
			cancleBannerRollTask();
			showProgressDialog();
			doLoadData();
		}
	}
	
	@Background
	void doLoadData(){
		isLoading = true;
		doLoadBanner();
		doLoadDataAndBindData();
	}
	
	void doLoadBanner(){
		// If the result is null or unsuccessful, houseActivitiesBanner keeps its earlier value, so
		// initSlideViewPage rebuilds the old banners or does nothing if there were none.
		resultHouseBanner = netHandler.postForGetInfoBanner("2", mApp.getCurrCity().getId());
		if (resultHouseBanner == null) {
			goBackMainThreadBanner(getString(R.string.error_server_went_wrong), false);
            return;
        }
        if (!resultHouseBanner.getResultSuccess()) {
        	goBackMainThreadBanner(resultHouseBanner.getResultMsg(), false);
            return;
        }
        
        houseActivitiesBanner = resultHouseBanner.getInfoBanner();
        goBackMainThreadBanner(resultHouseBanner.getResultMsg(), true);
        
	}
	
	/**
	 * Both outcomes go to initSlideViewPage, which builds the pager only when
	 * houseActivitiesBanner has been set.
	 */
	private void goBackMainThreadBanner(final String resultMsg, final boolean success) {
		/* UI界面数据更新在主进程 */
		initSlideViewPage();
	}
	/**
	 * Written by the pager's touch listener on the main thread and read by the timer thread.
	 */
	boolean touching = false; 
	@UiThread
	void switchPage() {  
		int count = vpBannerFragmentInfo.getAdapter().getCount();
		// The modulo wraps around: with 3 banners, item 2 moves to (2 + 1) % 3 = 0. The count
		// check avoids a modulo by zero.
		if (count > 0) {
			vpBannerFragmentInfo.setCurrentItem((vpBannerFragmentInfo.getCurrentItem() + 1) % count);
		}
    }
	 
	private void initViews() {
		
		pageData = new DwPageLoader();
		
		viewBannerHeader = getActivity().getLayoutInflater().inflate(R.layout.view_info_list_banner, null);
		vpBannerFragmentInfo = (BaseViewPager) viewBannerHeader.findViewById(R.id.vp_banner_fragment_info);
		circleIndicator = (CirclePageIndicator) viewBannerHeader.findViewById(R.id.circle_indicator);
		
		// The header is added here, before doBindData calls setAdapter, because older ListView
		// versions accept headers only before an adapter is set.
		lvHouseInfo.addHeaderView(viewBannerHeader);
		
		houseInfoLoadMore = getActivity().getLayoutInflater().inflate(R.layout.item_loading, null);
		houseInfoLoadMore.setOnClickListener(null);
		
		lvHouseInfo.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the header row, so this checks whether the real last row is
				// visible. The check runs on every change of scroll state.
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					if (pageData.hasNextPage() && !isLoading ) {
						showProgressDialog();
						isLoading = true;
						doLoadDataAndBindData();
					}
				}
			}			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}
	
	@Background
	void doLoadDataAndBindData(){
		isLoading = true;
		// On a null or unsuccessful result, the failure branch of goBackMainThread clears
		// isLoading so that a later scroll or reload can retry.
		resultHouse = netHandler.postForGetInfoesResult(pageData.getOffset() + 1, "3", "", mApp.getCurrCity().getId());
		
		if (resultHouse == null) {
			goBackMainThread(getString(R.string.error_server_went_wrong), false);
            return;
        }
        if (!resultHouse.getResultSuccess()) {
        	goBackMainThread(resultHouse.getResultMsg(), false);
            return;
        }
        
        houseActivities = resultHouse.getPageResult().getInfoes();
        goBackMainThread(resultHouse.getResultMsg(), true);
        
	}
	
	/**
	 * Runs on the calling background thread. Success passes to doBindData on the UI thread, and
	 * failure clears isLoading and closes the dialog through the UI thread.
	 */
	private void goBackMainThread(final String msg, final boolean success) {
		/* UI界面数据更新在主进程 */
		Utils.toastMessage(getActivity(), msg);
		if (success) {
			doBindData();
		} else {
			isLoading = false;
			dismissProcessingDialogForUIThread();
		}
	}
	
	/**
	 * The first page creates the adapter and later pages append to it. Recording the page length
	 * and advancing the offset feeds the next page request and the scroll listener's hasNextPage
	 * check.
	 */
	@UiThread
	void doBindData() {
		
		dismissProcessingDialog();
		
		if (houseAdapter == null) {
			houseAdapter = new InfoListAdapter(getActivity().getApplicationContext(), houseActivities, 
					R.layout.item_listview_fragment_info, imageUtils);
			lvHouseInfo.setAdapter(houseAdapter);
		} else {
			houseAdapter.addItems(houseActivities);
		}
		
		pageData.setCurrSize(houseActivities.length);
		pageData.incOffset();
		
		// The listener is set again on each bind. A row whose view has no ViewCache tag is
		// ignored.
		lvHouseInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InfoListAdapter.ViewCache holder = (InfoListAdapter.ViewCache) view.getTag();
				if (holder == null) {
					return;
				}
				XcfcInfo infoEntry = holder.info;

				InfoDetailWebActivity_.intent(InfoHouseFragment.this.getActivity()).id(infoEntry.getId()).start();
			}
		});
		
		isLoading = false;
		dataLoaded = true;
	}
	@UiThread
    void initSlideViewPage(){
    	// Builds at most three banner views: 5 banners give 3 views, and 2 banners give 2. A new
    	// adapter replaces the old one on each call, and each view opens the detail page for its
    	// own banner id.
    	if (houseActivitiesBanner != null) {
    		List<View> bannerViews = new ArrayList<View>();
        	loader = new ImageDownLoader(getActivity().getApplicationContext());
        	 
        	int bannerCount = 3;
        	
        	if(bannerCount > houseActivitiesBanner.length){
        		bannerCount = houseActivitiesBanner.length;
        	}

        	for (int n = 0; n < bannerCount; n++) {
        		final XcfcInfoBanner infoBanner = houseActivitiesBanner[n];
        		View v = LayoutInflater.from(context).inflate(R.layout.layout_publicity_fragment_info, null);
        		ImageView imageViewBanner = (ImageView)v.findViewById(R.id.iv_publicity);
                TextView txtPublicity = (TextView)v.findViewById(R.id.txt_publicity);
                txtPublicity.setText(infoBanner.getTitle());
                
                imageUtils.loadHouseBannerImage(infoBanner.getBannerSrc(), imageViewBanner);
                v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						InfoDetailWebActivity_.intent(InfoHouseFragment.this.getActivity()).id(infoBanner.getId()).start();
					}
				});
        		bannerViews.add(v);
        		
        	}
        	
        	ViewPagerAdapter bannerAdapter = new ViewPagerAdapter();
        	bannerAdapter.init();
        	bannerAdapter.addAll(bannerViews);
        	vpBannerFragmentInfo.setAdapter(bannerAdapter);
        	circleIndicator.setViewPager(vpBannerFragmentInfo);
        	// Because the task's first run has no delay, the pager moves from the first banner to
        	// the second as soon as the banners are set.
        	startBannerRollTask();
        	
        	// Pause the automatic banner rolling while the user touches the pager
        	vpBannerFragmentInfo.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						touching = true;
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						touching = false;
						break;
					}
					// Returning false leaves the event to the pager, so swiping still works.
					return false;
				}
			});
    	}
    	
    	
    }
	
	@Background
	void loadNewForHouse(){
		isLoading = true;
		boolean illegal = true;
		resultHouse = netHandler.postForGetInfoesResult(houseCurrPage, "3", "", mApp.getCurrCity().getId());
		
		if (resultHouse != null && resultHouse.getResultSuccess()){
            if (resultHouse.getPageResult().getInfoes().length < 1)
                illegal = true;
            else
                illegal = false;
        }
		
		if (!illegal) {
        	addHouseItems();
        } else {
        	isLoading = false;
        	dismissProcessingDialogForUIThread();
        }
		
	}
	
	@UiThread
	void dismissProcessingDialogForUIThread(){
		dismissProcessingDialog();
	}
	
	/**
	 * Needs houseAdapter to exist already, which means doBindData must have run at least once.
	 */
	@UiThread
	void addHouseItems() {
		dismissProcessingDialog();
		houseAdapter.addItems(resultHouse.getPageResult().getInfoes());
		isLoading = false;
	}
	
	/**
	 * A new cancelable dialog is made on each call, and cancelling it does not stop the fetch.
	 * dismissProcessingDialog closes only the dialog created most recently.
	 */
	public void showProgressDialog() {
		processingDialog = new ProcessingDialog(context, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
		processingDialog.show();
    }
	
	private void dismissProcessingDialog(){
		if(processingDialog != null){
			processingDialog.dismiss();
		}
	}

	/**
	 * After this, the next doBindData builds a new adapter, and paging starts again from the
	 * offset of a new DwPageLoader.
	 */
	public void setCouldReload(){
    	dataLoaded = false;
    	pageData = new DwPageLoader();
    	houseAdapter = null;
    }
}
