/*
 * Shows an entry's web page inside the base fragment's scroll layout. The WebView loads the
 * content's getLanguage() address, links to other hosts are handed to the EventBus, and the
 * feedback view shows loading or failure. adjustHeaderLayout prepares the views and starts
 * loading, the WebViewClient in loadWebContent tracks errors page by page, and each finished page
 * is measured so checkContentSize can resize the WebView. On API 16 and lower the height comes
 * from getContentHeight and loading waits for a warning button; newer versions read the height
 * through a JavaScript bridge named WebFragment.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.widgets.OperationState;

public class WebContentFragment extends BaseContentFragment<ContentModule<ContentViewModel>, ContentViewModel> {

    private WebView webView;
    private Content content;
    private Handler handler;
    /**
     * Set by onReceivedError and reset in onPageStarted; onPageFinished reads it to choose between
     * showing the page and the failure state.
     */
    private boolean loadFailed = false;

    @Override
    protected View createMainView() {
        return View.inflate(getContext(), R.layout.web_content_fragment_content_view, null);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void adjustHeaderLayout() {
        super.adjustHeaderLayout();

        // Created here, so it posts to the thread that calls adjustHeaderLayout; checkContentSize
        // uses it to get back from the JavaScript bridge's thread.
        handler = new Handler();

        content = getViewModel().getContent().get();

        // Stays invisible until onPageFinished sees a load without errors.
        stickyScrollView.setVisibility(View.INVISIBLE);

        webView = (WebView) mainView;

        // On API 16 and below no JavaScript bridge is registered, and the user must confirm a
        // warning before the content loads.
        if (Build.VERSION.SDK_INT <= 16) {
            scrollView.setVisibility(View.VISIBLE);
            warningLabel.setText(settings.getString(R.string.content_web_internal_javascript_interface_warning_message));
            warningButton.setText(settings.getString(R.string.content_web_internal_javascript_interface_warning_button_confirm_label));
            warningButton.setOnClickListener(view -> loadWebContent());
        } else {
            webView.addJavascriptInterface(new WebSizeBridge(), "WebFragment");
            loadWebContent();
        }
    }

    /**
     * The height arrives in CSS pixels and is scaled by the display density, then compared with
     * the sticky scroll view's measured height. For example, 300 at density 2 gives 600: with a
     * limit of 800 the WebView is fixed at 800, and with a limit of 500 it wraps its content.
     */
    public void checkContentSize(final float height) {
        int restrictedHeight = stickyScrollView.getMeasuredHeight();
        int calculatedHeight = (int) (height * getResources().getDisplayMetrics().density);

        // The layout change is posted to the handler because the bridge calls this method from a
        // thread other than the UI thread.
        handler.post(() -> {
            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, calculatedHeight > restrictedHeight ? FrameLayout.LayoutParams.WRAP_CONTENT : restrictedHeight));
            webView.requestLayout();
        });
    }

    private void loadWebContent() {
        scrollView.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        feedbackView.setShowBusyIndicator(true);
        feedbackView.setVisibility(View.VISIBLE);
        feedbackView.setText(settings.getString(R.string.content_web_loading), OperationState.RUNNING);
        // Texts are registered for both states up front; setState then picks which one is shown.
        feedbackView.setText(settings.getString(R.string.content_details_loaderror), OperationState.FAILED);
        feedbackView.setState(OperationState.RUNNING);

        webView = (WebView) mainView;
        webView.setFocusable(false);
        webView.setBackgroundColor(settings.getColor(R.color.light1));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the same host as the content address stay in the WebView. Any other
                // link, or one without a host, is posted as a SectionTextArg and is not loaded
                // here.
                Uri originalHost = Uri.parse(content.getLanguage());
                Uri addressHost = Uri.parse(url);
                if (addressHost.getHost() != null && addressHost.getHost().equals(originalHost.getHost())) {
                    return false;
                }

                eventBus.post(new SectionTextArg(url));
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFailed = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // loadFailed is reset when each page starts, so an error only affects the page
                // that failed.
                if (!loadFailed) {
                    feedbackView.setState(OperationState.UNDEFINED);
                    stickyScrollView.setVisibility(View.VISIBLE);
                    feedbackView.setVisibility(View.GONE);
                } else {
                    feedbackView.setState(OperationState.FAILED);
                    feedbackView.setVisibility(View.VISIBLE);
                }

                // Older versions read the height directly; newer ones run JavaScript that calls
                // back into WebSizeBridge with the body height.
                if (Build.VERSION.SDK_INT <= 16) {
                    checkContentSize(view.getContentHeight());
                } else {
                    webView.loadUrl("javascript:WebFragment.checkContentSize(document.body.getBoundingClientRect().height)");
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
            }
        });

        webView.loadUrl(content.getLanguage());
    }

    /**
     * Exposed to page JavaScript as WebFragment; forwards the measured height to the fragment.
     */
    private class WebSizeBridge {
        @JavascriptInterface
        public void checkContentSize(final float height) {
            WebContentFragment.this.checkContentSize(height);
        }
    }

}
