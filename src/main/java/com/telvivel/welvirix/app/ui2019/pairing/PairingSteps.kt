/*
 * Lists every step of the pairing flow with the simple class names of the fragments that show it
 * and, for steps in the progress bar, their group and position. PairingProgressProvider scans
 * these values for a fragment's class name and takes the last match, so the declaration order
 * decides which step wins when a name appears under two steps. Steps with a null group or position
 * give a null progress, and so does a fragment named by no step.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingStepsGroup

/**
 * The steps of the pairing flow. Each step names the fragments that show it (by simple class name)
 * and, where the step appears in the progress bar, its group and its position inside that group.
 * Fallback steps share the position of the step they stand in for.
 */
enum class PairingSteps(
    val progressGroup: PairingStepsGroup?,
    val progress: Int?,
    vararg classNames: String
) {
    APPLIANCES_LIST(PairingStepsGroup.PREPARATION, 1, "SetupAppliancesListFragment"),
    /**
     * Shares position 2 with BEFORE_QR_SCANNER_BRANCHING, so both report the same progress.
     */
    SETUP_DEMO_APPLIANCE_SELECTION(PairingStepsGroup.PREPARATION, 2, "SetupDemoQuareTixFragment", "PairingDemoQuareTixFragment"),
    /**
     * No group and no position: its fragments get a null pairingProgress.
     */
    INVITATION_FROM_ANOTHER_USER(null, null, "SetupInvitationFromAnotherUserInstructionFragment", "PairingInvitationFromAnotherUserInstructionFragment"),
    BEFORE_QR_SCANNER_BRANCHING(PairingStepsGroup.PREPARATION, 2, "SetupBeforeQrScannerBranchingFragment"),
    QR_SCANNER_BRANCHING(PairingStepsGroup.PREPARATION, 3, "SetupQrScannerBranchingFragment"),
    QR_SCANNER(PairingStepsGroup.PREPARATION, 4, "QrScannerFragment"),
    BEFORE_E_NUMBER_INPUT_GUIDE(PairingStepsGroup.PREPARATION, 4, "SetupBeforeENumberInputGuideFragment"),
    E_NUMBER_INPUT_GUIDE(PairingStepsGroup.PREPARATION, 5, "SetupENumberInputGuideFragment"),
    BEFORE_MANUAL_GUIDE(PairingStepsGroup.PREPARATION, 5, "SetupBeforeManualGuideFragment"),
    /**
     * Proximity and Wi-Fi starts both sit at position 1 of the connection group, and the Setup and
     * Pairing variants of each fragment map to the same step.
     */
    BEFORE_YOU_START_PROXIMITY(PairingStepsGroup.CONNECTION, 1, "SetupBeforeStartProximityFragment", "PairingBeforeStartProximityFragment"),
    BEFORE_YOU_START_WIFI(PairingStepsGroup.CONNECTION, 1, "SetupBeforeStartWiFiFragment", "PairingBeforeStartWiFiFragment"),
    LOCATION_PERMISSION(PairingStepsGroup.CONNECTION, 2, "SetupLocationPermissionFragment", "PairingLocationPermissionFragment"),
    BLUETOOTH_PERMISSION(PairingStepsGroup.CONNECTION, 2, "SetupBluetoothPermissionFragment"),
    BLUETOOTH_TURN_ON(PairingStepsGroup.CONNECTION, 3, "SetupBluetoothTurnOnFragment"),
    BT_CONNECT_TO_APPLIANCE(PairingStepsGroup.CONNECTION, 4, "SetupBTConnectToApplianceFragment"),
    BT_CONNECT_FALLBACK(PairingStepsGroup.CONNECTION, 4, "SetupBTConnectionFallbackFragment"),
    /**
     * Declared after the Bluetooth steps but at position 2, so positions do not follow declaration
     * order.
     */
    REQUIREMENT_CHECK(PairingStepsGroup.CONNECTION, 2, "SetupRequirementCheckFragment"),
    SAP_CONNECTION_METHOD(PairingStepsGroup.CONNECTION, 3, "SetupConnectionMethodFragment"),
    SAP_PAIRING(PairingStepsGroup.CONNECTION, 4, "SetupSAPGuidanceScrollableFragment"),
    SAP_PAIRING_FALLBACK(PairingStepsGroup.CONNECTION, 4, "SetupSAPGuidanceFallbackFragment"),
    SAP_CONNECT_TO_HA(PairingStepsGroup.CONNECTION, 5, "SetupSAPConnectToHomeApplianceFragment"),
    SAP_CHANGE_NETWORK(PairingStepsGroup.CONNECTION, 5, "SetupSAPChangeNetworkFragment"),
    WPS_PAIRING(PairingStepsGroup.CONNECTION, 4, "SetupWPSGuidanceScrollableFragment"),
    WPS_PAIRING_FALLBACK(PairingStepsGroup.CONNECTION, 4, "SetupWPSGuidanceFallbackFragment"),
    LAN_PAIRING(PairingStepsGroup.CONNECTION, 4, "SetupLANGuidanceScrollableFragment"),
    LAN_PAIRING_FALLBACK(PairingStepsGroup.CONNECTION, 4, "SetupLANGuidanceFallbackFragment"),
    /**
     * Both the web guidance fragment and the web guide fragment report this step.
     */
    PAIRING_GUIDANCE_WEB(PairingStepsGroup.CONNECTION, 4, "SetupPairingGuidanceWebViewScrollableFragment", "SetupGetWebGuideFragment"),
    PAIRING_GUIDANCE_FALLBACK(PairingStepsGroup.CONNECTION, 4, "SetupPairingGuidanceFallbackFragment"),
    PAIRING_NO_GUIDANCE_FALLBACK(PairingStepsGroup.CONNECTION, 4, "SetupPairingNoGuidanceFallbackFragment"),
    NO_INSTALLATION_MANUAL(null, null, "SetupNoInstallationManualFragment"),
    NETWORK_CREDENTIALS_INPUT(PairingStepsGroup.CONNECTION, 6, "SetupNetworkCredentialsInputFragment"),
    SHARE_CREDENTIALS(PairingStepsGroup.CONNECTION, 7, "SetupShareCredentialsNewFragment"),
    /**
     * The loader-with-error-solution fragment class also reports the synchronization step.
     */
    PAIRING_SYNCHRONIZATION(PairingStepsGroup.COMPLETION, 1, "SetupPairingSynchronizationNewFragment", "SetupHcLoaderWithErrorSolutionFragment"),
    PAIRING_FINAL(PairingStepsGroup.COMPLETION, 2, "SetupPairingFinalFragment"),
    FIRST_BASIC_SETTINGS(PairingStepsGroup.COMPLETION, 3, "SetupFirstBasicSettingsFragment"),
    /**
     * Names no fragment, so the class-name lookup never returns it; it serves only as a navigation
     * target, as in SetupBTConnectToApplianceFragment.goToStep, which pops the pairing graph for
     * it.
     */
    EXIT_PAIRING(null, null);

    /**
     * Simple class names of the fragments that show this step.
     */
    val classNames: List<String> = classNames.toList()
}
