/*
 * Tests the employee dashboard fragment for a signed-in employee. setUp seeds UserSP_ with the
 * values the login screen saves, attaches MineFragment_ to a bare FragmentActivity, and polls
 * until the certification status text is filled, which marks the end of loading. Each test then
 * reads the dashboard texts, clicks views, and checks started intents, toasts and ScoreSp_. The
 * fields host, view and userSP are set afresh in setUp for every test.
 */
package com.ixvenor.grandehb.employee;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.ClientsActivity_;
import com.ixvenor.grandehb.fragment.MineFragment;
import com.ixvenor.grandehb.fragment.MineFragment_;
import com.ixvenor.grandehb.sp.ScoreSp_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private FragmentActivity host;
    private View view;
    private UserSP_ userSP;

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // What LoginActivity stores for the stand-in's employee.
        userSP = new UserSP_(host);
        // A single chained edit with apply writes isEmp, empNo, empName and currUserId b1 before
        // the fragment reads them.
        userSP.edit().isEmp().put(true).empNo().put("emp001").empName().put("李四").currUserId().put("b1").apply();

        MineFragment fragment = MineFragment_.builder().build();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit at once so that getView on the next line is not null.
        host.getSupportFragmentManager().executePendingTransactions();
        view = fragment.getView();
        // doBindData, posted after bindingEmpData, is the last step of the load.
        waitUntil(() -> text(R.id.txt_certification_status).length() > 0);
    }

    /**
     * Polls at most 200 times at 25 ms, about five seconds, returning without error on timeout;
     * the final idle runs anything posted after the last check.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Assumes the id names a TextView inside the fragment's view; another view type fails the
     * cast.
     */
    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheEmployeeAndBrokerFigures() {
        assertEquals("李四", text(R.id.txt_name));
        assertEquals("1", text(R.id.txt_signed_emp));
        assertEquals("3000", text(R.id.txt_award_total));
        // The waiting and confirmed awards are saved to UserSP_ rather than shown; 1000 plus 2000
        // gives the 3000 total on screen.
        assertEquals("1000", userSP.waitAward().get());
        assertEquals("2000", userSP.okAward().get());
        assertEquals("4", text(R.id.txt_count_recommend_successed));
        assertEquals("10000", text(R.id.txt_commission_total));
        assertEquals("已认证", text(R.id.txt_certification_status));
    }

    @Test
    public void aCountOpensClientsOnItsTab() {
        view.findViewById(R.id.ll_order_emp).performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ClientsActivity_.class.getName(), next.getComponent().getClassName());
        // The order count opens the clients screen on tab 2; the default of -1 makes a missing
        // extra fail here.
        assertEquals(2, next.getIntExtra("customerItem", -1));
    }

    @Test
    public void daySignInIsRefusedTheSecondTimeTheSameDay() throws Exception {
        ScoreSp_ scoreSp = new ScoreSp_(host);
        view.findViewById(R.id.rl_my_score).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
        // The stored sign-in record starts with the user id b1 and a comma.
        assertTrue(scoreSp.signIdAndTime().get().startsWith("b1,"));

        view.findViewById(R.id.rl_my_score).performClick();
        // Only one idle is given, so the second refusal must come without waiting on a server
        // reply; the count of 2 shows no extra toast appeared.
        ShadowLooper.idleMainLooper();
        assertEquals("今天已经签到过了！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
