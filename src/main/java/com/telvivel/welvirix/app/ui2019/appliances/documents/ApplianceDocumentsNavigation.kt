package com.telvivel.welvirix.app.ui2019.appliances.documents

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
   * unchanged and in the same order to NavDirections.factory, so a default declared here is what
   * the factory gets when a caller omits that argument.
   */
  companion object {
    fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = com.telvivel.welvirix.app.NavDirections.factory.openAutomaticVitaFresh(target)
    /**
     * This has the same parameters and defaults as openApplianceDiscoveryFlow but goes to a
     * different factory direction, so choose by target, not by signature.
     */
    fun openApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
    fun openApplianceOverview(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceOverview(haIdentifier)
    fun openCleaningRobot(target: CleaningRobotNavTarget) = com.telvivel.welvirix.app.NavDirections.factory.openCleaningRobot(target)
    fun openApplianceDashboard(haIdentifier: String, cameFromDash: Boolean) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceDashboard(haIdentifier, cameFromDash)
    fun openHome() = com.telvivel.welvirix.app.NavDirections.factory.openHome()
    /**
     * The title is an Int, not text, and sharing stays off unless a caller asks for it.
     */
    fun openDocumentViewer(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = com.telvivel.welvirix.app.NavDirections.factory.openDocumentViewer(title, contentText, contentFilePath, shareAvailable)
    fun openApplianceHelp(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceHelp(haIdentifier)
    fun openApplianceManual(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceManual(haIdentifier)
    fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceStatus(haIdentifier, showStatusOnly)
    fun openApplianceErrors(haIdentifier: String, showStatusOnly: Boolean = false) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceErrors(haIdentifier, showStatusOnly)
    fun openApplianceRegistration(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceRegistration(haIdentifier)
    fun openAppOverview() = com.telvivel.welvirix.app.NavDirections.factory.openAppOverview()
    fun openInfoModels(infoModels: Array<InfoModelExtracted>) = com.telvivel.welvirix.app.NavDirections.factory.openInfoModels(infoModels)
    /**
     * All three flags default to false, so openUntrustedUrlsInternal is set only when a caller
     * passes true.
     */
    fun openWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = com.telvivel.welvirix.app.NavDirections.factory.openWebPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
    fun openApplianceTutorial(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceTutorial(haIdentifier)
    fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) = com.telvivel.welvirix.app.NavDirections.factory.openLocationOrBluetoothRequest(requestType)
    fun openApplianceConnectionHelp(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceConnectionHelp(haIdentifier)
    /**
     * When no pod id is given, -1 is passed to the factory.
     */
    fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) = com.telvivel.welvirix.app.NavDirections.factory.openPodSelection(haIdentifier, selectedPodId)
    fun openAdjustableItem(haId: String, type: AdjustableItemType) = com.telvivel.welvirix.app.NavDirections.factory.openAdjustableItem(haId, type)
    fun openSupportChat() = com.telvivel.welvirix.app.NavDirections.factory.openSupportChat()
    fun openAppSettings() = com.telvivel.welvirix.app.NavDirections.factory.openAppSettings()
    fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) = com.telvivel.welvirix.app.NavDirections.factory.openNotificationSettings(cameFromNotificationSettings)
    fun openApplianceCare(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceCare(haIdentifier)
    /**
     * When documentType is omitted, DocumentType.UNDEFINED is passed on.
     */
    fun openDocumentList(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = com.telvivel.welvirix.app.NavDirections.factory.openDocumentList(applianceDocumentsArray, documentType)
    fun openAppTutorial() = com.telvivel.welvirix.app.NavDirections.factory.openAppTutorial()
    fun openApplianceDiscoveryFlow(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceDiscoveryFlow(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
    fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openMcpItem(haIdentifier, mcpItemIdentifier)
    fun openApplianceConnection(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceConnection(haIdentifier)
    fun openWelcome() = com.telvivel.welvirix.app.NavDirections.factory.openWelcome()
    fun openApplianceCustomization(haId: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceCustomization(haId)
    /**
     * The pod id comes first and the appliance id second, the reverse of openPodSelection. Both
     * are passed by position, so swapping them will not be caught when both are given by position.
     */
    fun openPodDetails(selectedPodId: Int, haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openPodDetails(selectedPodId, haIdentifier)
    /**
     * Here isSettings defaults to true, unlike the other Boolean flags in this object.
     */
    fun openApplianceFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceFmfSettings(haIdentifier, isSettings, scrollToFmfKey)
    /**
     * profileSettingsType is a plain Int and is forwarded without any check.
     */
    fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = com.telvivel.welvirix.app.NavDirections.factory.openProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
    fun openAddAppliance() = com.telvivel.welvirix.app.NavDirections.factory.openAddAppliance()
    fun openAccountSetup() = com.telvivel.welvirix.app.NavDirections.factory.openAccountSetup()
    fun openOnboarding() = com.telvivel.welvirix.app.NavDirections.factory.openOnboarding()
    /**
     * No validator is required; sendResult and allowBtPairingPopup default to false and scanId
     * defaults to null.
     */
    fun openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = com.telvivel.welvirix.app.NavDirections.factory.openQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
    fun openTeaser(teaserPlacement: String) = com.telvivel.welvirix.app.NavDirections.factory.openTeaser(teaserPlacement)
    fun openDashboard() = com.telvivel.welvirix.app.NavDirections.factory.openDashboard()
    fun openNotifications() = com.telvivel.welvirix.app.NavDirections.factory.openNotifications()
    /**
     * cameFromDash has no default and must always be given; sectionId and favoriteId may be null.
     */
    fun openFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = com.telvivel.welvirix.app.NavDirections.factory.openFavorite(haIdentifier, cameFromDash, sectionId, favoriteId)
    /**
     * openApplianceSectionAt takes the same arguments, and both default position to null.
     */
    fun openApplianceSection(haIdentifier: String, position: String? = null) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceSection(haIdentifier, position)
    fun openModuleApplianceControl(target: ModuleApplianceControlNavTarget) = com.telvivel.welvirix.app.NavDirections.factory.openModuleApplianceControl(target)
    fun openApplianceSectionAt(haIdentifier: String, position: String? = null) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceSectionAt(haIdentifier, position)
    /**
     * Unless given, the change mode is SYNCHRONOUS and the control is ApplianceControl.DEFAULT.
     */
    fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)
    fun openApplianceWifi(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceWifi(haIdentifier)
    fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null) = com.telvivel.welvirix.app.NavDirections.factory.openPreselectedAppliance(preselectedHomeApplianceId)
    fun openApplianceSetup(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceSetup(haIdentifier)
    fun openSubmitFeedback(target: SubmitFeedbackNavTarget) = com.telvivel.welvirix.app.NavDirections.factory.openSubmitFeedback(target)
    fun openApplianceUsage(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceUsage(haIdentifier)
    fun openQuareTix(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openQuareTix(haIdentifier)
    fun openApplianceSchedule(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceSchedule(haIdentifier)
    fun openApplianceOptions(haIdentifier: String) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceOptions(haIdentifier)
    /**
     * discoveryResult is optional, while identifier and applianceType are forwarded as given.
     */
    fun openApplianceByType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = com.telvivel.welvirix.app.NavDirections.factory.openApplianceByType(identifier, applianceType, discoveryResult)
    fun openFavoriteSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = com.telvivel.welvirix.app.NavDirections.factory.openFavoriteSection(haIdentifier, sectionId, favoriteId)
  }
}
