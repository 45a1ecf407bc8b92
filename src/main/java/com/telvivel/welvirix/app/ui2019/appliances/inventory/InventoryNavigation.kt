package com.telvivel.welvirix.app.ui2019.appliances.inventory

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

/** Navigation directions for the inventory screens; each one delegates to the app-wide directions. */
class InventoryNavigation private constructor() {
    /**
     * Each direction is an expression-bodied function, so its return type is whatever the matching
     * NavGraphDirections call returns. A change there changes the type callers see here, with no
     * edit to this file. Arguments are passed by position, so their order must match the
     * NavGraphDirections signature. The private constructor leaves this companion as the only way
     * in.
     */
    companion object {

        /**
         * The target object is handed on as it is. Nothing here reads or checks it.
         */
        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * openApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false)
         * @param [discoveryResult] [Optional]
         * @param [vib] [Optional]
         * @param [pseudoVib] [Optional]
         * @param [skipDemoAppliances] [Optional] default: false
         * @param [goingBackFromWebGuide] [Optional] default: false
         */
        fun openApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * haIdentifier is non-null, so a null id cannot reach NavGraphDirections through this call.
         * An empty string is not checked and passes straight through.
         */
        fun openApplianceOverview(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun openCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * cameFromDash has no default here, unlike the optional flags elsewhere, so every caller
         * must state it.
         */
        fun openApplianceSettings(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun openHome() = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * openContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false)
         * @param [shareAvailable] default: false
         */
        fun openContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun openCalneTec(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun openApplianceSetup(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false)
         * @param [showStatusOnly] default: false
         */
        fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        /**
         * openApplianceUsage(haIdentifier: String, showStatusOnly: Boolean = false)
         * @param [showStatusOnly] default: false
         */
        fun openApplianceUsage(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun openApplianceMaintenance(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun openBleInstallationAssistant() = NavGraphDirections.navigateToHome()

        /**
         * The array is handed on as given. Nothing here filters or checks it, so an empty array
         * goes through too.
         */
        fun openInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)

        /**
         * openWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false)
         * @param [injectJsInterface] default: false
         * @param [navigationFooterHidden] default: false
         * @param [openUntrustedUrlsInternal] default: false
         */
        fun openWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun openApplianceSchedule(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun openLocationPermission(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun openApplianceFavorites(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)

        /** openPodSelection(haIdentifier: String, selectedPodId: Int = -1) */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun openAdjustment(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun openAppliancesList() = NavGraphDirections.navigateToAnalytics()

        fun openAddAppliance() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * openNotificationSettings(cameFromNotificationSettings: Boolean = false)
         * @param [cameFromNotificationSettings] default: false
         */
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun openApplianceDashboard(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED)
         * @param [documentType] default: DocumentType.UNDEFINED
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun openSupport() = NavGraphDirections.navigateToOnboarding()

        /**
         * openApplianceSearch(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false)
         * @param [discoveryResult] [Optional]
         * @param [vib] [Optional]
         * @param [pseudoVib] [Optional]
         * @param [skipDemoAppliances] default: false
         * @param [goingBackFromWebGuide] default: false
         */
        fun openApplianceSearch(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * openMcpItem(haIdentifier: String, mcpItemIdentifier: String)
         * @param haIdentifier ha id of the appliance
         * @param mcpItemIdentifier identifier of the mcp item
         */
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun openApplianceHelp(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun openProfile() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun openApplianceWarranty(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * Unlike openPodSelection, the pod id comes first here and has no default. The differing
         * types of the two arguments keep a swapped call from compiling.
         */
        fun openPodDetails(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * openFmfSection(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null)
         * @param [isSettings] default: true
         * @param [scrollToFmfKey] [Optional]
         */
        fun openFmfSection(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false)
         * @param [haIdentifier] [Optional]
         * @param [cameFromNotificationCenter] default: false
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun openWelcome() = NavGraphDirections.navigateToProfileSettings()

        fun openApplianceGuide() = NavGraphDirections.navigateToAssist()

        fun openNotificationCenter() = NavGraphDirections.navigateToDiscover()

        /**
         * openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null)
         * @param [qrScannerValidator] [Optional]
         * @param [sendResult] default: false
         * @param [allowBtPairingPopup] default: false
         * @param [scanId] [Optional]
         */
        fun openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * The placement string is handed on unchecked. An empty value reaches NavGraphDirections as
         * is.
         */
        fun openTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun openSettings() = NavGraphDirections.navigateToRecipeWebApp()

        fun openOnboarding() = NavGraphDirections.navigateToAppUpdate()

        /**
         * openApplianceSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null)
         * @param [sectionId] [Optional]
         * @param [favoriteId] [Optional]
         */
        fun openApplianceSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /** openApplianceAt(haIdentifier: String, position: String? = null) */
        fun openApplianceAt(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun openModuleControl(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)

        /** openApplianceControlAt(haIdentifier: String, position: String? = null) */
        fun openApplianceControlAt(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT)
         * @param [changeValueMode] [ChangeValueMode] default: SYNCHRONOUS
         * @param [applianceControl] [ApplianceControl] default: DEFAULT
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun openApplianceHistory(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * openQuareTix(preselectedHomeApplianceId: String? = null)
         * @param [preselectedHomeApplianceId] [Optional]
         */
        fun openQuareTix(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun openApplianceSettingsList(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun openFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

        fun openApplianceRename(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun openApplianceRemoval(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun openApplianceNotifications(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun openApplianceReset(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * openApplianceByType
         *
         * @param discoveryResult (optional)
         */
        fun openApplianceByType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * openApplianceFavoriteSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null)
         * @param [sectionId] [Optional]
         * @param [favoriteId] [Optional]
         */
        fun openApplianceFavoriteSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
