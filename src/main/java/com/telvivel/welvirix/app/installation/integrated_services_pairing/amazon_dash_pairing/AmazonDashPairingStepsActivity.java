/*
 * Two-step activity that pairs one appliance with the reorder service: an authorization web page
 * followed by a result screen. createIntent builds the step list and stores the appliance
 * identifier as an extra, and both steps read it back through getApplianceId. The activity also
 * owns the PairingState that the steps share through getPairingState.
 */
package com.telvivel.welvirix.app.installation.integrated_services_pairing.amazon_dash_pairing;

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

/**
 * Two-step reorder-service pairing flow for one appliance: web authorization, then result. The
 * appliance identifier travels as an intent extra that the steps read from the activity.
 */
public class AmazonDashPairingStepsActivity extends StepsActivity implements PairingStepView {

    /**
     * Key of the intent extra that holds the appliance identifier; both createIntent and
     * getApplianceId use it.
     */
    static final String APPLIANCE_ID_EXTRA = "homeApplianceIdentifier";

    private final ResourceHelper stringHelper;
    private final PairingState pairingPresenter;

    /**
     * Runs when the system instantiates the activity, so AppContainer must already be initialised
     * at that point.
     */
    public AmazonDashPairingStepsActivity() {
        this.stringHelper = AppContainer.getInstance().getResourceHelper();
        this.pairingPresenter = new PairingState(AppContainer.getInstance().getDatabaseManager(), AppContainer.getInstance().getResourceHelper(), this);
    }

    public static Intent createIntent(Context context, String applianceId) {
        // Step order matters: the authorization step advances to the result step, and the result
        // step's retry goes back to it.
        Intent intent = StepsActivity.createIntent(context, AmazonDashPairingStepsActivity.class,
                StepDescriptor.create(R.string.setup_adrs_title, AdrsAuthWebFragment.class),
                StepDescriptor.create(R.string.setup_adrs_title, AdrsPairingResultFragment.class));
        intent.putExtra(APPLIANCE_ID_EXTRA, applianceId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the breadcrumb and the button bar are hidden, so only the navigation bar's buttons
        // control the flow.
        if (breadCrumb != null) {
            breadCrumb.setVisibility(View.GONE);
        }
        if (buttonBar != null) {
            buttonBar.setVisibility(View.GONE);
        }
        this.setNavigationTitle(stringHelper.getString(R.string.setup_adrs_title));
        this.setNavigationLeftText(stringHelper.getString(R.string.navigationbar_user_options_abort_label));
        // Abort closes the whole flow without recording any result.
        this.setNavigationLeftClickListener(view -> finish());

        // Default right button; the result step replaces its text and action through
        // setResultButtons.
        this.setNavigationRightText(stringHelper.getString(R.string.setup_adrs_result_next_button));
        this.setNavigationRightClickListener(view -> goToNextStep());
    }

    /**
     * Null when the activity was started without the extra, which happens if the intent is not
     * built by createIntent.
     */
    String getApplianceId() {
        return getIntent().getStringExtra(APPLIANCE_ID_EXTRA);
    }

    @Override
    public PairingState getPairingState() {
        return pairingPresenter;
    }
}
