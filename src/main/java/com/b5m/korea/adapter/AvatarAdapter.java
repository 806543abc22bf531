/*
 * Feeds a grid or list of avatar images from an array of image addresses, one cell per entry, each
 * loaded through ImageLoader into a SimpleDraweeView. A null array is treated as empty. Calling
 * setItemSize switches every cell to a square of that many pixels. getView reapplies the shared
 * layout params to any recycled view whose height does not match yet.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AvatarAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null after construction, so getCount and getItem need no null checks.
     */
    private String[] avatar;
    private AbsListView.LayoutParams itemLayoutParams;
    /**
     * Side of a square cell in pixels. It stays 0 until setItemSize is called, and until then
     * cells use MATCH_PARENT.
     */
    private int mItemSize;

    public AvatarAdapter(Context context, String[] avatar) {
        this.context = context;
        if (avatar != null) {
            this.avatar = avatar;
        } else {
            this.avatar = new String[]{};
        }
        itemLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT);
    }

    public void setItemSize(int size) {
        // Passing the same size again does nothing, which avoids a needless full rebind of the
        // list.
        if (mItemSize != size) {
            mItemSize = size;
            // These square params are shared by every cell; getView assigns this same object to
            // each view.
            itemLayoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return avatar.length;
    }

    @Override
    public Object getItem(int position) {
        return avatar[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AvatarHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_xbb, parent, false);
            holder = new AvatarHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AvatarHolder) convertView.getTag();
        }
        // Inflating with the parent and attachToRoot false gives the view params from the parent,
        // so lp is set here. The height check lets a size change reach views created before it.
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
        if (lp.height != mItemSize) {
            convertView.setLayoutParams(itemLayoutParams);
        }
        // Runs on every bind, so a recycled cell always loads the address of its new position.
        ImageLoader.getInstance().loadImage(holder.avatarView, avatar[position]);
        return convertView;
    }

    private class AvatarHolder {
        public SimpleDraweeView avatarView;

        public AvatarHolder(View contentView) {
            avatarView = (SimpleDraweeView) contentView.findViewById(R.id.xbb_iv);
        }
    }
}
