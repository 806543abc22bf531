/*
 * Builds one DetailUrlFragment per section and passes the section url as argument "url". The adds
 * and detaches of one pager update are collected in a single, lazily begun transaction that
 * finishUpdate commits and runs at once. A detached page stays in the manager under its tag, so
 * returning to a position reattaches it instead of building it again.
 */
package com.b5m.korea.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.views.adapters.MFragmentPagerAdapter;
import com.b5m.korea.fragments.koreadetail.DetailUrlFragment;
import com.b5m.korea.modem.DetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a product (DetailItem.section), one web page each, titled for the tab indicator.
 * Pages are framework fragments, kept attached to the manager under a tag per position.
 */
public class DetailPagerAdapter extends MFragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private List<DetailItem.SectionEntity> sections = new ArrayList<DetailItem.SectionEntity>();
    /**
     * Open only between the first instantiateItem or destroyItem of an update and finishUpdate.
     */
    private FragmentTransaction transaction;

    public DetailPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setSection(List<DetailItem.SectionEntity> sections) {
        // Null becomes an empty list, so getCount and getPageTitle never see null.
        this.sections = sections == null ? new ArrayList<DetailItem.SectionEntity>() : sections;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sections.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // The tag joins the container id and the position: container 5 at position 2 gives
        // "detail_section:5:2". Pages of different pagers therefore never share a tag.
        String tag = "detail_section:" + container.getId() + ":" + position;
        Fragment page = fragmentManager.findFragmentByTag(tag);
        if (page != null) {
            transaction.attach(page);
        } else {
            page = new DetailUrlFragment();
            Bundle args = new Bundle();
            args.putString("url", sections.get(position).getUrl());
            page.setArguments(args);
            transaction.add(container.getId(), page, tag);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detaching drops the fragment's view but keeps the fragment in the manager, where
        // findFragmentByTag finds it later.
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Allowing state loss lets the pager commit even after the activity has saved its
            // state.
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Running the transaction now creates the fragment views that isViewFromObject
            // compares against.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
