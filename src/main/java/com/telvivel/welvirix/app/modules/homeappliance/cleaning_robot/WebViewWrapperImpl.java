/*
 * Wraps one Android WebView that shows a robot-map page bundled in the app's assets. It configures
 * the view, loads the page at construction, and reports page completion or load errors to an
 * optional WebHost. Later calls run script on the page, expose a Java object to it, and pause or
 * resume the view.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callbacks.WebHost;

public class WebViewWrapperImpl implements WebViewWrapper {

    private final WebView webView;
    private final Handler mainThreadHandler;

    public WebViewWrapperImpl(WebView webView, WebHost webViewListener) {
        mainThreadHandler = new Handler(Looper.getMainLooper());

        this.webView = webView;
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setUseWideViewPort(true);

        // Passing true also drops cached disk files, so the bundled page and its resources are
        // read again rather than served from an earlier load.
        this.webView.clearCache(true);

        this.webView.loadUrl("file:///android_asset/web_controls/robot_map/index.html");

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webViewListener != null) {
                    webViewListener.reset();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webViewListener != null) {
                    // A load error pauses the host instead of resetting it. In both callbacks a
                    // null listener is simply skipped.
                    webViewListener.onPause();
                }
            }
        });
    }

    @Override
    public void callJSON(String functionName) {
        // evaluateJavascript has to run on the WebView's thread, so the call is posted to the main
        // looper and callJSON may be called from any thread. The string runs as script source, and
        // the null callback discards its result.
        mainThreadHandler.post(() -> webView.evaluateJavascript(functionName, null));
    }

    @Override
    public boolean resumeWebView() {
        webView.onResume();
        // Returns true only when the page reports progress 100, meaning fully loaded. A false
        // result means the page is still loading.
        return webView.getProgress() == 100;
    }

    @Override
    public void setJSONApi(CleaningRobotMapJSInterface jsInterface) {
        // The object becomes reachable from the page's script under the name AndroidMapInterface.
        webView.addJavascriptInterface(jsInterface, "AndroidMapInterface");
    }

    @Override
    public void stopWebView() {
        webView.stopLoading();
        webView.onPause();
    }

}
