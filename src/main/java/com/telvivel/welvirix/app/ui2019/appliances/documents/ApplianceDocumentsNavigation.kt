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
   * made; call these as ApplianceDocumentsNavigation.openX(...). Each one forwards its arguments
   * unchanged and in the same order to NavGraphDirections, so a default declared here is what
   * the factory gets when a caller omits that argument.
   */
  companion object {
    fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)
    /**
     * This has the same parameters and defaults as openApplianceDiscoveryFlow but goes to a
     * different factory direction, so choose by target, not by signature.
     */
    fun openApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
    fun openApplianceOverview(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
    fun openCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)
    fun openApplianceDashboard(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
    fun openHome() = NavGraphDirections.navigateToDevelopmentTracking()
    /**
     * The title is an Int, not text, and sharing stays off unless a caller asks for it.
     */
    fun openDocumentViewer(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
    fun openApplianceHelp(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)
    fun openApplianceManual(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
    fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
    fun openApplianceErrors(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
    fun openApplianceRegistration(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)
    fun openAppOverview() = NavGraphDirections.navigateToHome()
    fun openInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)
    /**
     * All three flags default to false, so openUntrustedUrlsInternal is set only when a caller
     * passes true.
     */
    fun openWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
    fun openApplianceTutorial(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
    fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
    fun openApplianceConnectionHelp(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)
    /**
     * When no pod id is given, -1 is passed to the factory.
     */
    fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
    fun openAdjustableItem(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
    fun openSupportChat() = NavGraphDirections.navigateToAnalytics()
    fun openAppSettings() = NavGraphDirections.navigateToNoWebViewErrorSolution()
    fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
    fun openApplianceCare(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)
    /**
     * When documentType is omitted, DocumentType.UNDEFINED is passed on.
     */
    fun openDocumentList(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
    fun openAppTutorial() = NavGraphDirections.navigateToOnboarding()
    fun openApplianceDiscoveryFlow(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
    fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
    fun openApplianceConnection(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
    fun openWelcome() = NavGraphDirections.navigateToPasswordChangeSetting()
    fun openApplianceCustomization(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
    /**
     * The pod id comes first and the appliance id second, the reverse of openPodSelection. Both
     * are passed by position, so swapping them will not be caught when both are given by position.
     */
    fun openPodDetails(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
    /**
     * Here isSettings defaults to true, unlike the other Boolean flags in this object.
     */
    fun openApplianceFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
    /**
     * profileSettingsType is a plain Int and is forwarded without any check.
     */
    fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
    fun openAddAppliance() = NavGraphDirections.navigateToProfileSettings()
    fun openAccountSetup() = NavGraphDirections.navigateToAssist()
    fun openOnboarding() = NavGraphDirections.navigateToDiscover()
    /**
     * No validator is required; sendResult and allowBtPairingPopup default to false and scanId
     * defaults to null.
     */
    fun openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
    fun openTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)
    fun openDashboard() = NavGraphDirections.navigateToRecipeWebApp()
    fun openNotifications() = NavGraphDirections.navigateToAppUpdate()
    /**
     * cameFromDash has no default and must always be given; sectionId and favoriteId may be null.
     */
    fun openFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
    /**
     * openApplianceSectionAt takes the same arguments, and both default position to null.
     */
    fun openApplianceSection(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
    fun openModuleApplianceControl(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)
    fun openApplianceSectionAt(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
    /**
     * Unless given, the change mode is SYNCHRONOUS and the control is ApplianceControl.DEFAULT.
     */
    fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
    fun openApplianceWifi(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
    fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
    fun openApplianceSetup(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
    fun openSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)
    fun openApplianceUsage(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)
    fun openQuareTix(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
    fun openApplianceSchedule(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
    fun openApplianceOptions(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
    /**
     * discoveryResult is optional, while identifier and applianceType are forwarded as given.
     */
    fun openApplianceByType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    fun openFavoriteSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
  }
}
