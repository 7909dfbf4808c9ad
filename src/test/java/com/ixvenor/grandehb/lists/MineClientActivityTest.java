/*
 * Opens MineClientActivity_ with a ClientInfo extra and checks what it loads from StubServer.
 * Signed client c4 shows its name, state and stage list. An unknown code gives a toast and an
 * empty list, and a missing extra gives an empty list with no further toast.
 */
package com.ixvenor.grandehb.lists;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.MineClientActivity_;
import com.ixvenor.grandehb.model.ClientInfo;
import com.ixvenor.grandehb.model.RecodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MineClientActivityTest {

    /**
     * The extra holds only codes and headerRes; no name is set, so the name asserted later comes
     * from the loaded details.
     */
    private static MineClientActivity_ open(String hftCode) {
        ClientInfo client = new ClientInfo();
        client.HFTCode = hftCode;
        client.RoomGuid = "r4";
        client.headerRes = -1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineClientActivity_.class).putExtra("clientInfo", client);
        return Robolectric.buildActivity(MineClientActivity_.class, intent).setup().get();
    }

    @Test
    public void aSignedClientShowsItsStagesNewestFirst() throws Exception {
        Lists.signIn();
        MineClientActivity_ activity = open("c4");
        ListView stages = (ListView) activity.findViewById(R.id.list_record);
        // Waits on the stage adapter, which has rows only after the details arrive.
        Lists.waitUntil(() -> stages.getAdapter().getCount() > 0);

        assertEquals("周四", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_state).getVisibility());
        assertEquals("签约", ((TextView) activity.findViewById(R.id.tv_state)).getText().toString());
        // The first three stages are in descending date order; 推荐成功 comes last although its time
        // is later.
        String[][] expected = {{"签约", "2016-02-20"}, {"认购", "2016-02-10"}, {"到访", "2016-02-02"}, {"推荐成功", "2016-03-01 10:00"}};
        assertEquals(expected.length, stages.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            RecodeInfo stage = (RecodeInfo) stages.getAdapter().getItem(i);
            assertEquals(expected[i][0], stage.type);
            assertEquals(expected[i][1], stage.time);
        }
        // The room of the newest stage is checked as well.
        assertEquals("1号楼502", ((RecodeInfo) stages.getAdapter().getItem(0)).room);
    }

    @Test
    public void anUnknownClientIsReportedAndNoExtraLoadsNothing() throws Exception {
        Lists.signIn();
        MineClientActivity_ unknown = open("none");
        Lists.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("客户不存在", ShadowToast.getTextOfLatestToast());
        // The failure leaves the adapter in place with no rows.
        assertEquals(0, ((ListView) unknown.findViewById(R.id.list_record)).getAdapter().getCount());

        // Without a clientInfo extra the list stays empty and no further toast appears, so the
        // total stays at the single toast from above.
        MineClientActivity_ empty = Robolectric.buildActivity(MineClientActivity_.class).setup().get();
        assertEquals(0, ((ListView) empty.findViewById(R.id.list_record)).getAdapter().getCount());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
