/*
 * Tests the two paths of ChooseTradeActivity_. With no "from" extra, clicking a trade only
 * finishes the activity with result code 5231 and the trade's id and name. With from=mine, the
 * click first saves the trade for the current MainApp user on StubServer. A failure is reported by
 * toast, and a success finishes with the same result.
 */
package com.ixvenor.grandehb.lists;

import android.content.Intent;
import android.widget.ListView;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.ChooseTradeActivity_;
import com.ixvenor.grandehb.model.XcfcUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseTradeActivityTest {

    /**
     * Returns only once the trade list has an adapter, so the item clicks that follow have rows to
     * hit.
     */
    private static ChooseTradeActivity_ open(Intent intent) throws InterruptedException {
        ChooseTradeActivity_ activity = Robolectric.buildActivity(ChooseTradeActivity_.class, intent).setup().get();
        ListView trades = (ListView) activity.findViewById(R.id.lv_trade);
        Lists.waitUntil(() -> trades.getAdapter() != null);
        return activity;
    }

    /** Clicks the second trade, 金融 (id 2). */
    private static void pickSecond(ChooseTradeActivity_ activity) {
        ListView trades = (ListView) activity.findViewById(R.id.lv_trade);
        // Builds the row view at position 1 and passes it, with position and id 1, to
        // performItemClick, which calls the list's click listener without any layout.
        trades.performItemClick(trades.getAdapter().getView(1, null, trades), 1, 1);
    }

    @Test
    public void withoutExtrasThePickIsReturned() throws Exception {
        Lists.signIn();
        ChooseTradeActivity_ activity = open(null);
        // Four trades are served for this setup.
        assertEquals(4, ((ListView) activity.findViewById(R.id.lv_trade)).getAdapter().getCount());

        pickSecond(activity);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(5231, shadow.getResultCode());
        assertEquals("2", shadow.getResultIntent().getStringExtra("choosetradeid"));
        assertEquals("金融", shadow.getResultIntent().getStringExtra("choosetradename"));
    }

    @Test
    public void withExtrasThePickIsSavedOrTheFailureReported() throws Exception {
        Lists.signIn();
        XcfcUser unknown = new XcfcUser();
        unknown.setId("nobody");
        ((MainApp) RuntimeEnvironment.getApplication()).setCurrUser(unknown);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTradeActivity_.class).putExtra("from", "mine");
        ChooseTradeActivity_ activity = open(intent);

        // Status 4: the server has no such broker.
        pickSecond(activity);
        Lists.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        // The failure keeps the screen open, so the same activity can be clicked again.
        assertFalse(activity.isFinishing());

        XcfcUser broker = new XcfcUser();
        broker.setId("b1");
        ((MainApp) RuntimeEnvironment.getApplication()).setCurrUser(broker);
        // Replacing the user on the open activity is enough for the second click to succeed.
        pickSecond(activity);
        Lists.waitUntil(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5231, shadowOf(activity).getResultCode());
        assertEquals("金融", shadowOf(activity).getResultIntent().getStringExtra("choosetradename"));
    }
}
