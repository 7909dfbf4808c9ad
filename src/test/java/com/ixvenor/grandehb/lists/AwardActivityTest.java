/*
 * Opens AwardActivity_ in Robolectric once for each value of the awardOk extra, after Lists.signIn
 * starts StubServer, and checks the heading, the stored total and the first list row. A second
 * test points the network at a closed port and expects the server-error toast.
 */
package com.ixvenor.grandehb.lists;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.AwardActivity_;
import com.ixvenor.grandehb.model.AwardInfo;
import com.ixvenor.grandehb.sp.UserSP_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AwardActivityTest {

    /**
     * Builds and resumes the activity, then waits until either the heading has text or a toast has
     * appeared, so both the success path and the failure path return as soon as they finish,
     * bounded by the wait in Lists.waitUntil.
     */
    private static Activity open(boolean awardOk) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardActivity_.class).putExtra("awardOk", awardOk);
        Activity activity = Robolectric.buildActivity(AwardActivity_.class, intent).setup().get();
        Lists.waitUntil(() -> text(activity, R.id.tv_award).length() > 0 || ShadowToast.getLatestToast() != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // A missing view reads as an empty string, so callers compare against "" instead of
        // handling null.
        return view == null ? "" : view.getText().toString();
    }

    private static String firstName(Activity activity) {
        return ((AwardInfo) ((ListView) activity.findViewById(R.id.lv_award)).getAdapter().getItem(0)).ReferralName;
    }

    @Test
    public void eachHostShowsItsAwardsAndTheStoredTotal() throws Exception {
        UserSP_ userSP = Lists.signIn();
        // The totals MineFragment stores from the employee's figures.
        userSP.okAward().put("2000");
        userSP.waitAward().put("1000");

        // awardOk true selects the paid heading and the okAward total; false, below, selects the
        // waiting heading and waitAward.
        Activity paid = open(true);
        assertEquals("已得奖励总额", text(paid, R.id.tv_award));
        assertEquals("2000", text(paid, R.id.tv_award_count));
        assertEquals(1, ((ListView) paid.findViewById(R.id.lv_award)).getAdapter().getCount());
        assertEquals("周四", firstName(paid));

        Activity waiting = open(false);
        assertEquals("待发奖励总额", text(waiting, R.id.tv_award));
        assertEquals("1000", text(waiting, R.id.tv_award_count));
        assertEquals("孙三", firstName(waiting));
    }

    @Test
    public void anUnreachableServerIsReported() throws Exception {
        Lists.signIn();
        Lists.offline(() -> {
            Activity activity = open(true);
            assertEquals(activity.getString(R.string.error_server_went_wrong), ShadowToast.getTextOfLatestToast());
            // On failure the total view stays blank.
            assertEquals("", text(activity, R.id.tv_award_count));
        });
    }
}
