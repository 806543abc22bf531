/*
 * Gives ImageBrowseActivity a pager adapter that shows each local file path as one full-width
 * image, decoded through ImageLoader at 600 by 600. Each page is a new SimpleDraweeView, and the
 * adapter returns that view as the page's key object. destroyItem therefore removes the view
 * itself, and isViewFromObject compares by identity.
 */
package com.b5m.korea.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b5m.core.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

public class PhotoAlbumActivity extends ImageBrowseActivity {

	@Override
	protected PagerAdapter createPagerAdapter(Context context,
			ArrayList<String> paths) {
		return new PhotoPagerAdapter(context, paths);
	}
	
	class PhotoPagerAdapter extends PagerAdapter{

		private final Context context;
		private final ArrayList<String> paths;
		public PhotoPagerAdapter(Context context, ArrayList<String> paths) {
			this.context = context;
			this.paths = paths;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object){
			container.removeView((View)object);
		}

		@Override
		public int getCount() {
			// A null path list gives an empty pager.
			return paths != null ? paths.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final SimpleDraweeView imageView = new SimpleDraweeView(context);
			imageView.setLayoutParams(container.getLayoutParams());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new ImageClickListener(this));
			String path  = paths.get(position);
			ImageLoader.getInstance().displayFileImage(imageView, new File(path), 600, 600);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
	
}
