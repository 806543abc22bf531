/*
 * Shows the product's intro sections as tabbed pages in a ViewPager with a tab indicator.
 * DetailTransListener hands it the DetailItem, and while the fragment is added the sections are
 * replaced and the tabs refreshed at once.
 */
package com.b5m.korea.fragments.detail;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.b5m.core.fragments.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;
import com.b5m.korea.R;
import com.b5m.korea.adapter.DetailPagerAdapter;
import com.b5m.korea.modem.DetailItem;

public class DetailIntroFragment extends BaseFragment {

    private ViewPager viewPager;
    private DetailPagerAdapter pagerAdapter;
    private DetailItem detailItem;
    private TabPageIndicator tabIndicator;

    private void updateSection(DetailItem item) {
        pagerAdapter.setSection(item.getSection());
        // The indicator keeps its own list of tabs, so it has to be told after the adapter's
        // sections change.
        tabIndicator.notifyDataSetChanged();
    }

    /**
     * When the fragment is not added, the item is only stored and no views are touched.
     */
    public void setDetailItem(DetailItem detailItem) {
        this.detailItem = detailItem;
        if (isAdded()) {
            updateSection(detailItem);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intro;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The adapter builds its pages with this fragment's fragment manager.
        pagerAdapter = new DetailPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.tabIndicator);
        tabIndicator.setViewPager(viewPager);

    }

    @Override
    public void initData() {
        super.initData();
    }
}
