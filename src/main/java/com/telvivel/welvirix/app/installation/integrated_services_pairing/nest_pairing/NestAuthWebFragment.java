/*
 * Fetches a pairing authorization URL through the REST client and loads it into the step's web
 * view with JavaScript enabled. If the fetch fails, it records failure in the host's pairing state
 * and advances to the next step, which shows the result. Both callbacks post to the main looper so
 * that view and host calls run on the UI thread. The fragment also listens for global layout
 * changes to drop the web view's bottom margin while the keyboard is open. That listener is added
 * in onViewCreated and removed in onPause.
 */
package com.telvivel.welvirix.app.installation.integrated_services_pairing.nest_pairing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.ConnectAccountStepFragment;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.PairingStepView;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class NestAuthWebFragment extends ConnectAccountStepFragment<PairingStepView> implements ViewTreeObserver.OnGlobalLayoutListener {
    private ResourceHelper dimensionHelper;

    public NestAuthWebFragment() {
        // The helper converts the layout thresholds in onGlobalLayout to pixels.
        this.dimensionHelper = AppContainer.getInstance().getResourceHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        restClient.fetchNestPairing()
                .done(nestPairingData -> new Handler(Looper.getMainLooper()).post(() -> {
                    redirectUrl = nestPairingData.getNestAuthUrl();
                    // The view can be gone by the time the response arrives, so the URL is stored
                    // but loading is skipped.
                    if (webView != null) {
                        platformWebView.getSettings().setJavaScriptEnabled(true);
                        loadUrl(redirectUrl);
                        webView.setVisibility(View.VISIBLE);
                    }
                }))
                .fail(e -> new Handler(Looper.getMainLooper()).post(() -> {
                    // Failure is recorded before advancing, because the result step reads
                    // getSucceeded to choose between its success and failure screens.
                    host.getPairingState().setSucceeded(false);
                    host.nextStep();
                }));
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops layout callbacks while paused and resets the web view's scroll position to the
        // top.
        if (getView().getViewTreeObserver() != null) {
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (webView != null) {
                webView.scrollTo(0, 0);
            }
        }
    }

    @Override
    protected Class<PairingStepView> getActivityClass() {
        return PairingStepView.class;
    }

    @Override
    public void onGlobalLayout() {
        View view = getView();
        if (view != null && view.getRootView() != null) {
            // The height the root view has beyond this fragment's view is treated as the keyboard.
            // For example, a root of 1920 and a view of 1100 give 820.
            int keyboardHeight = view.getRootView().getHeight() - view.getHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            // A difference above toPixels(200) counts as an open keyboard and removes the margin;
            // otherwise the bottom margin is toPixels(80).
            int marginBottom = keyboardHeight > dimensionHelper.toPixels(200) ? 0 : dimensionHelper.toPixels(80);
            // Only the bottom margin changes; the top margin is kept, and left and right are
            // forced to 0.
            layoutParams.setMargins(0, layoutParams.topMargin, 0, marginBottom);
            webView.setLayoutParams(layoutParams);
        }
    }
}
