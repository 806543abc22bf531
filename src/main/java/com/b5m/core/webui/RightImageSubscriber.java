/*
 * Loads an image through Fresco's pipeline and puts it as the background of a view, used for the
 * title bar's right button. Results are delivered on the UI thread, so the view can be touched
 * directly.
 */
package com.b5m.core.webui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Sets a fetched image as a view's background, on the main thread.
 */
class RightImageSubscriber extends BaseBitmapDataSubscriber {

	final View view;

	RightImageSubscriber(View view) {
		this.view = view;
	}

	static void load(View view, String url) {
		// The request uses the view's context as the caller context. Callers already skip empty
		// URLs.
		Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), view.getContext())
				.subscribe(new RightImageSubscriber(view), UiThreadImmediateExecutorService.getInstance());
	}

	@Override
	protected void onNewResultImpl(Bitmap bitmap) {
		// The pipeline recycles its bitmap after this call, so the view gets a copy.
		if (bitmap != null) {
			// Without a config of its own the copy could not be made, so the null check only
			// covers the bitmap itself.
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap.copy(bitmap.getConfig(), false)));
		}
	}

	@Override
	protected void onFailureImpl(DataSource dataSource) {
	}
}
