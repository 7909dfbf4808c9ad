/*
 * Checks ClientsActivity_, a ViewPager with one client-list page per client type, against
 * StubServer for employee emp001. Pages are found by the tags FragmentPagerAdapter gives them, and
 * each page's count label serves as the sign that its load has finished. The tests cover choosing
 * the start tab through the customerItem extra, opening a client's detail screen, four failure
 * toasts when the server is unreachable, and every loading dialog closing on a success reply that
 * has no clients.
 */
package com.ixvenor.grandehb.lists;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.ClientsActivity_;
import com.ixvenor.grandehb.activity.MineClientActivity_;
import com.ixvenor.grandehb.model.ClientInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClientsActivityTest {

    /** The pages' types in tab order, and the stand-in's one client of each for emp001. */
    private static final String[] NAMES = {"赵一", "钱二", "孙三", "周四"};

    @Test
    public void eachTabShowsItsTypesClientsAndCustomerItemChoosesTheTab() throws Exception {
        Lists.signIn();
        // customerItem 2 selects page index 2, and the tab label with id order is expected to take
        // the main red color.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientsActivity_.class).putExtra("customerItem", 2);
        ClientsActivity_ activity = Robolectric.buildActivity(ClientsActivity_.class, intent).setup().get();
        Lists.waitUntil(() -> allLoaded(activity));

        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_client_type)).getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.letter_main_red), ((TextView) activity.findViewById(R.id.order)).getCurrentTextColor());
        for (int i = 0; i < NAMES.length; i++) {
            // Each page's label reads 共1位客户 because emp001 has one client of each type.
            assertEquals("共1位客户", count(page(activity, i)));
            RecyclerView list = (RecyclerView) page(activity, i).getView().findViewById(R.id.list_client);
            assertEquals(1, list.getChildCount());
            assertEquals(NAMES[i], ((TextView) list.getChildAt(0).findViewById(R.id.tv_client_name)).getText().toString());
        }

        ((RecyclerView) page(activity, 3).getView().findViewById(R.id.list_client)).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineClientActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("c4", ((ClientInfo) detail.getSerializableExtra("clientInfo")).HFTCode);
    }

    @Test
    public void withoutExtrasTheFirstTabShowsAndAnUnreachableServerIsReported() throws Exception {
        Lists.signIn();
        Lists.offline(() -> {
            ClientsActivity_ activity = Robolectric.buildActivity(ClientsActivity_.class).setup().get();
            // One toast for each page, since each of the four pages makes its own request and
            // fails on its own.
            Lists.waitUntil(() -> ShadowToast.shownToastCount() == 4);

            assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_client_type)).getCurrentItem());
            assertEquals(4, ShadowToast.shownToastCount());
            assertEquals(activity.getString(R.string.error_server_went_wrong), ShadowToast.getTextOfLatestToast());
            // A failed page leaves its count label blank.
            assertEquals("", count(page(activity, 0)));
        });
    }

    @Test
    public void aSuccessfulReplyWithoutClientsClosesEachPagesDialog() throws Exception {
        Lists.signIn();
        Lists.answering("{\"resultSuccess\":true}", () -> {
            Robolectric.buildActivity(ClientsActivity_.class).setup();
            // Every page shows its dialog during setup, before any reply arrives, so the count is
            // checked before waiting.
            assertEquals(NAMES.length, ShadowDialog.getShownDialogs().size());
            Lists.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        });
    }

    private static boolean allLoaded(ClientsActivity_ activity) {
        for (int i = 0; i < NAMES.length; i++) {
            // A page counts as loaded only once it exists and its count label is non-empty, which
            // also covers pages not created yet.
            if (page(activity, i) == null || count(page(activity, i)).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static Fragment page(ClientsActivity_ activity, int position) {
        // Builds the tag as android:switcher:<pager id>:<position>, so position 3 gives
        // android:switcher:<id of vp_client_type>:3.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_client_type + ":" + position);
    }

    private static String count(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.tv_client_nums)).getText().toString();
    }
}
