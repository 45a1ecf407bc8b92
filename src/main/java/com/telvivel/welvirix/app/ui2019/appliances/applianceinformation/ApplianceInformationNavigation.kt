package com.telvivel.welvirix.app.ui2019.appliances.applianceinformation

import com.telvivel.welvirix.app.GlobalNavDirections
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
     * Each function passes its arguments in the same order to the like-named GlobalNavDirections
     * action and returns that result unchanged. Default values declared here are the ones callers
     * of this class get. If a default changes on the global action, the one here does not follow.
     */
    companion object {
        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = GlobalNavDirections.openAutomaticVitaFresh(target)
        /**
         * This and openApplianceDiscoveryFlow take identical parameters but call different global
         * actions, so one cannot stand in for the other.
         */
        fun openApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = GlobalNavDirections.openApplianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openApplianceDetails(haIdentifier: String) = GlobalNavDirections.openApplianceDetails(haIdentifier)
        fun openCleaningRobot(target: CleaningRobotNavTarget) = GlobalNavDirections.openCleaningRobot(target)
        fun openApplianceOverview(haIdentifier: String, cameFromDash: Boolean) = GlobalNavDirections.openApplianceOverview(haIdentifier, cameFromDash)
        fun openHomeScreen() = GlobalNavDirections.openHomeScreen()
        fun openInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = GlobalNavDirections.openInfoContent(title, contentText, contentFilePath, shareAvailable)
        fun openApplianceProgram(haIdentifier: String) = GlobalNavDirections.openApplianceProgram(haIdentifier)
        fun openApplianceStatus(haIdentifier: String) = GlobalNavDirections.openApplianceStatus(haIdentifier)
        fun openApplianceSummary(haIdentifier: String, showStatusOnly: Boolean = false) = GlobalNavDirections.openApplianceSummary(haIdentifier, showStatusOnly)
        fun openApplianceUsage(haIdentifier: String, showStatusOnly: Boolean = false) = GlobalNavDirections.openApplianceUsage(haIdentifier, showStatusOnly)
        fun openApplianceHelp(haIdentifier: String) = GlobalNavDirections.openApplianceHelp(haIdentifier)
        fun openAppInformation() = GlobalNavDirections.openAppInformation()
        fun openInfoModels(infoModels: Array<InfoModelExtracted>) = GlobalNavDirections.openInfoModels(infoModels)
        fun openWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = GlobalNavDirections.openWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun openApplianceWarranty(haIdentifier: String) = GlobalNavDirections.openApplianceWarranty(haIdentifier)
        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) = GlobalNavDirections.openLocationOrBluetoothRequest(requestType)
        fun openApplianceRename(haIdentifier: String) = GlobalNavDirections.openApplianceRename(haIdentifier)
        /**
         * The -1 default is forwarded unchanged when callers omit a pod id.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) = GlobalNavDirections.openPodSelection(haIdentifier, selectedPodId)
        fun openAdjustment(haId: String, type: AdjustableItemType) = GlobalNavDirections.openAdjustment(haId, type)
        fun openAppliancesOverview() = GlobalNavDirections.openAppliancesOverview()
        fun openWelcome() = GlobalNavDirections.openWelcome()
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) = GlobalNavDirections.openNotificationSettings(cameFromNotificationSettings)
        fun openApplianceSetup(haIdentifier: String) = GlobalNavDirections.openApplianceSetup(haIdentifier)
        /**
         * Omitting documentType sends UNDEFINED to the global action rather than a null.
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = GlobalNavDirections.openDocuments(applianceDocumentsArray, documentType)
        fun openAddAppliance() = GlobalNavDirections.openAddAppliance()
        fun openApplianceDiscoveryFlow(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = GlobalNavDirections.openApplianceDiscoveryFlow(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        /**
         * Both identifiers are Strings, so a swapped order would go unnoticed by the compiler.
         */
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) = GlobalNavDirections.openMcpItem(haIdentifier, mcpItemIdentifier)
        fun openApplianceSupport(haIdentifier: String) = GlobalNavDirections.openApplianceSupport(haIdentifier)
        fun openSupportOverview() = GlobalNavDirections.openSupportOverview()
        fun openApplianceFavorites(haId: String) = GlobalNavDirections.openApplianceFavorites(haId)
        /**
         * The pod id comes first here but second in openPodSelection. The types differ, so a
         * positional mix-up fails to compile rather than misrouting.
         */
        fun openSelectedPod(selectedPodId: Int, haIdentifier: String) = GlobalNavDirections.openSelectedPod(selectedPodId, haIdentifier)
        /**
         * isSettings defaults to true, unlike the Boolean flags elsewhere in this class, which
         * default to false.
         */
        fun openApplianceFeatures(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = GlobalNavDirections.openApplianceFeatures(haIdentifier, isSettings, scrollToFmfKey)
        /**
         * profileSettingsType is a plain Int, so any value compiles and is passed on without a
         * range check.
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = GlobalNavDirections.openProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun openHomeSetup() = GlobalNavDirections.openHomeSetup()
        fun openAppSettings() = GlobalNavDirections.openAppSettings()
        fun openLicenses() = GlobalNavDirections.openLicenses()
        /**
         * Every parameter is optional, so a bare call reaches the scanner with no validator, no
         * scan id and all flags false.
         */
        fun openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = GlobalNavDirections.openQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun openTeaser(teaserPlacement: String) = GlobalNavDirections.openTeaser(teaserPlacement)
        fun openSupport() = GlobalNavDirections.openSupport()
        fun openAbout() = GlobalNavDirections.openAbout()
        /**
         * sectionId and favoriteId are both nullable Strings forwarded by position. Swapping them
         * here or in the global signature still compiles but exchanges the values.
         */
        fun openApplianceSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = GlobalNavDirections.openApplianceSection(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun openApplianceMenu(haIdentifier: String, position: String? = null) = GlobalNavDirections.openApplianceMenu(haIdentifier, position)
        fun openModuleControl(target: ModuleApplianceControlNavTarget) = GlobalNavDirections.openModuleControl(target)
        fun openApplianceActions(haIdentifier: String, position: String? = null) = GlobalNavDirections.openApplianceActions(haIdentifier, position)
        /**
         * When callers omit them, the global action receives SYNCHRONOUS and DEFAULT.
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = GlobalNavDirections.openApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)
        fun openApplianceNotifications(haIdentifier: String) = GlobalNavDirections.openApplianceNotifications(haIdentifier)
        fun openQuareTix(preselectedHomeApplianceId: String? = null) = GlobalNavDirections.openQuareTix(preselectedHomeApplianceId)
        fun openApplianceEnergy(haIdentifier: String) = GlobalNavDirections.openApplianceEnergy(haIdentifier)
        fun openFeedback(target: SubmitFeedbackNavTarget) = GlobalNavDirections.openFeedback(target)
        fun openApplianceConnect(haIdentifier: String) = GlobalNavDirections.openApplianceConnect(haIdentifier)
        fun openApplianceReset(haIdentifier: String) = GlobalNavDirections.openApplianceReset(haIdentifier)
        fun openApplianceWifi(haIdentifier: String) = GlobalNavDirections.openApplianceWifi(haIdentifier)
        fun openApplianceDiagnostics(haIdentifier: String) = GlobalNavDirections.openApplianceDiagnostics(haIdentifier)
        /**
         * identifier and applianceType are both Strings forwarded by position, so their order must
         * match the global action.
         */
        fun openApplianceCategory(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = GlobalNavDirections.openApplianceCategory(identifier, applianceType, discoveryResult)
        /**
         * As in openApplianceSection, sectionId and favoriteId share a type, so their order must
         * match the global action exactly.
         */
        fun openApplianceFavorite(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = GlobalNavDirections.openApplianceFavorite(haIdentifier, sectionId, favoriteId)
    }
}
