/*
 * Wraps each navigation factory call with a parameter list that mirrors it. Nothing is stored: a
 * caller picks the method for a destination, supplies the required values, and gets back whatever
 * the matching NavGraphDirections call returns. The only logic lives in the parameter defaults,
 * which decide what reaches the factory when an argument is omitted, so editing a default here
 * changes navigation for every caller that relies on it.
 */
package com.telvivel.welvirix.app.ui2019.appliances.documents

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

// Navigation directions reachable from the documents screens; each one delegates to the app-wide directions.
class ApplianceDocumentsNavigation private constructor() {

  /**
   * Every member lives in the companion and the constructor is private, so no instance is ever
   * made; call these as ApplianceDocumentsNavigation.navigateToX(...). Each one forwards its arguments
   * unchanged and in the same order to NavGraphDirections, so a default declared here is what
   * the factory gets when a caller omits that argument.
   */
  companion object {
    /**
     * No wrapper declares a return type, so each takes its factory's return type; if a factory's
     * return type changes, these signatures follow without an edit here.
     */
    fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)
    /**
     * This has the same parameters and defaults as navigateToPairing but goes to a
     * different factory direction, so choose by target, not by signature.
     */
    fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
    /**
     * Goes to a different factory than navigateToCleaningRobot and takes only the identifier
     * instead of a CleaningRobotNavTarget.
     */
    fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
    fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)
    /**
     * cameFromDash has no default, so every caller must pass it explicitly.
     */
    fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
    fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()
    /**
     * title is an Int, not text. contentText and contentFilePath both default to null, so a call
     * may supply either, both or neither; shareAvailable defaults to false.
     */
    fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
    fun navigateToEasyStart(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)
    fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
    /**
     * Same parameters and same false default for showStatusOnly as navigateToFirmwareUpdate below;
     * only the factory called differs.
     */
    fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
    fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
    fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)
    fun navigateToHome() = NavGraphDirections.navigateToHome()
    fun navigateToInfo(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)
    /**
     * All three flags default to false, so navigateToInternalWebView(url) passes false for
     * injecting the JS interface, hiding the navigation footer and opening untrusted URLs
     * internally.
     */
    fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
    fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
    fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
    fun navigateToMyButton(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)
    /**
     * When selectedPodId is omitted, -1 is forwarded; the factory, not this wrapper, decides what
     * that value means.
     */
    fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
    /**
     * Spells the appliance id haId instead of haIdentifier, as navigateToApplianceOnlineShop does,
     * so named-argument calls must use that name.
     */
    fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
    fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()
    fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()
    /**
     * cameFromNotificationSettings defaults to false, so navigateToNotificationCenter() forwards
     * false.
     */
    fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
    fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)
    /**
     * documentType defaults to DocumentType.UNDEFINED rather than null, so a call with only the
     * array forwards that enum value.
     */
    fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
    fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()
    /**
     * Every parameter is optional: the three nullable inputs default to null and both flags to
     * false, so navigateToPairing() with no arguments is a valid call.
     */
    fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
    /**
     * Both ids are required Strings passed by position, the appliance identifier first.
     */
    fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
    fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
    fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()
    fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
    /**
     * The pod id comes first and the appliance id second, the reverse of navigateToMyGarden. Both
     * are passed by position, so swapping them will not be caught when both are given by position.
     */
    fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
    /**
     * isSettings defaults to true, while every other defaulted Boolean in this companion defaults
     * to false; scrollToFmfKey defaults to null.
     */
    fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
    /**
     * profileSettingsType is a plain Int with no default. haIdentifier is nullable and defaults to
     * null, so a call need not name an appliance.
     */
    fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
    fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()
    fun navigateToAssist() = NavGraphDirections.navigateToAssist()
    fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()
    /**
     * Every parameter has a default, so navigateToQrScanner() forwards a null validator, false for
     * sendResult and allowBtPairingPopup, and a null scanId.
     */
    fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
    fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)
    fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()
    fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()
    /**
     * cameFromDash must be given, while sectionId and favoriteId default to null;
     * navigateToApplianceZoneControl takes the same optional ids without cameFromDash.
     */
    fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
    /**
     * navigateToRefrigerationContentNew takes the same arguments, and both default position to null.
     */
    fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
    /**
     * Takes a single ModuleApplianceControlNavTarget instead of separate values, unlike
     * navigateToApplianceControl and navigateToApplianceControlNew.
     */
    fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)
    fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
    /**
     * title, haIdentifier and features are required; when omitted, changeValueMode becomes
     * ChangeValueMode.SYNCHRONOUS and applianceControl becomes ApplianceControl.DEFAULT. To
     * override only applianceControl, pass it by name, since by position changeValueMode would
     * have to be given first.
     */
    fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
    fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
    /**
     * The sole argument defaults to null, so navigateToApplianceDash() forwards null for the
     * preselected appliance.
     */
    fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
    fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
    fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)
    fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)
    fun navigateToTaskPlanning(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
    fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
    fun navigateToApplianceInformation(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
    /**
     * identifier and applianceType are both Strings passed by position, so swapping them still
     * compiles; discoveryResult defaults to null.
     */
    fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    /**
     * sectionId and favoriteId are both nullable Strings with null defaults, so a single extra
     * argument given by position fills sectionId.
     */
    fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
  }
}
