/*
 * prepareWebView has an empty body, so calling it changes nothing.
 */
@file:JvmName("WebViewExtensionsKt")

package com.telvivel.welvirix.app.utils.extensions

import android.webkit.WebView

fun WebView.prepareWebView() {
}
