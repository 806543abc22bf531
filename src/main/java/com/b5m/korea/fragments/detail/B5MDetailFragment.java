/*
 * Hosts a product detail screen whose layout holds a banner head, an embedded index web page and a
 * tabbed intro in a wrapper slot. onActivityReady fetches the product from the "url" argument, and
 * DetailResponseListener fills detailItem, the banners and the index page, then configures the
 * bottom bar through setType. Bus events open or close the SKU dialog, scroll to the content, or
 * scroll to the top and reload the index page after a cart change. The index page is told by
 * script calls when the dialog shows or hides. Registration with the default EventBus lasts from
 * onStart to onStop.
 */
package com.b5m.korea.fragments.detail;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.detail.B5MDetailView;
import com.b5m.korea.R;
import com.b5m.korea.adapter.BannerAdapter;
import com.b5m.korea.dialog.B5MSKUDialog;
import com.b5m.korea.events.CartChangedEvent;
import com.b5m.korea.events.DataEvent;
import com.b5m.korea.events.QuantityEvent;
import com.b5m.korea.modem.DetailItem;
import com.b5m.korea.request.ProductDetailRequest;
import com.b5m.korea.views.DetailBottomView;

import java.util.Iterator;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class B5MDetailFragment extends BaseWebFragment {

    LoadingAnimation loadingAnimation;
    /**
     * The package-visible fields are read and written directly by the listener classes in this
     * package, which each keep a reference to this fragment.
     */
    DetailIndexFragment indexFragment;
    DetailIntroFragment introFragment;
    BannerAdapter bannerAdapter;
    /**
     * Stays null until the detail response arrives; the banner and bottom-reached listeners check
     * it before use.
     */
    DetailItem detailItem;
    B5MSKUDialog skuDialog;

    private DetailBottomView bottomView;
    B5MDetailView detailView;

    /**
     * skuDialog is assigned only in showAbovePage, so a close event arriving before any open event
     * finds it null and does nothing.
     */
    private void dismissSkuDialog() {
        if (skuDialog != null && skuDialog.isAdded()) {
            skuDialog.dismiss();
        }
    }

    /**
     * Type 1 shows the rebate rate and type 3 starts a countdown; any other type only sets the
     * bottom bar type. It must run after detailItem is set, because both cases read from it.
     */
    final void setType(int productType) {
        bottomView.setType(productType);
        switch (productType) {
            case 1:
                bottomView.setRebate(detailItem.getRebate_rate());
                break;
            case 3:
                long time = 0;
                try {
                    // end timestamp is given in seconds
                    time = Long.parseLong(detailItem.getActivity_end_timestamp());
                    // Converts seconds to milliseconds for the timer, so 1500 becomes 1500000.
                    bottomView.setTimer(time * 1000L);
                }catch (Exception exp) {
                    exp.printStackTrace();
                }
                break;
        }
    }

    private void showAbovePage(final Bundle data) {
        try {
            // Reuses a dialog already registered under the "SKUDialog" tag, so a second open event
            // does not stack a new one. Only a newly created dialog gets the listener that tells
            // the page it was hidden.
            skuDialog = (B5MSKUDialog) getFragmentManager().findFragmentByTag("SKUDialog");
            if (skuDialog == null) {
                skuDialog = new B5MSKUDialog();
                skuDialog.setDismissListener(new SkuDismissListener(this));
            }
            Bundle bundle = new Bundle();
            // The "args" string must be a JSON object. Each top-level key is copied as a string
            // argument, so nested values arrive as their JSON text.
            final JSONObject jsonObject = new JSONObject(data.getString("args"));
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                bundle.putString(key, jsonObject.optString(key));
            }
            // Arguments are set and the page notified only when the dialog is not already showing;
            // otherwise the new arguments are dropped.
            if (!skuDialog.isAdded()) {
                skuDialog.setArguments(bundle);
                indexFragment.loadScript(String.format("javascript:window.B5MApp.onShowAbovePage()"));
                skuDialog.show(getFragmentManager(), "SKUDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_b5m_detail;
    }

    @Override
    public void doInitViews(View views) {
        super.doInitViews(views);
        bottomView = (DetailBottomView) views.findViewById(R.id.detailBottomView);
        detailView = (B5MDetailView) views.findViewById(R.id.detailView);
        loadingAnimation = (LoadingAnimation) views.findViewById(R.id.WebViewProgress);

        detailView.setMaxVelocityTracker(2500);
        bannerAdapter = new BannerAdapter(getActivity());
        detailView.setHeadAdapter(bannerAdapter);

        // The index page fills the content slot and the intro pager fills the wrapper slot. The
        // wrapper's bottom-reached listener later hands the intro its data.
        indexFragment = new DetailIndexFragment();
        detailView.setContentFragment(indexFragment);
        introFragment = new DetailIntroFragment();
        detailView.replaceWrapperFragment(introFragment);
        detailView.showPullLayout();
        detailView.getWrapperView().setOnTransListener(new DetailTransListener(this));
        detailView.setBannerOnClickListener(new BannerClickListener(this));
    }

    @Override
    public void onActivityReady() {
        super.onActivityReady();
        // Requires a "url" argument. The loading animation keeps running until the response
        // listener hides it, on either success or error.
        String url = getArguments().getString("url");
        ProductDetailRequest request = new ProductDetailRequest(url);
        request.setQueue(new DetailResponseListener(this));
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        request.start();
    }

    // index 0 opens the SKU dialog, any other value closes it
    public void onEvent(DataEvent event) {
        if (event.index == 0) {
            showAbovePage(event.bundle);
        } else {
            dismissSkuDialog();
        }
    }

    /**
     * DetailUrlFragment posts this when the user pulls down to go back to the product content.
     */
    public void onEvent(QuantityEvent event) {
        detailView.scrollToContent();
    }

    /**
     * After a cart change, the screen scrolls back to the top and the index page reloads.
     */
    public void onEvent(CartChangedEvent e) {
        detailView.scrollToTop();
        indexFragment.reload();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber, so this check guards
        // against a repeated start.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
