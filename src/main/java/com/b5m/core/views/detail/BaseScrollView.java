/*
 * Scroll body for the detail screens, holding a vertical stack: a square banner-touch area, the
 * content fragment's frame, a hidden pull layout, and a panel exactly one viewport tall for a
 * second fragment. Measuring sets scrollThreshold to the bottom of the content frame. Release
 * handling snaps between two resting positions: the content's bottom aligned with the viewport's
 * bottom, or the panel filling the viewport. Interception uses the subclass's canPullDown and
 * canPullUp to decide when vertical drags are taken from the children. Each scroll change goes to
 * the parent BaseDetailView for the banner shift and to an optional listener.
 */
package com.b5m.core.views.detail;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.b5m.core.CoreResources;

public abstract class BaseScrollView extends ScrollView {

    /**
     * Y of the last ACTION_DOWN, written by both interception and touch handling; releases measure
     * their drag from it.
     */
    private float downY;
    protected FrameLayout container;
    /**
     * Viewport height from the last height measure spec; 0 until the first measure.
     */
    private int height = 0;
    Fragment contentFragment;
    private MScrollWrapperView wrapperView;
    private MView headTouchView;
    private PullLayout pullLayout;
    private VelocityTracker mVelocityTracker;
    /**
     * Fling threshold in pixels per second, because velocity is computed over 1000 ms; it is only
     * consulted while the content's bottom is still below the viewport.
     */
    private int maxVelocity=4000;
    private boolean pullingDown = false;
    /**
     * True while the content position is the resting target. A release onto the panel clears it;
     * scrollToContent or a long drag back sets it again.
     */
    private boolean expanded = true;
    /**
     * Scroll offset of the content frame's bottom: header height plus content height.
     */
    private int scrollThreshold = 0;
    private OnTranslateListener translateListener;
    /**
     * When false, a release while on the panel returns to the content position.
     */
    private boolean canMoveToBottom=false;
    private int mTouchSlop;
    private ViewPager viewPager;

    public BaseScrollView(Context context) {
        super(context);
        init();
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // 0: a fast fling was handled here, 1: still above the content bottom, 2: at or past the content bottom
    private int determineScrollState(MotionEvent event) {
        if (this.getScrollY() + this.getMeasuredHeight() < scrollThreshold) {
            if (Math.abs(mVelocityTracker.getYVelocity()) > maxVelocity) {
                if (downY - event.getY() > 0) {
                    this.smoothScrollTo(0, scrollThreshold - height);
                } else {
                    this.smoothScrollTo(0, 0);
                }
                recycleVelocityTracker();
            } else {
                return 1;
            }
        } else if (this.getScrollY() + this.getMeasuredHeight() >= scrollThreshold) {
            return 2;
        }

        return 0;
    }

    private void initVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void init() {
        // The local LinearLayout is the scrolling root; this.container, assigned below, is the
        // FrameLayout that hosts the content fragment under the id that setContentFragment
        // replaces.
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);

        headTouchView=new MView(getContext());
        // Square placeholder the width of the screen, lining up with BaseDetailView's banner
        // underneath; touches here reach MView rather than the banner.
        container.addView(headTouchView, metrics.widthPixels,metrics.widthPixels);


        this.container = new FrameLayout(getContext());
        this.container.setId(CoreResources.IdRes.deteailContainer);
        // bindFragment runs again after every layout of the content frame, so a subclass can pick
        // views out of the fragment once it is attached.
        this.container.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
        container.addView(this.container);

        pullLayout = new PullLayout(getContext());
        pullLayout.setVisibility(View.GONE);
        // -1, -2 are MATCH_PARENT wide and WRAP_CONTENT tall.
        container.addView(pullLayout, -1, -2);

        wrapperView = new MScrollWrapperView(getContext());
        wrapperView.setId(CoreResources.IdRes.wrapview);
        container.addView(wrapperView);

        addView(container);

        // The back-reference lets the panel call scrollToContent from its release handling.
        wrapperView.setScrollView(this);

        mTouchSlop=ViewConfiguration.get(getContext()).getScaledTouchSlop();

        this.smoothScrollTo(0,0);
    }

    public abstract void bindFragment(Fragment fragment);

    public void attachViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        headTouchView.setViewPager(viewPager);
    }

    /**
     * The cast requires the view's context to be an Activity. The fragment goes into the panel,
     * found by the panel's id, and the commit is applied later by the fragment manager.
     */
    public void replaceWrapperFragment(Fragment fragment) {
        FragmentTransaction ft = ((Activity) getContext()).
                getFragmentManager().beginTransaction();
        ft.replace(this.getWrapperView().getId(), fragment);
        ft.commit();
    }

    public void setContentFragment(Fragment fragment){
        // Kept so ScrollLayoutListener can pass it to bindFragment on each layout.
        this.contentFragment = fragment;
        //设置内容Fragment
        FragmentTransaction ft = ((Activity) getContext()).
                getFragmentManager().beginTransaction();
        ft.replace(CoreResources.IdRes.deteailContainer, fragment);
        ft.commit();
    }

    public abstract boolean canPullDown();

    @Override
    public void computeScroll() {
        super.computeScroll();
        // True once the viewport reaches the end of the whole stack, with the panel fully on
        // screen; the panel itself limits how often it forwards this.
        if (this.getScrollY() + this.getMeasuredHeight() >= this.getChildAt(0).getMeasuredHeight())
            wrapperView.notifyBottomReached();
    }


    public abstract boolean canPullUp();


    /**
     * Content resting position. For example, a threshold of 3480 and a height of 1800 give scrollY
     * 1680, where the content frame's bottom meets the viewport's bottom.
     */
    public void scrollToContent() {
        expanded = true;
        this.smoothScrollTo(0, scrollThreshold - height);
    }

    public void showPullLayout() {
        pullLayout.setVisibility(View.VISIBLE);
    }

    public MScrollWrapperView getWrapperView() {
        return wrapperView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ScrollView's own interception still runs for its internal drag tracking, but its result
        // is ignored; only the two cases below take the gesture from the children.
        super.onInterceptTouchEvent(ev);
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullingDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (expanded) {
                    float deltaY = ev.getY()-downY;
                    // Only on the content position: a downward drag beyond the touch slop is taken
                    // when the subclass allows it.
                    if (canPullDown()&&(deltaY>mTouchSlop)) {
                        pullingDown = true;
                        return true;
                    } else if (deltaY<0&&(Math.abs(deltaY)>mTouchSlop)&&canPullUp()){
                        Log.i("viewPager","getCurrentItem:"+headTouchView.getCurrentItem());
                        // Before an upward drag is taken, the banner pager is set without
                        // animation to the page MView holds, so the banner matches the header
                        // area.
                        viewPager.setCurrentItem(headTouchView.getCurrentItem(), false);
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The panel's height is set to the full viewport height before the children are measured,
        // so when scrolled to, it fills exactly one screen.
        int h = MeasureSpec.getSize(heightMeasureSpec);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, h);
        wrapperView.setLayoutParams(params);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.height = h;
        // Read after super.onMeasure so the children's measured heights are current; a 1080 px
        // header and 2400 px of content give 3480.
        scrollThreshold = this.container.getMeasuredHeight()+headTouchView.getMeasuredHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (translateListener != null) {
            translateListener.onTranslate(t, oldt);
        }

        // The parent must be a BaseDetailView or the cast throws; the banner then shifts by half
        // of this offset.
        BaseDetailView detailView=(BaseDetailView)this.getParent();
        detailView.scrollHeader(this.getScrollY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;
        initVelocityTracker();
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(ev);
            mVelocityTracker.computeCurrentVelocity(1, (float) 0.01);
            // The second call replaces the first, leaving velocities in pixels per second for
            // determineScrollState's comparison with maxVelocity.
            mVelocityTracker.computeCurrentVelocity(1000);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY = ev.getY();
            }
            break;
            case MotionEvent.ACTION_UP: {
                // A drag counts as long when it exceeds a third of the viewport: 600 px for an
                // 1800 px viewport.
                int threshold = height / 3;
                // State 1 has no break, so it falls through to default and ScrollView handles the
                // release as an ordinary scroll or fling.
                int scrollState = determineScrollState(ev);
                if (scrollState== 0)
                    return true;
                else if (scrollState == 2) {
                    // Positive when the finger moved up after the press.
                    float delt = downY - ev.getY();
                    if (expanded) {
                        // A short or downward drag returns to the content position. A longer
                        // upward one moves to the panel, at scrollThreshold plus the pull layout's
                        // height, and clears expanded.
                        if (delt <= threshold) {
                            this.smoothScrollTo(0, scrollThreshold - height);
                        } else {
                            this.smoothScrollTo(0, scrollThreshold + pullLayout.getHeight());
                            this.setFocusable(false);
                            expanded = false;
                        }
                    } else {
                        if (canMoveToBottom) {
                            // A long drag goes back to the content and marks the state expanded; a
                            // short one stays on the wrapper.
                            if (Math.abs(delt) >= threshold) {
                                this.smoothScrollTo(0, scrollThreshold - height);
                                expanded = true;
                            } else {
                                this.smoothScrollTo(0, scrollThreshold + pullLayout.getHeight());
                            }
                        } else {
                            // Without canMoveToBottom, any release here goes back to the content
                            // position.
                            this.smoothScrollTo(0, scrollThreshold - height);
                            return true;
                        }
                    }
                    recycleVelocityTracker();
                    pullingDown = false;
                    return true;
                }
            }
            default:
                break;
        }
        handled = super.onTouchEvent(ev);
        return handled;
    }

    public void setBannerOnClickListener(OnClickListener onClickListener){
        headTouchView.setOnClickListener(onClickListener);
    }


    public void setCanMoveToBottom(boolean canMoveToBottom){
        this.canMoveToBottom=canMoveToBottom;
    }

    public void setMaxVelocityTracker(int velocity){
        maxVelocity=velocity;
    }

    public void setOnTranslateListener(OnTranslateListener listener) {
        this.translateListener = listener;
    }

    public interface OnTranslateListener {
        public void onTranslate(int newY, int oldY);
    }
}
