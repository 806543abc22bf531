/*
 * Shows a bottom purchase sheet for one product: the shopper picks one value per property group,
 * sees the matching SKU's price and stock, sets a count, then buys now or adds to the cart.
 * initData builds the rows only after both setDetailItem and setSkuItem have supplied data, so
 * whichever of initViews or a setter completes the pair triggers it. selectedIndexes holds one
 * chosen index per group. A tag click goes to setSelection, which enables only tags of in-stock
 * SKUs, and then to refreshSkuState, which resolves the SKU key and resets price, stock and count
 * bounds. The buy and cart buttons turn the resolved key into a SkuEntity for a network request,
 * shown behind this package's ProgressDialog.
 */
package com.b5m.korea.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.fragments.BaseDialogFragment;
import com.b5m.core.fragments.BaseJSDialogFragment;
import com.b5m.core.image.ImageLoader;
import com.b5m.core.views.CountView;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.TagItem;
import com.b5m.core.views.tagview.TagView;
import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.activity.LoginActivity;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.b.JSDialogFactory;
import com.b5m.korea.modem.KoreaDetailItem;
import com.b5m.korea.modem.SkuEntity;
import com.b5m.korea.modem.SkuItem;
import com.b5m.korea.modem.SkuItemEntity;
import com.b5m.korea.request.AddCartRequest;
import com.b5m.korea.request.BuyNowRequest;
import com.b5m.korea.utils.SpannableUtils;
import com.b5m.korea.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 韩国版商品购买弹框
 */
public class KoreaSKUDialog extends BaseDialogFragment implements View.OnClickListener {
    private KoreaDetailItem detailItem;
    private SkuItem skuItem;
    /**
     * Sum of getStore over every SKU, added on the first initData run; shown and used as the count
     * ceiling while no single SKU is resolved.
     */
    private int totalStore;
    private ImageView closeView;
    private Button buyNowButton;
    private Button cartButton;
    private ImageView cartImageView;
    private TextView titleView;
    private TextView priceView;
    private TextView storeView;
    private TextView limitView;
    private CountView countView;
    private LoadingAnimation loadingAnimation;
    private SimpleDraweeView iconView;
    /**
     * This package's loading dialog, shown while a buy or cart request runs.
     */
    ProgressDialog progressDialog;
    /**
     * One entry per property group, in the order of skuPropsEntities and of tagLayout's children;
     * -1 means nothing is picked in that group. Null until initData first runs.
     */
    int[] selectedIndexes;
    /**
     * Holds one TagItem per property group; child i belongs to group i, which setSelection, start
     * and markAvailableTags rely on when they cast and index children.
     */
    LinearLayout tagLayout;
    /**
     * Shared by every TagItem row that initData adds.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new SkuLayoutListener(this);


    @Override
    protected void initViews(View view) {
        progressDialog = new ProgressDialog();
        limitView = (TextView) view.findViewById(R.id.sku_limit);
        tagLayout = (LinearLayout) view.findViewById(R.id.tagLayout);
        titleView = (TextView) view.findViewById(R.id.sku_title);
        priceView = (TextView) view.findViewById(R.id.sku_price);
        buyNowButton = (Button) view.findViewById(R.id.detail_buy_now);
        cartButton = (Button) view.findViewById(R.id.detail_cart);
        countView = (CountView) view.findViewById(R.id.countView);
        storeView = (TextView) view.findViewById(R.id.sku_store);
        closeView = (ImageView) view.findViewById(R.id.sku_close);
        cartImageView = (ImageView) view.findViewById(R.id.detail_cart_img);
        loadingAnimation = (LoadingAnimation) view.findViewById(R.id.WebViewProgress);
        // The spinner runs until initData has data to show, where it is hidden and cancelled.
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        closeView.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        cartImageView.setOnClickListener(this);
        iconView = (SimpleDraweeView) view.findViewById(R.id.thrid_usericon_iv);
        // If the setters already supplied both items before the views existed, build now;
        // otherwise the setter that completes the pair does it.
        if (isDataReady()){
            initData();
        }
    }

    public void setDetailItem(KoreaDetailItem detailItem) {
        this.detailItem = detailItem;
        // isAdded keeps initData off a fragment that is not attached; in that case initViews,
        // which repeats the isDataReady check, can build it.
        if (isDataReady() && isAdded() ) {
            initData();
        }
    }

    /**
     * Same rule as setDetailItem: whichever setter completes the pair triggers initData.
     */
    public void setSkuItem(SkuItem skuItem) {
        this.skuItem = skuItem;
        if (isDataReady() && isAdded()) {
            initData();
        }
    }

    /**
     * 弹出提示框
     * @param jsonObject 提示框参数
     * @param type 提示框类型
     */
    public void showAlert(JSONObject jsonObject, int type){

        try{
            // A null result from the factory means no alert is shown.
            BaseJSDialogFragment jsDialogFragment = JSDialogFactory.createDialog(type);
            if(jsDialogFragment == null){
                return;
            }
            Bundle bundle = new Bundle();
            // The whole JSON object travels as one string under the "args" key for the dialog to
            // read back.
            bundle.putString("args",jsonObject.toString());
            jsDialogFragment.setBundle(bundle);
            jsDialogFragment.show(getFragmentManager(), "showalert1");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 校验sku，未选择时弹出提示框
     * @param skuKey sku编号
     */
    private boolean validateSku(String skuKey) {
        // getSelectedSkuKey can yield null or "", and isEmpty treats both as an invalid selection.
        // The JSONException catch only guards put, so the alert is still shown.
        if (TextUtils.isEmpty(skuKey)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("content", "请选择正确商品属性");
                jsonObject.put("positive", "确定");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showAlert(jsonObject, 1);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 得到选中的sku的编号
     */
    public String getSelectedSkuKey() {
        // Walks every SKU key and returns the first whose text holds the chosen value of every
        // group as a whole part. An unpicked group met during the check returns null at once; a
        // null or empty selectedIndexes, or no matching key, gives "". Example: groups 颜色{红色,蓝色}
        // and 尺码{L,XL} with indexes {0,1} give 红色 and XL, so key "红色 L" fails on XL and key "红色
        // XL" is returned.
        if (selectedIndexes != null) {//检查选中的id
            for (Map.Entry<String, SkuItemEntity> entry : skuItem.getSku().entrySet()) {//选中的sku和对应的库存
                boolean find = false;
                for (int i = 0; i < selectedIndexes.length; i++) {
                    if (selectedIndexes[i] < 0) {
                        return null;
                    }
                    // A key matches when it holds the chosen value of every group as a whole part.
                    if (!keyHasValue(entry.getKey(), skuItem.getSkuProp().skuPropsEntities.get(i).skuProps.get(selectedIndexes[i]))) {
                        // find is reset so that a key matching only the earlier groups is not
                        // taken.
                        find = false;
                        break;
                    } else {
                        find = true;
                    }
                }

                if (find) {
                    return entry.getKey();
                }
            }
        } else {
            return "";
        }
        return "";
    }

    /**
     * True when the value is a whole part of the key, whose parts are split by spaces: L is a part
     * of "红色 L" but not of "红色 XL".
     */
    private static boolean keyHasValue(String key, String value) {
        // Padding both sides lets the first and last parts match the same way as the middle ones.
        return (" " + key + " ").contains(" " + value + " ");
    }

    /**
     * 得到的选中text
     */
    public String getSelectedSkuText() {
        // Joins the chosen values in group order with single spaces; for example, indexes {0,1}
        // over 颜色{红色,蓝色} and 尺码{L,XL} give "红色 XL". Returns null if any group is unpicked, and ""
        // if selectedIndexes is null or has no groups.
        if (selectedIndexes != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectedIndexes.length; i++) {
                if (selectedIndexes[i] < 0) {
                    return null;
                }
                stringBuilder.append(String.format("%s ", skuItem.getSkuProp().skuPropsEntities.get(i).skuProps.get(selectedIndexes[i])));
            }

            if (!TextUtils.isEmpty(stringBuilder)) {
                // Drops the trailing space that each format call adds.
                return stringBuilder.substring(0, stringBuilder.length() - 1);
            }
            return "";

        } else {
            return "";
        }

    }

    @Override
    public int getDialogWidth() {
        return  1080;
    }

    @Override
    protected int getDialogHeight() {
        return  1180;
    }

    @Override
    protected int getThemeStyle() {
        return R.style.mDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sku;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * 商品属性标签的点击监听
     */
    private class SkuTagClickListener implements com.b5m.core.views.tagview.TagClickListener {
        /**
         * Position of this row's group, which indexes selectedIndexes, skuPropsEntities and
         * tagLayout's children alike.
         */
        private int groupIndex;

        public SkuTagClickListener(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        @Override
        public void onTagClick(TagView tagView, int selectedIndex) {
            // A selectedIndex of -1 clears the group, as setSelection handles it. Exceptions from
            // a bad index or a non-TagItem child are printed rather than thrown out of the click.
            try {
                setSelection(groupIndex, selectedIndex);
                refreshSkuState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public boolean isDataReady() {
        return skuItem != null
                && detailItem != null;
    }

    /**
     * 初始化数据和属性标签
     */
    private void initData() {
        // Resets the button text to white, undoing the grey that refreshSkuState sets when stock
        // is below the minimum.
        buyNowButton.setTextColor(getResources().getColor(R.color.white));
        cartButton.setTextColor(getResources().getColor(R.color.white));
        loadingAnimation.setVisibility(View.GONE);
        loadingAnimation.cancel();
        SkuItem.SkuProps skuProps = skuItem.getSkuProp();
        // Only the first run allocates the selection and sums stock, so a repeated initData keeps
        // the shopper's picks and does not add the stock twice.
        if (selectedIndexes == null) {
            selectedIndexes = new int[skuProps.skuPropsEntities.size()];
            for (int i = 0; i < selectedIndexes.length; i++) {
                selectedIndexes[i] = -1;
            }
            for (Map.Entry<String, SkuItemEntity> entry : skuItem.getSku().entrySet()) {
                totalStore += entry.getValue().getStore();
            }
        }
        int i = 0;
        // One TagItem row per group, added in order so that child i of tagLayout and listener
        // index i both point at group i.
        for (SkuItem.SkuProps.SkuPropsEntity entity : skuProps.skuPropsEntities) {
            TagItem tagItem = new TagItem(getActivity());
            tagLayout.addView(tagItem);
            tagItem.setTagList(entity.skuProps);
            tagItem.setTitile(entity.Name);
            tagItem.setOnTagClickListener(new KoreaSKUDialog.SkuTagClickListener(i));
            tagItem.setLayoutListener(layoutListener);
            i++;
        }
        // With a single SKU, the first group's first value is preset. Any further groups stay at
        // -1, so the preset can only resolve a key when there is one group.
        if (skuItem.getSku().size()==1 && skuItem.getSku().keySet().iterator().hasNext()){
            selectedIndexes[0]=0;
        }
        // Count limits and stock labels come first; refreshSkuState then overrides price, stock
        // and counts when the preset selection already resolves a SKU.
        refreshCountLimits();
        refreshSkuState();
        titleView.setText(detailItem.getData().getTitle());
        // Product-level price, replaced by the SKU price once a key is resolved.
        priceView.setText("¥ " + detailItem.getData().getSku_price());
        ImageLoader.getInstance().loadImage(iconView,detailItem.getData().getPicture());
    }

    /**
     * 刷新购买的件数和对它进行限制
     */
    private void refreshCountLimits() {
        // A minimum above 1 raises the count floor and is shown as the limit text.
        if (detailItem.getData().getMinNumber() > 1) {
            countView.setMinCount(detailItem.getData().getMinNumber());
            SpannableStringBuilder builder = new SpannableStringBuilder("起售");
            builder.append(SpannableUtils.colorText("" + detailItem.getData().getMinNumber(), getResources().getColor(R.color.detail_buy_now)));
            builder.append("件");
            limitView.setText(builder);
        }
        storeView.setText("库存" + totalStore + "件");
        // isInStock needs total stock of at least the minimum; for example, 3 in stock with a
        // minimum of 5 shows the sold-out state.
        if (isInStock()) {
            cartButton.setVisibility(View.VISIBLE);
            buyNowButton.setClickable(true);
            cartButton.setClickable(true);
        } else {
            buyNowButton.setBackgroundResource(R.color.buy_now_unclick);
            buyNowButton.setText("已售罄");
            cartButton.setBackgroundResource(R.color.add_cart_unclick);
            cartButton.setVisibility(View.GONE);
            buyNowButton.setClickable(false);
            cartButton.setClickable(false);
        }
        // A positive purchase cap sets the count ceiling and replaces any minimum text set above,
        // since it writes limitView last.
        if (skuItem.getLimitCount() > 0) {
            countView.setMaxCount(skuItem.getLimitCount());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("限购");
            spannableStringBuilder.append(SpannableUtils.colorText("" + skuItem.getLimitCount(), getResources().getColor(R.color.detail_buy_now))).append("件");
            limitView.setText(spannableStringBuilder);
        }

        // This last check decides the cart button's visibility. With a show type other than 2, the
        // button is visible even in the sold-out state, though it cannot be clicked.
        if (detailItem.getData().getShow_type() == 2) {
            cartButton.setVisibility(View.GONE);
        } else {
            cartButton.setVisibility(View.VISIBLE);
        }
    }

    final void setSelection(int groupIndex, int selectedIndex) throws Exception {
        // Clearing a pick makes every tag in the other groups clickable again; tags in the cleared
        // group are left as they are.
        if (selectedIndex == -1) {//取消选择
            selectedIndexes[groupIndex] = -1;
            for (int i = 0; i < tagLayout.getChildCount(); i++) {
                if (groupIndex == i) {
                    continue;
                }
                TagItem tagItem = (TagItem) tagLayout.getChildAt(i);
                for (int j = 0; j < tagItem.getTagCount(); j++) {
                    tagItem.getTagView(j).setClickable(true);
                }
            }

        } else {//不为空的时候
            // The value text is what SKU keys are matched against.
            String selectedText = skuItem.getSkuProp().skuPropsEntities.get
                    (groupIndex).skuProps.get(selectedIndex);
            selectedIndexes[groupIndex] = selectedIndex;
            Map<String, SkuItemEntity> skus = skuItem.getSku();
            // The other groups start fully disabled, so that only combinations with the picked
            // value can be re-enabled below.
            for (int i = 0; i < tagLayout.getChildCount(); i++) {
                if (groupIndex == i) {
                    continue;
                }
                // 某个tagview禁用
                TagItem tagItem = (TagItem) tagLayout.getChildAt(i);
                for (int j = 0; j < tagItem.getTagCount(); j++) {
                    tagItem.getTagView(j).setClickable(false);
                }
            }

            // Each in-stock SKU holding the picked value re-enables its tags in every group, this
            // one included. Example: picking 红色 with "红色 L" at 3 and "红色 XL" at 0 enables L and
            // leaves XL disabled.
            for (Map.Entry<String, SkuItemEntity> entry : skus.entrySet()) {
                if (keyHasValue(entry.getKey(), selectedText) && entry.getValue()
                        .getStore() > 0) {
                    markAvailableTags(entry.getKey());
                }

            }
        }
    }

    /**
     * 禁用所有属性标签，再放开有库存的sku所含的标签
     */
    final void start() throws Exception {
        // Unlike setSelection, it ignores current picks, so every value that is part of any SKU
        // with stock above 0 ends up clickable.
        Map<String, SkuItemEntity> skus = skuItem.getSku();
        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            TagItem tagItem = (TagItem) tagLayout.getChildAt(i);
            for (int j = 0; j < tagItem.getTagCount(); j++) {
                tagItem.getTagView(j).setClickable(false);
            }
        }
        for (Map.Entry<String, SkuItemEntity> entry : skus.entrySet()) {
            if (entry.getValue().getStore() > 0) {
                markAvailableTags(entry.getKey());
            }
        }
    }

    private boolean isInStock() {
        // Zero stock, or stock below the minimum order, both count as out of stock.
        return totalStore > 0 && totalStore >= detailItem.getData().getMinNumber();
    }

    /**
     * 根据选中的sku刷新价格、库存和购买数量
     */
    private void refreshSkuState() {
        // Null or "" while the picks do not name a SKU, which falls through to the product-wide
        // branch at the end.
        String key = getSelectedSkuKey();//得到选中的sku

        if (!TextUtils.isEmpty(key) && skuItem.getSku().containsKey(key)) {
            SkuItemEntity entity = skuItem.getSku().get(key);
            priceView.setText("¥ " + entity.getPrice());
            storeView.setText("库存" + entity.getStore() + "件");
            // Store is the first ceiling; each branch below may replace it.
            countView.setMaxCount(entity.getStore());
            // A positive purchase cap wins over the SKU's stock as the ceiling and sets the floor
            // to 1, leaving the button states as they were.
            if (skuItem.getLimitCount() > 0 ) {
                countView.setMaxCount(skuItem.getLimitCount());
                countView.setMinCount(1);
            } else if (detailItem.getData().getMinNumber()>1&&detailItem.getData().getMinNumber()>entity.getStore()){
                //库存不足起售件数
                buyNowButton.setClickable(false);
                cartButton.setClickable(false);
                // Example: a minimum of 5 with a store of 2 pins the count to 2 as floor, current
                // value and ceiling, while both buttons stay grey and unclickable.
                countView.setMinCount(entity.getStore());
                countView.setCurCount(entity.getStore());
                countView.setMaxCount(entity.getStore());
                buyNowButton.setTextColor(getResources().getColor(R.color.unselect_text_color));
                cartButton.setTextColor(getResources().getColor(R.color.unselect_text_color));
            } else if (detailItem.getData().getMinNumber() < 1) {
                //取消已售罄状态
                buyNowButton.setClickable(true);
                cartButton.setClickable(true);
                buyNowButton.setTextColor(getResources().getColor(R.color.white));
                cartButton.setTextColor(getResources().getColor(R.color.white));
                // A minimum below 1 falls back to a floor of 1 without touching the current count.
                countView.setMinCount(1);
                countView.setMaxCount(entity.getStore());
            } else {
                //取消已售罄状态
                buyNowButton.setClickable(true);
                cartButton.setClickable(true);
                buyNowButton.setTextColor(getResources().getColor(R.color.white));
                cartButton.setTextColor(getResources().getColor(R.color.white));
                // Otherwise the minimum becomes both the floor and the starting count; for
                // example, a minimum of 2 and a store of 10 give a range of 2 to 10 starting at 2.
                countView.setMaxCount(entity.getStore());
                countView.setMinCount(detailItem.getData().getMinNumber());
                countView.setCurCount(detailItem.getData().getMinNumber());
            }
            return;
        }
        // No SKU is resolved here: a positive cap bounds the count, and otherwise the totals from
        // initData apply.
        if (skuItem.getLimitCount() > 0) {
            countView.setMaxCount(skuItem.getLimitCount());
            countView.setMinCount(1);
        } else {
            //取消已售罄状态
            buyNowButton.setClickable(isInStock());
            cartButton.setClickable(isInStock());
            buyNowButton.setTextColor(getResources().getColor(R.color.white));
            cartButton.setTextColor(getResources().getColor(R.color.white));
            storeView.setText("库存" + totalStore + "件");
            countView.setMaxCount(totalStore);
            countView.setMinCount(detailItem.getData().getMinNumber());
            countView.setCurCount(detailItem.getData().getMinNumber());
        }
    }

    /**
     * 将该sku包含的属性标签设为可点击
     * @param key sku编号
     */
    private void markAvailableTags(String key) {
        int I = 0;

        for (SkuItem.SkuProps.SkuPropsEntity skuPropsEntity : skuItem.getSkuProp().skuPropsEntities) {

            TagItem tagItem = (TagItem) tagLayout.getChildAt(I);

            for (int j = 0; j < skuPropsEntity.skuProps.size(); j++) {
                // Only the first value of each group found in the key is enabled; then the loop
                // moves to the next group.
                if (keyHasValue(key, skuPropsEntity.skuProps.get(j))) {
                    tagItem.getTagView(j).setClickable(true);
                    break;
                }
            }
            I++;
        }
    }

    @Override
    public void onClick(View v) {
        // Resolved on every click, including the close and cart-page buttons, though only the buy
        // and cart branches use it.
        final String skuKey = getSelectedSkuKey();
        switch (v.getId()) {
            case R.id.sku_close://dialog关闭
                dismiss();
                break;
            case R.id.detail_buy_now://立即购买
                //判断是否有登录
                if (!ClientInfo.getInstance().isLoggedIn()) {
                    ToastUtils.showToast("请先登录");
                    ActivityLauncher.startActivity(getActivity(), LoginActivity
                            .class);
                    return;
                }

                if (!validateSku(skuKey)) {//判断是否有编号
                    return;
                }
                // skuKey has passed validateSku and came from the SKU map, so buildSkuEntity
                // returns an entity carrying the current count.
                BuyNowRequest buyNowRequest = new BuyNowRequest(detailItem, buildSkuEntity(skuKey));//请求数据
                progressDialog.show(getFragmentManager(),"ProgressDialog");//弹框
                // The tapped view goes to the response listener along with this dialog.
                buyNowRequest.setQueue(new OrderResponseListener(this, v));
                buyNowRequest.start();
                // Disabled once the request has started, so further taps do not send another
                // request.
                v.setClickable(false);
                break;
            case R.id.detail_cart://加入购物车
                if (!validateSku(skuKey)) {//判断是否有选择sku
                    return;
                }
                progressDialog.show(getFragmentManager(),"ProgressDialog");
                AddCartRequest addCartRequest = new AddCartRequest(detailItem, buildSkuEntity(skuKey));//网络端将detail和id传入购物车
                // Same sequence as buy now: progress dialog, a request whose callback holds this
                // dialog and the view, then the button is disabled.
                addCartRequest.setQueue(new OrderErrorCallback(this, v));
                addCartRequest.start();
                v.setClickable(false);
                break;
            case R.id.detail_cart_img://打开购物车页面
                Bundle bundle = new Bundle();
                // Opens the cart web page through ActionActivity, passing its address under "url",
                // then closes the sheet.
                bundle.putString("url", ApiHelper.getCartUrl());
                ActivityLauncher.startActivity(getActivity(), ActionActivity.class, bundle);
                dismiss();
                break;
        }
    }

    private SkuEntity buildSkuEntity(String skuKey){
        SkuEntity skuEntity = null;
        // Returns null for an empty key or one missing from the map; otherwise it bundles the
        // price, the key, the count from countView and the SKU id.
        if (!TextUtils.isEmpty(skuKey) && skuItem.getSku().containsKey(skuKey)) {
            SkuItemEntity skuItemEntity = skuItem.getSku().get(skuKey);//得到单个sku
            skuEntity = new SkuEntity(skuItemEntity.getPrice(), skuKey,
                    countView.getCurCount(),skuItemEntity.getSku_id());
        }
        return skuEntity;

    }
}
