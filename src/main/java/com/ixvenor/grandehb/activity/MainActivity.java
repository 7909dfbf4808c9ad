/*
 * Hosts the four bottom tabs in one container, fl_main. Home and info fragments are built once.
 * The recommend and mine content is rebuilt when showPage finds that the employee flag in UserSP_
 * differs from the mode last built. showPage picks a tab from the page code, initFragments builds
 * and hides fragments, showFragment changes which one is visible, and each tab handler then asks
 * its fragment to load. shownFragment is state shared by showFragment, initFragments and
 * onBackPressed. A version request started from afterViews runs in the background and, on success,
 * opens a coupon dialog.
 */
package com.ixvenor.grandehb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.adapter.MainActivityPageAdapter;
import com.ixvenor.grandehb.fragment.InfoHouseFragment_;
import com.ixvenor.grandehb.fragment.InfoWebFragment;
import com.ixvenor.grandehb.fragment.InfoWebFragment_;
import com.ixvenor.grandehb.fragment.MineFragment;
import com.ixvenor.grandehb.fragment.MineFragment_;
import com.ixvenor.grandehb.fragment.MineWebFragment;
import com.ixvenor.grandehb.fragment.MineWebFragment_;
import com.ixvenor.grandehb.fragment.RecomAppointmentFragment_;
import com.ixvenor.grandehb.fragment.RecomRecommendFragment_;
import com.ixvenor.grandehb.fragment.RecomWebFragment;
import com.ixvenor.grandehb.fragment.RecomWebFragment_;
import com.ixvenor.grandehb.net.INetHandler;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.protocol.XcfcVersionResult;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.utils.CouponDialog;
import com.ixvenor.grandehb.utils.Global;
import com.ixvenor.grandehb.views.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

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
 * 主页面：底部四个标签（首页、资讯、推荐、我的）切换页面；extra "page" 8001-8004 选择标签。
 * 员工登录后推荐为推荐、预约两页，我的为员工页面。
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewById(R.id.ll_bottom_home)
    LinearLayout llBottomHome;
    @ViewById(R.id.ll_bottom_info)
    LinearLayout llBottomInfo;
    @ViewById(R.id.ll_bottom_rec)
    LinearLayout llBottomRec;
    @ViewById(R.id.ll_bottom_mine)
    LinearLayout llBottomMine;
    @ViewById(R.id.vp_recom)
    BaseViewPager vpRecom;

    /**
     * Page code from the intent: 8002 info, 8003 recommend, 8004 mine; any other value, including
     * this default, shows home.
     */
    @Extra
    int page = 8001;

    @App
    MainApp mApp;
    @Bean(NetHandler.class)
    INetHandler netHandler;
    @Pref
    UserSP_ userSp;

    Fragment homeFragment;
    InfoWebFragment infoFragment;
    // 员工模式下为null，推荐显示vpRecom的两页
    RecomWebFragment recomFragment;
    Fragment mineFragment;
    Fragment shownFragment;
    /**
     * Employee flag that the current recommend and mine fragments were built for; showPage
     * compares it with the stored preference to decide on a rebuild.
     */
    boolean empMode;

    @AfterViews
    void afterViews() {
        initBottom(llBottomHome, R.drawable.selector_bottom_home, R.string.txt_houses_activity_main);
        initBottom(llBottomInfo, R.drawable.selector_bottom_info, R.string.txt_info_activity_main);
        initBottom(llBottomRec, R.drawable.selector_bottom_rec, R.string.txt_recom_activity_main);
        initBottom(llBottomMine, R.drawable.selector_bottom_mine, R.string.txt_mine_activity_main);
        // showPage is posted to the main looper, so the version request below is submitted before
        // any fragment is added.
        showPage(page);
        doLoadVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is overridden to re-read the page extra, so page holds the new intent's value
        // here; a new intent without that extra keeps the previous page.
        setIntent(intent);
        showPage(page);
    }

    private void initBottom(LinearLayout bottom, int icon, int title) {
        ((ImageView) bottom.findViewById(R.id.icon)).setImageResource(icon);
        ((TextView) bottom.findViewById(R.id.title)).setText(title);
    }

    /**
     * 在主线程消息中切换，页面的Fragment此时已能建好视图；员工登录后先换成员工页面。
     */
    @UiThread
    void showPage(int page) {
        // The first call has no fragments yet; later calls rebuild only when the employee flag
        // changed, for example after an employee logs in and this activity is reopened with a new
        // intent.
        if (homeFragment == null || empMode != userSp.isEmp().get()) {
            initFragments();
        }
        switch (page) {
            case 8002:
                llBottomInfo();
                break;
            case 8003:
                llBottomRec();
                break;
            case 8004:
                llBottomMine();
                break;
            default:
                llBottomHome();
                break;
        }
    }

    private void initFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hidden and forgotten first, so showFragment never tries to hide a fragment that this
        // transaction removes.
        if (shownFragment != null) {
            transaction.hide(shownFragment);
            shownFragment = null;
        }
        // Home and info do not depend on the employee flag, so they are added once and reused
        // across rebuilds.
        if (homeFragment == null) {
            homeFragment = InfoHouseFragment_.builder().build();
            infoFragment = InfoWebFragment_.builder().build();
            transaction.add(R.id.fl_main, homeFragment).hide(homeFragment);
            transaction.add(R.id.fl_main, infoFragment).hide(infoFragment);
        }
        if (recomFragment != null) {
            transaction.remove(recomFragment);
            recomFragment = null;
        }
        if (mineFragment != null) {
            transaction.remove(mineFragment);
        }
        empMode = userSp.isEmp().get();
        if (empMode) {
            List<Fragment> pages = new ArrayList<Fragment>();
            pages.add(RecomRecommendFragment_.builder().build());
            pages.add(RecomAppointmentFragment_.builder().build());
            // In employee mode the two pages live in vpRecom's adapter rather than in fl_main,
            // which is why recomFragment stays null.
            MainActivityPageAdapter pageAdapter = new MainActivityPageAdapter(getSupportFragmentManager());
            pageAdapter.addAll(pages);
            vpRecom.setAdapter(pageAdapter);
            mineFragment = MineFragment_.builder().build();
        } else {
            recomFragment = RecomWebFragment_.builder().build();
            transaction.add(R.id.fl_main, recomFragment).hide(recomFragment);
            mineFragment = MineWebFragment_.builder().build();
        }
        // Every fragment added to fl_main starts hidden and only showFragment makes one visible;
        // this commit is queued and runs at the next showFragment call.
        transaction.add(R.id.fl_main, mineFragment).hide(mineFragment);
        transaction.commit();
    }

    /**
     * fragment为null时显示员工的推荐、预约两页。
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shownFragment != null) {
            transaction.hide(shownFragment);
        }
        if (fragment != null) {
            transaction.show(fragment);
        }
        transaction.commit();
        // Runs the queued transactions now, including an earlier initFragments commit, so the
        // fragment is added and shown before the tab handler calls loadWeb or
        // doLoadDataAndBindData on it.
        getSupportFragmentManager().executePendingTransactions();
        shownFragment = fragment;
        // Example: in employee mode recomFragment is null, so the recommend tab hides the previous
        // fragment, shows nothing in fl_main and makes vpRecom visible; any other tab hides the
        // pager again.
        vpRecom.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
    }

    private void selectBottom(LinearLayout selected) {
        for (LinearLayout bottom : new LinearLayout[]{llBottomHome, llBottomInfo, llBottomRec, llBottomMine}) {
            // The selected state switches the tab's selector drawable; the title turns red when
            // selected and takes the inactive colour otherwise.
            bottom.findViewById(R.id.icon).setSelected(bottom == selected);
            ((TextView) bottom.findViewById(R.id.title)).setTextColor(
                    bottom == selected ? Color.RED : getResources().getColor(R.color.col_words_inactive));
        }
    }

    @Click
    public void llBottomHome() {
        showFragment(homeFragment);
        selectBottom(llBottomHome);
    }

    @Click
    void llBottomInfo() {
        showFragment(infoFragment);
        selectBottom(llBottomInfo);
        infoFragment.loadWeb();
    }

    @Click
    void llBottomRec() {
        showFragment(recomFragment);
        selectBottom(llBottomRec);
        // Null in employee mode, where the tab shows vpRecom and there is no web page to load.
        if (recomFragment != null) {
            recomFragment.loadWeb();
        }
    }

    @Click
    void llBottomMine() {
        showFragment(mineFragment);
        selectBottom(llBottomMine);
        // The mine fragment's type follows the employee flag: the web page for ordinary users, and
        // MineFragment for employees, whose data load is called instead.
        if (mineFragment instanceof MineWebFragment) {
            ((MineWebFragment) mineFragment).loadWeb();
        } else {
            ((MineFragment) mineFragment).doLoadDataAndBindData();
        }
    }

    /**
     * 只移动底部选中标记，不重新加载页面。
     */
    public void changeToRecBottom() {
        selectBottom(llBottomRec);
    }

    public void changeToMineInfoBottom() {
        selectBottom(llBottomMine);
    }

    /**
     * 推荐页面通过Activity选择联系人，结果交给推荐页面。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In employee mode there is no recommend fragment, so results go only to the superclass.
        if (recomFragment != null) {
            recomFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the visible fragment is asked. If its onBack returns true the press is consumed;
        // otherwise, including while the pager is showing, the activity handles back normally.
        if (shownFragment instanceof InfoWebFragment && ((InfoWebFragment) shownFragment).onBack()
                || shownFragment instanceof RecomWebFragment && ((RecomWebFragment) shownFragment).onBack()
                || shownFragment instanceof MineWebFragment && ((MineWebFragment) shownFragment).onBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Background
    void doLoadVersion() {
        XcfcVersionResult versionResult = netHandler.postForGetVersion();
        // A failed or incomplete response leaves Global.versionResult and the H5 version unchanged
        // and shows no dialog.
        if (versionResult == null || versionResult.getXcfcParamMap() == null) {
            return;
        }
        Global.versionResult = versionResult;
        mApp.setH5Version(versionResult.getXcfcParamMap().getH5_version());
        // Called from the background thread; the UI-thread variant posts the dialog to the main
        // looper.
        showCouponDialog();
    }

    @UiThread
    void showCouponDialog() {
        new CouponDialog(this, R.style.dialog, 0).showDialog();
    }
}
