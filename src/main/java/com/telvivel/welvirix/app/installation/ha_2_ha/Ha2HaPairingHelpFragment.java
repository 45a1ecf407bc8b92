/*
 * Fills the pairing help step from the help model held by the host activity, each time the
 * fragment resumes. The host's pairing models come from the retained view-model fragment, and
 * until they exist this step leaves the screen unconfigured.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import com.telvivel.welvirix.app.installation.HelpStepFragment;

/**
 * Help step of the appliance-to-appliance pairing flow.
 */
public class Ha2HaPairingHelpFragment extends HelpStepFragment<Ha2HaPairingView> {

    @Override
    protected Class<Ha2HaPairingView> getActivityClass() {
        return Ha2HaPairingView.class;
    }

    @Override
    public void onResume() {
        super.onResume();

        Ha2HaPairingModels pairingModels = host.getPairingModels();
        // Null when the retained fragment has not created the models yet, or when no appliance
        // module matched the identifier.
        if (pairingModels != null) {
            PairingHelpModel pairingHelpModel = pairingModels.getPairingHelpModel();

            host.setTitle(pairingHelpModel.getTitle());
            setTitle(pairingHelpModel.getTitle());
            explanationImage.setImageDrawable(pairingHelpModel.getImage());
            setDescription(pairingHelpModel.getExplanation());

            host.setTitle(pairingHelpModel.getTitle());
            host.setSecondaryButtonText(pairingHelpModel.getCloseText());
            // The secondary button here and the close button below both run the model's close
            // action.
            host.setSecondaryClickListener(v -> pairingHelpModel.getCloseAction().call());
            host.setSecondaryActionVisible(pairingHelpModel.isSecondaryVisible());
            host.setFinishEnabled(pairingHelpModel.isPrimaryVisible());
            host.setCloseEnabled(pairingHelpModel.isCloseVisible());

            host.setButtonText(pairingHelpModel.getDoneText());
            host.setCloseClickListener(v -> pairingHelpModel.getCloseAction().call());
        }
    }
}
