/*
 * Hooks deciding whether a WebView URL load is intercepted, by URL string or, from API 24, by
 * WebResourceRequest.
 */
package app.callbacks;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface UrlOverrideListener {
    boolean shouldOverrideUrl(WebView webView, String url);

    @TargetApi(Build.VERSION_CODES.N)
    boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request);
}
