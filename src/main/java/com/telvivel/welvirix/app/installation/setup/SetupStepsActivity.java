/*
 * Hosts the step-by-step appliance pairing flow. Static factories build intents with the ordered
 * step fragments: two full lists chosen by the NewGuidance.Sap toggle, and a short discovery list
 * that carries a DeviceInfo. onCreate adds a SetupFragment without a container, or finds it again
 * by tag, and it supplies the current presenter through getSetupView. As SetupView, the activity
 * lets steps navigate, replace steps and show loading. It also finishes on the WiFi setup
 * presenter's trigger and jumps to the synchronisation step when a HandleArg event arrives on the
 * main thread.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import reactive.bindings.event.EventArgs;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ForegroundTracker;
import com.telvivel.welvirix.app.params.HandleArg;
import com.telvivel.welvirix.app.installation.StepDescriptor;
import com.telvivel.welvirix.app.installation.StepsActivity;
import com.telvivel.welvirix.app.services.discovery.DeviceInfo;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.tracking.TrackingState;
import com.telvivel.welvirix.app.util.LayoutUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;

public class SetupStepsActivity extends StepsActivity implements SetupView {

    /**
     * Intent extra holding the DeviceInfo parcelable. Only createDiscoveryIntent puts it, and
     * onCreate reads it.
     */
    public static final String discoveryResultKey = "HA_DISCOVERY_RESULT";
    /**
     * Boolean extra that isValid returns. Only createDiscoveryIntent sets it, to true.
     */
    public static final String cameFromPopupKey = "CAME_FROM_POPUP";
    private static final Logger logger = LoggerFactory.getLogger(SetupStepsActivity.class);
    /**
     * Lets onCreate find the existing fragment after the activity is recreated, so a second one is
     * not added.
     */
    private static final String viewModelFragmentTag = "VIEW_MODEL_FRAGMENT_TAG";
    private SetupFragment viewModelFragment;
    private FrameLayout contentLayout;

    public static Intent createIntent(Context context, ResourceHelper resourceHelper) {

        // Check which pairing mode is used.
        boolean useAlternativPairing = (Boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.NewGuidance.Sap").get();
        // The two lists differ only by the FindInstructionFragment step after
        // ConnectionMethodFragment. ConnectionMethodFragment reads the same toggle to decide
        // whether its next step may be skipped.
        if(useAlternativPairing) {
            return StepsActivity.createIntent(context, SetupStepsActivity.class,
                    StepDescriptor.create(R.string.pairing_headline_label, GeneralInformationFragment.class),
                    StepDescriptor.create(R.string.pairing_headline_label, RequirementsCheckFragment.class),
                    StepDescriptor.create(R.string.pairing_headline_label, HaSearchFragment.class),
                    StepDescriptor.create(R.string.pairing_headline_label, ConnectionMethodFragment.class),
                    StepDescriptor.create(R.string.setup_sap_headline_label, FindInstructionFragment.class),
                    StepDescriptor.create(R.string.location_system_permission_modal_view_title, LocationSystemPermissionFragment.class),
                    StepDescriptor.create(R.string.setup_sap_headline_label, CredentialInputFragment.class),
                    StepDescriptor.create(R.string.setup_sap_headline_label, ConfirmationStepFragment.class),
                    StepDescriptor.create(R.string.setup_sap_headline_label, ShareCredentialsFragment.class),
                    StepDescriptor.create(R.string.setup_sap_headline_label, WaitForPairingFragment.class),
                    StepDescriptor.create(R.string.setup_sap_headline_label, SynchronizationPresenter.class),
                    StepDescriptor.create(R.string.setup_sap_headline_label, FirstSettingsFragment.class),
                    StepDescriptor.create(R.string.pairing_headline_label, IntegratedServicesPromotionFragment.class)
            );
        }else {
            return StepsActivity.createIntent(context, SetupStepsActivity.class,
                    StepDescriptor.create(R.string.pairing_headline_label, GeneralInformationFragment.class),
                    StepDescriptor.create(R.string.pairing_headline_label, RequirementsCheckFragment.class),
                    StepDescriptor.create(R.string.pairing_headline_label, HaSearchFragment.class),
                    StepDescriptor.create(R.string.pairing_headline_label, ConnectionMethodFragment.class),
                    StepDescriptor.create(R.string.location_system_permission_modal_view_title, LocationSystemPermissionFragment.class),
                    StepDescriptor.create(R.string.setup_sap_headline_label, CredentialInputFragment.class),
                    StepDescriptor.create(R.string.setup_sap_headline_label, ConfirmationStepFragment.class),
                    StepDescriptor.create(R.string.setup_sap_headline_label, ShareCredentialsFragment.class),
                    StepDescriptor.create(R.string.setup_sap_headline_label, WaitForPairingFragment.class),
                    StepDescriptor.create(R.string.setup_sap_headline_label, SynchronizationPresenter.class),
                    StepDescriptor.create(R.string.setup_sap_headline_label, FirstSettingsFragment.class),
                    StepDescriptor.create(R.string.pairing_headline_label, IntegratedServicesPromotionFragment.class)
        );
        }
            }

    /**
     * Creates the intent for a setup that starts from a discovered home appliance.
     */
    public static Intent createDiscoveryIntent(Context context, DeviceInfo deviceInfo) {
        // The discovery flow starts at the requirements check and goes straight on to
        // synchronisation, leaving out the search, connection-method and credential steps.
        Intent intent = StepsActivity.createIntent(context, SetupStepsActivity.class,
                StepDescriptor.create(R.string.pairing_headline_label, RequirementsCheckFragment.class),
                StepDescriptor.create(R.string.setup_sap_headline_label, SynchronizationPresenter.class),
                StepDescriptor.create(R.string.setup_sap_headline_label, FirstSettingsFragment.class),
                StepDescriptor.create(R.string.pairing_headline_label, IntegratedServicesPromotionFragment.class));

        intent.putExtra(discoveryResultKey, deviceInfo);
        // Marks this intent for isValid, which reports false for intents from createIntent.
        intent.putExtra(cameFromPopupKey, true);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the Layout and check if the Fragment was already created.
        contentLayout = (FrameLayout) findViewById(R.id.steps_activity_content);

        FragmentManager fragmentManager = getFragmentManager();
        viewModelFragment = (SetupFragment) fragmentManager.findFragmentByTag(viewModelFragmentTag);

        // Only a newly created fragment receives the DeviceInfo; a fragment found by tag is used
        // as it is.
        if (viewModelFragment == null) {
            // No existing Fragment found. Create a new one.

            viewModelFragment = new SetupFragment();

            // Check if we came from a discovery result.
            DeviceInfo deviceInfo = getIntent().getParcelableExtra(discoveryResultKey);
            // Null for intents from createIntent, which put no DeviceInfo extra.
            if (deviceInfo != null) {
                // Set the DeviceInfo in the ViewModel.
                viewModelFragment.setAppliance(deviceInfo);
            }

            // Create the Fragment
            fragmentManager.beginTransaction()
                    .add(viewModelFragment, viewModelFragmentTag)
                    .commit();
        }

        if (breadCrumb != null) {
            breadCrumb.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // subscribe to the finish trigger of the WifiConnectionSetupPresenter
        binder.bind(WifiConnectionSetupPresenter.getFinishTrigger(), (Action1<EventArgs<Void>>) args -> {
                    finish();
                }
        );

        // when the app goes to the background, reset the current setup view
        binder.bind(ForegroundTracker.backgroundSubject, (Action1<EventArgs<Object>>) args -> {
            // Whenever the background subject emits, the current presenter, if any, is switched to
            // its progress display.
            SetupBaseView view = getSetupView();
            if (view != null) {
                view.showProgress();
            }
        });

        // The screen is kept on only between onResume and onPause, which clears the flag again.
        com.telvivel.welvirix.app.util.DeviceInfo.setKeepScreenOn(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();

        com.telvivel.welvirix.app.util.DeviceInfo.setKeepScreenOn(this, false);
    }

    @Override
    @Nullable
    public SetupBaseView getSetupView() {
        // Null before onCreate has run; getPresenter may also return null, hence the Nullable
        // result.
        if (viewModelFragment != null) {
            return viewModelFragment.getPresenter();
        }

        return null;
    }

    @Override
    public boolean isValid() {
        return getIntent().getBooleanExtra(cameFromPopupKey, false);
    }

    /**
     * Passes the flag to the handleDiscoveryViewModel if it exists.
     */
    @Override
    public void setLoading(boolean isLoading) {
        // The loading flag is passed straight to setEnabled.
        if (handleDiscoveryViewModel != null) {
            handleDiscoveryViewModel.setEnabled(isLoading);
        } else {
            logger.debug("The handleDiscoveryViewModel is null");
        }
    }

    @Override
    public void showStep(int position, StepDescriptor newStep) {

        // Replace the step at the given position.
        steps.remove(position);
        // Removing and then inserting at the same index keeps the list size, so the size-based
        // index used in handleSelectPairingSynchronisationStepEvent still points at the
        // synchronisation step.
        steps.add(position, newStep);
    }

    /**
     * Handles the event that selects the synchronisation step for a discovered home appliance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectPairingSynchronisationStepEvent(HandleArg deviceInfoArg) {

        // The event is ignored when there is no presenter or when the handle holds no DeviceInfo.
        SetupBaseView view = getSetupView();
        if (view != null) {
            DeviceInfo deviceInfo = deviceInfoArg.getHandle();

            if (deviceInfo != null) {
                // Send a TrackingEvent
                Map trackingData = deviceInfo.toMap();
                trackingManager.trackState(new TrackingState("Setup.Pairing.FoundAvailableHA", trackingData));
                // The target index works out as follows: 12 - 3 = 9 in the 12-step list, 13 - 3 =
                // 10 in the 13-step toggle list, and 4 - 3 = 1 in the discovery list. Each is the
                // SynchronizationPresenter step.
                view.showMessage(deviceInfo.getIdentifier());
                // In every step list the synchronisation step is followed by exactly two steps,
                // so its index is counted from the end of the list.
                goToStep(steps.size() - 3);
            }
        }
    }

    public void setContentVisible(boolean visible) {
        // Uses the button bar provided by StepsActivity to lay out the content area according to
        // the visibility flag.
        LayoutUtils.alignRightTo(contentLayout, buttonBar, visible);
    }
}
