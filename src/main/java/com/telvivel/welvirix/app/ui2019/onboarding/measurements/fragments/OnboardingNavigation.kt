package com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments

import androidx.navigation.NavDirections
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.qrscanner.QrScannerValidator
import com.telvivel.welvirix.app.services.rest.data.ApplianceDocumentRestData
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import com.telvivel.welvirix.app.ui2019.generic_fragments.LocationOrBluetoothRequestType
import com.telvivel.welvirix.app.ui2019.info.data.InfoModelExtracted
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceControl
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeatures
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import com.telvivel.welvirix.shared.navigation.navigationdirections.AutomaticVitaFreshNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.CleaningRobotNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.ModuleApplianceControlNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.SubmitFeedbackNavTarget

/**
 * The private constructor means no instance can be made, so every call goes through the companion
 * object. Each call only builds a NavDirections value; nothing navigates until it is passed to a
 * NavController.
 */
public class OnboardingNavigation private constructor() {
  // Forwards every destination to the global actions of the navigation graph.
  public companion object {
    public fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.openAutomaticVitaFresh(target = target)

    /**
     * Every argument is optional, so openDiscovery() with no arguments is valid and sends nulls
     * and false. openDiscoveryResult takes the same parameters but targets a different action, so
     * the two cannot be swapped.
     */
    public fun openDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null,
        pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean =
        false): NavDirections = NavGraphDirections.openDiscovery(discoveryResult = discoveryResult, vib =
        vib, pseudoVib = pseudoVib, skipDemoAppliances = skipDemoAppliances,
        goingBackFromWebGuide = goingBackFromWebGuide)

    public fun openApplianceSetup(haIdentifier: String): NavDirections = NavGraphDirections.openApplianceSetup(haIdentifier
        = haIdentifier)

    public fun openCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.openCleaningRobot(target
        = target)

    public fun openApplianceOverview(haIdentifier: String, cameFromDash: Boolean): NavDirections =
        NavGraphDirections.openApplianceOverview(haIdentifier = haIdentifier, cameFromDash = cameFromDash)

    public fun openWelcome(): NavDirections = NavGraphDirections.openWelcome()

    public fun openContent(title: Int, contentText: String? = null, contentFilePath: String? = null,
        shareAvailable: Boolean = false): NavDirections = NavGraphDirections.openContent(title =
        title, contentText = contentText, contentFilePath = contentFilePath, shareAvailable =
        shareAvailable)

    public fun openApplianceHelp(haIdentifier: String): NavDirections = NavGraphDirections.openApplianceHelp(haIdentifier
        = haIdentifier)

    public fun openCalneTec(haIdentifier: String): NavDirections = NavGraphDirections.openCalneTec(haIdentifier
        = haIdentifier)

    /**
     * Takes the same parameters as openApplianceStatus but builds a different action. Choose the
     * one whose destination is meant.
     */
    public fun openStatusScreen(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
        NavGraphDirections.openStatusScreen(haIdentifier = haIdentifier, showStatusOnly =
        showStatusOnly)

    public fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
        NavGraphDirections.openApplianceStatus(haIdentifier = haIdentifier, showStatusOnly =
        showStatusOnly)

    public fun openApplianceSettings(haIdentifier: String): NavDirections =
        NavGraphDirections.openApplianceSettings(haIdentifier = haIdentifier)

    public fun openHome(): NavDirections = NavGraphDirections.openHome()

    /**
     * The array is handed to the action as given. An empty array is passed on as empty, not
     * replaced or rejected.
     */
    public fun openInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.openInfoModels(infoModels = infoModels)

    /**
     * All three flags default to false, so a call with only a url turns none of these behaviours
     * on.
     */
    public fun openWebUrl(url: String, injectJsInterface: Boolean = false,
        navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections
        = NavGraphDirections.openWebUrl(url = url, injectJsInterface = injectJsInterface,
        navigationFooterHidden = navigationFooterHidden, openUntrustedUrlsInternal =
        openUntrustedUrlsInternal)

    public fun openApplianceGuide(haIdentifier: String): NavDirections = NavGraphDirections.openApplianceGuide(haIdentifier
        = haIdentifier)

    public fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType):
        NavDirections = NavGraphDirections.openLocationOrBluetoothRequest(requestType =
        requestType)

    public fun openApplianceProgram(haIdentifier: String): NavDirections = NavGraphDirections.openApplianceProgram(haIdentifier
        = haIdentifier)

    /**
     * When no pod is given, -1 is passed on unchanged to the action.
     */
    public fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
        NavGraphDirections.openPodSelection(haIdentifier = haIdentifier, selectedPodId = selectedPodId)

    /**
     * This and openApplianceName name the appliance parameter haId, not haIdentifier. Callers that
     * use named arguments must use this name.
     */
    public fun openAdjustment(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.openAdjustment(haId = haId, type = type)

    public fun openHomeAppliances(): NavDirections = NavGraphDirections.openHomeAppliances()

    public fun openDashboard(): NavDirections = NavGraphDirections.openDashboard()

    public fun openNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
        NavGraphDirections.openNotificationSettings(cameFromNotificationSettings =
        cameFromNotificationSettings)

    public fun openApplianceCare(haIdentifier: String): NavDirections =
        NavGraphDirections.openApplianceCare(haIdentifier = haIdentifier)

    /**
     * When no type is given, DocumentType.UNDEFINED is sent. The array is passed as given, empty
     * or not.
     */
    public fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>,
        documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
        NavGraphDirections.openDocuments(applianceDocumentsArray = applianceDocumentsArray, documentType =
        documentType)

    public fun openSupport(): NavDirections = NavGraphDirections.openSupport()

    public fun openDiscoveryResult(discoveryResult: HomeApplianceDiscoveryResult? = null,
        vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false,
        goingBackFromWebGuide: Boolean = false): NavDirections =
        NavGraphDirections.openDiscoveryResult(discoveryResult = discoveryResult, vib = vib,
        pseudoVib = pseudoVib, skipDemoAppliances = skipDemoAppliances, goingBackFromWebGuide =
        goingBackFromWebGuide)

    public fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
        NavGraphDirections.openMcpItem(haIdentifier = haIdentifier, mcpItemIdentifier =
        mcpItemIdentifier)

    public fun openApplianceMaintenance(haIdentifier: String): NavDirections =
        NavGraphDirections.openApplianceMaintenance(haIdentifier = haIdentifier)

    public fun openSetupComplete(): NavDirections = NavGraphDirections.openSetupComplete()

    public fun openApplianceName(haId: String): NavDirections =
        NavGraphDirections.openApplianceName(haId = haId)

    /**
     * The parameter order is selectedPodId then haIdentifier, the reverse of openPodSelection.
     * Since the types differ, a swapped positional call does not compile. No default is given for
     * selectedPodId here.
     */
    public fun openProfileSelection(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.openProfileSelection(selectedPodId = selectedPodId, haIdentifier =
        haIdentifier)

    /**
     * isSettings is the only flag in this class that defaults to true. A call without it gets
     * true, not false.
     */
    public fun openFmfSettings(haIdentifier: String, isSettings: Boolean = true,
        scrollToFmfKey: String? = null): NavDirections =
        NavGraphDirections.openFmfSettings(haIdentifier = haIdentifier, isSettings = isSettings,
        scrollToFmfKey = scrollToFmfKey)

    /**
     * Unlike most appliance targets, haIdentifier is nullable here and defaults to null, so the
     * screen can be opened without an appliance.
     */
    public fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null,
        cameFromNotificationCenter: Boolean = false): NavDirections =
        NavGraphDirections.openProfileSettings(profileSettingsType = profileSettingsType, haIdentifier =
        haIdentifier, cameFromNotificationCenter = cameFromNotificationCenter)

    public fun openAboutApp(): NavDirections = NavGraphDirections.openAboutApp()

    public fun openNotificationCenter(): NavDirections =
        NavGraphDirections.openNotificationCenter()

    public fun openLegal(): NavDirections = NavGraphDirections.openLegal()

    /**
     * Every parameter is optional. A call with no arguments sends a null validator, a null scanId
     * and both flags false.
     */
    public fun openQrScanner(qrScannerValidator: QrScannerValidator? = null,
        sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null):
        NavDirections = NavGraphDirections.openQrScanner(qrScannerValidator = qrScannerValidator, sendResult =
        sendResult, allowBtPairingPopup = allowBtPairingPopup, scanId = scanId)

    public fun openTeaser(teaserPlacement: String): NavDirections =
        NavGraphDirections.openTeaser(teaserPlacement = teaserPlacement)

    public fun openSettings(): NavDirections = NavGraphDirections.openSettings()

    public fun openHelpCenter(): NavDirections = NavGraphDirections.openHelpCenter()

    public fun openApplianceSection(haIdentifier: String, cameFromDash: Boolean,
        sectionId: String? = null, favoriteId: String? = null): NavDirections =
        NavGraphDirections.openApplianceSection(haIdentifier = haIdentifier, cameFromDash =
        cameFromDash, sectionId = sectionId, favoriteId = favoriteId)

    public fun openApplianceShortcut(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.openApplianceShortcut(haIdentifier = haIdentifier, position =
        position)

    public fun openModuleControl(target: ModuleApplianceControlNavTarget): NavDirections =
        NavGraphDirections.openModuleControl(target = target)

    public fun openApplianceControl(haIdentifier: String, position: String? = null): NavDirections =
        NavGraphDirections.openApplianceControl(haIdentifier = haIdentifier, position = position)

    /**
     * If the last two are left out, the change mode is SYNCHRONOUS and the control is
     * ApplianceControl.DEFAULT. The title is a String here, while openContent takes an Int title.
     */
    public fun openApplianceControlSettings(title: String, haIdentifier: String,
        features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
        applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
        NavGraphDirections.openApplianceControlSettings(title = title, haIdentifier = haIdentifier,
        features = features, changeValueMode = changeValueMode, applianceControl =
        applianceControl)

    public fun openApplianceWizard(haIdentifier: String): NavDirections =
        NavGraphDirections.openApplianceWizard(haIdentifier = haIdentifier)

    public fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null):
        NavDirections = NavGraphDirections.openPreselectedAppliance(preselectedHomeApplianceId =
        preselectedHomeApplianceId)

    public fun openApplianceReview(haIdentifier: String): NavDirections =
        NavGraphDirections.openApplianceReview(haIdentifier = haIdentifier)

    public fun openSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.openSubmitFeedback(target = target)

    public fun openApplianceAlerts(haIdentifier: String): NavDirections =
        NavGraphDirections.openApplianceAlerts(haIdentifier = haIdentifier)

    public fun openApplianceNotes(haIdentifier: String): NavDirections =
        NavGraphDirections.openApplianceNotes(haIdentifier = haIdentifier)

    public fun openApplianceWarranty(haIdentifier: String): NavDirections =
        NavGraphDirections.openApplianceWarranty(haIdentifier = haIdentifier)

    public fun openApplianceTroubleshoot(haIdentifier: String): NavDirections =
        NavGraphDirections.openApplianceTroubleshoot(haIdentifier = haIdentifier)

    /**
     * The first parameter is named identifier, not haIdentifier. It comes before applianceType,
     * and both are Strings, so swapping them positionally still compiles.
     */
    public fun openApplianceDiscovery(identifier: String, applianceType: String,
        discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
        NavGraphDirections.openApplianceDiscovery(identifier = identifier, applianceType =
        applianceType, discoveryResult = discoveryResult)

    /**
     * sectionId and favoriteId are passed through as given, so either may be null.
     */
    public fun openApplianceFavorite(haIdentifier: String, sectionId: String? = null,
        favoriteId: String? = null): NavDirections = NavGraphDirections.openApplianceFavorite(haIdentifier
        = haIdentifier, sectionId = sectionId, favoriteId = favoriteId)
  }
}
