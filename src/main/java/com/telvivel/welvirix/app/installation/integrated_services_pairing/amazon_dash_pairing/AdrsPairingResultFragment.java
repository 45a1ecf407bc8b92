/*
 * Result step of the reorder-service flow. It fetches the registration list from the REST service,
 * decides whether the flow's appliance is registered, records that in the shared PairingState and
 * shows the matching icon, text and button. When the request fails, the failed result is shown but
 * nothing is recorded, so PairingState still answers from its database fallback.
 */
package com.telvivel.welvirix.app.installation.integrated_services_pairing.amazon_dash_pairing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.PairingResultStepFragment;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.PairingStepView;
import com.telvivel.welvirix.app.model.dao.AmazonDashSettings;
import com.telvivel.welvirix.app.model.enums.RegistrationStatus;

/**
 * Shows whether the appliance is now registered with the reorder service: the registration list
 * is fetched again and the appliance's status decides.
 */
public class AdrsPairingResultFragment extends PairingResultStepFragment<PairingStepView> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a host there is no PairingState to record into, so no request is made.
        if (host == null) {
            return;
        }
        String applianceId = ((AmazonDashPairingStepsActivity) getActivity()).getApplianceId();
        // The appliance identifier comes from the hosting activity's intent extra.
        AppContainer.getInstance().getRestService().fetchEntityList()
                .done(settingsList -> new Handler(Looper.getMainLooper()).post(() -> {
                    // OR-accumulates over all entries: one match is enough, and an empty list
                    // leaves false.
                    boolean registered = false;
                    for (AmazonDashSettings settings : settingsList) {
                        // An entry matches when its appliance's category equals applianceId and
                        // its type is not UNREGISTERED. For example, one entry with another
                        // category and one matching entry with any other status give true.
                        registered |= settings.getAppliance() != null && TextUtils.equals(settings.getAppliance().getCategory(), applianceId)
                                && settings.getSettingType() != RegistrationStatus.UNREGISTERED;
                    }
                    // A recorded value takes precedence over the database count in
                    // PairingState.getSucceeded.
                    host.getPairingState().setSucceeded(registered);
                    showResult(registered);
                }))
                .fail(e -> new Handler(Looper.getMainLooper()).post(() -> showResult(false)));
    }

    @Override
    protected Class<PairingStepView> getActivityClass() {
        return PairingStepView.class;
    }

    private void showResult(boolean success) {
        // The view may be destroyed before the response arrives, and then icon and description
        // must not be touched.
        if (host == null || getView() == null) {
            return;
        }
        // On success the right button moves to the next step; on failure it goes back to the
        // authorization step.
        setResultButtons(success, R.string.setup_adrs_result_next_button, R.string.setup_adrs_result_retry_button);
        if (success) {
            icon.setImageDrawable(resourceHelper.getDrawableById(R.drawable.integrated_service_pairing_successful_graphic));
            description.setText(resourceHelper.getString(R.string.setup_adrs_result_success_info_label));
        } else {
            icon.setImageDrawable(resourceHelper.getDrawableById(R.drawable.integrated_service_pairing_failed_graphic));
            description.setText(resourceHelper.getString(R.string.setup_adrs_result_failure_info_label));
        }
    }
}
