/*
 * Drives the home feed: an optional banner row, then one row per floor item, then a single footer
 * that shows either a loading spinner or an end-of-list message. Positions and view types come
 * from SectionedAdapter, where banners are the header, items the trailer and the footer the body.
 * Each floor's HTML is built once from an asset template and a CSS string, then cached on the
 * item. It reaches its web view through HtmlLoadTask on a new thread, which posts a WebViewLoader
 * back. Clicks on banners and on a floor's more button go to the ViewBinder.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.b5m.core.commons.PrefsHelper;
import com.b5m.core.webcore.CustomWebView;
import com.b5m.korea.R;
import com.b5m.korea.activity.B5MApplication;
import com.b5m.korea.b.ViewBinder;
import com.b5m.korea.modem.BannerItem;
import com.b5m.korea.modem.DataItem;
import com.b5m.korea.views.ScrollViewBanner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class HomeAdapter extends SectionedAdapter {
    /**
     * Null until setItems is called. appendItems adds to this same list, so the list must be set
     * and mutable first.
     */
    private List<DataItem> items;
    /**
     * Any non-null list, even an empty one, makes the header row appear.
     */
    private List<BannerItem> banners;

    private LayoutInflater mInflater;
    /**
     * Only the footer methods change this, and only while a footer is bound, so it reports false
     * until the footer first appears.
     */
    private boolean loadingMore;
    /**
     * Package-private so the click listeners can reach it. It may be null, and then clicks do
     * nothing.
     */
    ViewBinder navigator;

    public HomeAdapter(Context mContext, ViewBinder navigator) {
        mInflater = LayoutInflater.from(mContext);
        this.navigator = navigator;
    }

    @Override
    protected int getHeaderCount() {
        // The whole banner list is one header row; the carousel inside it handles the individual
        // banners.
        return banners != null ? 1 : 0;
    }

    @Override
    protected int getBodyCount() {
        // The single footer row, always present even when there are no items.
        return 1;
    }

    @Override
    public int getTrailerCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return new BannerHolder(mInflater.inflate(R.layout.home_banner, parent, false));
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int index) {
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).banner.setBannerItems(banners);
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    @Override
    protected RecyclerView.ViewHolder createBodyViewHolder(ViewGroup parent, int viewType) {
        return new FooterHolder(
                mInflater.inflate(R.layout.foot_layout, parent, false)
        );
    }

    @Override
    protected void bindBodyViewHolder(RecyclerView.ViewHolder holder, int index) {
        if (holder instanceof FooterHolder) {
            // Kept so showEndOfList and showLoadingFooter can change the footer later without a
            // rebind.
            footerHolder = (FooterHolder) holder;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createTrailerViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(mInflater.inflate(R.layout.floor_item, parent, false));
    }

    @Override
    protected void bindTrailerViewHolder(RecyclerView.ViewHolder holder, int index) {
        if (holder instanceof ItemHolder) {
            DataItem item = items.get(index);
            bindItem(item, (ItemHolder) holder);
        }
    }

    /**
     * The last footer holder that was bound; null before the footer is first bound.
     */
    private FooterHolder footerHolder;

    /**
     * Does nothing, and leaves loadingMore alone, when no footer has been bound yet.
     */
    public void showEndOfList() {
        if (footerHolder != null) {
            loadingMore = false;
            footerHolder.footerText.setText("亲,今天看完啦!");
            footerHolder.footerProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors showEndOfList: loadingMore becomes true only when a footer exists to show the
     * spinner.
     */
    public void showLoadingFooter() {
        if (footerHolder != null) {
            loadingMore = true;
            footerHolder.footerText.setText("加载更多...");
            footerHolder.footerProgress.setVisibility(View.VISIBLE);
        }
    }


    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    public void setItems(List<DataItem> items) {
        this.items = items;
    }

    public void appendItems(List<DataItem> items) {
        // Example: with banners set and 10 items, startPosition = 1 + 10 = 11. That is the adapter
        // position of the first new item, which is added at list index 10, after the one header
        // row.
        startPosition = getHeaderCount() + getTrailerCount();
        // Inserting at getTrailerCount() adds to the end of the list. No notify call is made here,
        // so the RecyclerView learns of the new rows only from the caller.
        this.items.addAll(getTrailerCount(), items);
    }

    private int startPosition;

    /**
     * The adapter position of the first item the last appendItems added: the items follow the
     * banner header and come before the footer.
     */
    public int getStartPosition() {
        return startPosition;
    }


    private void bindItem(DataItem item, ItemHolder holder) {
        // The HTML is built on the first bind and stored on the item, so later rebinds of the same
        // item skip the asset read and formatting.
        if (item.html == null) {
            String css = PrefsHelper.getString2("css");
            String html = buildFloorHtml(css, item.url);
            item.html = html;
        }
        // Runs on every bind, even with cached HTML, because a recycled web view may hold another
        // floor's page.
        loadHtmlAsync(item.html, holder);
        // An empty title hides both the header and the divider line under it.
        if (TextUtils.isEmpty(item.title)) {
            holder.headerView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(item.title);
            holder.headerView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // Hidden when there is no full list address. A hidden button keeps any listener from an
        // earlier bind, but it cannot be clicked.
        if (TextUtils.isEmpty(item.url_all)) {
            holder.moreButton.setVisibility(View.GONE);
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setText(item.title_all);
            // A fresh listener on each bind ties the click to this item rather than to the one the
            // recycled holder showed before.
            holder.moreButton.setOnClickListener(new FloorClickListener(this, item, holder));
        }
    }

    private void loadHtmlAsync(final String html, final ItemHolder holder) {
        // Starts one new thread per bind; the task only hands the load to
        // ThreadHelper.postToMainThread.
        new Thread(new HtmlLoadTask(this, html, holder)).start();
    }


    public static String buildFloorHtml(String css, String url) {
        String html = readAssetText("home_floor.html");
        // The template's two format specifiers receive css and then url, in that order. Any
        // literal percent sign in the template must be written as %% or format throws.
        return String.format(html, css, url);
    }

    public static String readAssetText(String assetName) {
        StringBuilder buf = new StringBuilder();
        InputStream source = null;
        try {
            AssetManager am = B5MApplication.getInstance().getAssets();
            source = am.open(assetName);
            if (source != null) {
                BufferedReader in = new BufferedReader(new InputStreamReader(source, "UTF-8"));
                // readLine drops line terminators, and each is replaced with \n, so a non-empty
                // asset always yields text ending in a newline.
                for (String str; (str = in.readLine()) != null; ) {
                    buf.append(str).append("\n");
                }
            }
        } catch (IOException e) {
            // On a read failure this returns the text gathered so far, possibly empty, instead of
            // an exception.
            Log.w("ApplicationUtils", String.format("Unable to load resource %s: %s", assetName, e.getMessage()));
        } finally {
            if (source != null) {
                try {
                    // Closing the underlying stream also releases the reader built on it, which is
                    // never closed on its own.
                    source.close();
                } catch (IOException e) {
                    Log.w("ApplicationUtils", String.format("Unable to load resource %s: %s", assetName, e.getMessage()));
                }
            }
        }
        return "" + buf;
    }

    /**
     * Row views for one floor item, found once per holder and refilled by bindItem on every bind.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        public CustomWebView webView;
        public View headerView, dividerView;
        public TextView titleView, moreButton;

        public ItemHolder(View contentView) {
            super(contentView);
            titleView = ((TextView) contentView.findViewById(R.id.tv_name));
            moreButton = ((TextView) contentView.findViewById(R.id.tv_all));
            webView = ((CustomWebView) contentView.findViewById(R.id.webView));
            webView.setOpen(true);
            headerView = contentView.findViewById(R.id.header);
            dividerView = contentView.findViewById(R.id.b5m_line_normal_h);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public TextView footerText;
        public ProgressBar footerProgress;

        public FooterHolder(View itemView) {
            super(itemView);
            footerText = (TextView) itemView.findViewById(R.id.foot_layout_text);
            footerProgress = (ProgressBar) itemView.findViewById(R.id.foot_layout_progress);
            // Runs before this holder is bound. It updates the previously bound footer if there is
            // one and otherwise does nothing.
            showLoadingFooter();
        }
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        public ScrollViewBanner banner;

        public BannerHolder(View itemView) {
            super(itemView);
            banner = (ScrollViewBanner) itemView.findViewById(R.id.banner);
            // The listener reads the banner list from this holder's view at click time, so it
            // stays correct after setBannerItems rebinds.
            banner.setOnItemClickListener(new BannerClickListener(this, HomeAdapter.this));
        }
    }
}
