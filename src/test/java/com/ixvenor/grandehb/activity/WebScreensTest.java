/*
 * Robolectric tests that drive the app's web-backed screens. Each test builds an activity, reads
 * the URL its WebView last loaded, and feeds custom scheme links straight into the WebView's
 * client as if the page had navigated to them. setUp starts StubServer, clears Global.inviter and
 * OnekeyShare.lastShown, and stores city id "1"; the loaded and shared URLs are expected to carry
 * a matching companyId=1. Tests then check the resulting dialogs, popups, started intents, view
 * visibility and the share captured in OnekeyShare.lastShown. Steps whose server reply arrives on
 * another thread are polled with MainActivityTest.waitUntil.
 */
package com.ixvenor.grandehb.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.model.XcfcUser;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.receiver.BootCompletedReceiver;
import com.ixvenor.grandehb.receiver.XgCustomPushReceiver;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.stubserver.StubServer;
import com.ixvenor.grandehb.utils.Global;
import com.ixvenor.grandehb.views.NavigationPopupWindow;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.ixvenor.grandehb.activity.MainActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * The Robolectric application is the context for the SP stores and intents, and its shadow is
     * where popups and started activities are looked up.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.startForTests();
        // Static flags persist across tests in one run, so they are reset here;
        // infoDetailLoadsTheNewsAndSharesTheInvitation sets inviter to true.
        Global.inviter = false;
        OnekeyShare.lastShown = null;
        new CitySP_(app).cityId().put("1");
    }

    /**
     * Every screen tested here must have a WebView with id webview, or the cast and later shadow
     * calls fail.
     */
    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    /**
     * The shadow records the last URL passed to the WebView's load call; no page is actually
     * fetched.
     */
    private static String loaded(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /**
     * Calls the activity's client directly with the link, so its URL handling runs without any
     * page; the return value is ignored and tests check only side effects.
     */
    private static void click(Activity activity, String url) {
        WebViewClient client = shadowOf(webView(activity)).getWebViewClient();
        client.shouldOverrideUrlLoading(webView(activity), url);
    }

    private BuildDetailWebActivity_ building(String id) {
        // setup() runs create, start and resume, so the URL is loaded before the test reads it;
        // the id extra comes from the generated intent builder.
        return Robolectric.buildActivity(BuildDetailWebActivity_.class, BuildDetailWebActivity_.intent(app).id(id).get()).setup().get();
    }

    @Test
    public void buildingDetailAsksToDialAndOpensTheNavigationPopup() {
        BuildDetailWebActivity_ activity = building("bd1");
        assertTrue(loaded(activity), loaded(activity).contains("companyId=1&id=bd1&from=Android"));

        click(activity, "javascrript:shareInfo&近地铁&bd1&https://img.example/bd1.jpg&");
        click(activity, "tel:10086");
        // A tel: link is not dialled straight away; the screen first shows an alert whose message
        // is the number after the scheme.
        assertEquals("10086", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A daohang: link carries JSON coordinates, and the screen opens a NavigationPopupWindow
        // holding them; getLongtitude is used as named.
        click(activity, "daohang:{\"latitude\":31.2,\"longitude\":121.5}");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof NavigationPopupWindow && popup.isShowing());
        assertEquals(121.5, ((NavigationPopupWindow) popup).getLongtitude(), 0);
    }

    @Test
    public void favouriteAsksForSignInThenTogglesOnTheServer() throws Exception {
        BuildDetailWebActivity_ activity = building("bd1");
        // With no current user, tapping the favourite icon starts LoginActivity_ instead of making
        // a request.
        activity.findViewById(R.id.iv_fav).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        XcfcUser user = new XcfcUser();
        user.setId("b1");
        // Setting a user on the activity's app object sends the next tap down the server path with
        // user id b1.
        activity.mApp.setCurrUser(user);
        activity.findViewById(R.id.iv_fav).performClick();
        // The request answers on another thread, so poll until the icon's background drawable
        // becomes btn_like_ok.
        waitUntil(() -> shadowOf(activity.ivFav.getBackground()).getCreatedFromResId() == R.drawable.btn_like_ok);
        assertEquals(R.drawable.btn_like_ok, shadowOf(activity.ivFav.getBackground()).getCreatedFromResId());
        // Confirms the server state as well as the icon, by asking the same NetHandler_ whether b1
        // has collected bd1.
        assertTrue(NetHandler_.getInstance_(app).postForGetIsCollect("b1", "bd1").isObjValue());

        // A second tap toggles it back: the icon returns to btn_like and the server reports not
        // collected.
        activity.findViewById(R.id.iv_fav).performClick();
        waitUntil(() -> shadowOf(activity.ivFav.getBackground()).getCreatedFromResId() == R.drawable.btn_like);
        assertTrue(!NetHandler_.getInstance_(app).postForGetIsCollect("b1", "bd1").isObjValue());
    }

    @Test
    public void infoDetailLoadsTheNewsAndSharesTheInvitation() {
        // The stored user id b1 is the id the invitation link below must carry.
        new UserSP_(app).currUserId().put("b1");
        Global.inviter = true;
        InfoDetailWebActivity_ activity = Robolectric.buildActivity(InfoDetailWebActivity_.class,
                InfoDetailWebActivity_.intent(app).id("i1").get()).setup().get();
        assertTrue(loaded(activity), loaded(activity).startsWith("https://portal.example/wechatPage/noticeDetail.html?vheader=1&companyId=1&newsId=i1&"));

        click(activity, "javascrript:inviteRegist;");
        // Idle the main looper so any work the click posted runs before lastShown is read.
        ShadowLooper.idleMainLooper();
        assertEquals("https://portal.example/wechatPage/shareRegister.html?id=b1&from=Android", OnekeyShare.lastShown.getUrl());

        // With history to go back to, back press steps the WebView back once instead of finishing
        // the screen.
        shadowOf(webView(activity)).setCanGoBack(true);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
    }

    @Test
    public void newBuildingsShareTheBuildingThePageSent() {
        CountryNewBuildingActivity_ activity = Robolectric.setupActivity(CountryNewBuildingActivity_.class);
        click(activity, "javascrript:shareInfo&近地铁&bd2&https://img.example/bd2.jpg&");
        // The second shareInfo message, with a title in its last field, replaces the first, so the
        // share below uses bd3 and 翠湖苑.
        click(activity, "javascrript:shareInfo&近地铁&bd3&https://img.example/bd3.jpg&翠湖苑");
        activity.findViewById(R.id.iv_share).performClick();

        assertEquals("翠湖苑", OnekeyShare.lastShown.getTitle());
        // This share link uses from=H5, while the building detail page loads with from=Android.
        assertEquals("https://app-host.example/wechatPage/shareHouse.html?companyId=1&id=bd3&from=H5", OnekeyShare.lastShown.getUrl());

        // A page without a title hides the share button.
        shadowOf(webView(activity)).pushEntryToHistory(null);
        // onPageFinished is invoked by hand because no real page ever finishes loading under the
        // shadow.
        shadowOf(webView(activity)).getWebViewClient().onPageFinished(webView(activity), null);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_share).getVisibility());

        // Back on a login page with one page before it leaves the screen.
        shadowOf(webView(activity)).pushEntryToHistory("https://app-host.example/wechatPage/login.html");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uploadFieldTakesTheCameraPhoto() {
        // This screen reads its page from the "URL" extra, while MyCouponWebActivity_ below reads
        // "url"; extra keys are case sensitive.
        Intent intent = new Intent(app, WebviewActivity_.class).putExtra("URL", "https://news.example/wechatPage/upload.html");
        WebviewActivity_ activity = Robolectric.buildActivity(WebviewActivity_.class, intent).setup().get();
        // The camera-to-upload check is shared with MainActivityTest and run against this screen's
        // WebView.
        MainActivityTest.cameraPhotoReachesTheUploadField(activity, webView(activity));
    }

    @Test
    public void couponCountShowsTheBadgeOnlyForANonZeroCount() {
        Intent intent = new Intent(app, MyCouponWebActivity_.class).putExtra("url", "https://broker.example/wechatPage/myCoupon.html");
        MyCouponWebActivity_ activity = Robolectric.buildActivity(MyCouponWebActivity_.class, intent).setup().get();
        TextView count = (TextView) activity.findViewById(R.id.txt_count);
        View more = activity.findViewById(R.id.txt_more);

        // The number after couponNum& drives the badge: 3 shows it with that text, 0 hides it but
        // keeps the more link, and an empty value hides the more link too.
        click(activity, "javascrript:couponNum&3");
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3", count.getText().toString());
        assertEquals(View.VISIBLE, more.getVisibility());
        click(activity, "javascrript:couponNum&0");
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(View.VISIBLE, more.getVisibility());
        click(activity, "javascrript:couponNum&");
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void messageCenterAddsTheH5ParametersToItsLinks() {
        MsglistWebActivity_ activity = Robolectric.setupActivity(MsglistWebActivity_.class);
        assertTrue(loaded(activity), loaded(activity).startsWith("https://h5.example/wechatPage/msgCenter.html?vheader=1&companyId=1&"));

        // A plain https link is not left to the WebView; the screen reloads it with vheader=1 and
        // a version parameter appended.
        click(activity, "https://h5.example/wechatPage/msgDetail.html");
        assertTrue(loaded(activity), loaded(activity).startsWith("https://h5.example/wechatPage/msgDetail.html?vheader=1&version="));
    }

    @Test
    public void pushNotificationClickOpensTheNewsInWebviewActivity() {
        // Builds the broadcast the push library sends when a notification is clicked; the custom
        // content is JSON holding a page address with escaped slashes and a newsId.
        Intent clicked = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, "clicked")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT,
                        "{\"H5_NEW_PAGE\":\"https:\\\\/\\\\/news.example\\\\/wechatPage\\\\/noticeDetail.html?newsId=\",\"newsId\":\"n7\"}");
        // onReceive is called directly, so no broadcast delivery is involved; the activity it
        // starts is recorded on the application's shadow.
        new XgCustomPushReceiver().onReceive(app, clicked);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity_.class.getName(), opened.getComponent().getClassName());
        WebviewActivity_ activity = Robolectric.buildActivity(WebviewActivity_.class, opened).setup().get();
        // The news id n7 is appended after the page's own newsId= and is followed by vheader=1.
        assertTrue(loaded(activity), loaded(activity).startsWith("https://news.example/wechatPage/noticeDetail.html?newsId=n7&vheader=1&"));
        assertEquals("详情", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom2).getVisibility());
    }

    @Test
    public void bootCompletedReceiverIsRegistered() {
        // If no receiver resolves, get(0) throws IndexOutOfBoundsException instead of failing the
        // assertion.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0);
        assertEquals(BootCompletedReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }
}
