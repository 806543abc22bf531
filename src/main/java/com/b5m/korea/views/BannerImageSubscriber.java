package com.b5m.korea.views;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Shows a banner item's fetched image in its page, on the main thread.
 */
class BannerImageSubscriber extends BaseBitmapDataSubscriber {

	final ImageView imageView;

	BannerImageSubscriber(ImageView imageView) {
		this.imageView = imageView;
	}

	static void load(ImageView imageView, String url) {
		Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), imageView.getContext())
				.subscribe(new BannerImageSubscriber(imageView), UiThreadImmediateExecutorService.getInstance());
	}

	@Override
	protected void onNewResultImpl(Bitmap bitmap) {
		// The pipeline recycles its bitmap after this call, so the page gets a copy.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
		}
	}

	@Override
	protected void onFailureImpl(DataSource dataSource) {
	}
}
