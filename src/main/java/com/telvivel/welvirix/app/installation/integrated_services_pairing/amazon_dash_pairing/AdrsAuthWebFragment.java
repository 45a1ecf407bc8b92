/*
 * Fetches the reorder-service pairing for the appliance named in the hosting activity's intent. On
 * success it enables JavaScript, loads the returned authorization URL and makes the web view
 * visible. On failure it records a failed pairing in the shared PairingState and advances, so the
 * result step shows the failure.
 */
package com.telvivel.welvirix.app.installation.integrated_services_pairing.amazon_dash_pairing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.telvivel.welvirix.app.installation.integrated_services_pairing.ConnectAccountStepFragment;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.PairingStepView;

/**
 * Loads the reorder-service authorization page for the flow's appliance.
 */
public class AdrsAuthWebFragment extends ConnectAccountStepFragment<PairingStepView> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires AmazonDashPairingStepsActivity as the host; any other activity throws
        // ClassCastException here.
        String applianceId = ((AmazonDashPairingStepsActivity) getActivity()).getApplianceId();
        // Both callbacks are posted to the main looper so that view and navigation changes run on
        // the UI thread wherever the promise settles.
        restClient.fetchAdrsPairing(applianceId)
                .done(pairingData -> new Handler(Looper.getMainLooper()).post(() -> {
                    redirectUrl = pairingData.getAdrsAuthUrl();
                    // The response can arrive after onDestroyView has cleared webView, and then
                    // nothing is loaded or shown.
                    if (webView != null) {
                        platformWebView.getSettings().setJavaScriptEnabled(true);
                        loadUrl(redirectUrl);
                        webView.setVisibility(View.VISIBLE);
                    }
                }))
                .fail(e -> new Handler(Looper.getMainLooper()).post(() -> {
                    // Without an authorization page the flow goes straight to a failed result.
                    host.getPairingState().setSucceeded(false);
                    // Going forward from here leads to the result step, whose retry button returns
                    // to this step.
                    host.nextStep();
                }));
    }

    @Override
    protected Class<PairingStepView> getActivityClass() {
        return PairingStepView.class;
    }
}
