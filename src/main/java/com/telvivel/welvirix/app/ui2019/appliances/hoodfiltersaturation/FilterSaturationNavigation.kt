package com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation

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
 * Only the companion members are used; the private constructor stops anyone creating an instance.
 */
class FilterSaturationNavigation private constructor() {
    /**
     * Each function forwards its arguments unchanged and in the same order to the matching
     * NavGraphDirections call, and returns that call's result.
     */
    companion object {
        
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        
        /**
         * Every argument is optional, so a bare call forwards nulls and false flags.
         */
        fun navigateToApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        
        fun navigateToApplianceOverview(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)

        
        fun navigateToApplianceDashboard(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        
        fun navigateToHome() = NavGraphDirections.navigateToDevelopmentTracking()

        
        /**
         * title is an Int, unlike navigateToApplianceControl, which takes a String title.
         */
        fun navigateToInfoPage(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        
        fun navigateToApplianceSupport(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)

        
        fun navigateToApplianceGuide(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        
        fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        
        fun navigateToApplianceOptions(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        
        fun navigateToApplianceFeatures(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        
        fun navigateToApplianceList() = NavGraphDirections.navigateToHome()

        
        fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)

        
        /**
         * All three flags default to false, so a plain call gets none of the extra behaviour.
         */
        fun navigateToWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        
        fun navigateToApplianceProfile(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        
        fun navigateToPermissionRequest(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        
        fun navigateToApplianceConnection(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)

        
        /**
         * selectedPodId defaults to -1 when the caller has no pod to pass.
         */
        fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        
        /**
         * Takes the appliance id as haId and places it before the item type.
         */
        fun navigateToAdjustment(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        
        fun navigateToHelp() = NavGraphDirections.navigateToAnalytics()

        
        fun navigateToDashboard() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        
        fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        
        fun navigateToApplianceAlerts(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        
        /**
         * documentType defaults to DocumentType.UNDEFINED when the caller does not narrow the
         * documents.
         */
        fun navigateToDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        
        fun navigateToAddAppliance() = NavGraphDirections.navigateToOnboarding()

        
        /**
         * Same parameters, defaults and order as navigateToApplianceDiscovery, so call sites can
         * switch between the two without changes.
         */
        fun navigateToWebGuideSetup(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        
        fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        
        fun navigateToApplianceMaintenance(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToAppSettings() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToApplianceHistory(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        
        /**
         * selectedPodId comes before haIdentifier here, the reverse of navigateToPodSelection, and
         * it has no default.
         */
        fun navigateToPodSettings(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        
        /**
         * isSettings defaults to true, unlike the other Boolean flags in this class, which default
         * to false.
         */
        fun navigateToFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is an Int and comes first; haIdentifier is optional.
         */
        fun navigateToProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        
        fun navigateToLogin() = NavGraphDirections.navigateToProfileSettings()

        fun navigateToAccount() = NavGraphDirections.navigateToAssist()

        fun navigateToOnboarding() = NavGraphDirections.navigateToDiscover()

        
        /**
         * With no arguments, no validator or scanId is passed and all flags are false.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        
        fun navigateToTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        
        fun navigateToNotifications() = NavGraphDirections.navigateToRecipeWebApp()

        /**
         *  Navigate to privacy page.
         *
         */
        fun navigateToPrivacy() = NavGraphDirections.navigateToAppUpdate()

        
        /**
         * cameFromDash has no default here, as in navigateToApplianceDashboard, so callers must
         * always state it.
         */
        fun navigateToApplianceSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        
        fun navigateToFavorite(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        
        fun navigateToModuleControl(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)

        
        fun navigateToApplianceSettingsAt(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        
        /**
         * When omitted, changes use ChangeValueMode.SYNCHRONOUS and the control is
         * ApplianceControl.DEFAULT.
         */
        fun navigateToApplianceControl(title: String,
                                       haIdentifier: String,
                                       features: ApplianceFeatures,
                                       changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                                       applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        
        fun navigateToApplianceErrors(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        
        fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        
        fun navigateToApplianceUsage(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

        
        fun navigateToApplianceSummary(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        
        fun navigateToApplianceWarnings(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        
        fun navigateToApplianceCare(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        
        fun navigateToApplianceEnergy(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        
        /**
         * identifier and applianceType are both required Strings, so their order must match the
         * call site.
         */
        fun navigateToApplianceType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        
        fun navigateToQuareTix(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
