/*
 * Drives MainActivity_ under Robolectric against the local stub server. It checks tab switching,
 * the page each tab loads, and how page links and javascrript: commands are handled. Every test
 * starts from the state setUp resets: static flags in Global, MainApp, MineWebFragment and
 * OnekeyShare, plus city id 1 in CitySP. start builds the activity with a page extra. Later
 * intents go through the same controller, so the running activity receives them. Background
 * requests are awaited with waitUntil, which polls a condition while draining the main looper.
 */
package com.ixvenor.grandehb.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.adapter.MainActivityPageAdapter;
import com.ixvenor.grandehb.fragment.InfoHouseFragment_;
import com.ixvenor.grandehb.fragment.MineFragment_;
import com.ixvenor.grandehb.fragment.MineWebFragment;
import com.ixvenor.grandehb.fragment.RecomAppointmentFragment_;
import com.ixvenor.grandehb.fragment.RecomRecommendFragment_;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.stubserver.StubServer;
import com.ixvenor.grandehb.utils.Global;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity_> controller;

    /**
     * Static fields outlive a single test in the same JVM. They are reset here so that a version
     * or share left by one test cannot satisfy another test's wait at once.
     */
    @Before
    public void setUp() {
        StubServer.startForTests();
        Global.versionResult = null;
        Global.inviter = false;
        MainApp.hasLoadtag = false;
        MineWebFragment.shareFromHere = false;
        OnekeyShare.lastShown = null;
        // City id 1 is the value the tests later expect to find as companyId=1 in page URLs.
        new CitySP_(app).cityId().put("1");
    }

    private MainActivity_ start(int page) {
        // setup runs create, start and resume. The looper drain afterwards lets posted UI work
        // finish before the test inspects views.
        controller = Robolectric.buildActivity(MainActivity_.class, intent(page)).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private Intent intent(int page) {
        // The page extra picks the tab. The assertions below show 8002 selecting the info tab,
        // 8003 the recommend tab and 8004 the mine tab.
        return new Intent(app, MainActivity_.class).putExtra("page", page);
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times 25 ms, about five seconds, and stops early once done returns
        // true. It never fails on timeout; the assertions that follow catch that case.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // A final drain runs callbacks posted by the work that has just made the condition true.
        ShadowLooper.idleMainLooper();
    }

    private static WebView webView(Fragment fragment) {
        // Each web tab fragment keeps its WebView under R.id.webview, and the fragment's view must
        // already exist.
        return (WebView) fragment.getView().findViewById(R.id.webview);
    }

    private static WebViewClient client(WebView webView) {
        // Tests call shouldOverrideUrlLoading on this client directly to stand for a link tapped
        // inside the page.
        return shadowOf(webView).getWebViewClient();
    }

    private static boolean selected(View bottom) {
        // A bottom tab counts as selected when its icon child is in the selected state.
        return bottom.findViewById(R.id.icon).isSelected();
    }

    @Test
    public void startsOnHomeAndLoadsTheVersion() throws Exception {
        // No page extra is given, so this checks the default tab.
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The version request runs in the background. Once Global.versionResult is set, the stub's
        // H5 version 1.0 can be asserted.
        waitUntil(() -> Global.versionResult != null);

        assertTrue(activity.homeFragment instanceof InfoHouseFragment_);
        assertSame(activity.homeFragment, activity.shownFragment);
        assertFalse(activity.homeFragment.isHidden());
        assertTrue(activity.infoFragment.isHidden() && activity.mineFragment.isHidden());
        assertTrue(selected(activity.llBottomHome) && !selected(activity.llBottomMine));
        assertEquals("1.0", activity.mApp.getH5Version());
    }

    @Test
    public void pageExtraPicksTheTabAndLoadsItsPage() throws Exception {
        MainActivity_ activity = start(8002);
        // The info page URL begins with the news list page, vheader=1 and companyId=1 taken from
        // CitySP.
        String info = shadowOf(webView(activity.infoFragment)).getLastLoadedUrl();
        assertTrue(info, info.startsWith("https://h5.example/wechatPage/newsList.html?vheader=1&companyId=1&"));
        assertTrue(selected(activity.llBottomInfo));

        // Waiting for a non-empty H5 version makes sure the mine page URL built next already
        // includes h5Version=1.0.
        waitUntil(() -> !activity.mApp.getH5Version().isEmpty());
        // newIntent on the same controller hands the second page extra to the running activity
        // instead of starting a new one.
        controller.newIntent(intent(8004));
        ShadowLooper.idleMainLooper();
        assertSame(activity.mineFragment, activity.shownFragment);
        assertTrue(activity.infoFragment.isHidden());
        String mine = shadowOf(webView(activity.mineFragment)).getLastLoadedUrl();
        // version and deviceToken are checked only for presence, not for value.
        for (String part : new String[]{"companyId=1", "version=", "deviceToken=", "h5Version=1.0"}) {
            assertTrue(mine, mine.contains(part));
        }
    }

    @Test
    public void employeeSignInSwitchesRecommendToTwoPagesAndMineToTheEmployeePage() {
        MainActivity_ activity = start(8001);
        assertTrue(activity.mineFragment instanceof MineWebFragment);

        // An employee flag, employee number and user id are stored before the next intent, so the
        // activity rebuilds its recommend and mine tabs for an employee.
        new UserSP_(app).edit().isEmp().put(true).empNo().put("emp001").currUserId().put("b1").apply();
        controller.newIntent(intent(8003));
        ShadowLooper.idleMainLooper();

        // For an employee the single recommend fragment is gone. A ViewPager with a recommend page
        // and an appointment page shows instead.
        assertNull(activity.recomFragment);
        assertEquals(View.VISIBLE, activity.vpRecom.getVisibility());
        MainActivityPageAdapter pages = (MainActivityPageAdapter) activity.vpRecom.getAdapter();
        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof RecomRecommendFragment_);
        assertTrue(pages.getItem(1) instanceof RecomAppointmentFragment_);
        assertTrue(activity.homeFragment.isHidden() && selected(activity.llBottomRec));
        assertTrue(activity.mineFragment instanceof MineFragment_);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void employeeDashboardReloadsAfterTheDaySignInAndWhenTheMineTabIsShown() throws Exception {
        new UserSP_(app).edit().isEmp().put(true).empNo().put("emp001").currUserId().put("b1").apply();
        MainActivity_ activity = start(8004);
        View mine = activity.mineFragment.getView();
        // The integral first shows 100 from the stub; the wait lets the dashboard request finish.
        waitUntil(() -> "100".equals(text(mine, R.id.txt_integral)));

        // Tapping the score row triggers the day sign-in. Reading 105 afterwards proves the
        // dashboard was reloaded after it.
        mine.findViewById(R.id.rl_my_score).performClick();
        waitUntil(() -> "105".equals(text(mine, R.id.txt_integral)));
        assertEquals("105", text(mine, R.id.txt_integral));

        // The recommend count is captured before a recommendation is posted straight through
        // NetHandler_, so the later wait can detect the change.
        String recommended = text(mine, R.id.txt_count_recommend_emp);
        NetHandler_.getInstance_(app).postForRecommend("王五", "13900000009", "bd1", "b1", "", "1", "");
        // Clicking the mine tab triggers the reload, and the count must then be exactly one
        // higher.
        activity.llBottomMine.performClick();
        waitUntil(() -> !recommended.equals(text(mine, R.id.txt_count_recommend_emp)));
        assertEquals(Integer.parseInt(recommended) + 1, Integer.parseInt(text(mine, R.id.txt_count_recommend_emp)));
    }

    @Test
    public void contactPickedForTheRecommendPageIsHandedToIt() {
        // A fake contacts provider answers every query with one row, id 7, so the lookup after the
        // pick resolves to that name and number.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor contact = new MatrixCursor(new String[]{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER});
                contact.addRow(new Object[]{"7", "赵六", "13900000007"});
                return contact;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        MainActivity_ activity = start(8003);
        WebView webView = webView(activity.recomFragment);
        // The javascrript:getLocalTel; link has the activity open a contact picker for a result.
        client(webView).shouldOverrideUrlLoading(webView, "javascrript:getLocalTel;");

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5201, pick.requestCode);
        // The result is returned on the picker's own intent with a contact URI ending in id 7.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The chosen name and number reach the page through a javascript: URL that calls
        // window.addPhone.
        assertEquals("javascript:window.addPhone('赵六', '13900000007')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void getShareLinkStoresTheUserAndLoadsThemIntoMainApp() throws Exception {
        MainActivity_ activity = start(8002);
        WebView webView = webView(activity.infoFragment);
        // getShare carries the user id and name separated by &, and both must land in UserSP.
        client(webView).shouldOverrideUrlLoading(webView, "javascrript:getShare&b1&张三");

        UserSP_ userSP = new UserSP_(app);
        assertEquals("b1", userSP.currUserId().get());
        assertEquals("张三", userSP.currUserName().get());
        // MainApp loads the user in the background, so the name is awaited before it is checked.
        waitUntil(() -> "张三".equals(activity.mApp.getCurrUser().getScreenName()));
        assertEquals("张三", activity.mApp.getCurrUser().getScreenName());
        // Loading the user also registers the broker push tag.
        assertTrue(XGPushManager.getTags(app).contains(MainApp.XG_TAG_BROKER));
    }

    @Test
    public void recommendPageLinksMoveTheBottomHighlightWithoutSwitching() {
        MainActivity_ activity = start(8003);
        WebView webView = webView(activity.recomFragment);

        // A link to the account page only moves the bottom highlight to the mine tab and sets the
        // title; the recommend fragment stays shown.
        client(webView).shouldOverrideUrlLoading(webView, "https://h5.app.example/wechatPage/accountInfo.html");
        assertTrue(selected(activity.llBottomMine) && !selected(activity.llBottomRec));
        assertSame(activity.recomFragment, activity.shownFragment);
        assertEquals("我的信息", ((TextView) activity.recomFragment.getView().findViewById(R.id.title)).getText());

        // A link back to the recommend page moves the highlight back to the recommend tab.
        client(webView).shouldOverrideUrlLoading(webView, "https://h5.app.example/wechatPage/recommendPage.html");
        assertTrue(selected(activity.llBottomRec) && !selected(activity.llBottomMine));

        client(webView).shouldOverrideUrlLoading(webView, "https://h5.app.example/wechatPage/building.jsp?id=bd1");
        // Other pages load in the same WebView, with vheader=1 and further parameters appended to
        // their own query.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://h5.app.example/wechatPage/building.jsp?id=bd1&vheader=1&"));
    }

    @Test
    public void loginPageSignsTheBrokerOutAndResetsTheTags() {
        new UserSP_(app).currUserId().put("b1");
        MainActivity_ activity = start(8004);
        // A tag and the loaded flag are set first so the test can see both of them reset.
        activity.mApp.setTag("broker1");
        MainApp.hasLoadtag = true;
        WebView webView = webView(activity.mineFragment);

        // Opening the login page clears the stored user id and leaves only the broker tag. It also
        // reloads the page with vheader=1 appended.
        client(webView).shouldOverrideUrlLoading(webView, "https://hft02.broker.example/wechatPage/login.html");

        assertEquals("", new UserSP_(app).currUserId().get());
        assertEquals(Collections.singleton(MainApp.XG_TAG_BROKER), XGPushManager.getTags(app));
        assertFalse(MainApp.hasLoadtag);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://hft02.broker.example/wechatPage/login.html?vheader=1&"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteOfAnApprovedBrokerSharesAndTheQrCarriesTheShareUrl() throws Exception {
        MainActivity_ activity = start(8004);
        waitUntil(() -> Global.versionResult != null);
        WebView webView = webView(activity.mineFragment);
        // getShare stores b1 and 张三, the values the invite's share URL and title are built from.
        client(webView).shouldOverrideUrlLoading(webView, "javascrript:getShare&b1&张三");

        activity.findViewById(R.id.invite_registration).performClick();
        // The share is shown asynchronously, and OnekeyShare.lastShown records it.
        waitUntil(() -> OnekeyShare.lastShown != null);

        OnekeyShare share = OnekeyShare.lastShown;
        assertEquals("https://hft02.broker.example/wechatPage/shareRegister.html?id=b1&from=Android", share.getUrl());
        assertEquals("张三邀请您成为经纪人", share.getTitle());
        assertTrue(Global.inviter);

        // openQR is called statically. The QR panel must then be visible, with the code shown in
        // rq_img.
        MineWebFragment.openQR();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_qr).getVisibility());
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.rq_img)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The bitmap's pixels are decoded back with ZXing. Native graphics mode makes the bitmap
        // hold real pixels, so the decoded text can be compared with the share URL.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(share.getUrl(), new QRCodeReader().decode(image).getText());
    }

    @Test
    public void inviteWithTheCouponSwitchButNoApproveBoxFlagShares() throws Exception {
        MainActivity_ activity = start(8004);
        waitUntil(() -> Global.versionResult != null);
        // Coupon switch on and no approve-box flag: the invite must still share.
        Global.versionResult.getXcfcParamMap().setCoupon_on_off4("1");
        Global.versionResult.getXcfcParamMap().setIs_need_approve_box(null);
        WebView webView = webView(activity.mineFragment);
        // getApproveState carries id b2 and a name, and the id ends up in the share URL.
        client(webView).shouldOverrideUrlLoading(webView, "javascrript:getApproveState&b2&王五");

        activity.findViewById(R.id.invite_registration).performClick();
        waitUntil(() -> OnekeyShare.lastShown != null);
        assertEquals("https://hft02.broker.example/wechatPage/shareRegister.html?id=b2&from=Android", OnekeyShare.lastShown.getUrl());
    }

    @Test
    public void mineTabSharesTheBuildingOfAShareInfoLinkWithoutItsName() {
        MainActivity_ activity = start(8004);
        WebView webView = webView(activity.mineFragment);
        // shareInfo passes a description, building id bd3, an image URL and an empty last field.
        // The share URL built from it names only the company and building ids.
        client(webView).shouldOverrideUrlLoading(webView, "javascrript:shareInfo&近地铁&bd3&https://img.example/bd3.jpg&");

        activity.findViewById(R.id.iv_share).performClick();
        assertEquals("https://hft02.broker.example/wechatPage/shareHouse.html?companyId=1&id=bd3&from=H5", OnekeyShare.lastShown.getUrl());
    }

    @Test
    public void mineTabUploadFieldOpensTheChooserAndTakesTheCameraPhoto() {
        MainActivity_ activity = start(8004);
        cameraPhotoReachesTheUploadField(activity, webView(activity.mineFragment));
    }

    /** Taps an upload field of webView, then answers the chooser as the camera does: no data. */
    static void cameraPhotoReachesTheUploadField(Activity activity, WebView webView) {
        // A one-element array lets the callback lambda write the chosen URIs back out of its
        // scope.
        Uri[][] chosen = new Uri[1][];
        // onShowFileChooser must return true, meaning the activity took over the request and will
        // answer through the callback.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> chosen[0] = uris, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        // With no data in the result, the URI passed back must be the photo file the activity
        // prepared, whose name ends in .jpg.
        assertTrue(chosen[0][0].getLastPathSegment().endsWith(".jpg"));
    }

    @Test
    public void inviteOfABrokerNotApprovedShowsThePromptInsteadOfSharing() throws Exception {
        MainActivity_ activity = start(8004);
        waitUntil(() -> Global.versionResult != null);
        Global.versionResult.getXcfcParamMap().setCoupon_on_off4("1");
        // With the approve-box flag set and a broker not approved, the invite must call the page's
        // showPop instead of sharing.
        Global.versionResult.getXcfcParamMap().setIs_need_approve_box("1");
        WebView webView = webView(activity.mineFragment);
        client(webView).shouldOverrideUrlLoading(webView, "javascrript:getApproveState&b2&王五");

        activity.findViewById(R.id.invite_registration).performClick();
        waitUntil(() -> "javascript:Initial.showPop()".equals(shadowOf(webView).getLastLoadedUrl()));

        assertEquals("javascript:Initial.showPop()", shadowOf(webView).getLastLoadedUrl());
        assertNull(OnekeyShare.lastShown);
        // Global.inviter stays false because no share was started.
        assertFalse(Global.inviter);
    }
}
