/*
 * Shows picked photos from their file paths plus one trailing add cell. The count is always one
 * more than the number of paths, and getView switches between the photo view and the add view of
 * the same layout by position.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

/**
 * The photos picked for a review, as thumbnails of their files, and a last cell that adds one.
 */
public class PhotoGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Grows only through addImage; getImagePaths hands out this same list object.
     */
    private final ArrayList<String> paths = new ArrayList<String>();

    public PhotoGridAdapter(Context context) {
        this.context = context;
    }

    public void addImage(String path) {
        paths.add(path);
        notifyDataSetChanged();
    }

    public ArrayList<String> getImagePaths() {
        return paths;
    }

    @Override
    public int getCount() {
        // Two paths give a count of 3: positions 0 and 1 are photos, and position 2 is the add
        // cell.
        return paths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it yields null.
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_grid_item, parent, false);
        }
        SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.photo_img);
        boolean photo = position < paths.size();
        // Both views are set every time because a recycled cell may have been the add cell.
        image.setVisibility(photo ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.photo_add).setVisibility(photo ? View.GONE : View.VISIBLE);
        if (photo) {
            // Loaded from the file, with 200 and 200 passed to the loader as size arguments.
            ImageLoader.getInstance().displayFileImage(image, new File(paths.get(position)), 200, 200);
        }
        return convertView;
    }
}
