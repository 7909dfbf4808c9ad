/*
 * Checks under Robolectric two things about MainApp: that the current user is stored so that a
 * fresh instance reads it back, and that the current city reflects the id and name written to
 * CitySP.
 */
package com.ixvenor.grandehb;

import android.content.Context;
import android.content.ContextWrapper;

import com.ixvenor.grandehb.model.XcfcUser;
import com.ixvenor.grandehb.sp.CitySP_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {

    private final MainApp app = (MainApp) RuntimeEnvironment.getApplication();

    @Test
    public void currentUserIsKeptAcrossStarts() throws Exception {
        assertFalse(app.isLogined());
        XcfcUser user = new XcfcUser();
        user.setId("b1");
        app.setCurrUser(user);
        assertTrue(app.isLogined());

        // Robolectric does not attach a MainApp_ created by hand. The protected attachBaseContext
        // is therefore invoked by reflection, giving it the first app's base context, and so the
        // same stored data, before onCreate runs.
        MainApp restarted = new MainApp_();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, app.getBaseContext());
        restarted.onCreate();
        assertEquals("b1", restarted.getCurrUser().getId());
        assertTrue(restarted.isLogined());
    }

    @Test
    public void currentCityIsTheOneSavedInCitySP() {
        // Before any city is stored, the id reads as an empty string rather than null.
        assertEquals("", app.getCurrCity().getId());
        new CitySP_(app).edit().cityId().put("1").cityName().put("上海").apply();
        assertEquals("1", app.getCurrCity().getId());
        assertEquals("上海", app.getCurrCity().getName());
    }
}
