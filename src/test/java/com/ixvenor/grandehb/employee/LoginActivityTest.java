/*
 * Tests the employee login screen against StubServer. signIn fills account and password, taps
 * login, then pumps the main looper until the screen finishes, a toast appears, or the wait runs
 * out. Each test then reads what the screen saved in UserSP_, which activity it started, and the
 * latest toast text.
 */
package com.ixvenor.grandehb.employee;

import android.content.Intent;
import android.widget.EditText;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.LoginActivity_;
import com.ixvenor.grandehb.activity.MainActivity_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StubServer.startForTests();
    }

    private LoginActivity_ signIn(String account, String password) throws InterruptedException {
        LoginActivity_ activity = Robolectric.setupActivity(LoginActivity_.class);
        ((EditText) activity.findViewById(R.id.edt_account)).setText(account);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // The request runs on a background thread and posts its answer to the main looper.
        for (int i = 0; i < 200 && !activity.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            // At most 200 rounds of 25 ms, about five seconds; the loop gives up silently and
            // leaves the assertions to report what went wrong.
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs anything posted along with the finishing call or toast that stopped
        // the loop.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void employeeSignsInAndMainActivityOpens() throws Exception {
        // A valid account saves every employee field, sets current user b1, starts MainActivity_
        // and closes the login screen.
        LoginActivity_ activity = signIn("emp001", "123456");

        UserSP_ userSP = new UserSP_(activity);
        assertTrue(userSP.isEmp().get());
        assertTrue(userSP.isEmpLogin().get());
        assertEquals("emp001", userSP.empNo().get());
        assertEquals("李四", userSP.empName().get());
        assertEquals("13800000001", userSP.empPhone().get());
        assertFalse(userSP.isEmpNobindingPhone().get());
        assertEquals("b1", userSP.currUserId().get());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        // The server's rejection text is shown verbatim in the toast, isEmp stays false and
        // nothing is started.
        LoginActivity_ activity = signIn("emp001", "wrong");

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(new UserSP_(activity).isEmp().get());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        // The empty password is caught on the client: the toast holds the screen's own prompt, the
        // loop stops at that first toast, and the screen stays open.
        LoginActivity_ activity = signIn("emp001", "");

        assertEquals("请输入账号和密码！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
