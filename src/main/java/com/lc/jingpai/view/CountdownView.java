package com.lc.jingpai.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lc.jingpai.adapter.JingPaiRecordAdapter;
import com.lc.jingpai.adapter.SearchGoodAdapter;
import com.lc.jingpai.util.TimeUtils;

/**
 * A TextView that counts down "HH:mm:ss". Rows are recycled, so each call replaces the previous
 * timer. Text set from outside (e.g. "竞拍已结束") stops the timer, so the label stays.
 */
public class CountdownView extends TextView {
    private CountDownTimer timer;
    /**
     * elapsedRealtime at which the countdown reaches zero; used to resume after a re-attach.
     */
    private long endTime;
    private int type;
    private boolean ticking;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * type 1 registers the timer with JingPaiRecordAdapter, type 2 with SearchGoodAdapter, so
     * their cancelAllTimers reaches it.
     */
    public void setCountdownTime(int seconds, String auctionItemId, int type) {
        this.type = type;
        endTime = SystemClock.elapsedRealtime() + seconds * 1000L;
        start(seconds * 1000L);
    }

    private void start(long millis) {
        stop();
        if (millis <= 0) {
            show("00:00:00");
            return;
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(TimeUtils.getSfM(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timer = null;
                show("00:00:00");
            }
        }.start();
        // Keyed by this view, so a new timer for the same row replaces the older entry.
        if (type == 1 && JingPaiRecordAdapter.countDownMap != null) {
            JingPaiRecordAdapter.countDownMap.put(hashCode(), timer);
        } else if (type == 2 && SearchGoodAdapter.countDownMap != null) {
            SearchGoodAdapter.countDownMap.put(hashCode(), timer);
        }
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(String text) {
        ticking = true;
        setText(text);
        ticking = false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!ticking) {
            stop();
            endTime = 0;
        }
        super.setText(text, type);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A row scrolled back into view is re-attached without a new bind.
        long left = endTime - SystemClock.elapsedRealtime();
        if (timer == null && left > 0) {
            start(left);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
