package com.b5m.core.image;

/**
 * The class of the memory config
 */
public class ImageMemoryConfig {
    /**
     * A quarter of the heap limit; for a 256 MB heap this is 64 MB in bytes.
     */
    private static final int maxMemory = (int)Runtime.getRuntime().maxMemory();
    public static final int memoryCacheSize = maxMemory / 4;
}
