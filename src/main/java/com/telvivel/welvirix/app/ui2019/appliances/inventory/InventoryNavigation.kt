package com.telvivel.welvirix.app.ui2019.appliances.inventory

import com.telvivel.welvirix.app.AppNavDirections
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
     * AppNavDirections call returns. A change there changes the type callers see here, with no
     * edit to this file. Arguments are passed by position, so their order must match the
     * AppNavDirections signature. The private constructor leaves this companion as the only way
     * in.
     */
    companion object {

        /**
         * The target object is handed on as it is. Nothing here reads or checks it.
         */
        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = AppNavDirections.openAutomaticVitaFresh(target)

        /**
         * openApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false)
         * @param [discoveryResult] [Optional]
         * @param [vib] [Optional]
         * @param [pseudoVib] [Optional]
         * @param [skipDemoAppliances] [Optional] default: false
         * @param [goingBackFromWebGuide] [Optional] default: false
         */
        fun openApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = AppNavDirections.openApplianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * haIdentifier is non-null, so a null id cannot reach AppNavDirections through this call.
         * An empty string is not checked and passes straight through.
         */
        fun openApplianceOverview(haIdentifier: String) = AppNavDirections.openApplianceOverview(haIdentifier)

        fun openCleaningRobot(target: CleaningRobotNavTarget) = AppNavDirections.openCleaningRobot(target)

        /**
         * cameFromDash has no default here, unlike the optional flags elsewhere, so every caller
         * must state it.
         */
        fun openApplianceSettings(haIdentifier: String, cameFromDash: Boolean) = AppNavDirections.openApplianceSettings(haIdentifier, cameFromDash)

        fun openHome() = AppNavDirections.openHome()

        /**
         * openContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false)
         * @param [shareAvailable] default: false
         */
        fun openContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = AppNavDirections.openContent(title, contentText, contentFilePath, shareAvailable)

        fun openCalneTec(haIdentifier: String) = AppNavDirections.openCalneTec(haIdentifier)

        fun openApplianceSetup(haIdentifier: String) = AppNavDirections.openApplianceSetup(haIdentifier)

        /**
         * openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false)
         * @param [showStatusOnly] default: false
         */
        fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = AppNavDirections.openApplianceStatus(haIdentifier, showStatusOnly)

        /**
         * openApplianceUsage(haIdentifier: String, showStatusOnly: Boolean = false)
         * @param [showStatusOnly] default: false
         */
        fun openApplianceUsage(haIdentifier: String, showStatusOnly: Boolean = false) = AppNavDirections.openApplianceUsage(haIdentifier, showStatusOnly)

        fun openApplianceMaintenance(haIdentifier: String) = AppNavDirections.openApplianceMaintenance(haIdentifier)

        fun openBleInstallationAssistant() = AppNavDirections.openBleInstallationAssistant()

        /**
         * The array is handed on as given. Nothing here filters or checks it, so an empty array
         * goes through too.
         */
        fun openInfoModels(infoModels: Array<InfoModelExtracted>) = AppNavDirections.openInfoModels(infoModels)

        /**
         * openWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false)
         * @param [injectJsInterface] default: false
         * @param [navigationFooterHidden] default: false
         * @param [openUntrustedUrlsInternal] default: false
         */
        fun openWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = AppNavDirections.openWebPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun openApplianceSchedule(haIdentifier: String) = AppNavDirections.openApplianceSchedule(haIdentifier)

        fun openLocationPermission(requestType: LocationOrBluetoothRequestType) = AppNavDirections.openLocationPermission(requestType)

        fun openApplianceFavorites(haIdentifier: String) = AppNavDirections.openApplianceFavorites(haIdentifier)

        /** openPodSelection(haIdentifier: String, selectedPodId: Int = -1) */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) = AppNavDirections.openPodSelection(haIdentifier, selectedPodId)

        fun openAdjustment(haId: String, type: AdjustableItemType) = AppNavDirections.openAdjustment(haId, type)

        fun openAppliancesList() = AppNavDirections.openAppliancesList()

        fun openAddAppliance() = AppNavDirections.openAddAppliance()

        /**
         * openNotificationSettings(cameFromNotificationSettings: Boolean = false)
         * @param [cameFromNotificationSettings] default: false
         */
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) = AppNavDirections.openNotificationSettings(cameFromNotificationSettings)

        fun openApplianceDashboard(haIdentifier: String) = AppNavDirections.openApplianceDashboard(haIdentifier)

        /**
         * openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED)
         * @param [documentType] default: DocumentType.UNDEFINED
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = AppNavDirections.openDocuments(applianceDocumentsArray, documentType)

        fun openSupport() = AppNavDirections.openSupport()

        /**
         * openApplianceSearch(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false)
         * @param [discoveryResult] [Optional]
         * @param [vib] [Optional]
         * @param [pseudoVib] [Optional]
         * @param [skipDemoAppliances] default: false
         * @param [goingBackFromWebGuide] default: false
         */
        fun openApplianceSearch(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = AppNavDirections.openApplianceSearch(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * openMcpItem(haIdentifier: String, mcpItemIdentifier: String)
         * @param haIdentifier ha id of the appliance
         * @param mcpItemIdentifier identifier of the mcp item
         */
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) = AppNavDirections.openMcpItem(haIdentifier, mcpItemIdentifier)

        fun openApplianceHelp(haIdentifier: String) = AppNavDirections.openApplianceHelp(haIdentifier)

        fun openProfile() = AppNavDirections.openProfile()

        fun openApplianceWarranty(haId: String) = AppNavDirections.openApplianceWarranty(haId)

        /**
         * Unlike openPodSelection, the pod id comes first here and has no default. The differing
         * types of the two arguments keep a swapped call from compiling.
         */
        fun openPodDetails(selectedPodId: Int, haIdentifier: String) = AppNavDirections.openPodDetails(selectedPodId, haIdentifier)

        /**
         * openFmfSection(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null)
         * @param [isSettings] default: true
         * @param [scrollToFmfKey] [Optional]
         */
        fun openFmfSection(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = AppNavDirections.openFmfSection(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false)
         * @param [haIdentifier] [Optional]
         * @param [cameFromNotificationCenter] default: false
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = AppNavDirections.openProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun openWelcome() = AppNavDirections.openWelcome()

        fun openApplianceGuide() = AppNavDirections.openApplianceGuide()

        fun openNotificationCenter() = AppNavDirections.openNotificationCenter()

        /**
         * openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null)
         * @param [qrScannerValidator] [Optional]
         * @param [sendResult] default: false
         * @param [allowBtPairingPopup] default: false
         * @param [scanId] [Optional]
         */
        fun openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = AppNavDirections.openQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * The placement string is handed on unchecked. An empty value reaches AppNavDirections as
         * is.
         */
        fun openTeaser(teaserPlacement: String) = AppNavDirections.openTeaser(teaserPlacement)

        fun openSettings() = AppNavDirections.openSettings()

        fun openOnboarding() = AppNavDirections.openOnboarding()

        /**
         * openApplianceSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null)
         * @param [sectionId] [Optional]
         * @param [favoriteId] [Optional]
         */
        fun openApplianceSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = AppNavDirections.openApplianceSection(haIdentifier, cameFromDash, sectionId, favoriteId)

        /** openApplianceAt(haIdentifier: String, position: String? = null) */
        fun openApplianceAt(haIdentifier: String, position: String? = null) = AppNavDirections.openApplianceAt(haIdentifier, position)

        fun openModuleControl(target: ModuleApplianceControlNavTarget) = AppNavDirections.openModuleControl(target)

        /** openApplianceControlAt(haIdentifier: String, position: String? = null) */
        fun openApplianceControlAt(haIdentifier: String, position: String? = null) = AppNavDirections.openApplianceControlAt(haIdentifier, position)

        /**
         * openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT)
         * @param [changeValueMode] [ChangeValueMode] default: SYNCHRONOUS
         * @param [applianceControl] [ApplianceControl] default: DEFAULT
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = AppNavDirections.openApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun openApplianceHistory(haIdentifier: String) = AppNavDirections.openApplianceHistory(haIdentifier)

        /**
         * openQuareTix(preselectedHomeApplianceId: String? = null)
         * @param [preselectedHomeApplianceId] [Optional]
         */
        fun openQuareTix(preselectedHomeApplianceId: String? = null) = AppNavDirections.openQuareTix(preselectedHomeApplianceId)

        fun openApplianceSettingsList(haIdentifier: String) = AppNavDirections.openApplianceSettingsList(haIdentifier)

        fun openFeedback(target: SubmitFeedbackNavTarget) = AppNavDirections.openFeedback(target)

        fun openApplianceRename(haIdentifier: String) = AppNavDirections.openApplianceRename(haIdentifier)

        fun openApplianceRemoval(haIdentifier: String) = AppNavDirections.openApplianceRemoval(haIdentifier)

        fun openApplianceNotifications(haIdentifier: String) = AppNavDirections.openApplianceNotifications(haIdentifier)

        fun openApplianceReset(haIdentifier: String) = AppNavDirections.openApplianceReset(haIdentifier)

        /**
         * openApplianceByType
         *
         * @param discoveryResult (optional)
         */
        fun openApplianceByType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = AppNavDirections.openApplianceByType(identifier, applianceType, discoveryResult)

        /**
         * openApplianceFavoriteSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null)
         * @param [sectionId] [Optional]
         * @param [favoriteId] [Optional]
         */
        fun openApplianceFavoriteSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = AppNavDirections.openApplianceFavoriteSection(haIdentifier, sectionId, favoriteId)
    }
}
