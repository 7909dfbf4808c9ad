/*
 * Scrolls a list of news titles across a single-line text view one at a time, and opens a detail
 * web page for the current title when tapped. setData stores the list, shows the first title and
 * starts run. run moves the text 5 pixels every 50 ms from just off the right edge until it has
 * left the left edge, then swaps to the next title. stopScroll ends the loop after the current
 * tick and blocks redraws until startScroll resumes it.
 */
package com.ixvenor.grandehb.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixvenor.grandehb.activity.WebviewActivity_;
import com.ixvenor.grandehb.model.HotNews;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告view
 */
public class BulletinView extends TextView implements Runnable {

    private int currentScrollX;// 当前滚动的位置
    private boolean isStop = false;
    private int textWidth;
    /**
     * Replaced by the list passed to setData; the click handler and nextNews index into it with
     * currentNews.
     */
    private List<HotNews.ResultListEntity> mList = new ArrayList<>();
    /**
     * With REPEAT at 0, each title scrolls once before the next is shown.
     */
    private final int REPEAT = 0;
    private int repeatCount = 0;
    private int currentNews = 0;
    private boolean stopDraw = false;

    public BulletinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BulletinView(Context context) {
        super(context);
        init();
    }

    public void init() {
        this.setClickable(true);
        this.setSingleLine(true);//添加单行效果
        this.setSelected(false);
        this.setFocusable(false);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The click uses the current title's id and does nothing while no list is set.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList == null || mList.size() == 0) {
                    return;
                }
                Intent intent = new Intent(getContext(), WebviewActivity_.class);
                intent.putExtra("URL", "https://news.example/wechatPage/noticeDetail.html?newsId=" + mList.get(currentNews).getId());
                getContext().startActivity(intent);
            }
        });
    }

    public void setData(List<HotNews.ResultListEntity> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mList = list;
        currentNews = 0;
        String title = list.get(currentNews).getTitle();
        Log.d("5566", "setData = " + title + "size: " + list.size());
        this.setTextColor(Color.TRANSPARENT);
        this.setText(title);
        this.setTag(title);
        // Starting at minus the view width places the text just off the right edge; the width is 0
        // if layout has not run yet.
        currentScrollX = -this.getWidth();
        startScroll();
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        // Remeasures after each text change, so textWidth matches the text that run uses to detect
        // the end of a pass.
        super.setText(text, type);
        MeasureTextWidth();
    }

    /*
    * 获取文字宽度
    */
    private void MeasureTextWidth() {
        Paint paint = this.getPaint();
        String str = this.getText().toString();
        textWidth = (int) paint.measureText(str);
    }

    @Override
    public void run() {
        Log.d("5566", "run = textWidth:" + textWidth);
        Log.d("5566", "run = getWidth():" + getWidth());
        // An empty title measures under one pixel and is skipped by loading the next one.
        if (textWidth < 1) {
            if (mList == null || mList.size() <= 0) {
                return;
            }
            nextNews();
        }
        currentScrollX += 5;// 滚动速度
        Log.d("5566", "run = currentScrollX: +3 =   " + currentScrollX + "--currentNews: " + currentNews);
        scrollTo(currentScrollX, 0);
        // New titles are set transparent and turn red only here, so a title is drawn only once it
        // has been scrolled.
        this.setTextColor(Color.RED);
        // A stop request still lets this tick's scroll happen but schedules no further tick.
        if (isStop) {
            return;
        } else {
            Log.d("7788", "stopDraw = false");
            stopDraw = false;
        }
        // The text has fully left the left edge here. For example, a 300-pixel title on a
        // 600-pixel view runs from -600 to 300, which is 180 ticks or 9 seconds.
        if (getScrollX() >= textWidth) {
            Log.d("5566", "run = getScrollX:" + getScrollX());
            Log.d("5566", "run = textWidth:" + textWidth);
            Log.d("5566", "run = getWidth():" + getWidth());
            currentScrollX = -getWidth();
            Log.d("5566", "run = currentScrollX:" + currentScrollX);
            scrollTo(currentScrollX, 0);
            if (repeatCount >= REPEAT) {
                nextNews();
            } else {
                repeatCount++;
            }
        }
        postDelayed(this, 50);// 每X毫秒执行一次run()数值越小越快
    }

    private void nextNews() {
        repeatCount = 0;
        currentNews++;
        // The index wraps, so with three titles index 2 becomes 0.
        currentNews %= mList.size();
        String title = mList.get(currentNews).getTitle();
        Log.d("5566", "nextNews = " + title);
        this.setTextColor(Color.TRANSPARENT);
        this.setText(title);
        this.setTag(title);
    }

    public void startScroll() {
        Log.d("5566", "startScroll = currentScrollX:" + currentScrollX + "--currentNews: " + currentNews);
        isStop = false;
        // Removing pending callbacks first keeps repeated calls from running two loops at once.
        this.removeCallbacks(this);
        post(this);
    }

    public void stopScroll() {
        Log.d("5566", "stopScroll = currentScrollX:" + currentScrollX + "--currentNews: " + currentNews);
        Log.d("7788", "stopDraw = true");
        isStop = true;
        stopDraw = true;
    }

    /**
     * Redraws are dropped while stopped and whenever the text sits unscrolled at position 0.
     */
    @Override
    public void invalidate() {
        if (stopDraw) {
            Log.d("7788", "invalidate: stop");
            return;
        }
        int scrollX = getScrollX();
        if (scrollX == 0) {
            return;
        }
        Log.d("7788", "invalidate: scrollX" + scrollX);
        super.invalidate();
    }

}
