package com.telvivel.welvirix.app.installation.ha_2_ha;

/**
 * Accessor to the models used by the ApplianceToAppliance pairing steps,
 * created by {@link Ha2HaPairingModelsFactory}.
 */
public interface Ha2HaPairingModels {
    /**
     * The three models shared by the pairing steps. They are held by the retained view-model
     * fragment.
     */
    HomeApplianceSearchModel getHomeApplianceModel();

    PairingHelpModel getPairingHelpModel();

    Ha2HaPairingStepViewModel getViewModel();
}
