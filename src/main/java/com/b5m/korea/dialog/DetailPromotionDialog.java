/*
 * Shows a bottom, full-width dialog listing a product's promotions, with no network access.
 * showPromotions stores the list and goods id in static fields and shows the fragment, reusing one
 * already registered under the same tag. initViews then wraps the current static list in a
 * PromotionAdapter. Each row shows the promotion's scope and gets a PromotionClickListener bound
 * to its position, and the close icon dismisses the dialog.
 */
package com.b5m.korea.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.fragments.BaseDialogFragment;
import com.b5m.korea.R;
import com.b5m.korea.modem.KoreaDetailItem;

import java.util.ArrayList;
import java.util.List;

public class DetailPromotionDialog extends BaseDialogFragment implements View.OnClickListener {

    static String goodsId = "";
    private static List<KoreaDetailItem.DataEntity.PromotionStruct> promotions = new ArrayList<KoreaDetailItem.DataEntity.PromotionStruct>();

    /**
     * The static fields are shared by all instances, so each call replaces what any earlier call
     * set.
     */
    public static void showPromotions(FragmentManager fragmentManager, List<KoreaDetailItem.DataEntity.PromotionStruct> p, String goodsId) {
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag("DetailPromotionDialog");
        DialogFragment goodsDialog = fragment == null ? new DetailPromotionDialog() : fragment;

        promotions = p;
        goodsDialog.show(fragmentManager, "DetailPromotionDialog");
        DetailPromotionDialog.goodsId = goodsId;
    }

    private ListView promotionListView;

    @Override
    protected void initViews(View rootView) {
        promotionListView = (ListView) rootView.findViewById(R.id.promotion_list);
        // A new adapter is built each time the views are created, so it picks up the list stored
        // by the latest showPromotions call.
        PromotionAdapter adapter = new PromotionAdapter(getActivity(), promotions);
        promotionListView.setAdapter(adapter);
        rootView.findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    protected int getThemeStyle() {
        return R.style.mDialog;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_promotion_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                getDialog().dismiss();
                break;
        }
    }

    class PromotionAdapter extends BaseAdapter {

        Context mContext;
        List<KoreaDetailItem.DataEntity.PromotionStruct> promotions;
        private LayoutInflater mInflater;

        public PromotionAdapter(Context mContext, List<KoreaDetailItem.DataEntity.PromotionStruct> promotions) {
            this.mContext = mContext;
            this.promotions = promotions;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // An empty promotion list yields zero rows.
            return promotions.size();
        }

        @Override
        public Object getItem(int position) {
            return promotions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PromotionViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new PromotionViewHolder();
                convertView = mInflater.inflate(R.layout.promotion_item_layout, null);
                convertView.setTag(viewHolder);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
                viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
            } else {
                viewHolder = (PromotionViewHolder) convertView.getTag();
            }
            // a recycled row is bound to this position's promotion as well
            viewHolder.nameText.setText(promotions.get(position).scope);
            // The listener receives the row position rather than the promotion itself, and is
            // replaced on every bind.
            viewHolder.itemLayout.setOnClickListener(new PromotionClickListener(this, position));
            return convertView;
        }

        class PromotionViewHolder {
            TextView nameText;
            View itemLayout;
        }
    }
}
