/*
 * Builds NavDirections objects, one function per destination, and each one hands its arguments
 * unchanged and in the same order to the matching NavGraphDirections action. The class keeps no
 * state and cannot be instantiated, so callers use only the companion functions, and the order in
 * which they are called does not matter. Each result is a plain value: nothing moves until a
 * caller passes it to a NavController. Defaults declared here fill in any omitted arguments before
 * forwarding, so these defaults, not any on the NavGraphDirections side, decide what is sent.
 */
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
 * The private constructor blocks instances, so every entry point is a companion function.
 */
public class OnboardingNavigation private constructor() {
  // Forwards every destination to the global actions of the navigation graph.
  public companion object {
    /**
     * The whole destination payload travels in the single target object, which is forwarded as it
     * is.
     */
    public fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)

    /**
     * Every argument is optional, so navigateToCleanPairing() with no arguments is valid and sends nulls
     * and false. navigateToPairing takes the same parameters but targets a different action, so
     * the two cannot be swapped.
     */
    public fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null,
        pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean =
        false): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    /**
     * This takes only an identifier string, while navigateToCleaningRobot below takes a
     * CleaningRobotNavTarget, so the two are not interchangeable.
     */
    public fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

    public fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)

    /**
     * cameFromDash has no default, so every caller must pass it explicitly.
     */
    public fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections =
        NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

    public fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

    /**
     * contentText and contentFilePath are both nullable and both default to null, and nothing here
     * checks that either one is set. For example, navigateToDocumentInteraction(title) forwards
     * title, null, null and false.
     */
    public fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null,
        shareAvailable: Boolean = false): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

    public fun navigateToEasyStart(haIdentifier: String): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)

    public fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

    /**
     * Takes the same parameters as navigateToFirmwareUpdate but builds a different action. Choose the
     * one whose destination is meant.
     */
    public fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
        NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

    /**
     * showStatusOnly defaults to false, so navigateToFirmwareUpdate(id) forwards (id, false).
     */
    public fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
        NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

    public fun navigateToHolidayMode(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToHolidayMode(haIdentifier)

    /**
     * Takes no arguments, so each call builds the same action with no payload.
     */
    public fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

    /**
     * The array is forwarded without any check, so an empty array reaches the destination as
     * empty.
     */
    public fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.navigateToInfo(infoModels)

    /**
     * The url is not checked here. When only the url is given, all three flags go out as false.
     */
    public fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false,
        navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections
        = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

    public fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

    public fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType):
        NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

    public fun navigateToMyButton(haIdentifier: String): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)

    /**
     * selectedPodId defaults to -1. For example, navigateToMyGarden("a") forwards ("a", -1).
     */
    public fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
        NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

    /**
     * This and navigateToApplianceOnlineShop name the appliance parameter haId, not haIdentifier. Callers that
     * use named arguments must use this name.
     */
    public fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.navigateToAdjustmentDialog(haId, type)

    public fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()

    public fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

    /**
     * With no argument, cameFromNotificationSettings is forwarded as false.
     */
    public fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
        NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

    public fun navigateToSolnoNor(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToSolnoNor(haIdentifier)

    /**
     * If documentType is omitted, DocumentType.UNDEFINED is sent along with the array.
     */
    public fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>,
        documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
        NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

    public fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

    /**
     * The defaults match navigateToCleanPairing, so navigateToPairing() forwards (null, null,
     * null, false, false) to the pairing action.
     */
    public fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null,
        vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false,
        goingBackFromWebGuide: Boolean = false): NavDirections =
        NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    /**
     * Both parameters are Strings, so a positional call with the two swapped still compiles. Named
     * arguments keep haIdentifier and mcpItemIdentifier in the right slots.
     */
    public fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

    public fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMedia(haIdentifier)

    public fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

    public fun navigateToApplianceOnlineShop(haId: String): NavDirections =
        NavGraphDirections.navigateToApplianceOnlineShop(haId)

    /**
     * The parameter order is selectedPodId then haIdentifier, the reverse of navigateToMyGarden.
     * Since the types differ, a swapped positional call does not compile. No default is given for
     * selectedPodId here.
     */
    public fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

    /**
     * isSettings defaults to true, while every other Boolean default in this class is false. For
     * example, navigateToApplianceSettings("a") forwards ("a", true, null).
     */
    public fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true,
        scrollToFmfKey: String? = null): NavDirections =
        NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

    /**
     * profileSettingsType is a required Int with no default. haIdentifier may be null, and it is
     * null when omitted.
     */
    public fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null,
        cameFromNotificationCenter: Boolean = false): NavDirections =
        NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

    public fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

    public fun navigateToAssist(): NavDirections =
        NavGraphDirections.navigateToAssist()

    public fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

    /**
     * Every argument is optional, so navigateToQrScanner() forwards (null, false, false, null).
     */
    public fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null,
        sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null):
        NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

    /**
     * The placement string is passed through without any check.
     */
    public fun navigateToTeaserList(teaserPlacement: String): NavDirections =
        NavGraphDirections.navigateToTeaserList(teaserPlacement)

    public fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

    public fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

    /**
     * cameFromDash is required, while sectionId and favoriteId default to null. Both are String?,
     * so swapping them positionally compiles but sends the values to the wrong slots.
     */
    public fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean,
        sectionId: String? = null, favoriteId: String? = null): NavDirections =
        NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

    /**
     * Takes the same parameters as navigateToRefrigerationContentNew but builds a different
     * action. Pick the function by the destination that is meant.
     */
    public fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

    /**
     * The full request is carried in the ModuleApplianceControlNavTarget and forwarded unchanged.
     */
    public fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
        NavGraphDirections.navigateToApplianceControlNav(target)

    public fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavDirections =
        NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

    /**
     * If the last two are left out, the change mode is SYNCHRONOUS and the control is
     * ApplianceControl.DEFAULT. The title is a String here, while navigateToDocumentInteraction takes an Int title.
     */
    public fun navigateToApplianceControlNew(title: String, haIdentifier: String,
        features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
        applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
        NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

    /**
     * Takes only the appliance identifier, which is forwarded as given.
     */
    public fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

    /**
     * With no argument, a null preselectedHomeApplianceId is sent.
     */
    public fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null):
        NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

    public fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

    /**
     * The target object carries the whole payload and is passed through unchanged.
     */
    public fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.navigateToSubmitFeedback(target)

    /**
     * Has the same single-String signature as navigateToTaskPlanning but builds a different
     * action.
     */
    public fun navigateToTaskCreation(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskCreation(haIdentifier)

    public fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskPlanning(haIdentifier)

    /**
     * Like the other single-identifier functions, this forwards haIdentifier unchanged.
     */
    public fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceHotline(haIdentifier)

    public fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceInformation(haIdentifier)

    /**
     * The first parameter is named identifier, not haIdentifier, so named-argument calls must use
     * that name. identifier and applianceType are both required Strings and can be swapped
     * positionally without a compile error.
     */
    public fun navigateToApplianceOnboarding(identifier: String, applianceType: String,
        discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
        NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

    /**
     * This works like navigateToApplianceControl without cameFromDash. With only haIdentifier
     * given, it forwards (haIdentifier, null, null).
     */
    public fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null,
        favoriteId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
  }
}
