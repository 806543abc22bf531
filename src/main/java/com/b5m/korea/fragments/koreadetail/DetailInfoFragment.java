/*
 * Renders one product's detail section, including prices, rebate and VIP rows, warehouse and brand
 * info, promotions, a horizontal list of similar goods and the latest review. It routes taps on
 * its controls to other screens, the share dialog, a favourite request or an event bus post. The
 * product may arrive before or after the views exist: setDetailItem stores it and renders at once
 * only when the fragment is added, and doInitViews renders any stored item after binding every
 * view. onClick does nothing but toast until an item is stored, and onDestroy clears it again.
 */
package com.b5m.korea.fragments.koreadetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.image.ImageLoader;
import com.b5m.core.views.ItemView;
import com.b5m.core.views.TimerView;
import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.activity.CommentListActivity;
import com.b5m.korea.activity.GoodsListActivity;
import com.b5m.korea.activity.KoreaDetailActivity;
import com.b5m.korea.activity.LoginActivity;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.dialog.ShareDialogFragment;
import com.b5m.korea.detail.tracking.StatsTracker;
import com.b5m.korea.events.PositionEvent;
import com.b5m.korea.modem.ContentItem;
import com.b5m.korea.modem.KoreaDetailItem;
import com.b5m.korea.pay.ShareContent;
import com.b5m.korea.request.AddFavouriteRequest;
import com.b5m.korea.utils.SpannableUtils;
import com.b5m.korea.utils.ToastUtils;
import com.b5m.korea.views.FlowLayout;
import com.b5m.korea.views.RatingBarView;
import com.b5m.korea.views.measure.HorizontalLayoutManager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DetailInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Package-visible; it is made unclickable as soon as a favourite request starts, so repeated
     * taps can't send more requests while one is pending.
     */
    ImageView collectButton;
    /**
     * The item last given to setDetailItem; null before that and after onDestroy, which is what
     * onClick checks first.
     */
    KoreaDetailItem detailItem;
    private TextView goodPriceText;
    private TextView oldPriceText;
    private TextView titleText;
    private ImageView warehouseFlagIcon;
    private TextView descText;
    private TimerView backTimer;
    private TextView backDayText;
    private TextView backSuperText;
    private TextView vipContentText;
    private ImageView shareButton;
    private ImageView vipDividerIcon;
    private LinearLayout backLayout;
    private LinearLayout vipLayout;
    private LinearLayout superRebateLayout;
    private View superRebateSeparator;
    private ItemView skuItem;
    private LinearLayout contentLayout;
    private ItemView commentItem;
    private TextView nickNameText;
    private TextView contentTimeText;
    private TextView contentBodyText;
    private RatingBarView ratingBar;

    private TextView postageRuleText; // 邮费规则
    private TextView warehouseTypeText; // 仓库类型
    private TextView brandNameText; // 品牌名称
    private TextView deliveryTimeText; // 配送时间

    private ViewGroup promotionLayout;// 新客专享
    private FlowLayout promotionContainer; // 使用Flowlayout容纳推广信息

    private View commendationContainer;// 同类商品推荐
    private RecyclerView commendationList;

    public DetailInfoFragment() {
    }

    /**
     * Copies the share object's url, image url, title and text, in that constructor order; used
     * only when the item has no share link.
     */
    private ShareContent buildShareInfo(KoreaDetailItem.Share_objEntity shareObjEntity) {
        return new ShareContent(
                shareObjEntity.getUrl(),
                shareObjEntity.getImageUrl(),
                shareObjEntity.getTitle(),
                shareObjEntity.getText()
        );
    }

    /**
     * Opens the goods list for the tapped brand name; CLEAR_TOP makes an existing
     * GoodsListActivity in the task come forward with the activities above it closed, instead of
     * stacking another copy.
     */
    private void openGoodsList(String brandName) {
        Bundle bundle = new Bundle();
        bundle.putString("", brandName);
        Intent intent = new Intent(getActivity(), GoodsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Replaces this screen with another product's detail page: a url built from ApiHelper and the
     * product id goes in the extras, and the current activity finishes so back skips the old
     * product.
     */
    final void openDetailPage(String productId) {
        Intent intent = new Intent(getActivity(), KoreaDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", String.format("", ApiHelper.buildApiUrl(""), productId));
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Reuses a dialog already registered under the tag, otherwise creates one; the content is
     * always updated, but show runs only when the dialog isn't added, so a second tap refreshes it
     * instead of stacking a duplicate.
     */
    private void showShareDialog(final ShareContent shareContent) {
        ShareDialogFragment sdf = (ShareDialogFragment) getFragmentManager().findFragmentByTag("");
        if (sdf == null) {
            sdf = new ShareDialogFragment();
        }
        sdf.setShareContent(shareContent);
        if (!sdf.isAdded()) {
            sdf.show(getFragmentManager(), "");
        }
    }

    /**
     * A null or empty list hides the whole section; otherwise each call installs a fresh adapter
     * over the given list.
     */
    private void showCommendations(List<KoreaDetailItem.DataEntity.CommGoodsInfo> commendations) {
        if (commendations != null && commendations.size() > 0) {
            commendationContainer.setVisibility(View.VISIBLE);
            commendationList.setAdapter(new CommendationAdapter(getActivity(), commendations));
        } else {
            commendationContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Removes earlier views first so repeated renders don't pile up, then adds one title view
     * followed by one text view per string, so two promotions give three children in the flow
     * layout.
     */
    private void showPromotions(List<String> promotions) {
        if (null != promotionContainer) {
            promotionContainer.removeAllViews();
        }
        if (promotions != null && promotions.size() > 0) {
            View title = View.inflate(getActivity(), R.layout.activity_product_detail_sales_promotion_text, null);
            promotionContainer.addView(title);
            for (int i = 0; i < promotions.size(); i++) {
                TextView text = (TextView) View.inflate(getActivity(), R.layout.activity_product_detail_sales_promotion_item, null);
                text.setText(promotions.get(i));
                promotionContainer.addView(text);
            }
            promotionLayout.setVisibility(View.VISIBLE);
        } else {
            promotionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the summary (nice rate times 100, coloured, then the limit) into the comment row and
     * fills the review block from the first list entry only. A rate of 0.5 shows as "50.0", since
     * the float is turned into text by concatenation. A null item or an empty list hides the
     * review block, but a null item leaves the summary row as it was.
     */
    public void showLatestReview(ContentItem contentItem) {
        if (contentItem != null) {
            SpannableStringBuilder content = new SpannableStringBuilder("");
            content.append(SpannableUtils.colorText(contentItem.getNiceRate() * 100.0F + "", getResources().getColor(R.color.default_apk_color)));
            content.append(String.format("", contentItem.getLimit()));
            commentItem.setLeftTVText(content);
            if (contentItem.getList().size() > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                ContentItem.ListEntity listEntity = (ContentItem.ListEntity) contentItem.getList().get(0);
                ratingBar.setStar(listEntity.getGoodsRate());
                nickNameText.setText(listEntity.getNickName_n());
                String addResult = listEntity.getAddTime_info().replace("", "");
                contentTimeText.setText(addResult);
                contentBodyText.setText(listEntity.getContent());
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the chosen sku text before showing it; null or empty text still replaces the row's
     * content, dropping any earlier selection.
     */
    public void setSkuText(String skuLeftText) {
        SpannableStringBuilder sku = new SpannableStringBuilder("");
        if (!TextUtils.isEmpty(skuLeftText)) {
            sku.append(SpannableUtils.colorText(skuLeftText, getResources().getColor(R.color.default_apk_color)));
        }
        skuItem.setLeftTVText(sku);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_korea_detail_index;
    }

    public void setDetailItem(final KoreaDetailItem item) {
        this.detailItem = item;
        // When the fragment isn't added yet, rendering waits: doInitViews renders the stored item
        // once the views are bound.
        if (isAdded()) {
            renderDetail(item);
        }
    }

    /**
     * Needs doInitViews to have run, as every view field is used without a null check; called both
     * from setDetailItem and from doInitViews.
     */
    public void renderDetail(final KoreaDetailItem item) {
        final KoreaDetailItem.DataEntity data = item.getData();
        // The struck-through old price shows the average price and the current price shows the sku
        // price, each turned into text by plain concatenation with no currency formatting.
        oldPriceText.setText("" + data.getPrice_avg());
        goodPriceText.setText("" + data.getSku_price());

        // The end timestamp is scaled by 1000 for the timer, and the long literal keeps the
        // product in 64 bits: 3,000,000 becomes 3,000,000,000, past the int limit of
        // 2,147,483,647. The super rebate row and its separator show only while time remains and
        // the rebate value is nonzero.
        if (backTimer.remainingTime(data.getActivity_end_timestamp() * 1000L) > 0
                && data.getRebate_bz() != 0) {
            superRebateSeparator.setVisibility(View.VISIBLE);
            superRebateLayout.setVisibility(View.VISIBLE);
        } else {
            superRebateSeparator.setVisibility(View.GONE);
            superRebateLayout.setVisibility(View.GONE);
        }

        String backTxt = String.format("", backTimer.getDay());
        backDayText.setText(backTxt);

        SpannableStringBuilder html = new SpannableStringBuilder("");
        html.append(SpannableUtils.colorText(String.format("",
                data.getRebate_bz()), getResources().getColor(R.color.default_apk_color)));
        html.append(String.format("",
                data.getRebate_bz()));
        backSuperText.setText(html);

        titleText.setText(data.getTitle());
        descText.setText(data.getSub_title());
        // Null or empty postage text hides the view so no blank row remains.
        if (!TextUtils.isEmpty(data.postage_text)) {// 邮费规则
            postageRuleText.setVisibility(View.VISIBLE);
            postageRuleText.setText(data.postage_text);
        } else {
            postageRuleText.setVisibility(View.GONE);
        }
        // Only the icon image is chosen here; whether the flag is visible at all is decided at the
        // end from self support.
        if("".equals(data.send_type_text)){ // 仓库标签
            warehouseFlagIcon.setImageResource(R.drawable.icon_warehouse_flag02);
        }else {
            warehouseFlagIcon.setImageResource(R.drawable.icon_warehouse_flag01);
        }

        warehouseTypeText.setText(data.send_type_text);
        brandNameText.setText(data.brand_name);
        deliveryTimeText.append(data.send_desc);
        // 新客专享，活动介绍
        showPromotions(data.korea_new_sale_text);
        // 同类商品推荐
        showCommendations(data.same_category_goods_list);
        // Users who are already VIP don't see the VIP row or its divider.
        if (data.isUser_vip()) {
            vipLayout.setVisibility(View.GONE);
            vipDividerIcon.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
            vipDividerIcon.setVisibility(View.VISIBLE);
        }

        // Any positive self-support value shows the warehouse flag; zero or a negative value hides
        // it, whichever icon was chosen above.
        if(data.getSelf_support() > 0){
            warehouseFlagIcon.setVisibility(View.VISIBLE);
        }else{
            warehouseFlagIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view before wiring listeners and rendering. This fragment is the click handler
     * for the brand, collect, rebate, VIP, sku, share and comment views, and onClick tells them
     * apart by view id. A stored item is rendered last, which covers setDetailItem calls made
     * before the views existed.
     */
    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        goodPriceText = (TextView) view.findViewById(R.id.good_price);
        oldPriceText = (TextView) view.findViewById(R.id.old_price);
        titleText = (TextView) view.findViewById(R.id.detail_title);
        warehouseFlagIcon = (ImageView) view.findViewById(R.id.detail_flag);
        descText = (TextView) view.findViewById(R.id.detail_desc);
        backDayText = (TextView) view.findViewById(R.id.detail_item_back_day_tv);
        backSuperText = (TextView) view.findViewById(R.id.detail_item_back_super_tv);
        vipContentText = (TextView) view.findViewById(R.id.detail_item_vip_content_tv);

        shareButton = (ImageView) view.findViewById(R.id.detail_share);
        collectButton = (ImageView) view.findViewById(R.id.detail_collect);
        vipDividerIcon = (ImageView) view.findViewById(R.id.detail_diver_vip);

        backLayout = (LinearLayout) view.findViewById(R.id.detail_item_back_ll);
        vipLayout = (LinearLayout) view.findViewById(R.id.detail_item_vip_ll);
        contentLayout = (LinearLayout) view.findViewById(R.id.detail_content_ll);
        backTimer = (TimerView) view.findViewById(R.id.detail_item_back_timer);

        skuItem = (ItemView) view.findViewById(R.id.detail_item_sku);

        commentItem = (ItemView) view.findViewById(R.id.detail_item_comment);

        superRebateSeparator = view.findViewById(R.id.detail_super_rebate_separator);

        superRebateLayout = (LinearLayout) view.findViewById(R.id.detail_super_rebate_layout);

        nickNameText = (TextView) view.findViewById(R.id.nickName);
        contentTimeText = (TextView) view.findViewById(R.id.cotent_time);
        contentBodyText = (TextView) view.findViewById(R.id.content_body);
        ratingBar = (RatingBarView) view.findViewById(R.id.starView);

        postageRuleText = (TextView) view.findViewById(R.id.tv_postage_rule);
        warehouseTypeText = (TextView) view.findViewById(R.id.tv_warehouse_type);
        brandNameText = (TextView) view.findViewById(R.id.tv_brand_name);
        deliveryTimeText = (TextView) view.findViewById(R.id.tv_detail_delivery_time);

        promotionLayout = (ViewGroup) view.findViewById(R.id.sales_promotion_ly);
        promotionContainer = (FlowLayout) view.findViewById(R.id.sales_promotion_container);
        promotionContainer.setOnClickListener(new NewSaleAppClickListener(this));

        commendationContainer = view.findViewById(R.id.goods_comm_ly);
        commendationList = (RecyclerView) view.findViewById(R.id.rv_goods_commendation);
        // The spacing between similar-goods cards comes from SpacingItemDecoration, computed per
        // item.
        commendationList.addItemDecoration(new SpacingItemDecoration());
        commendationList.setLayoutManager(new HorizontalLayoutManager(getActivity(), 0, false));
        // 打开品牌列表
        brandNameText.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        skuItem.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentItem.setOnClickListener(this);
        oldPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (null != detailItem) {
            renderDetail(detailItem);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // Every action needs the item, so a tap before setDetailItem or after onDestroy only shows
        // a toast.
        if (null == detailItem) {
            ToastUtils.showToast("");
            return;
        }
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.detail_share:
                B5MDataTracker.trackEvent(getActivity(), "", "");
                StatsTracker.track(1007, "", "", "", "");
                // Share does nothing without a share object; a non-empty share link opens in
                // ActionActivity, otherwise the share dialog is built from the object's fields.
                if (null != detailItem.getShare_obj()) {
                    if (!TextUtils.isEmpty(detailItem.getShare_obj().getShare_link())) {
                        bundle.putString("url", detailItem.getShare_obj().getShare_link());
                        ActivityLauncher.startActivity(getActivity(), ActionActivity.class, bundle);
                    } else {
                        showShareDialog(this.buildShareInfo(detailItem.getShare_obj()));
                    }
                }
                break;
            case R.id.detail_collect:
                // A user who isn't logged in gets a toast and the login screen, and no request is
                // sent.
                if (!ClientInfo.getInstance().isLoggedIn()) {
                    ToastUtils.showToast("");
                    ActivityLauncher.startActivity(getActivity(), LoginActivity.class);
                } else {
                    B5MDataTracker.trackEvent(getActivity(), "", "");
                    StatsTracker.track(1007, "", "", "", "");
                    final AddFavouriteRequest addRequest = new AddFavouriteRequest(detailItem);
                    // The request's result goes to CollectionResponseListener, which holds this
                    // fragment.
                    addRequest
                            .setQueue(new CollectionResponseListener(this));
                    addRequest.start();
                    collectButton.setClickable(false);
                }
                break;
            case R.id.tv_brand_name:
                // Uses the brand text on screen, which renderDetail set from brand_name.
                openGoodsList(brandNameText.getText().toString());
                break;
            case R.id.detail_item_sku:
                // Only posts PositionEvent(1) on the default EventBus; this fragment opens nothing
                // for the sku row.
                de.greenrobot.event.EventBus.getDefault().post(new PositionEvent(1));
                break;
            case R.id.detail_item_back_ll:
                bundle.putString("url", detailItem.getData().getRebackinfo_url());
                ActivityLauncher.startActivity(getActivity(), ActionActivity.class, bundle);
                break;
            case R.id.detail_item_vip_ll:
                bundle.putString("url", detailItem.getData().getVip_url());
                ActivityLauncher.startActivity(getActivity(), ActionActivity.class, bundle);
                StatsTracker.track(1007, "", "", "", "");
                break;
            case R.id.detail_item_comment:
                bundle.putString("url", detailItem.getData().getUrl());
                ActivityLauncher.startActivity(getActivity(), CommentListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the item makes any later tap take the toast branch in onClick.
        detailItem = null;
    }

    /**
     * Adds horizontal gaps based on 8dp in pixels: the first card gets 1.5 times that on its left,
     * and each card gets 8dp on its right except the last, which gets 1.5 times. At density 2 the
     * value is 16 px, giving a first left of 24, inner rights of 16 and a last right of 24; a
     * single card gets 24 on both sides.
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            outRect.set(
                    parent.getChildAdapterPosition(view) == 0 ? (int) (value * 1.5) : 0,
                    0,
                    parent.getChildAdapterPosition(view) == parent.getLayoutManager().getItemCount() - 1 ? (int) (value * 1.5) : value,
                    0);
        }
    }

    /**
     * Holds the image, name and price views of one similar-goods card; its itemView field shadows
     * the base class field and is given the same root view.
     */
    class CommendationViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView goodsImage;
        TextView goodsNameText;
        TextView goodsPriceText;
        View itemView;

        public CommendationViewHolder(View instance) {
            super(instance);
            goodsImage = (SimpleDraweeView) instance.findViewById(R.id.sdv_comm_goods_img);
            goodsNameText = (TextView) instance.findViewById(R.id.tv_comm_goods_name);
            goodsPriceText = (TextView) instance.findViewById(R.id.tv_comm_goods_price);
            itemView = instance;
        }
    }

    /**
     * Binds the similar-goods list by position, using the fragment's resources for the price
     * format.
     */
    class CommendationAdapter extends RecyclerView.Adapter<CommendationViewHolder> {

        private Context mContext;
        private LayoutInflater inflater;
        List<KoreaDetailItem.DataEntity.CommGoodsInfo> commendations;
        final DetailInfoFragment outer = DetailInfoFragment.this;

        public CommendationAdapter(Context context, List<KoreaDetailItem.DataEntity.CommGoodsInfo> commendations) {
            this.mContext = context;
            this.inflater = LayoutInflater.from(this.mContext);
            this.commendations = commendations;
        }

        @Override
        public CommendationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommendationViewHolder(inflater.inflate(R.layout.activity_product_detail_commendation_layout_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CommendationViewHolder holder, int position) {
            ImageLoader.getInstance().loadRoundedImage(holder.goodsImage, commendations.get(position).img);
            holder.goodsNameText.setText(commendations.get(position).title);
            // getString resolves on the enclosing fragment; salePrice is passed through the
            // money_format string resource.
            holder.goodsPriceText.setText(String.format(getString(R.string.money_format), commendations.get(position).salePrice));
            // A new listener on each bind carries this adapter and the position the card was bound
            // at.
            holder.itemView.setOnClickListener(new CommGoodsClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // The list is never null here, since showCommendations builds an adapter only for a
            // non-null, non-empty list.
            return commendations.size();
        }
    }
}
