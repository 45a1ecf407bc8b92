package com.telvivel.welvirix.app.services.image_loading;

import android.content.Context;
import androidx.annotation.NonNull;

import com.b.a.d.b.a.k;
import com.b.a.d.b.b.i;
import com.b.a.d.b.b.l;
import com.b.a.d.b_2;
import com.b.a.d_2;
import com.b.a.e_2;
import com.b.a.f.c_2;
import com.b.a.h.g;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlideConfiguration implements c_2 {

    private static final Logger LOGGER = LoggerFactory.getLogger(GlideConfiguration.class);

    @Override
    public void a(Context context, e_2 builder) {

        // PREFER_ARGB_8888 becomes the default decode format for every request that does not set
        // its own.
        g defaultOptions = new g();
        defaultOptions.b(b_2.PREFER_ARGB_8888);
        builder.a(defaultOptions);

        l calculator = new l.a_2(context).a();
        int defaultMemoryCacheSize = calculator.a();
        int defaultBitmapPoolSize = calculator.b();

        LOGGER.debug("defaultMemoryCacheSize is {} and defaultBitmapPoolSize is {}", defaultMemoryCacheSize, defaultBitmapPoolSize);

        // both caches are sized 20% above the calculated defaults
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        // The casts truncate toward zero; a default of 1000 bytes becomes 1200, and a default of 7
        // becomes 8.
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        LOGGER.debug("customMemoryCacheSize is {} and customBitmapPoolSize is {}", customMemoryCacheSize, customBitmapPoolSize);

        // Both cache sizes go to the builder after the defaults are read, so the calculator only
        // supplies the base values.
        builder.a(new i(customMemoryCacheSize));
        builder.a(new k(customBitmapPoolSize));
    }

    @Override
    public void a(@NonNull Context context, @NonNull d_2 registry, @NonNull com.b.a.l component) {
    }
}
