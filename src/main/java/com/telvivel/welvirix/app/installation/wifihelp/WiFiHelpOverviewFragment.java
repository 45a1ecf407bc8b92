/*
 * First step of the Wi-Fi help flow, offering two routes. The WPS help button advances one step to
 * the WPS explanation, while the button bar's back button jumps straight to the SAP explanation at
 * index 2. It inflates its own layout without calling the parent's view creation. Each resume
 * tracks "WiFiHelp.Overview".
 */
package com.telvivel.welvirix.app.installation.wifihelp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.StepsActivity;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import rx.functions.Action0;

public class WiFiHelpOverviewFragment extends WiFiHelpBaseFragment {

    /**
     * Package-private. It is assigned in onCreateView, so it is set before onViewCreated wires its
     * listener.
     */
    TextButton wpsHelpButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wifi_help_overview_fragment, container, false);
        wpsHelpButton = (TextButton) v.findViewById(R.id.wifi_help_overview_wps_help_button);
        return v;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setNextVisible(false);
        host.setButtonBarVisible(true);
        host.setBackVisible(true);
        // The bar's back button is reused as a link to the SAP method description, not as a
        // backward step.
        host.setBackText(resourceHelper.getString(R.string.wifihelp_overview_sapmethoddescription_label));
        host.setBackClickListener((v) -> host.goToStep(2));
        host.setNavigationLeftVisible(true);
        host.setNavigationRightVisible(false);
        host.setNavigationLeftText(getString(R.string.wifihelp_wpsmethod_back_button));
        wpsHelpButton.setOnClickListener((v) -> host.nextStep());
        ((StepsActivity) getActivity()).setBackCallback((Action0) null);
        // The back callback cleared just above is the one SapHelpFragment installs, so that
        // callback no longer applies once this step is shown again.
        host.setNavigationLeftClickListener((v) -> host.previousStep());
    }

    @Override
    public void onResume() {
        super.onResume();
        trackingManager.trackState("WiFiHelp.Overview");
    }
}
