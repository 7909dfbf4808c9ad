/*
 * Drives the recommend and appointment form fragments inside a Robolectric activity and checks
 * what they show and what StubServer holds afterwards. setUp starts or resets that server and
 * writes the city and employee preferences before any fragment is added, so every test begins from
 * the same data. Each test hosts a fragment and waits until its building sheet has children. It
 * then fills and taps the form through submit or submitAndConfirm and checks toasts, dialogs,
 * cleared fields or the client list that NetHandler fetches from the same server. waitFor
 * alternates real sleeps with running the main looper until a condition holds.
 */
package com.ixvenor.grandehb.recommend;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.fragment.RecomAppointmentFragment_;
import com.ixvenor.grandehb.fragment.RecomRecommendFragment_;
import com.ixvenor.grandehb.model.BuildingInfo;
import com.ixvenor.grandehb.model.ClientInfo;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecommendFormsTest {

    private FragmentActivity activity;
    /**
     * Lets the tests ask the same server directly for expected values (buildings, the refusal
     * message, client lists) instead of hard-coding them.
     */
    private NetHandler netHandler;

    @Before
    public void setUp() {
        // Runs first in every test: after the first test it puts the original data back, so a
        // client added by one test cannot turn another test's submission into a repeat.
        StubServer.startForTests();
        Context app = RuntimeEnvironment.getApplication();
        new CitySP_(app).cityId().put("1");
        new CitySP_(app).cityName().put("上海");
        UserSP_ userSP = new UserSP_(app);
        userSP.isEmp().put(true);
        // listsClient later queries clients under this same employee number, so the two values
        // must stay in step.
        userSP.empNo().put("emp001");
        userSP.currUserId().put("b1");
        // setup() takes the activity through create, start and resume, so fragments can be added
        // to it and their views found at once.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        netHandler = NetHandler_.getInstance_(activity);
    }

    @Test
    public void recommendsAClientToAChosenBuilding() throws Exception {
        host(RecomRecommendFragment_.builder().build());
        // Page 1 of city "1" is the city seeded in setUp, so this is the list the fragment should
        // have put into its sheet.
        BuildingInfo[] buildings = netHandler.postForBuildings(1, "1").getBuildings();
        LinearLayout sheet = view(R.id.ll_sheet);
        // The sheet holds one child more than there are buildings; with three buildings it would
        // have four children.
        assertEquals(buildings.length + 1, sheet.getChildCount());
        // Child 0 is the first building, which is the one submit later taps.
        assertEquals(buildings[0].getName(), ((TextView) sheet.getChildAt(0)).getText().toString());

        submitAndConfirm(R.id.edt_man_recommended, R.id.btn_recommend_immediate, "推荐测试", "13900000001");

        assertTrue(listsClient("推荐测试"));
        // A successful recommendation also empties the phone and intended-house fields, not only
        // the name.
        assertEquals("", ((TextView) view(R.id.edt_contact_way)).getText().toString());
        assertEquals("", ((TextView) view(R.id.edt_intent_houses)).getText().toString());
    }

    @Test
    public void repeatedRecommendationShowsTheServersMessage() throws Exception {
        host(RecomRecommendFragment_.builder().build());
        submitAndConfirm(R.id.edt_man_recommended, R.id.btn_recommend_immediate, "重复测试", "13900000002");
        // Clears the dialog from the first, successful submission, so the assertNull below
        // concerns only the repeated one.
        ShadowAlertDialog.reset();

        submit(R.id.edt_man_recommended, R.id.btn_recommend_immediate, "重复测试", "13900000002");
        // The same phone and the first building make the server's repeat check fail; its resultMsg
        // is the text the toast must show.
        final String refusal = netHandler.postForCheckRepeated("13900000002", buildingId()).getResultMsg();
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return refusal.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused repeat must not open the confirmation dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void emptyNameOrPhoneIsRefusedBeforeAnyRequest() throws Exception {
        host(RecomRecommendFragment_.builder().build());
        view(R.id.btn_recommend_immediate).performClick();
        // Runs the UI work posted by the click, so the toast is recorded before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) view(R.id.edt_man_recommended)).setText("只有姓名");
        view(R.id.btn_recommend_immediate).performClick();
        ShadowLooper.idleMainLooper();
        // With a name but no phone, the phone message is now the latest toast.
        assertEquals("请输入客户电话", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void booksAnAppointment() throws Exception {
        host(RecomAppointmentFragment_.builder().build());
        // A phone that no other test uses, so the server does not see it as a repeat.
        submitAndConfirm(R.id.edt_man_appointment, R.id.btn_appointment_immediate, "预约测试", "13900000003");

        assertTrue(listsClient("预约测试"));
        assertEquals("", ((TextView) view(R.id.edt_man_appointment)).getText().toString());
    }

    private void host(Fragment fragment) throws Exception {
        // commit() only schedules the transaction, so the fragment's views exist only after the
        // looper has run; hence the wait.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // findViewById gives null until the fragment's view is attached, which the null
                // check covers.
                LinearLayout sheet = view(R.id.ll_sheet);
                return sheet != null && sheet.getChildCount() > 0;
            }
        });
    }

    private String buildingId() {
        // Building 0 of the same request that filled the sheet, matching the child that submit
        // taps.
        return netHandler.postForBuildings(1, "1").getBuildings()[0].getId();
    }

    /**
     * Chooses the first building, fills name and phone and taps the submit button.
     */
    private void submit(int nameId, int buttonId, String name, String phone) {
        view(R.id.rl_intent_house_right).performClick();
        ((LinearLayout) view(R.id.ll_sheet)).getChildAt(0).performClick();
        ((EditText) view(nameId)).setText(name);
        ((EditText) view(R.id.edt_contact_way)).setText(phone);
        // Returns right after the tap; callers wait for the outcome themselves.
        view(buttonId).performClick();
    }

    /**
     * nameId is final because the anonymous supplier below reads it.
     */
    private void submitAndConfirm(final int nameId, int buttonId, String name, String phone) throws Exception {
        submit(nameId, buttonId, name, phone);
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // The positive button confirms; the following wait treats an emptied name field as the
        // sign that the submission finished.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ((TextView) view(nameId)).getText().length() == 0;
            }
        });
    }

    private boolean listsClient(String name) {
        // Matches on either the referral name or the client name, so a hit on only one of the two
        // fields is enough.
        for (ClientInfo client : netHandler.postForClientInfos("emp001", "推荐成功").clientInfos) {
            if (name.equals(client.ReferralName) || name.equals(client.CstName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The generic return lets callers assign without a cast; a view of the wrong type fails with
     * ClassCastException at the call site, and an absent id gives null.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Checks before each round, so a condition that already holds returns at once; otherwise it
     * runs up to 100 rounds of 50 ms sleep plus looper idling, about 5 seconds, and then fails the
     * test through the final assert.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
