/*
 * Horizontal bar of five review-filter tabs, each inflated from one item layout and given its
 * index as its view id. A click on a different tab moves the selected state and slider indicator
 * to that tab and passes its index to the listener. setCountInfo fills the count label under each
 * tab from one CommentNumInfo.
 */
package com.b5m.korea.fragments.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.modem.CommentInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentListNavBar extends LinearLayout implements View.OnClickListener {

    private OnChangeTabListener listener;
    // 所有导航选项标题
    private int[] titleRes = {
            R.string.cmt_nav_bar_all,
            R.string.cmt_nav_bar_good,
            R.string.cmt_nav_bar_middle,
            R.string.cmt_nav_bar_bad,
            R.string.cmt_nav_bar_has_picture
    };

    /**
     * Parallel lists indexed by tab, filled in the same order as titleRes.
     */
    private List<TextView> titleViews = new ArrayList<>();
    private List<TextView> countViews = new ArrayList<>();
    private List<ImageView> sliderViews = new ArrayList<>();

    private int selectedIndex = 0;

    public CommentListNavBar(Context context) {
        super(context);
        initView();
    }

    public CommentListNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentListNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Clears the old tab before marking the new one. On the first call both indexes are 0, so tab
     * 0 still ends up selected.
     */
    private void selectTab(int index) {
        titleViews.get(selectedIndex).setSelected(false);
        countViews.get(selectedIndex).setSelected(false);
        sliderViews.get(selectedIndex).setVisibility(View.INVISIBLE);

        titleViews.get(index).setSelected(true);
        countViews.get(index).setSelected(true);
        sliderViews.get(index).setVisibility(View.VISIBLE);

        selectedIndex = index;

        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < titleRes.length; i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_comment_list_nav_bar_item, this, false);
            // The index stored as the view id is read back in onClick, so tab ids run from 0 to 4.
            tabView.setId(i);
            tabView.setOnClickListener(this);

            TextView title = (TextView) tabView.findViewById(R.id.tv_cmt_title);
            TextView count = (TextView) tabView.findViewById(R.id.tv_cmt_num);

            ImageView slider = (ImageView) tabView.findViewById(R.id.iv_slide_bar);

            title.setText(getResources().getString(titleRes[i]));

            titleViews.add(title);
            countViews.add(count);
            sliderViews.add(slider);

            addView(tabView);
        }

        // This runs inside the constructor, before any listener can be set, so no callback fires.
        selectTab(selectedIndex);
    }

    @Override
    public void onClick(View v) {
        int index = v.getId();
        // Tapping the already-selected tab does nothing, which avoids a needless reload.
        if (index != selectedIndex) {
            selectTab(index);
        }
    }

    /**
     * A null count info is ignored. Slots 0 to 4 follow the titleRes order, and each count is
     * shown in brackets, so 37 becomes "(37)".
     */
    public void setCountInfo(CommentInfo.CommentNumInfo countInfo) {
        if (countInfo != null) {
            countViews.get(0).setText(String.format("(%s)", countInfo.getAllComment()));
            countViews.get(1).setText(String.format("(%s)", countInfo.getGoodComment()));
            countViews.get(2).setText(String.format("(%s)", countInfo.getMidComment()));
            countViews.get(3).setText(String.format("(%s)", countInfo.getBadComment()));
            countViews.get(4).setText(String.format("(%s)", countInfo.getContainImageComment()));
        }
    }

    public void setOnChangeTabListener(OnChangeTabListener listener) {
        this.listener = listener;
    }

    public interface OnChangeTabListener {
        void onTabSelected(int pos);
    }
}
