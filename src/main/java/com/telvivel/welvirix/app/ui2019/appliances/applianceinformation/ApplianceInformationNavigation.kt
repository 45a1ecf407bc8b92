package com.telvivel.welvirix.app.ui2019.appliances.applianceinformation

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

// Navigation actions reachable from the appliance information screen; all delegate to the global actions.
class ApplianceInformationNavigation private constructor() {

    /**
     * Each function passes its arguments in the same order to the like-named NavGraphDirections
     * action and returns that result unchanged. Default values declared here are the ones callers
     * of this class get. If a default changes on the global action, the one here does not follow.
     */
    companion object {
        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)
        /**
         * This and openApplianceDiscoveryFlow take identical parameters but call different global
         * actions, so one cannot stand in for the other.
         */
        fun openApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openApplianceDetails(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        fun openCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)
        fun openApplianceOverview(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        fun openHomeScreen() = NavGraphDirections.navigateToDevelopmentTracking()
        fun openInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        fun openApplianceProgram(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun openApplianceStatus(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        fun openApplianceSummary(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        fun openApplianceUsage(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        fun openApplianceHelp(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun openAppInformation() = NavGraphDirections.navigateToHome()
        fun openInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)
        fun openWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun openApplianceWarranty(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        fun openApplianceRename(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * The -1 default is forwarded unchanged when callers omit a pod id.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        fun openAdjustment(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun openAppliancesOverview() = NavGraphDirections.navigateToAnalytics()
        fun openWelcome() = NavGraphDirections.navigateToNoWebViewErrorSolution()
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        fun openApplianceSetup(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        /**
         * Omitting documentType sends UNDEFINED to the global action rather than a null.
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        fun openAddAppliance() = NavGraphDirections.navigateToOnboarding()
        fun openApplianceDiscoveryFlow(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        /**
         * Both identifiers are Strings, so a swapped order would go unnoticed by the compiler.
         */
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        fun openApplianceSupport(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun openSupportOverview() = NavGraphDirections.navigateToPasswordChangeSetting()
        fun openApplianceFavorites(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        /**
         * The pod id comes first here but second in openPodSelection. The types differ, so a
         * positional mix-up fails to compile rather than misrouting.
         */
        fun openSelectedPod(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        /**
         * isSettings defaults to true, unlike the Boolean flags elsewhere in this class, which
         * default to false.
         */
        fun openApplianceFeatures(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        /**
         * profileSettingsType is a plain Int, so any value compiles and is passed on without a
         * range check.
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun openHomeSetup() = NavGraphDirections.navigateToProfileSettings()
        fun openAppSettings() = NavGraphDirections.navigateToAssist()
        fun openLicenses() = NavGraphDirections.navigateToDiscover()
        /**
         * Every parameter is optional, so a bare call reaches the scanner with no validator, no
         * scan id and all flags false.
         */
        fun openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun openTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        fun openSupport() = NavGraphDirections.navigateToRecipeWebApp()
        fun openAbout() = NavGraphDirections.navigateToAppUpdate()
        /**
         * sectionId and favoriteId are both nullable Strings forwarded by position. Swapping them
         * here or in the global signature still compiles but exchanges the values.
         */
        fun openApplianceSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun openApplianceMenu(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        fun openModuleControl(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)
        fun openApplianceActions(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        /**
         * When callers omit them, the global action receives SYNCHRONOUS and DEFAULT.
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        fun openApplianceNotifications(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        fun openQuareTix(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        fun openApplianceEnergy(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun openFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)
        fun openApplianceConnect(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        fun openApplianceReset(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        fun openApplianceWifi(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        fun openApplianceDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        /**
         * identifier and applianceType are both Strings forwarded by position, so their order must
         * match the global action.
         */
        fun openApplianceCategory(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        /**
         * As in openApplianceSection, sectionId and favoriteId share a type, so their order must
         * match the global action exactly.
         */
        fun openApplianceFavorite(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
