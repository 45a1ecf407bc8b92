/*
 * Glide module that makes ARGB_8888 the default decode format and enlarges Glide's memory cache
 * and bitmap pool. Both are sized at 1.2 times what MemorySizeCalculator computes for the device,
 * and both sets of sizes are logged at debug level. registerComponents adds nothing.
 */
package com.telvivel.welvirix.app.services.image_loading;

import android.content.Context;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlideConfiguration implements GlideModule {

    private static final Logger LOGGER = LoggerFactory.getLogger(GlideConfiguration.class);

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        RequestOptions defaultOptions = new RequestOptions();
        defaultOptions.format(DecodeFormat.PREFER_ARGB_8888);
        builder.setDefaultRequestOptions(defaultOptions);

        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        LOGGER.debug("defaultMemoryCacheSize is {} and defaultBitmapPoolSize is {}", defaultMemoryCacheSize, defaultBitmapPoolSize);

        // both caches are sized 20% above the calculated defaults
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        // The cast truncates toward zero: a default of 1,000,001 bytes gives 1,200,001.2, stored
        // as 1,200,001.
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        LOGGER.debug("customMemoryCacheSize is {} and customBitmapPoolSize is {}", customMemoryCacheSize, customBitmapPoolSize);

        // Both are LRU structures that evict the least recently used entries once their byte limit
        // is exceeded.
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));
    }

    /**
     * Left empty, so the module registers no extra components.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide registry, @NonNull com.bumptech.glide.Registry component) {
    }
}
