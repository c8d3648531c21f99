// Stand-in for UltraViewPager (com.tmall.ultraviewpager, not served): a ViewPager whose pages take
// setMultiScreen of its width, whose height is width / setRatio (at most setMaxHeight), that
// turns pages by itself (setAutoScroll: a delay per page, else the interval) and, with
// setInfiniteLoop, runs past either end into the other. Only horizontal scrolling; the indicator
// is configured but never drawn (it is drawn only once built), and item ratio and auto height are
// taken and not used.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends ViewPager {

    public enum ScrollMode {HORIZONTAL}

    public enum Orientation {HORIZONTAL}

    /** Indicator settings; nothing draws them until it is built. */
    public static class IndicatorBuilder {
        private Orientation orientation = Orientation.HORIZONTAL;

        public IndicatorBuilder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }
    }

    private static final int LOOP_COPIES = 400;

    private LoopAdapter loopAdapter;
    private boolean infiniteLoop;
    private float multiScreen = 1f;
    private float ratio;
    private int maxHeight;
    private int interval;
    private SparseIntArray intervals;
    private IndicatorBuilder indicator;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (loopAdapter != null && loopAdapter.getCount() > 0) {
                setCurrentItem((getCurrentItem() + 1) % loopAdapter.getCount(), true);
            }
            scheduleAutoScroll();
        }
    };

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mode is ignored in this stub, which scrolls only horizontally; the library's
     * UltraViewPager can also scroll vertically.
     */
    public void setScrollMode(ScrollMode mode) {
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
    }

    public void setMultiScreen(float ratio) {
        multiScreen = ratio;
        if (loopAdapter != null) {
            loopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The item ratio is ignored in this stub; the library uses it to size each page.
     */
    public void setItemRatio(double itemRatio) {
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    /**
     * Ignored in this stub, so the height comes only from setRatio and setMaxHeight; the library
     * can size its height from the pages when this is on.
     */
    public void setAutoMeasureHeight(boolean auto) {
    }

    public void setAutoScroll(int interval, SparseIntArray intervals) {
        this.interval = interval;
        this.intervals = intervals;
        scheduleAutoScroll();
    }

    private void scheduleAutoScroll() {
        removeCallbacks(autoScroll);
        if (interval > 0 && loopAdapter != null && loopAdapter.realCount() > 0) {
            int page = getCurrentItem() % loopAdapter.realCount();
            postDelayed(autoScroll, intervals == null ? interval : intervals.get(page, interval));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    /**
     * Nothing in this stub draws an indicator from these settings; the library's indicator appears
     * once its builder is built.
     */
    public IndicatorBuilder initIndicator() {
        indicator = new IndicatorBuilder();
        return indicator;
    }

    public IndicatorBuilder getIndicator() {
        return indicator;
    }

    public void setInfiniteLoop(boolean loop) {
        infiniteLoop = loop;
        if (loopAdapter != null) {
            loopAdapter.notifyDataSetChanged();
            setCurrentItem(loop ? loopAdapter.realCount() * LOOP_COPIES / 2 : 0, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio > 0 && width > 0) {
            int height = (int) (width / ratio);
            if (maxHeight > 0) {
                height = Math.min(height, maxHeight);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The app's adapter, repeated LOOP_COPIES times while the loop is on. */
    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter real;

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        int realCount() {
            return real.getCount();
        }

        @Override
        public int getCount() {
            return infiniteLoop ? real.getCount() * LOOP_COPIES : real.getCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return real.instantiateItem(container, position % real.getCount());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            real.destroyItem(container, position % real.getCount(), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return real.getItemPosition(object);
        }

        @Override
        public float getPageWidth(int position) {
            return multiScreen;
        }
    }
}
