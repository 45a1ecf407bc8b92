/*
 * Shows the pairing outcome stored in the host's pairing state. It sets the result buttons with
 * next or retry labels, then swaps the icon and description text for success or failure. Nothing
 * is shown when no host is attached.
 */
package com.telvivel.welvirix.app.installation.integrated_services_pairing.nest_pairing;

import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.PairingResultStepFragment;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.PairingStepView;

public class NestPairingResultFragment extends PairingResultStepFragment<PairingStepView> {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls read the same succeeded flag, so the buttons and the graphic always agree.
        if (host != null) {
            setResultButtons(host.getPairingState().getSucceeded(), R.string.setup_nest_result_next_button, R.string.setup_nest_result_retry_button);
            showResult(host.getPairingState().getSucceeded());
        }
    }

    @Override
    protected Class<PairingStepView> getActivityClass() {
        return PairingStepView.class;
    }

    /**
     * Picks the graphic and the info text as a pair from the boolean, with no third state.
     */
    private void showResult(boolean success) {
        if (success) {
            icon.setImageDrawable(resourceHelper.getDrawableById(R.drawable.integrated_service_pairing_successful_graphic));
            description.setText(resourceHelper.getString(R.string.setup_nest_result_success_info_label));
        } else {
            icon.setImageDrawable(resourceHelper.getDrawableById(R.drawable.integrated_service_pairing_failed_graphic));
            description.setText(resourceHelper.getString(R.string.setup_nest_result_failure_info_label));
        }
    }
}
