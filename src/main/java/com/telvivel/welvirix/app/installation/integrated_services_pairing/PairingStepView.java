package com.telvivel.welvirix.app.installation.integrated_services_pairing;

import com.telvivel.welvirix.app.installation.StepsView;

/**
 * Host of an integrated-service pairing flow: a steps view that also owns the flow's PairingState.
 */
public interface PairingStepView extends StepsView {

    PairingState getPairingState();
}
