/*
 * Decides whether a WebView load is overridden, by URL string or by WebResourceRequest; the
 * request variant is marked for API level 24.
 */
package com.telvivel.welvirix.app.widgets.listeners;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface UrlLoadingListener {
    boolean shouldOverrideUrl(WebView view, String url);

    @TargetApi(24)
    boolean shouldOverrideRequest(WebView view, WebResourceRequest request);
}
