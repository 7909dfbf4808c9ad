/*
 * Runs NetHandler's requests against StubServer, started before each test, and checks the parsed
 * results. The tests cover list data, updates that later reads see, employee sign-in, the
 * once-a-day mark, recommending a client, loading push tags, REST clients NetHandler does not
 * call, and null results from an unreachable server. The singleton from NetHandler_ serves most
 * tests, while the offline case uses a separate instance with its own url.
 */
package com.ixvenor.grandehb.net;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.model.ClientInfo;
import com.ixvenor.grandehb.net.client.CommissionClient_;
import com.ixvenor.grandehb.net.client.CommissionConfirmClient_;
import com.ixvenor.grandehb.net.client.CustomerDetailClient_;
import com.ixvenor.grandehb.net.client.MyMessageClient_;
import com.ixvenor.grandehb.net.client.MyUnreadCountClient_;
import com.ixvenor.grandehb.net.client.NewsLatestClient_;
import com.ixvenor.grandehb.net.client.PushMessageClient_;
import com.ixvenor.grandehb.net.client.QQBindClient_;
import com.ixvenor.grandehb.net.client.ShareIntegralClient_;
import com.ixvenor.grandehb.net.client.SubOrgStatusClient_;
import com.ixvenor.grandehb.net.client.TeamClient_;
import com.ixvenor.grandehb.net.client.TradeIsNullClient_;
import com.ixvenor.grandehb.net.protocol.BaseResult;
import com.ixvenor.grandehb.net.protocol.XcfcDayMarkResult;
import com.ixvenor.grandehb.net.protocol.XcfcEmpInfosResult;
import com.ixvenor.grandehb.net.protocol.XcfcEmployeeResult;
import com.ixvenor.grandehb.stubserver.StubServer;
import com.tencent.android.tpush.XGPushManager;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.rest.RestClientHeaders;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetHandlerTest {

    /**
     * The shared NetHandler_ instance for the application context, set in setUp.
     */
    private NetHandler net;

    @Before
    public void setUp() {
        // startForTests runs before each test, so every request below has a server to reach.
        StubServer.startForTests();
        net = NetHandler_.getInstance_(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsComeFromTheServerData() {
        assertEquals("房地产", net.postForGetTrades().getTrades()[0].getValue());
        assertEquals("1.0", net.postForGetVersion().getXcfcParamMap().getH5_version());
        assertEquals("张三", net.initInvite("b1").getXcfcParamMap().getBrokerName());
        assertEquals(3, net.postForGetInfoBanner("2", "1").getInfoBanner().length);
        // Page 1 starts with i1 and page 2 holds 3 infos.
        assertEquals("i1", net.postForGetInfoesResult(1, "3", "", "1").getPageResult().getInfoes()[0].getId());
        assertEquals(3, net.postForGetInfoesResult(2, "3", "", "1").getPageResult().getInfoes().length);
        // Buildings in city 1 fill page 1 with 10, page 2 starts with another name, and page 3 is
        // empty.
        assertEquals(10, net.postForBuildings(1, "1").getBuildings().length);
        assertEquals("枫林湾", net.postForBuildings(2, "1").getBuildings()[0].getName());
        assertEquals(0, net.postForBuildings(3, "1").getBuildings().length);
        assertEquals(2, net.postForExhibitions("bd1").getDistricts().length);
        // Building bd3 has no exhibitions, which comes back as an empty array rather than null.
        assertEquals(0, net.postForExhibitions("bd3").getDistricts().length);
        assertEquals("浦东新区", net.postForDistricts("上海").getDistricts()[0].getName());
        assertEquals(2, net.postForVisitAreas().getDistricts().length);
        assertEquals("陆家嘴售楼处", net.postForVisitAddresses("a1").getDistricts()[0].getName());
        assertEquals("钱二", net.postForClientInfos("emp001", "到访").clientInfos[0].ReferralName);
        assertEquals("3号楼1201", net.postForClientDetails("c3", "r3").clientInfo.BuildingRoom);
        assertEquals("2000", net.postForAwardInfos("emp001", "已发放").getAwards()[0].AwardAmount);
        assertEquals("4", net.postForOrgBrokerInfo("b1").getBroker().getRecommendNum());
        assertEquals("0", net.postForDormantStatus("b1").getXcfcDormant().getDormantStatus());
    }

    @Test
    public void updatesAreKept() {
        // Each write is followed by a read of the same value, so the test checks that StubServer
        // kept it, not only the success flag.
        assertTrue(net.postForUpdatePhone("emp001", "13811112222").getResultSuccess());
        assertEquals("13811112222", net.postForEmpInfos("emp001").getEmpInfos().phone);
        assertTrue(net.postForGetUpdateVocation("b1", "2").getResultSuccess());
        // Trade id 99 is rejected with status 5.
        assertEquals(5, net.postForGetUpdateVocation("b1", "99").getStatus());
        assertFalse(net.postForGetIsCollect("b1", "bd1").isObjValue());
        // The fourth argument stays 0 while the third toggles: 0 adds the favourite and 1 removes
        // it, as the isCollect reads between the calls show.
        assertTrue(net.postForGetFavBuild("b1", "bd1", "0", "0").getResultSuccess());
        assertTrue(net.postForGetIsCollect("b1", "bd1").isObjValue());
        assertTrue(net.postForGetFavBuild("b1", "bd1", "1", "0").getResultSuccess());
        assertFalse(net.postForGetIsCollect("b1", "bd1").isObjValue());
    }

    @Test
    public void employeeSignsInWithTheRightPasswordOnly() {
        XcfcEmployeeResult right = net.postForEmpLogin("emp001", "123456");
        assertTrue(right.getResultSuccess());
        assertEquals("b1", right.getEmployee().brokerId);
        // A wrong password still returns a result object, with success false and a message, not
        // null.
        XcfcEmployeeResult wrong = net.postForEmpLogin("emp001", "654321");
        assertFalse(wrong.getResultSuccess());
        assertEquals("账号或密码错误", wrong.getResultMsg());
        XcfcEmpInfosResult infos = net.postForEmpInfos("emp001");
        // The employee's figures come back as strings.
        assertEquals("1", infos.getEmpInfos().signed);
        assertEquals("1000", infos.getEmpInfos().isNotAward);
        assertEquals("3000", infos.getEmpInfos().total);
    }

    @Test
    public void dayMarkCountsOnceADay() {
        // The first mark of the day grants 5 points.
        XcfcDayMarkResult first = net.postForDayMark("b1");
        assertTrue(first.getResultSuccess());
        assertEquals("5", first.getIntegral());
        XcfcDayMarkResult second = net.postForDayMark("b1");
        assertFalse(second.getResultSuccess());
        assertFalse(second.getResultMsg().isEmpty());
        // 105 is the broker's integral after the single successful mark of 5, so the refused
        // second mark added nothing.
        assertEquals("105", net.postForOrgBrokerInfo("b1").getBroker().getIntegral());
    }

    @Test
    public void recommendedClientIsListedAndCannotBeRecommendedAgain() {
        // The repeat check passes because phone 13600000009 has not yet been recommended for
        // building bd5.
        assertTrue(net.postForCheckRepeated("13600000009", "bd5").getResultSuccess());
        assertTrue(net.postForRecommend("新客", "13600000009", "bd5", "b1", "", "1", "").getResultSuccess());
        ClientInfo[] clients = net.postForClientInfos("emp001", "推荐成功").clientInfos;
        // The new client is added at the end of the 推荐成功 list, and the employee's recommend count
        // rises to 2.
        assertEquals("新客", clients[clients.length - 1].ReferralName);
        assertEquals("2", net.postForEmpInfos("emp001").getEmpInfos().recommend);

        // Once that phone is recommended for bd5, both the repeat check and the employee's own
        // recommend call fail for it.
        assertFalse(net.postForCheckRepeated("13600000009", "bd5").getResultSuccess());
        BaseResult again = net.postForRecommendEmp("emp001", "新客", "", "13600000009", "朋友", "", "bd5",
                "2016-04-01", "a1", "p1", "1");
        assertFalse(again.getResultSuccess());
        // An appointment with another phone still succeeds and adds one more recommendation,
        // making 3.
        assertTrue(net.postForAppointment("约客", "13600000010", "bd5", "b1", "", "2016-04-02", "1", "")
                .getResultSuccess());
        assertEquals("3", net.postForEmpInfos("emp001").getEmpInfos().recommend);
    }

    @Test
    public void userinfoSetTagLoadsTheBrokerAndItsPushTags() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        // hasLoadtag is static on MainApp, so it is reset to false for the test to see it turn
        // true.
        MainApp.hasLoadtag = false;
        // Running background tasks on the calling thread makes getUserinfoSetTag finish before the
        // assertions; the finally block restores the default executor for later tests.
        BackgroundExecutor.setExecutor(Runnable::run);
        try {
            net.getUserinfoSetTag("b1", app);
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        assertEquals("张三", app.getCurrUser().getScreenName());
        assertTrue(MainApp.hasLoadtag);
        // Two tags are expected: XG_TAG_BROKER alone and with 1 appended.
        assertEquals(new HashSet<String>(Arrays.asList(MainApp.XG_TAG_BROKER, MainApp.XG_TAG_BROKER + "1")),
                XGPushManager.getTags(app));
    }

    @Test
    public void restClientsNotUsedByNetHandlerGetTheirAnswers() {
        // These clients take the server root as an argument, so the app's server_url resource is
        // passed to each one.
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        // Each client gets the JSON content type through json() before its call.
        BaseResult[] answers = {
                json(new CommissionClient_()).getCommissions(url, 1, "b1", "0"),
                json(new CommissionConfirmClient_()).getCommissionsConfirm(url, "b1", "cm1"),
                json(new CustomerDetailClient_()).getCustomerDetail(url, "b1", "c1", "推荐成功"),
                json(new MyMessageClient_()).getMyMessages(url, 1, "b1"),
                json(new MyUnreadCountClient_()).getUnreadCount(url, "b1"),
                json(new NewsLatestClient_()).getLatestTime(url, "1"),
                json(new PushMessageClient_()).getPushMessage(url, "b1"),
                json(new QQBindClient_()).bindQQ(url, "qq-token", "13900000001", "123456", "b1"),
                json(new ShareIntegralClient_()).getShareIntegral(url, "b1", "i1"),
                json(new SubOrgStatusClient_()).getSubOrgStatus(url, "b2", "1"),
                json(new TeamClient_()).getTeamResult(url, "b1"),
                json(new TradeIsNullClient_()).getTradeIsNull(url, "b1")};
        for (BaseResult answer : answers) {
            // The result's simple class name is the failure message, so a failure names the call
            // that failed.
            assertTrue(answer.getClass().getSimpleName(), answer.getResultSuccess());
        }
    }

    @Test
    public void unreachableServerGivesNull() throws Exception {
        int closedPort;
        // Binding to port 0 picks a free port, and closing the socket at once leaves that port
        // with nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A new NetHandler is used instead of the shared one, so changing url here leaves the
        // instance other tests use untouched; url can be written directly because the test is in
        // NetHandler's package.
        NetHandler offline = new NetHandler();
        offline.url = "http://127.0.0.1:" + closedPort;
        // A failed connection comes back from both calls as null rather than as an exception.
        assertNull(offline.postForGetTrades());
        assertNull(offline.postForEmpLogin("emp001", "123456"));
    }

    private static <C extends RestClientHeaders> C json(C client) {
        // Sets the header on the client and returns the same client so that the call can be
        // chained.
        client.setHeader("Content-Type", "application/json");
        return client;
    }
}
