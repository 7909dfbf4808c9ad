/*
 * Presents a client screen with four swipeable pages, each an instance of the generated
 * ClientRecOKFragment_ configured with a different client-stage type string. A row of four header
 * labels sits above the pages, and the selected page's label is colored red while the others use
 * the inactive color. afterViews builds the label list first, then reads the starting page from
 * the launch extras, and only then creates the pages, because initPages needs both. Tapping a
 * header and swiping to a page both select that page and ask its fragment to reload. currentItem
 * is shared between the click handlers, the page listener and the initial setup.
 */
package com.ixvenor.grandehb.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.adapter.MainActivityPageAdapter;
import com.ixvenor.grandehb.fragment.ClientRecOKFragment;
import com.ixvenor.grandehb.fragment.ClientRecOKFragment_;
import com.ixvenor.grandehb.views.BaseViewPager;
import com.ixvenor.grandehb.views.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_client)
public class ClientsActivity extends BaseActivity {

    /**
     * Holds the launch extras; it is read only in initCurrentItem.
     */
    Bundle bundle = null;
    @ViewById
    TextView order, signed, recommended_ok, visited;

    @ViewById
    RelativeLayout rl_order, rl_signed, rl_recommended_ok, rl_visited;

    @ViewById(R.id.indicator_client_type)
    UnderlinePageIndicator indicatorFragmentClient;

    @ViewById(R.id.vp_client_type)
    BaseViewPager vp_client_type;

    public static final int PAGE_COUNT = 4;

    /**
     * The label order must match the page order in initPages, because the color loops pair label
     * index i with page position i.
     */
    List<TextView> textViews = null;

    /**
     * Holds the index of the selected page. It starts from the "customerItem" extra and is updated
     * by the header clicks and by onPageSelected.
     */
    int currentItem;

    ClientRecOKFragment recOKFragment = null;
    ClientRecOKFragment visitedFragment = null;
    ClientRecOKFragment orderFragment = null;
    ClientRecOKFragment signedFragment = null;

    @ViewById(R.id.iv_back)
    ImageView ivBack;

    @AfterViews
    void afterViews() {

        // The order of these calls matters: initPages colors the labels through textViews and
        // selects currentItem, so both must be ready before it runs.
        initializeTab();
        initCurrentItem();
        initPages();

    }

    private void initPages() {
        List<Fragment> pages = new ArrayList<>();

        // AndroidAnnotations generates the underscore subclass, which is the version that actually
        // gets its injected members, so it is instantiated here rather than the base class.
        recOKFragment = new ClientRecOKFragment_();
        recOKFragment.setType("推荐成功");
        visitedFragment = new ClientRecOKFragment_();
        visitedFragment.setType("到访");
        orderFragment = new ClientRecOKFragment_();
        orderFragment.setType("认购");
        signedFragment = new ClientRecOKFragment_();
        signedFragment.setType("签约");

        // The list position of each fragment becomes its page index, which both the switch in
        // onPageSelected and the label order rely on.
        pages.add(recOKFragment);
        pages.add(visitedFragment);
        pages.add(orderFragment);
        pages.add(signedFragment);

        MainActivityPageAdapter mainActivityPageAdapter = new MainActivityPageAdapter(getSupportFragmentManager());
        mainActivityPageAdapter.addAll(pages);

        // With four pages, a limit of three keeps every page alive, so the reLoadData calls always
        // reach the fragments created above.
        vp_client_type.setOffscreenPageLimit(3);
        vp_client_type.setAdapter(mainActivityPageAdapter);
        vp_client_type.setOnTouchListener(null);
        vp_client_type.setCurrentItem(currentItem);

        // The labels are colored directly here because the page-change listener is attached
        // afterwards and does not fire for the initial page.
        initTextColor(currentItem);
        indicatorFragmentClient.setViewPager(vp_client_type);
        indicatorFragmentClient.setOnPageChangeListener(new VPOnPageChangeListener());
    }

    private void initializeTab() {
        textViews = new ArrayList<>();
        textViews.add(recommended_ok);
        textViews.add(visited);
        textViews.add(order);
        textViews.add(signed);
    }

    private void initCurrentItem() {
        bundle = getIntent().getExtras();
        if(bundle != null){
            // Bundle.getInt returns 0 when the key is missing, and the value is not range-checked.
            // For example, "customerItem" = 2 opens the third page with the order label shown in
            // red.
            currentItem = bundle.getInt("customerItem");
        }else{
            currentItem = 0;
        }


    }

    void initTextColor(int pos) {
        for (int i = 0; i < textViews.size(); i++) {
            // The label whose index equals pos gets the red color and every other label gets the
            // inactive color. For example, pos 1 turns the visited label red and greys out the
            // other three.
            textViews.get(i).setTextColor(getResources().getColor(i == pos ? R.color.letter_main_red : R.color.col_words_inactive));
        }
    }

    /**
     * Does the same coloring as initTextColor, but is called from the page listener on every
     * selection.
     */
    void changeWordIndicator(int pos) {
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextColor(getResources().getColor(i == pos ? R.color.letter_main_red : R.color.col_words_inactive));
        }
    }

    @Click
    void rl_recommended_ok() {
        currentItem = 0;
        // The reload is called here directly, so a tap still refreshes the list when the page is
        // already selected and no page-change event fires.
        vp_client_type.setCurrentItem(0);
        recOKFragment.reLoadData();
    }

    @Click
    void rl_visited() {
        currentItem = 1;
        vp_client_type.setCurrentItem(1);
        visitedFragment.reLoadData();
    }

    @Click
    void rl_order() {
        currentItem = 1;
        vp_client_type.setCurrentItem(2);
        orderFragment.reLoadData();
    }

    @Click
    void rl_signed() {
        currentItem = 1;
        vp_client_type.setCurrentItem(3);
        signedFragment.reLoadData();
    }


    @Click
    void ivBack(){
        finish();
    }
    class VPOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            // Page swipes land here as well as header taps, so each selection reloads its fragment
            // and recolors the labels.
            currentItem = pos;
            vp_client_type.setCurrentItem(currentItem);
            // Each case index maps to the fragment added at the same position in initPages;
            // positions outside 0 to 3 reload nothing.
            switch (currentItem) {
                case 0:
                    recOKFragment.reLoadData();
                    break;

                case 1:
                    visitedFragment.reLoadData();
                    break;

                case 2:
                    orderFragment.reLoadData();
                    break;

                case 3:
                    signedFragment.reLoadData();
                    break;
            }
            changeWordIndicator(pos);
        }
    }
}
