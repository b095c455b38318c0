/*
 * ViewPager that shows pages inflated from layout ids and keeps them in a list that the adapter
 * hands out directly. A tap moves to the next page. A tap on the last page, or a drag on the last
 * page that ends without settling, calls the OnEndListener.
 */
package com.fenrilio.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: 点击翻页; 在最后一页点击或继续向后滑时回调 onEnd
 */
public class Guide extends ViewPager {
    private List<View> pages = new ArrayList<>();
    private OnEndListener onEndListener;
    /**
     * Set when a drag starts, and cleared when the pager starts settling onto a page or after end
     * fires.
     */
    private boolean dragging;

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same View instance is added and removed each time, so a page keeps its state
                // across visits.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // 在最后一页拖动后没有翻页就停下, 即向后滑出
                if (state == SCROLL_STATE_DRAGGING) {
                    dragging = true;
                } else if (state == SCROLL_STATE_SETTLING) {
                    dragging = false;
                } else if (dragging && getCurrentItem() == pages.size() - 1) {
                    dragging = false;
                    end();
                }
            }
        });
    }

    public void addLayoutId(int... layoutIds) {
        for (int layoutId : layoutIds) {
            // Pages are appended, so several calls add to the existing list.
            pages.add(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
        }
        // Listeners are set on every page, including those added by earlier calls, which simply
        // replaces their listeners.
        for (View page : pages) {
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击翻到下一页, 最后一页点击结束
                    if (getCurrentItem() < pages.size() - 1) {
                        // Example with 3 pages: taps on pages 0 and 1 move to 1 and 2, and a tap
                        // on page 2 calls end.
                        setCurrentItem(getCurrentItem() + 1);
                    } else {
                        end();
                    }
                }
            });
        }
        // Tells the pager that getCount has grown.
        getAdapter().notifyDataSetChanged();
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    private void end() {
        // With no listener set, reaching the end does nothing.
        if (onEndListener != null) {
            onEndListener.onEnd();
        }
    }

    public interface OnEndListener {
        void onEnd();
    }

}
