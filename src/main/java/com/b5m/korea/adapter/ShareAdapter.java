/*
 * Lists the sharing channels built by ShareUtils.buildShareList, showing each entry's icon and
 * label, and starts a share through ShareClickListener when a row is tapped. The list is fixed at
 * construction. The listener receives this adapter and reads shareListener and activity from it at
 * tap time, so setShareListener may be called after rows are bound.
 */
package com.b5m.korea.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.modem.ShareImgEntity;
import com.b5m.korea.pay.ShareContent;
import com.b5m.korea.utils.ShareUtils;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ShareImgEntity> list;
    private LayoutInflater inflater;
    /**
     * Package-private so ShareClickListener can pass it to the share channel.
     */
    Activity activity;
    ShareContent shareListener;

    public ShareAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        list = ShareUtils.buildShareList(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareHolder(
                inflater.inflate(R.layout.adapter_share, null)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareHolder h = (ShareHolder) holder;
        final ShareImgEntity share = list.get(position);
        h.iconView.setImageResource(share.src);
        h.textView.setText(share.content);
        // A new listener on each bind ties a recycled row to its current entry.
        h.container.setOnClickListener(new ShareClickListener(this, share));
    }

    /**
     * May be left unset, and then the channel receives null.
     */
    public void setShareListener(ShareContent shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ShareHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView iconView;
        public LinearLayout container;

        public ShareHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.share_tv);
            iconView = (ImageView) itemView.findViewById(R.id.share_iv);
            container = (LinearLayout) itemView.findViewById(R.id.share_ll);
        }
    }
}
