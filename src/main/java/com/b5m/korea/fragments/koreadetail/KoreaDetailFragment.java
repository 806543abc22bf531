/*
 * Product detail screen, built as a KoreaDetailView that holds a banner pager, an info child
 * fragment and a web-content child fragment, plus buy-now, add-to-cart and cart buttons.
 * onActivityReady reads the "url" argument, creates the info fragment, takes and refreshes the
 * cache entry for that url, and starts a separate SKU and stock request. onDataChanged runs as a
 * cache listener and fills views from the cached detail; onDetailLoaded handles the SKU reply.
 * Both set the button states, and the soldOut flag set by the SKU reply keeps onDataChanged from
 * re-enabling them. onCreate registers with EventBus and the cache manager, and onDestroy undoes
 * both.
 */
package com.b5m.korea.fragments.koreadetail;

import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.api.BaseResponse2;
import com.b5m.core.cache.DataCacheManager;
import com.b5m.core.cache.DataChangeListener;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.detail.KoreaDetailView;
import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.activity.LoginActivity;
import com.b5m.korea.adapter.KoreaBannerAdapter;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.detail.ProductDetailRequest;
import com.b5m.korea.detail.tracking.StatsTracker;
import com.b5m.korea.dialog.KoreaSKUDialog;
import com.b5m.korea.events.PositionEvent;
import com.b5m.korea.events.QuantityEvent;
import com.b5m.korea.modem.ContentItem;
import com.b5m.korea.modem.KoreaDetailItem;
import com.b5m.korea.modem.SkuEntity;
import com.b5m.korea.modem.SkuItem;
import com.b5m.korea.modem.SkuItemEntity;
import com.b5m.korea.popup.DefaultTabPopup;
import com.b5m.korea.request.AddCartRequest;
import com.b5m.korea.api.MessageResponseListener;
import com.b5m.korea.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class KoreaDetailFragment extends BaseFragment implements View.OnClickListener, DataChangeListener {
    KoreaDetailView detailView;//主view
    DetailInfoFragment infoFragment;
    DetailUrlFragment urlFragment;
    private KoreaBannerAdapter bannerAdapter;
    KoreaSKUDialog skuDialog;

    /**
     * Cache entry for this url, taken in onActivityReady. Its getDetail() stays null until the
     * detail has loaded, and the listeners check that before reading it.
     */
    ProductDetailRequest detailCache;
    /**
     * Parsed SKU reply, null until onDetailLoaded runs. Its sku map keys also serve as the SKU
     * text shown in the info fragment.
     */
    private SkuItem skuData;
    /** Set by the stock reply: too little stock, so the buy and cart buttons stay off. */
    private boolean soldOut;

    private Button buyNowButton;
    private Button cartButton;
    private ImageView cartImage;
    private ImageView backButton, moreButton;
    RelativeLayout titleBar;
    /**
     * Page URL from the arguments. It is also used to build the fragment tag under which the SKU
     * dialog is shown and looked up.
     */
    private String url = "";
    private LoadingAnimation loadingBar;

    /**
     * Reuses a SKU dialog that the fragment manager already holds under the url-based tag, or
     * creates a new one. In both cases it attaches a dismiss listener that copies the chosen SKU
     * text back to the info fragment.
     */
    private DialogFragment createSkuDialog() {
        KoreaSKUDialog skuDialog = (KoreaSKUDialog) getFragmentManager().findFragmentByTag("" + url);
        if (skuDialog == null) {
            skuDialog = new KoreaSKUDialog();
        }
        skuDialog.setDismissListener(new SkuDialogDismissListener(this));
        return skuDialog;
    }

    /**
     * Builds the cart entry for one SKU key, taking price and SKU id from the SKU map. The
     * quantity is the product's minimum purchase number, or 1 when that is zero or negative. For
     * example, a minNumber of 3 gives quantity 3, and 0 gives 1. Returns null for an empty key,
     * for a detail that has not loaded or for a key missing from the map.
     */
    private SkuEntity buildSkuEntity(String key) {
        SkuEntity skuEntity = null;
        if (!TextUtils.isEmpty(key) && detailCache.getDetail() != null && skuData.getSku().containsKey(key)) {
            SkuItemEntity itemEntity = skuData.getSku().get(key);
            int number = detailCache.getDetail().getData().getMinNumber() > 0 ? detailCache.getDetail().getData().getMinNumber() : 1;
            skuEntity = new SkuEntity(itemEntity.getPrice(), key, number, itemEntity.getSku_id());
        }

        return skuEntity;
    }

    /**
     * Handles the SKU reply. It parses the SKU data, preselects a lone SKU, hands the data to the
     * dialog and shows the latest review when present. It then sums stock over all SKUs to set
     * soldOut and the buttons. Any exception is logged and the review is shown with null; the
     * button enabling then does not run.
     */
    void onDetailLoaded(BaseResponse2 response) {
        buyNowButton.setTextColor(getResources().getColor(R.color.white));
        cartButton.setTextColor(getResources().getColor(R.color.white));

        try {
            JSONObject responseObject = new JSONObject(response.json);
            JSONObject data = responseObject.optJSONObject("");
            skuData = JSON.parseObject(data.toString(), SkuItem.class);
            // The property and SKU maps are set from their raw JSON objects after the bean parse.
            skuData.setSkuProp(data.optJSONObject(""));
            skuData.setSku(data.optJSONObject(""));

            // This must follow setSku because it reads the SKU map.
            selectSingleSku();
            int limitCount = responseObject.optInt("");
            skuData.setLimitCount(limitCount);
            skuDialog.setSkuItem(skuData);
            if (responseObject.optJSONObject("") != null) {
                ContentItem contentItem = JSON.parseObject(responseObject.optJSONObject("").toString(), ContentItem.class);
                infoFragment.showLatestReview(contentItem);
            } else {
                infoFragment.showLatestReview((ContentItem) null);
            }

            // Example: two SKUs with stock 2 and 0 give a store of 2. With a minimum number of 3
            // that is below the minimum, so soldOut becomes true.
            int store = 0;
            for (Iterator<Map.Entry<String, SkuItemEntity>> iterator = skuData.getSku().entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, SkuItemEntity> entity = iterator.next();
                store += entity.getValue().getStore();
            }

            // This is false while the detail has not loaded, so in that case only a store <= 0
            // marks the item sold out.
            boolean isLessThanMinNumber = (detailCache.getDetail() != null && store < detailCache.getDetail().getData().getMinNumber()) ? true : false;
            KoreaDetailItem item = detailCache.getDetail();
            /*Buttons are clickable only when there is enough stock*/
            soldOut = store <= 0 || isLessThanMinNumber;
            if (soldOut) {
                buyNowButton.setBackgroundResource(R.color.buy_now_unclick);
                buyNowButton.setText("");
                cartButton.setBackgroundResource(R.color.add_cart_unclick);
                cartButton.setVisibility(View.GONE);
                buyNowButton.setClickable(false);
                cartButton.setClickable(false);
            } else {
                if (item.getData() != null && item.getData().getShow_type() == 2) {/*show_type 2: cart hidden, only "buy now" enabled*/
                    cartButton.setVisibility(View.GONE);
                    buyNowButton.setClickable(true);

                } else {
                    cartButton.setVisibility(View.VISIBLE);
                    buyNowButton.setClickable(true);
                    cartButton.setClickable(true);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            infoFragment.showLatestReview((ContentItem) null);
        }
    }

    /**
     * With exactly one SKU, this adds it straight to the cart when it has stock, or shows a toast
     * when it does not, and returns either way. With several SKUs, or before SKU data exists, it
     * shows the SKU dialog, but only once the dialog reports that its data is ready.
     */
    private void addToCart() {
        if (skuData != null && detailCache != null && skuData.getSku().size() == 1) {
            for (Iterator<String> it = skuData.getSku().keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                if (skuData.getSku().get(key).getStore() > 0) {
                    // The quantity comes from buildSkuEntity, so it is the minimum purchase
                    // number. The reply goes to a MessageResponseListener.
                    AddCartRequest request = new AddCartRequest(detailCache.getDetail(), buildSkuEntity(key));
                    request.setQueue(new MessageResponseListener());
                    request.start();
                    return;
                } else {
                    ToastUtils.showToast("");
                    return;
                }
            }
        }
        if (skuDialog.isDataReady()) {
            skuDialog.show(getFragmentManager(), "" + url);
        }
    }

    /**
     * Writes the key of a lone SKU into the info fragment, so a single-SKU product shows as
     * already chosen. With zero or several SKUs nothing is written.
     */
    private void selectSingleSku() {
        if (skuData.getSku().size() == 1) {
            for (Iterator<String> iterator = skuData.getSku().keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                infoFragment.setSkuText(key);
                return;
            }
        }
    }

    /**
     * Shows the dialog only when it is not already added, so repeated taps or a PositionEvent
     * cannot show the same fragment twice.
     */
    private void showDialog() {
        if (!skuDialog.isAdded()) {
            skuDialog.show(getFragmentManager(), "" + url);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_korea_detail;
    }

    @Override
    public void doInitViews(View container) {
        // Created first, because the buy, cart and event handlers all use this one dialog
        // instance.
        skuDialog = (KoreaSKUDialog) createSkuDialog();

        detailView = (KoreaDetailView) container.findViewById(R.id.detailView);
        buyNowButton = (Button) container.findViewById(R.id.detail_buy_now);
        cartButton = (Button) container.findViewById(R.id.detail_cart);
        cartImage = (ImageView) container.findViewById(R.id.detail_cart_img);
        titleBar = (RelativeLayout) container.findViewById(R.id.detail_titlebar);
        backButton = (ImageView) container.findViewById(R.id.detail_back);
        moreButton = (ImageView) container.findViewById(R.id.detail_more);
        loadingBar = (LoadingAnimation) container.findViewById(R.id.WebViewProgress);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        buyNowButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        cartImage.setOnClickListener(this);

        bannerAdapter = new KoreaBannerAdapter(getActivity());
        detailView.setHeadAdapter(bannerAdapter);

        urlFragment = new DetailUrlFragment();
        detailView.replaceWrapperFragment(urlFragment);
        // Each listener gets the fragment itself and reads its package-private fields
        // (detailCache, detailView, titleBar, urlFragment) at event time.
        detailView.getWrapperView().setOnTransListener(new BannerSectionListener(this));
        detailView.setOnTranslateListener(new ScrollAlphaListener(this));
        detailView.setBannerOnClickListener(new BannerClickListener(this));
        detailView.showPullLayout();

        initMorePopup();
    }

    /**
     * Cache callback. It stops the loading animation, passes the detail to the info fragment and
     * the SKU dialog, and fills the banner pager. It then sets the buttons unless the SKU reply
     * has already marked the item sold out. It reads infoFragment, which onActivityReady creates.
     */
    @Override
    public void onDataChanged() {
        detailView.setCanMoveToBottom(true);
        loadingBar.cancel();
        loadingBar.setVisibility(View.GONE);
        KoreaDetailItem item = detailCache.getDetail();
        infoFragment.setDetailItem(item);
        skuDialog.setDetailItem(item);
        // A positive purchase limit hides the cart button. The show_type branch below makes it
        // visible again unless soldOut returns first.
        if (detailCache.getDetail().getData().getLimit_count() > 0) {
            cartButton.setVisibility(View.GONE);
        }

        // A send type of 1 turns the adapter flag on; any other value turns it off.
        bannerAdapter.setSendTypeFlag(item.getData().getSend_type() == 1);
        bannerAdapter.setBanners(item.getBanner_obj().getBanners());
        detailView.updateIndicators();

        if (soldOut) {
            return;
        }
        if (item.getData().getShow_type() == 2) {/*show_type 2: cart hidden, only "buy now" enabled*/
            cartButton.setVisibility(View.GONE);
            buyNowButton.setClickable(true);

        } else {
            cartButton.setVisibility(View.VISIBLE);
            buyNowButton.setClickable(true);
            cartButton.setClickable(true);
        }
    }

    @Override
    public void onActivityReady() {
        super.onActivityReady();

        // The "url" argument is required: Uri.parse needs it, and it also keys the cache entry,
        // the dialog tag and the info fragment's arguments.
        url = getArguments().getString("url");
        String id = Uri.parse(url).getQueryParameter("");
        if (!TextUtils.isEmpty(id)) {
            StatsTracker.track(1008, "", "", "", id);
        }

        infoFragment = new DetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        infoFragment.setArguments(bundle);
        detailView.setContentFragment(infoFragment);
        loadingBar.setVisibility(View.VISIBLE);
        loadingBar.start();
        // The cache entry is held before refreshEntry, and onDataChanged reads the detail through
        // this reference. The request started below runs separately and its reply goes to
        // onDetailLoaded.
        detailCache = (ProductDetailRequest) DataCacheManager.getInstance().getEntry(url);
        DataCacheManager.getInstance().refreshEntry(url);
        com.b5m.korea.request.ProductDetailRequest request = new com.b5m.korea.request.ProductDetailRequest(url);
        request.setQueue(new DetailResponseListener(this));
        request.start();
    }

    /**
     * More-menu popup, built in initMorePopup and toggled by the more button.
     */
    DefaultTabPopup morePopup;

    //=========for more popUp=======================================
    public void initMorePopup() {
        morePopup = new DefaultTabPopup(getActivity());
        morePopup.initView();
        // This is the same listener set in doInitViews; onClick branches on the view id.
        moreButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back:
                getActivity().finish();
                break;
            case R.id.detail_more:
                // Toggles the popup: it drops down under the button when dismissed, and is
                // dismissed otherwise.
                if(morePopup.isDismissed()){
                    morePopup.showAsDropDown(v,0,0);
                }else{
                    morePopup.dismiss();
                }
                break;
            case R.id.detail_buy_now:
                StatsTracker.track(1007, "", "", "", "");
                // Buying needs a logged-in user. An empty user id opens the login screen instead
                // of the SKU dialog.
                if (TextUtils.isEmpty(ClientInfo.getInstance().getUserId())) {
                    ToastUtils.showToast("");
                    ActivityLauncher.launch(getActivity(), LoginActivity.class);
                } else {
                    B5MDataTracker.trackEvent(getActivity(), "","");
                    showDialog();
                }
                break;
            case R.id.detail_cart:
                B5MDataTracker.trackEvent(getActivity(), "","");
                StatsTracker.track(1007, "", "", "", "");
                addToCart();
                break;
            case R.id.detail_cart_img: {
                B5MDataTracker.trackEvent(getActivity(), "","");
                StatsTracker.track(1007, "", "", "", "");
                Bundle bundle = new Bundle();
                // Opens the cart as a web page in ActionActivity, using the cart URL from
                // ApiHelper.
                bundle.putString("url", ApiHelper.getCartUrl());
                ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked first because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        DataCacheManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detailView = null;
        skuData = null;
        detailCache = null;
        // These two lines pair with onCreate, so EventBus and the cache manager stop delivering to
        // this fragment.
        EventBus.getDefault().unregister(this);
        DataCacheManager.getInstance().removeListener(this);
    }


    /**
     * Any PositionEvent posted on the default bus opens the SKU dialog if it is not already shown.
     */
    public void onEvent(PositionEvent event) {
        showDialog();
    }

    /**
     * handle QuantityEvent
     */
    public void onEvent(QuantityEvent event) {
        // Scrolls the detail view to its content section.
        detailView.scrollToContent();
    }
}
