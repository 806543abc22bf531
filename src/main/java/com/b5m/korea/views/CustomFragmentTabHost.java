/*
 * Keeps each tab's fragment alive once created. TabHost reports tab changes to this class, which
 * builds a FragmentTransaction that hides the previous tab's fragment and either adds the new
 * tab's fragment on first use or shows it again. setup must run before addTab, because addTab uses
 * the context and the FragmentManager that setup stores. Transactions are committed only while the
 * view is attached; onAttachedToWindow then applies whichever tab is current. An outside listener
 * set through setOnTabChangedListener hears about every change, after the fragment switch.
 */
package com.b5m.korea.views;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.b5m.korea.modem.HomeTabItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

/**
 * TabHost whose tabs are framework fragments, after the support library's FragmentTabHost. Each tab
 * keeps its fragment once made: switching hides the last one and shows the next, so a tab's web page
 * stays loaded. The layout gives the tab widget (android:id/tabs) and the content (android:id/tabcontent).
 */
public class CustomFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Maps tag to entry. A tab added through the base TabHost's addTab has no entry here, so
     * doTabChanged ignores changes to it.
     */
    private final HashMap<String, TabEntry> tabs = new HashMap<String, TabEntry>();
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * The id of the view that new fragments are added into.
     */
    private int containerId;
    /**
     * The caller's listener. The listener registered on the base TabHost is always this object.
     */
    private OnTabChangeListener tabChangeListener;
    /**
     * The tab whose fragment is showing. Comparing against it turns a repeated change to the same
     * tab into a no-op.
     */
    private TabEntry lastTab;
    /**
     * Switched on and off with window attachment, so that onTabChanged commits transactions only
     * while the view is attached.
     */
    private boolean attached;

    /**
     * One tab: its fragment class and arguments, the holder of its indicator views, and the fragment
     * once made.
     */
    public static class TabEntry {
        final String tag;
        final Class<?> clss;
        /**
         * Public and changeable, but read only when the fragment is first created. Changes made
         * after the tab's first showing have no effect.
         */
        public Bundle arguments;
        public Object holder;
        Fragment fragment;

        TabEntry(String tag, Class<?> clss, Bundle arguments, Object holder) {
            this.tag = tag;
            this.clss = clss;
            this.arguments = arguments;
            this.holder = holder;
        }
    }

    /**
     * The views of one tab indicator and the config item it shows.
     */
    public static class TabViewHolder {
        public String tabId;
        public HomeTabItem item;
        public SimpleDraweeView iconView;
        public TextView numberText;
    }

    /**
     * Gives each tab an empty content view; the tab's page is its fragment.
     */
    static class DummyTabFactory implements TabContentFactory {
        private final Context context;

        DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public CustomFragmentTabHost(Context context) {
        super(context);
        // Registers with the base class directly, because the overridden setter below only stores
        // the outside listener.
        super.setOnTabChangedListener(this);
    }

    public CustomFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnTabChangedListener(this);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        tabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args, Object holder) {
        // The base TabHost needs a content strategy for each tab before the tabSpec is added.
        tabSpec.setContent(new DummyTabFactory(context));
        String tag = tabSpec.getTag();
        TabEntry entry = new TabEntry(tag, clss, args, holder);
        // After a configuration change the FragmentManager may already hold a fragment under this
        // tag. It is reused and hidden, so that only the current tab's fragment shows once
        // doTabChanged runs.
        entry.fragment = fragmentManager.findFragmentByTag(tag);
        if (entry.fragment != null && !entry.fragment.isHidden()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(entry.fragment);
            ft.commit();
        }
        tabs.put(tag, entry);
        // The entry must be in tabs before this call, because the base addTab may report the first
        // tab as current straight away.
        addTab(tabSpec);
    }

    /**
     * Returns the live map, not a copy, so a caller that changes it changes which tabs can be
     * switched to.
     */
    public HashMap<String, TabEntry> getTabs() {
        return tabs;
    }

    /**
     * The fragment of the tab, or null while the tab has not been shown.
     */
    public Fragment getTabFragment(String tabId) {
        TabEntry entry = tabs.get(tabId);
        return entry != null ? entry.fragment : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The current tab's fragment is added on attach. executePendingTransactions makes it exist
        // immediately instead of on a later pass of the main thread.
        if (getCurrentTabTag() != null) {
            FragmentTransaction ft = doTabChanged(getCurrentTabTag());
            if (ft != null) {
                ft.commit();
                fragmentManager.executePendingTransactions();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before attach only the outside listener is told. The fragment switch waits for
        // onAttachedToWindow, which handles whichever tab is current at that time.
        if (attached) {
            FragmentTransaction ft = doTabChanged(tabId);
            if (ft != null) {
                ft.commit();
            }
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tabId) {
        TabEntry newTab = tabs.get(tabId);
        // Returns null for an unknown tag or for the tab already showing, so the caller commits
        // nothing.
        if (newTab == null || lastTab == newTab) {
            return null;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (lastTab != null && lastTab.fragment != null) {
            ft.hide(lastTab.fragment);
        }
        if (newTab.fragment == null) {
            // Created once per tab from the class name and the arguments. Every later switch shows
            // this same instance.
            newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.arguments);
            ft.add(containerId, newTab.fragment, newTab.tag);
        } else {
            ft.show(newTab.fragment);
        }
        // Updated before the transaction is committed. A caller that drops the returned
        // transaction would leave lastTab pointing at a tab that was never shown.
        lastTab = newTab;
        return ft;
    }
}
