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
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false)
         * @param [discoveryResult] [Optional]
         * @param [vib] [Optional]
         * @param [pseudoVib] [Optional]
         * @param [skipDemoAppliances] [Optional] default: false
         * @param [goingBackFromWebGuide] [Optional] default: false
         */
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * haIdentifier is non-null, so a null id cannot reach NavGraphDirections through this call.
         * An empty string is not checked and passes straight through.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * cameFromDash has no default here, unlike the optional flags elsewhere, so every caller
         * must state it.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false)
         * @param [shareAvailable] default: false
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToEasyStart(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false)
         * @param [showStatusOnly] default: false
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        /**
         * navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false)
         * @param [showStatusOnly] default: false
         */
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome() = NavGraphDirections.navigateToHome()

        /**
         * The array is handed on as given. Nothing here filters or checks it, so an empty array
         * goes through too.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)

        /**
         * navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false)
         * @param [injectJsInterface] default: false
         * @param [navigationFooterHidden] default: false
         * @param [openUntrustedUrlsInternal] default: false
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)

        /** navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false)
         * @param [cameFromNotificationSettings] default: false
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED)
         * @param [documentType] default: DocumentType.UNDEFINED
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()

        /**
         * navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false)
         * @param [discoveryResult] [Optional]
         * @param [vib] [Optional]
         * @param [pseudoVib] [Optional]
         * @param [skipDemoAppliances] default: false
         * @param [goingBackFromWebGuide] default: false
         */
        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String)
         * @param haIdentifier ha id of the appliance
         * @param mcpItemIdentifier identifier of the mcp item
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * Unlike navigateToMyGarden, the pod id comes first here and has no default. The differing
         * types of the two arguments keep a swapped call from compiling.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null)
         * @param [isSettings] default: true
         * @param [scrollToFmfKey] [Optional]
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false)
         * @param [haIdentifier] [Optional]
         * @param [cameFromNotificationCenter] default: false
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()

        fun navigateToAssist() = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()

        /**
         * navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null)
         * @param [qrScannerValidator] [Optional]
         * @param [sendResult] default: false
         * @param [allowBtPairingPopup] default: false
         * @param [scanId] [Optional]
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * The placement string is handed on unchecked. An empty value reaches NavGraphDirections as
         * is.
         */
        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()

        /**
         * navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null)
         * @param [sectionId] [Optional]
         * @param [favoriteId] [Optional]
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /** navigateToRefrigerationContent(haIdentifier: String, position: String? = null) */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)

        /** navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) */
        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT)
         * @param [changeValueMode] [ChangeValueMode] default: SYNCHRONOUS
         * @param [applianceControl] [ApplianceControl] default: DEFAULT
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * navigateToApplianceDash(preselectedHomeApplianceId: String? = null)
         * @param [preselectedHomeApplianceId] [Optional]
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * navigateToApplianceOnboarding
         *
         * @param discoveryResult (optional)
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null)
         * @param [sectionId] [Optional]
         * @param [favoriteId] [Optional]
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
