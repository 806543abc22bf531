/*
 * Supplier given to the pipeline config. Every get() returns the one MemoryCacheParams object it
 * was built with, so the bitmap cache limits never change after initialization.
 */
package com.b5m.core.image;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    final MemoryCacheParams params;

    MemoryCacheParamsSupplier(MemoryCacheParams params) {
        this.params = params;
    }

    @Override
    public MemoryCacheParams get() {
        return params;
    }
}
