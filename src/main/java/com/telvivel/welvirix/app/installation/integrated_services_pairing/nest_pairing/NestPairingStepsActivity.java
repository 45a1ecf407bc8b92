/*
 * Hosts the three-step Nest pairing flow in a fixed order: web authorization, result, then
 * household settings. It owns one PairingState, which the step fragments reach through
 * getPairingState; the authorization step writes success or failure into it and the result step
 * reads it. The breadcrumb and button bar are hidden, so the navigation bar's abort and next
 * buttons are the visible controls, and fragments may replace the right button's listener.
 */
package com.telvivel.welvirix.app.installation.integrated_services_pairing.nest_pairing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.installation.StepDescriptor;
import com.telvivel.welvirix.app.installation.StepsActivity;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.PairingState;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.PairingStepView;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class NestPairingStepsActivity extends StepsActivity implements PairingStepView {

    private final ResourceHelper stringHelper;
    private final PairingState pairingPresenter;

    public NestPairingStepsActivity() {
        this.stringHelper = AppContainer.getInstance().getResourceHelper();
        // The state is created once per activity instance and given this activity as its view.
        this.pairingPresenter = new PairingState(AppContainer.getInstance().getDatabaseManager(), AppContainer.getInstance().getResourceHelper(), this);
    }

    public static Intent createIntent(Context context) {
        // The order matters: a nextStep from the auth step must land on the result step that reads
        // the pairing outcome.
        return StepsActivity.createIntent(context, NestPairingStepsActivity.class,
                StepDescriptor.create(R.string.setup_nest_title, NestAuthWebFragment.class),
                StepDescriptor.create(R.string.setup_nest_title, NestPairingResultFragment.class),
                StepDescriptor.create(R.string.setup_nest_title, NestPairingSettingsFragment.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views come from the base activity and may be absent from a layout, hence the null
        // checks.
        if (breadCrumb != null) {
            breadCrumb.setVisibility(View.GONE);
        }
        if (buttonBar != null) {
            buttonBar.setVisibility(View.GONE);
        }
        this.setNavigationTitle(stringHelper.getString(R.string.setup_nest_title));
        this.setNavigationLeftText(stringHelper.getString(R.string.navigationbar_user_options_abort_label));
        // Abort closes the whole flow without recording any pairing outcome.
        this.setNavigationLeftClickListener(view -> finish());

        this.setNavigationRightText(stringHelper.getString(R.string.setup_nest_result_next_button));
        // Default right-button behaviour; a step such as the settings fragment overwrites it with
        // its own listener.
        this.setNavigationRightClickListener(view -> goToNextStep());
    }

    @Override
    public PairingState getPairingState() {
        return pairingPresenter;
    }
}
