/*
 * Compares and extracts hosts through java.net.URI, and re-encodes URL components through
 * Android's Uri.
 */
package com.telvivel.welvirix.app.util;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UriUtils {

    private static final Logger log = LoggerFactory.getLogger(UriUtils.class);

    public static Boolean sameHost(@NonNull String url1, @NonNull String url2) {
        // URI.create throws IllegalArgumentException on unparsable input; it doesn't return null.
        URI uri1 = URI.create(url1);
        URI uri2 = URI.create(url2);
        boolean isSameHost = false;
        if (uri1 != null && uri2 != null) {
            String host1 = uri1.getHost();
            String host2 = uri2.getHost();
            // The comparison is case-sensitive; a missing host on either side, as in a relative
            // URL, gives false.
            if (host1 != null && host2 != null) {
                isSameHost = host1.equals(host2);
            }
        }
        return isSameHost;
    }

    public static String encodeComponent(@NonNull String component) {
        // Decoding first avoids double encoding: "a%20b c" becomes "a b c", then "a%20b%20c"; the
        // listed reserved characters stay unescaped.
        component = Uri.decode(component);
        return Uri.encode(component, ";/?:@=&#");
    }

    @Nullable
    public static String getHost(@NonNull String url) {
        URI uri = URI.create(url);
        return uri != null ? uri.getHost() : null;
    }

}
