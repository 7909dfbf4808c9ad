/*
 * Checks the query string H5Helper builds from the app's state, and that it is added to a URL only
 * once.
 */
package com.ixvenor.grandehb.net;

import android.content.Context;

import com.ixvenor.grandehb.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class H5HelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachParameterIsAddedOnce() {
        ((MainApp) context).setH5Version("1.0");
        // The parameter string is expected to end with the h5Version set just above on MainApp.
        String params = H5Helper.getH5Parameter(context);
        assertTrue(params, params.startsWith("vheader=1&version=6.7&from=Android&deviceToken="));
        assertTrue(params, params.endsWith("&h5Version=1.0"));

        String url = "http://127.0.0.1:18080/h5/index.html?id=1";
        String full = H5Helper.getH5Parameter(context, url);
        // A URL that already has a query gets the parameters joined with &, and passing the result
        // in again returns it unchanged.
        assertEquals(url + "&" + params, full);
        assertEquals(full, H5Helper.getH5Parameter(context, full));
    }

    @Test(expected = NullPointerException.class)
    public void nullUrlThrows() {
        H5Helper.getH5Parameter(context, null);
    }
}
