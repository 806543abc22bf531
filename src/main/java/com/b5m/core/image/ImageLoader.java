/*
 * Lazily created singleton that turns URLs, resource ids and files into Fresco requests. It
 * attaches them to SimpleDraweeViews, each new controller taking over the view's old one. It also
 * fetches decoded bitmaps for WebView pages through JsImageCallback, which sends them back as
 * JSON. Every method relies on Fresco being initialized and on CoreApplication.getInstance()
 * returning the application.
 */
package com.b5m.core.image;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.b5m.core.activity.CoreApplication;
import com.b5m.core.modem.ImageFromJS;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * The class of the loading image
 */
public class ImageLoader {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed loader to
     * other threads.
     */
    private static volatile ImageLoader instance = null;

    /**
     * Shared builder set up once in init with circular rounding; loadRoundedImageWithPlaceholder
     * builds a fresh hierarchy from it on each call.
     */
    GenericDraweeHierarchyBuilder hierarchyBuilder;

    private ImageLoader() {
        init();
    }

    /**
     * Get the instance of the class ImageLoader
     */
    public static ImageLoader getInstance() {
        // The outer check skips the lock once the loader exists. The inner check stops two threads
        // that both saw null from each creating a loader.
        if(instance == null) {
            synchronized (ImageLoader.class) {
                if(instance == null) {
                    instance = new ImageLoader();
                }
            }
        }

        return instance;
    }

    /**
     * Used only by loadImage. Auto-rotation, local thumbnail previews and progressive rendering
     * are on. FULL_FETCH lets the request go to the network when the caches miss.
     */
    private ImageRequest buildRequest(String uri) {
        return ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setAutoRotateEnabled(true)
                .setImageDecodeOptions(getImageDecodeOptions())
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(true)
                .build();
    }

    /**
     * Get the instance of ImageDecodeOptions
     */
    public static ImageDecodeOptions getImageDecodeOptions() {
        // Builds a new options object on each call. Using the last frame as the preview only
        // affects animated images.
        return ImageDecodeOptions.newBuilder()
                .setUseLastFrameForPreview(true)
                .build();
    }

    private void init() {
        hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(CoreApplication.getInstance().getResources());
        hierarchyBuilder.setRoundingParams(RoundingParams.asCircle());
    }

    /**
     * Display the image for H5
     */
    public void loadImageForJs(WebView webView, String callBackName, ImageFromJS imageFromJS) {
        // The callback carries the WebView and callback name so the decoded bitmap can be returned
        // to the page.
        fetchBitmap(imageFromJS.url, new JsImageCallback(this, imageFromJS, webView, callBackName));
    }

    public void loadResourceImage(SimpleDraweeView imageView, int resourceId) {
        // Resource images use default request options and the view's existing hierarchy, with none
        // of buildRequest's settings.
        ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(resourceId).build();
        PipelineDraweeController controller = (PipelineDraweeController)Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setImageRequest(request)
                .build();
        imageView.setController(controller);
    }

    public void loadImage(SimpleDraweeView imageView, String url) {
        // A null or empty URL returns early, so the view keeps whatever it showed before.
        if(TextUtils.isEmpty(url)) {
            return ;
        }
        // Tap-to-retry lets a failed load restart when the user taps the view. Passing the old
        // controller lets Fresco reuse it.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setImageRequest(buildRequest(url))
                .setOldController(imageView.getController())
                .build();
        imageView.setController(draweeController);
    }

    public void loadRoundedImageWithPlaceholder(SimpleDraweeView iv, String url, int resId) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        // A new hierarchy per call keeps one view's placeholder and rounding from affecting
        // others. The 10-pixel corner radius replaces the builder's circle rounding.
        GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(10);

        hierarchy.setRoundingParams(roundingParams);

        // loadRoundedImage passes 0, so only a positive id sets a placeholder.
        if(resId > 0) {
            hierarchy.setPlaceholderImage(resId);
        }
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);

        // Built with setUri rather than buildRequest, so loadImage's request options do not apply
        // here.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setTapToRetryEnabled(true)
                .setUri(Uri.parse(url))
                .setOldController(iv.getController()).build();

        iv.setHierarchy(hierarchy);

        iv.setController(controller);
    }

    public void fetchBitmap(String url, BaseBitmapDataSubscriber subscriber) {

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();

        // Starts the pipeline fetch and decode, with the application object as the caller context.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, CoreApplication.getInstance());

        // CallerThreadExecutor delivers the subscriber's callbacks on whichever pipeline thread
        // produces the result, not necessarily the UI thread.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());

    }

    public void loadRoundedImage(SimpleDraweeView iv, String url) {
        loadRoundedImageWithPlaceholder(iv, url, 0);
    }

    /**
     * Same as loadImage, including the early return on an empty URL.
     */
    public void display(SimpleDraweeView imageView, String url) {
        loadImage(imageView, url);
    }

    /**
     * Same as loadImage, including the early return on an empty URL.
     */
    public void displayImage(SimpleDraweeView imageView, String url) {
        loadImage(imageView, url);
    }

    /**
     * Shows a local file decoded at about width x height.
     */
    public void displayFileImage(SimpleDraweeView imageView, File file, int width, int height) {
        // ResizeOptions lets the decoder downsample. For example, a 4000x3000 photo requested at
        // 400x300 decodes near that size rather than at full resolution.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .build());
    }
}
