/*
 * Drives the pairing step where the connection method is chosen: a start button advances the step
 * flow, and expandable WPS and LAN help sections show step texts built from HTML string resources.
 * onCreateView looks up the views and, depending on the ExtendedNetworkSettings toggle, either
 * wires the LAN section or hides its hint. onResume configures the host's title bar and back
 * navigation, wires the start button, fills the texts and binds the view model's observables to
 * the expand sections. The LAN button and container stay null when the toggle is off, and onResume
 * checks for that before using them.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.util.ResultKeys;
import com.telvivel.welvirix.app.widgets.buttons.DarkButton;
import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;

import rx.functions.Action1;

public class ConnectionMethodFragment extends SetupPresenter<WifiSetupModel> {

    private DarkButton startSapButton;

    private ExpandButton wpsInfoExpandButton;
    private LinearLayout wpsInfoContainer;
    private TextView wpsStep1Text;
    private TextView wpsStep2Text;

    /**
     * Null unless the ExtendedNetworkSettings toggle was on when the view was created.
     */
    private ExpandButton lanInfoExpandButton;
    private LinearLayout lanInfoContainer;
    private TextView lanStep1Text;
    private TextView lanStep2Text;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setup_connection_method_fragment, container, false);

        startSapButton = (DarkButton) view.findViewById(R.id.setup_choose_connection_method_start_sap_button);

        wpsInfoExpandButton = (ExpandButton) view.findViewById(R.id.setup_choose_connection_method_wps_info_expand_button);
        wpsInfoContainer = (LinearLayout) view.findViewById(R.id.setup_choose_connection_method_wps_info_container);
        wpsStep1Text = (TextView) view.findViewById(R.id.setup_choose_connection_method_wps_explanationitem_index_text1);
        wpsStep2Text = (TextView) view.findViewById(R.id.setup_choose_connection_method_wps_explanationitem_index_text2);

        lanStep1Text = (TextView) view.findViewById(R.id.setup_choose_connection_method_lan_explanationitem_index_text1);
        lanStep2Text = (TextView) view.findViewById(R.id.setup_choose_connection_method_lan_explanationitem_index_text2);

        // The toggle is read once per view creation via get(); a later change does not alter this
        // view.
        boolean isExtendedNetworkSettingsEnabled = (Boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.ExtendedNetworkSettings").get();
        if (isExtendedNetworkSettingsEnabled) {
            lanInfoExpandButton = (ExpandButton) view.findViewById(R.id.setup_choose_connection_method_lan_info_expand_button);
            lanInfoContainer = (LinearLayout) view.findViewById(R.id.setup_choose_connection_method_lan_info_container);
        } else {
            // Only the hint is hidden when the toggle is off; the LAN step texts are still looked
            // up here and filled in onResume.
            view.findViewById(R.id.setup_choose_connection_method_lan_hint).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        trackingManager.trackScreen("Setup.ChooseConnectionMethod");

        // In SetupStepsActivity this flag is passed on to its handleDiscoveryViewModel.
        host.setLoading(true);
        host.getTitleBar().setTitle(resourceHelper.getString(R.string.pairing_headline_label));
        host.setNextButtonVisible(false);
        host.setSkipButtonVisible(false);
        host.setBackVisible(true);
        host.setBackText(resourceHelper.getString(R.string.pairing_hapair_back_button));
        host.setBackButtonEnabled(true);
        host.setCloseVisible(true);

        // Both back paths jump to step 0, the GeneralInformationFragment step in every list built
        // by SetupStepsActivity.createIntent. The cast requires the host to implement SetupView.
        host.setBackClickListener(view -> {
            ((SetupView) host).goToStep(0);
        });

        host.setBackCallback(() -> ((SetupView) host).goToStep(0));


        // The toggle is read at tap time. When on, the next step in SetupStepsActivity's list is
        // FindInstructionFragment. When off, it is the location-permission step, which is passed
        // over if permission is already granted. The two classes must read the same toggle for
        // this to line up.
        startSapButton.setOnClickListener(view -> {
                    // Check which pairing mode is used.
                    if ((Boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.NewGuidance.Sap").get()) {
                        ((SetupView) host).goToNextStep();
                    } else {
                        // Skip the next step if the location permission is already granted.
                        LocationSystemPermissionView locationSystemPermissionView = (LocationSystemPermissionView) getViewModel();
                        // A missing view model falls back to the normal next step rather than
                        // skipping.
                        if (locationSystemPermissionView != null && locationSystemPermissionView.hasLocationPermission()) {
                            ((SetupView) host).skipNextStep();
                        } else {
                            ((SetupView) host).goToNextStep();
                        }
                    }

                    trackingManager.trackAction("Tap.Button.Start.SAP");
                }
        );

        wpsStep1Text.setText(Html.fromHtml(resourceHelper.getString(R.string.setup_connection_method_wps_explanation_step_1)));
        wpsStep2Text.setText(Html.fromHtml(resourceHelper.getString(R.string.setup_connection_method_wps_explanation_step_2)));

        lanStep1Text.setText(Html.fromHtml(resourceHelper.getString(R.string.setup_connection_method_lan_explanation_step_1)));
        lanStep2Text.setText(Html.fromHtml(resourceHelper.getString(R.string.setup_connection_method_lan_explanation_step_2)));

        // Without a view model, no expand listeners or bindings are set.
        WifiSetupModel model = getViewModel();
        if (model != null) {
            wpsInfoExpandButton.setOnClickListener(v -> {
                // The boolean is true when the container is currently not visible, that is, when
                // the tap happens while it is collapsed.
                trackingManager.trackAction(ResultKeys.visibilityKey("Tap.Button.%s.WPSInfo", wpsInfoContainer.getVisibility() != View.VISIBLE));
                model.reset();
            });

            binder.bind(model.observeSsid(), ExpandButtonTextSetter.create(wpsInfoExpandButton));

            // Container visibility and the expanded state both follow this model value, not the
            // tap itself.
            binder.bind(model.observeSsidValid(), (Action1<Boolean>) isValid -> {
                wpsInfoContainer.setVisibility(isValid ? View.VISIBLE : View.GONE);
                wpsInfoExpandButton.setExpanded(isValid);
            });

            // False whenever the ExtendedNetworkSettings toggle was off in onCreateView.
            if (lanInfoExpandButton != null && lanInfoContainer != null) {
                lanInfoExpandButton.setOnClickListener(v -> {
                    trackingManager.trackAction(ResultKeys.visibilityKey("Tap.Button.%s.ExtendedNetworkSettings", lanInfoContainer.getVisibility() != View.VISIBLE));
                    model.submit();
                });

                binder.bind(model.observePassword(), ExpandButtonTextAction.create(lanInfoExpandButton));

                binder.bind(model.observeIpv4Valid(), (Action1<Boolean>) isValid -> {
                    lanInfoContainer.setVisibility(isValid ? View.VISIBLE : View.GONE);
                    lanInfoExpandButton.setExpanded(isValid);
                });
            }
        }
    }
}
