/*
 * Receives WebView page-finished, error and SSL-error events; the SSL callback is also given the
 * SslErrorHandler.
 */
package com.telvivel.welvirix.app.widgets.listeners;

import androidx.annotation.NonNull;
import android.webkit.SslErrorHandler;

public interface WebPageListener {
    void onPageFinished();

    void onReceivedError();

    void onReceivedSslError(@NonNull SslErrorHandler handler);
}
