/*
 * Hosts the three-step appliance-to-appliance pairing flow: appliance list, help, then
 * synchronization. The pairing models live in a retained, UI-less fragment found by tag. On every
 * creation the activity re-points that fragment's close, finish and progress-color callbacks at
 * itself, and it hands the models to the step fragments through getPairingModels.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.StepDescriptor;
import com.telvivel.welvirix.app.installation.StepsActivity;

/**
 * Activity responsible for the ApplianceToAppliancePairing installation flow.
 */
public class Ha2HaPairingStepsActivity extends StepsActivity implements Ha2HaPairingView {
    private static final String FRAGMENT_TAG = "Ha2HaPairingViewModelFragmentTag";

    /**
     * This key is used both for the intent extra and for the retained fragment's arguments, which
     * read it back in onCreate.
     */
    protected static final String HOME_APPLIANCE_ID_EXTRA = "homeApplianceIdentifier";

    private Ha2HaPairingViewModelFragment viewModelFragment;

    public static Intent createIntent(Context context, String applianceIdentifier) {
        Intent result = StepsActivity.createIntent(context, Ha2HaPairingStepsActivity.class,
                StepDescriptor.create(R.string.settings_homeappliance_homeappliance_pairing_title, Ha2HaPairingListFragment.class),
                StepDescriptor.create(R.string.settings_homeappliance_homeappliance_pairing_help_title, Ha2HaPairingHelpFragment.class),
                StepDescriptor.create(R.string.settings_homeappliance_homeappliance_pairing_title, Ha2HaSynchronizationFragment.class));
        result.putExtra(HOME_APPLIANCE_ID_EXTRA, applianceIdentifier);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String homeApplianceIdentifier = getIntent().getStringExtra(HOME_APPLIANCE_ID_EXTRA);

        FragmentManager fm = getSupportFragmentManager();
        // Looks up a surviving fragment first. After a configuration change the retained instance
        // keeps its models and its callbacks are pointed at this activity.
        viewModelFragment = (Ha2HaPairingViewModelFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        // The callbacks are set before the add transaction, so they are in place when the
        // fragment's onCreate builds the models.
        if (viewModelFragment == null) {
            viewModelFragment = new Ha2HaPairingViewModelFragment();
            Bundle arguments = new Bundle();
            arguments.putString(HOME_APPLIANCE_ID_EXTRA, homeApplianceIdentifier);
            viewModelFragment.setArguments(arguments);
            viewModelFragment.setOnCloseAction(this::goToPreviousStep);
            viewModelFragment.setOnFinishAction(this::goToNextStep);
            viewModelFragment.setProgressColorListener(this::goToStep);
            // commit is asynchronous, so getPairingModels can return null until the fragment's
            // onCreate has run; the help and synchronization steps check for null.
            fm.beginTransaction().add(viewModelFragment, FRAGMENT_TAG).commit();
        } else {
            // A retained instance still refers to the destroyed activity's methods, so each
            // callback is re-pointed at this instance.
            viewModelFragment.setOnCloseAction(this::goToPreviousStep);
            viewModelFragment.setOnFinishAction(this::goToNextStep);
            viewModelFragment.setProgressColorListener(this::goToStep);
        }

        // Hides the breadcrumb when the base class provides one.
        if (breadCrumb != null) {
            breadCrumb.setVisibility(View.GONE);
        }
    }

    @Override
    @Nullable
    public Ha2HaPairingModels getPairingModels() {
        // Null when no fragment is set, or when the fragment found no matching appliance module.
        if (viewModelFragment != null) {
            return viewModelFragment.getPairingModels();
        }
        return null;
    }
}
