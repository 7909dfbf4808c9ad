/*
 * Hosts InfoHouseFragment_ in a plain FragmentActivity and checks its info list: a banner header
 * row, the first page of infos, the next page loaded on an idle scroll at the end, item clicks,
 * and the banner's timer thread ending when the fragment is removed. Page sizes are read from
 * StubServer first, so the count checks follow its data.
 */
package com.ixvenor.grandehb.lists;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.fragment.InfoHouseFragment;
import com.ixvenor.grandehb.fragment.InfoHouseFragment_;
import com.ixvenor.grandehb.model.XcfcInfo;
import com.ixvenor.grandehb.net.NetHandler_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoHouseFragmentTest {

    @Test
    public void homeListShowsInfosAndBannersAndLoadsTheNextPageOnScroll() throws Exception {
        Lists.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // What the stand-in holds for city 1, page by page (ten a page).
        int firstPage = NetHandler_.getInstance_(host).postForGetInfoesResult(1, "3", "", "1").getPageResult().getInfoes().length;
        int secondPage = NetHandler_.getInstance_(host).postForGetInfoesResult(2, "3", "", "1").getPageResult().getInfoes().length;
        assertTrue("the stand-in needs more than one page of infos in city 1", firstPage == 10 && secondPage > 0);

        // Timer threads already running are recorded so that the banner's own timer can be told
        // apart later.
        Set<Thread> before = timers();
        InfoHouseFragment fragment = InfoHouseFragment_.builder().build();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // executePendingTransactions makes the fragment's view exist before findViewById runs.
        host.getSupportFragmentManager().executePendingTransactions();
        ListView list = (ListView) host.findViewById(R.id.lv_info);
        // Both adapters must be set: the list's from the info load and the banner's from its own
        // load.
        Lists.waitUntil(() -> list.getAdapter() != null && banner(list).getAdapter() != null);

        // The banner header comes first, then the first page.
        assertEquals(1 + firstPage, list.getCount());
        assertEquals("滨江花园开盘优惠", ((XcfcInfo) list.getItemAtPosition(1)).getTitle());
        assertEquals(3, banner(list).getAdapter().getCount());

        // Selecting the last row and giving the list a fixed 480x800 layout brings the end of the
        // list into view before the idle scroll event is sent.
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // A page that fails closes its dialog, and the next scroll asks again.
        Lists.offline(() -> {
            // The listener is taken from the shadow and called directly instead of scrolling with
            // touches.
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            Lists.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Lists.waitUntil(() -> list.getCount() == 1 + firstPage + secondPage);
        assertEquals(1 + firstPage + secondPage, list.getCount());

        // A click on the header at position 0 starts no activity; a click on row 1 starts one
        // carrying the info's id i1.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(shadowOf(host).getNextStartedActivity());
        View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("i1", detail.getStringExtra("id"));

        // The banner rolls on one timer, which ends with the fragment.
        Set<Thread> rolling = timers();
        // Subtracting the earlier set leaves the threads started since then, which must be exactly
        // one.
        rolling.removeAll(before);
        assertEquals(1, rolling.size());
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // The thread is taken from the set recorded before removal and polled until it dies.
        Lists.waitUntil(() -> !rolling.iterator().next().isAlive());
        assertFalse(rolling.iterator().next().isAlive());
    }

    private static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    private static ViewPager banner(ListView list) {
        View header = list.getAdapter() == null ? null : list.getAdapter().getView(0, null, list);
        return header == null ? null : (ViewPager) header.findViewById(R.id.vp_banner_fragment_info);
    }
}
