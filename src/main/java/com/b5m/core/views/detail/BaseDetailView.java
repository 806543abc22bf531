/*
 * Stacks a square banner pager, sized to the screen width, under a full-size scroll view made by
 * the subclass, and forwards most public calls to that scroll view. The scroll view reports its
 * scroll offset back through scrollHeader, which shifts the banner's contents by half that offset.
 * setHeadAdapter fills the banner and rebuilds one indicator per page. init calls createScrollView
 * from inside the superclass constructor, so a subclass's own fields are not yet assigned when it
 * runs.
 */
package com.b5m.core.views.detail;

import android.app.Fragment;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b5m.core.CoreResources;

public abstract class BaseDetailView extends FrameLayout{
    private View headView;//轮播图控件
    private ImageView[] indicators;//轮播图指示器
    private LinearLayout indicatorLayout;//轮播图指示器布局容器
    private ImageView defaultImageView;
    private MViewPager headPager;//轮播图viewpager
    private ViewPager.OnPageChangeListener pageChangeListener = new HeadPageChangeListener(this);
    /**
     * Called once from init, before the subclass constructor body runs; the result fills the frame
     * and is handed the banner pager through attachViewPager.
     */
    public abstract BaseScrollView createScrollView();

    private BaseScrollView scrollView;//滑动控件

    public BaseDetailView(Context context) {
        super(context);
        init();
    }

    public BaseDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen metrics give the banner's size below: widthPixels for both sides, so on a 1080 px
        // wide screen the banner is 1080x1080, matching the square placeholder BaseScrollView puts
        // at the top of its content.
        wm.getDefaultDisplay().getMetrics(metrics);

        headView=LayoutInflater.from(getContext()).inflate(CoreResources.LayoutRes.view_viewpager, null);
        defaultImageView=(ImageView)headView.findViewById(CoreResources.IdRes.default_img);
        headPager=(MViewPager)headView.findViewById(CoreResources.IdRes.mViewPager);
        headPager.setOnPageChangeListener(pageChangeListener);
        indicatorLayout=(LinearLayout)headView.findViewById(CoreResources.IdRes.imageLayout);
        addView(headView,metrics.widthPixels,metrics.widthPixels);

        // The scroll view is added after the banner, so it sits above it in the frame and receives
        // touches first; its square top area overlays the banner and drives the pager.
        scrollView=createScrollView();
        // -1, -1 are MATCH_PARENT for width and height.
        addView(scrollView, -1, -1);
        scrollView.attachViewPager(headPager);

    }

    /**
     * Tints the entry at selected with the highlight color and every other entry gray;
     * updateIndicators must have created the array first, and a selected value outside 0..length-1
     * leaves all of them gray.
     */
    final void setIndicator(int selected){
        for (int i = 0; i < indicators.length; i++) {
            if(i==selected){
                indicators[i].setColorFilter(getResources().getColor(CoreResources.ColorRes.default_bhp_color));
            }else{
                indicators[i].setColorFilter(getResources().getColor(CoreResources.ColorRes.color_gray_2));
            }

        }
    }

    /**
     * Receives the scroll view's scrollY. While its absolute value is within the pager's measured
     * height, it sets the pager's vertical scroll to half of it, so the banner moves at half
     * speed: height 1080 and delta 400 give a pager scrollY of 200. Past 1080 the last position is
     * kept.
     */
    public void scrollHeader(int delta) {
        if (Math.abs(delta) <= headPager.getMeasuredHeight()) {
			headPager.scrollTo(headPager.getScrollX(),delta/2);
		}
	}

    public void replaceWrapperFragment(Fragment fragment){
        scrollView.replaceWrapperFragment(fragment);
    }

    public void setContentFragment(Fragment contentFragment) {
        scrollView.setContentFragment(contentFragment);
    }

    /**
     * Needs an adapter on the pager. It hides the placeholder image, drops the old indicators and
     * creates one per page, then highlights the pager's current item.
     */
    public void updateIndicators(){
        defaultImageView.setVisibility(View.GONE);
        indicatorLayout.removeAllViews();
        indicators=new ImageView[headPager.getAdapter().getCount()];
        final float scale = getResources().getDisplayMetrics().density;
        // 5 dp converted to pixels and rounded: at density 3.0 this is (int) 15.5 = 15 px on each
        // side.
        int padding=(int) (5*scale + 0.5f);
        for(int i=0;i<headPager.getAdapter().getCount();i++) {
            indicators[i]=new ImageView(getContext());
            indicators[i].setImageResource(CoreResources.DrawableRes.ic_swipe_indicator_white_18dp);
            indicators[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            indicators[i].setAdjustViewBounds(true);
            indicators[i].setPadding(padding,0,padding,0);
            indicatorLayout.addView(indicators[i]);
        }
        setIndicator(headPager.getCurrentItem());
    }

    public void scrollToContent(){
        scrollView.scrollToContent();
    }

    public void scrollToTop(){
        scrollView.smoothScrollTo(0, 0);
    }

    public void showPullLayout(){
        scrollView.showPullLayout();
    }

    public int getHeadSelection(){
        return headPager.getCurrentItem();
    }

   public float getViewPagerHeight(){
        return headPager.getHeight();
    }

   public MScrollWrapperView getWrapperView(){
        return scrollView.getWrapperView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The scroll view is measured again with this frame's own specs, so
        // BaseScrollView.onMeasure sees the frame's height as the viewport height it uses for the
        // panel and its threshold.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        scrollView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBannerOnClickListener(OnClickListener onClickListener){
        scrollView.setBannerOnClickListener(onClickListener);
    }

    public void setCanMoveToBottom(boolean canMoveToBottom){
        scrollView.setCanMoveToBottom(canMoveToBottom);
    }

    /**
     * Replacing the adapter also rebuilds the indicators for the new page count.
     */
    public void setHeadAdapter(PagerAdapter adapter){
        headPager.setAdapter(adapter);
        updateIndicators();
    }

    public void setMaxVelocityTracker(int velocity){
        scrollView.setMaxVelocityTracker(velocity);
    }

    public void setOnTranslateListener(BaseScrollView.OnTranslateListener listener){
        scrollView.setOnTranslateListener(listener);
    }
}
