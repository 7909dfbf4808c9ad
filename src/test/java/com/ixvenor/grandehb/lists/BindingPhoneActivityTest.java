/*
 * Drives BindingPhoneActivity_ by typing a number and clicking the complete button, then checks
 * the toast, whether the activity finishes, and what ends up in UserSP_ and on StubServer. An
 * empty input and the already stored phone are refused with the same message. An unknown employee
 * number and an unreachable server are reported, and nothing is saved.
 */
package com.ixvenor.grandehb.lists;

import android.widget.EditText;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.BindingPhoneActivity_;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.UserSP_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindingPhoneActivityTest {

    private static final String REFUSED = "请输入要绑定的手机号码！";

    /**
     * Each call builds a fresh activity, while toasts accumulate across calls, which the toast
     * count check below relies on.
     */
    private static BindingPhoneActivity_ enter(String phone) {
        BindingPhoneActivity_ activity = Robolectric.buildActivity(BindingPhoneActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(phone);
        activity.findViewById(R.id.btn_complete).performClick();
        return activity;
    }

    @Test
    public void anEmptyOrTheSamePhoneIsRefusedAndANewOneIsSaved() throws Exception {
        UserSP_ userSP = Lists.signIn();
        userSP.empPhone().put("13800000001");
        userSP.isEmpNobindingPhone().put(true);

        // No wait comes before these checks, so both refusals are expected to show on the click
        // itself.
        enter("");
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        enter("13800000001");
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());

        BindingPhoneActivity_ activity = enter("13900000009");
        Lists.waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.showedToast("号码绑定成功！"));
        // A successful bind stores the number and clears the no-binding flag.
        assertEquals("13900000009", userSP.empPhone().get());
        assertFalse(userSP.isEmpNobindingPhone().get());
        // Reading the employee back with its password confirms that StubServer kept the new
        // number, not only UserSP_.
        assertEquals("13900000009", NetHandler_.getInstance_(activity).postForEmpLogin("emp001", "123456").getEmployee().phone);
    }

    @Test
    public void aFailedOrNullResultIsReportedAndNothingSaved() throws Exception {
        UserSP_ userSP = Lists.signIn();
        userSP.empNo().put("nobody");

        BindingPhoneActivity_ failed = enter("13900000009");
        Lists.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("员工不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(failed.isFinishing());

        Lists.offline(() -> {
            BindingPhoneActivity_ offline = enter("13900000009");
            String error = offline.getString(R.string.error_server_went_wrong);
            Lists.waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            assertFalse(offline.isFinishing());
        });
        // Neither failure wrote a phone to UserSP_.
        assertEquals("", userSP.empPhone().get());
    }
}
