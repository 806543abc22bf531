/*
 * Builds the image pipeline configuration and hands it to Fresco.initialize, which must have run
 * before ImageLoader uses Fresco's static pipeline. Progressive JPEG decoding, the three-thread
 * ExecutorNetworkFetcher, memory and disk cache limits, and a logging request listener are all set
 * on one builder. Only after all of these does build() create the configuration.
 */
package com.b5m.core.image;

import android.content.Context;
import android.os.Environment;

import com.b5m.core.commons.FileUtils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Sets;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import java.util.Set;

/**
 * The class of the Initializer of Fresco
 */
public class FrescoInitializer {

    /**
     * Registers one RequestLoggingListener so each request's pipeline events are logged.
     */
    private static void configureRequestListeners(ImagePipelineConfig.Builder builder) {
        Set<RequestListener> requestListeners = Sets.newHashSet();
        requestListeners.add(new RequestLoggingListener());
        builder.setRequestListeners(requestListeners);
    }

    private static void configureCaches(ImagePipelineConfig.Builder builder, Context context) {


        // Byte limits come from ImageMemoryConfig, a quarter of the heap limit. For example, a 256
        // MB heap gives 64 MB for both the cache and the eviction queue. Counts and the per-image
        // size are Integer.MAX_VALUE, so only the byte totals bound the cache.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                ImageMemoryConfig.memoryCacheSize, // 内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,// 内存缓存中图片的最大数量。
                ImageMemoryConfig.memoryCacheSize, // 内存缓存中准备清除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, // 内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小。


        // Memory cache across the entire application
        MemoryCacheParamsSupplier memoryCacheParamsSupplier = new MemoryCacheParamsSupplier(bitmapCacheParams);
        // Disk cache for small images
        DiskCacheConfig smallImageDiskCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(FileUtils.getBaseDir())
                .setBaseDirectoryName("/sample_app/image_cache")
                .setMaxCacheSize(50 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(5 * ByteConstants.MB)
                .build();
        // Uses the same directory name as the small-image cache but a different base path on
        // external storage. It shrinks to 30 MB and then 10 MB as free disk space runs low,
        // against 10 MB and 5 MB for the small cache.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                .setBaseDirectoryName("/sample_app/image_cache")
                .setMaxCacheSize(50 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(30 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(10 * ByteConstants.MB)
                .build();

        // The supplier returns the same params object on every call, so these memory limits stay
        // fixed for the process.
        builder.setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setSmallImageDiskCacheConfig(smallImageDiskCacheConfig);
    }

    public static void initialize(Context context) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        builder.setProgressiveJpegConfig(new SimpleProgressiveJpegConfig());
        builder.setNetworkFetcher(new ExecutorNetworkFetcher());
        // Caches and listeners are set after the fetcher and JPEG config. All of these setters act
        // on the same builder before build(), so their order among themselves does not change the
        // result.
        configureCaches(builder, context);
        configureRequestListeners(builder);
        Fresco.initialize(context, builder.build());
    }
}
