/*
 * Looping image banner built from a ViewPagerCustomDuration whose adapter repeats the items a
 * thousand times, plus a row of indicator dots with one per item. setBannerItems replaces both the
 * adapter list and the dots and stores the real count that updateIndicator and scrollToNext use.
 * Auto-scroll runs a java.util.Timer that ticks every scrollPeriod on a background thread and
 * posts a message to a handler. The handler calls scrollToNext on the thread that started the
 * timer, unless shouldScroll asks it to skip one turn. Attaching and detaching start and stop the
 * timer while autoScroll is set.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.b5m.core.commons.DisplayUtils;
import com.b5m.korea.R;
import com.b5m.korea.modem.BannerItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollViewBanner extends RelativeLayout {

    private boolean canScroll = true;
    ViewPager.OnPageChangeListener pageChangeListener = new BannerPageChangeListener(this);
    OnBannerClickListener itemClickListener;
    private boolean autoScroll = true;
    /**
     * With 0, each timer tick sends a scroll message, so the banner moves on once per
     * scrollPeriod.
     */
    private static int tickLimit = 0;
    /**
     * Timer period in milliseconds.
     */
    private static long scrollPeriod = 5000;
    private Timer scrollTimer;
    private Handler scrollHandler;
    private ViewPagerCustomDuration viewPager;
    private LinearLayout indicatorLayout;
    private TGPageAdapter pageAdapter;
    private List<ImageView> indicatorViews;
    /**
     * Holds a raw pager position, not an item index; it is reduced modulo the item count when the
     * indicators use it.
     */
    int currentIndex = 0;
    /**
     * The real number of items, set by setBannerItems. When it is 0, scrollToNext and
     * updateIndicator return at once.
     */
    private int count;
    private int indicatorImageRes;
    /**
     * When false, the next handler message is used up without scrolling, and the flag is set back
     * to true.
     */
    private boolean shouldScroll;

    public ScrollViewBanner(Context context) {
        this(context, null);
    }

    public ScrollViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        shouldScroll = true;
        LayoutInflater.from(getContext()).inflate(R.layout.autoscroll_banner, this, true);
        viewPager = (ViewPagerCustomDuration) findViewById(R.id.auto_scroll_banner);
        indicatorLayout = (LinearLayout) findViewById(R.id.auto_scroll_view_indicator);
        indicatorViews = new ArrayList<ImageView>();
        viewPager.removeAllViews();
        indicatorLayout.removeAllViews();
        indicatorViews.clear();
        pageAdapter = new TGPageAdapter();
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // The indicator background and dot image come from the custom styleable; the given
        // drawables are used when an attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.custom);
        indicatorLayout.setBackgroundResource(typedArray.getResourceId(39, R.drawable.view_flip_indicator_ly));
        indicatorImageRes = typedArray.getResourceId(40, R.drawable.view_flip_indicator_bg);
    }

    public ScrollViewBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    final void updateIndicator(int old, int cur) {
        int count = getTotal();
        if(count == 0)
            return;
        // Maps pager positions to dots: with 3 items, moving from page 5 to page 6 deselects dot 2
        // and selects dot 0.
        int oldIndex = old % count;
        int curIndex = cur % count;

        ImageView oldTgImageView = indicatorViews.get(oldIndex);
        ImageView curTgImageView = indicatorViews.get(curIndex);
        oldTgImageView.setSelected(false);
        curTgImageView.setSelected(true);
    }

    protected class TGPageAdapter extends PagerAdapter {
        private List<BannerItem> items;

        public TGPageAdapter() {
            if (items == null)
                items = new ArrayList<BannerItem>();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null)
                container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // 3 items give 3000 pages, so swiping seems endless; 1 item gives a single page with
            // nothing to swipe; 0 items give 0 pages.
            if (items == null || items.size() != 1)
                return items.size() * 1000;
            else
                return 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // getChildCount here belongs to the banner, since PagerAdapter has none. When it
            // differs from the item count, every page reports POSITION_NONE and is rebuilt on
            // notifyDataSetChanged.
            return getChildCount() != items.size() ? POSITION_NONE :
                    super.getItemPosition(object);
        }

        public List<BannerItem> getListImage() {
            return items;
        }

        ScrollViewBanner getBanner() {
            return ScrollViewBanner.this;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Turns the page into an item index: page 1504 with 3 items shows item 1, and the
            // click listener gets this reduced index.
            position %= items.size();
            final PlaceholderImageView imageView = new PlaceholderImageView(getContext());
            imageView.setOnClickListener(new PageClickListener(this, position));
            BannerItem item = items.get(position);
            BannerImageSubscriber.load(imageView, item.image_url);
            container.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    public List<BannerItem> getListImage() {
        return pageAdapter.getListImage();
    }

    public int getTotal() {
        return count;
    }

    public ViewPagerCustomDuration getmViewFlipper() {
        return viewPager;
    }

    public void scrollToNext() {
        if (getTotal() == 0 || !canScroll) {
            return;
        }
        int oldIndex = currentIndex;
        // Increments first, then wraps at the adapter count: with 3 items, page 2999 becomes 3000
        // % 3000 = 0.
        currentIndex = ++currentIndex % pageAdapter.getCount();
        viewPager.setCurrentItem(currentIndex);
        updateIndicator(oldIndex, currentIndex);
    }
    public void addIndicatorView() {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DisplayUtils.dip2px(8.0F);
        imageView.setImageResource(indicatorImageRes);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        indicatorLayout.addView(imageView, layoutParams);
        indicatorViews.add(imageView);
    }

    public void resetScrollCount() {
        if(scrollTask != null)
            scrollTask.mCount = 0;
    }

    public void startAutoScroll() {
        // Stopping first cancels any earlier task and timer, so only one of each runs at a time.
        stopAutoScroll();
        // The handler is created on the calling thread, so messages are handled on that thread's
        // looper and the Timer thread never touches views itself.
        scrollHandler = new WeakScrollHandler(this);
        scrollTimer = new Timer();
        scrollTask = new AutoScrollTask();
        // There is no initial delay: the first tick runs at once, then one runs every scrollPeriod
        // ms.
        scrollTimer.scheduleAtFixedRate(scrollTask, 0, scrollPeriod);
    }

    private AutoScrollTask scrollTask;
    private class AutoScrollTask extends TimerTask {
        public int mCount = 0;
        @Override
        public void run() {
            // resetScrollCount sets mCount back to 0, which delays the next scroll only when
            // tickLimit is above 0.
            if(mCount >= tickLimit) {
                scrollHandler.sendMessage(new Message());
                mCount = 0;
            } else {
                mCount++;
            }
        }
    }
    public void stopAutoScroll() {
        if(scrollTask != null) {
            scrollTask.mCount = 0;
            scrollTask.cancel();
            scrollTask = null;
        }
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }

    private class WeakScrollHandler extends Handler {
        /**
         * The banner is held weakly, so a queued message does not keep a detached banner alive;
         * once the banner is collected, the message does nothing.
         */
        WeakReference<ScrollViewBanner> bannerRef;

        WeakScrollHandler(ScrollViewBanner banner) {
            bannerRef = new WeakReference<>(banner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (  bannerRef.get() != null) {
                if(bannerRef.get().shouldScroll) {
                    bannerRef.get().scrollToNext();
                } else {
                    bannerRef.get().shouldScroll = true;
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoScroll) {
            stopAutoScroll();
        }
    }

    public void setAuto(boolean auto) {
        autoScroll = auto;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIndicatorImg(int imgid) {
            indicatorImageRes = imgid;
    }
    public void setOnItemClickListener(OnBannerClickListener listener) {
        itemClickListener = listener;
    }

    public  void setBannerItems( List<BannerItem> list) {

        BannerItem detail;
        // A null list throws here. The count is read before the loop, so it matches the number of
        // dots that get added.
        count = list.size();

        List<BannerItem> imgList = pageAdapter.getListImage();
        imgList.clear();
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            detail = list.get(i);
            addIndicatorView();
            imgList.add(detail);
        }
        // The pager counts its pages again (size × 1000) and rebuilds them as getItemPosition
        // decides.
        pageAdapter.notifyDataSetChanged();
    }

    public interface OnBannerClickListener {
         void onItemClick(int position);
    }

}
