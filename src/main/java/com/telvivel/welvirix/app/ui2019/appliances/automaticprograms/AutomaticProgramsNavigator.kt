package com.telvivel.welvirix.app.ui2019.appliances.automaticprograms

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
 * Navigation directions for the automatic programs screens; every method delegates
 * to the matching direction of [NavGraphDirections].
 */
class AutomaticProgramsNavigator private constructor() {

    /**
     * The private constructor leaves the companion as the only entry point. Each function only
     * forwards its arguments, so a caller gets the same directions as calling
     * NavGraphDirections directly, apart from the defaults declared here.
     */
    companion object {

        
        fun openAppliances(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()
        
        fun openAbout(): NavDirections = NavGraphDirections.navigateToAnalytics()
        
        fun openAccount(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
        
        /**
         * The identifier is named haId here and in openApplianceFavorites, and haIdentifier
         * elsewhere. In every case it is forwarded unchanged.
         */
        fun openAdjustment(haId: String, type: AdjustableItemType): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        
        fun openCalneTec(haIdentifier: String): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        
        fun openApplianceAssistant(haIdentifier: String): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        
        fun openHelp(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()
        
        fun openHome(): NavDirections = NavGraphDirections.navigateToHome()
        
        fun openApplianceOverview(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        
        fun openApplianceFavorites(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        
        fun openLogin(): NavDirections = NavGraphDirections.navigateToAssist()
        
        fun openNotifications(): NavDirections = NavGraphDirections.navigateToDiscover()
        
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        
        /**
         * When no pod is given, -1 is forwarded as the selected pod id. The value is not checked
         * here, so any Int passes through unchanged.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        
        fun openApplianceSettings(haIdentifier: String): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)
        
        fun openSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()
        
        fun openApplianceSetup(haIdentifier: String): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        
        fun openApplianceWifi(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        
        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        
        fun openWelcome(): NavDirections = NavGraphDirections.navigateToOnboarding()
        
        /**
         * Every argument is optional. With none given, a null validator, a null scan id and two
         * false flags are forwarded.
         */
        fun openQrScanner(qrScannerValidator : QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        
        fun openSupport(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()
        
        /**
         * All three flags default to false. They are adjacent Booleans, so named arguments keep a
         * caller from setting the wrong one by position.
         */
        fun openWebUrl(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        
        fun openApplianceCare(haIdentifier: String): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)
        
        fun openApplianceHistory(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        
        fun openApplianceConnection(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        
        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)
        
        fun openApplianceProgram(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        
        fun openApplianceProgramDetail(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        
        fun openApplianceTroubleshooting(haIdentifier: String): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        
        fun openApplianceUsage(haIdentifier: String): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        
        /**
         * Takes the same parameters and defaults as openDiscoveryFlow, and both forward them in
         * the same order.
         */
        fun openDiscoveryOptions(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        
        /**
         * Callers that omit the last two arguments get SYNCHRONOUS mode and the DEFAULT control.
         * Changing either default silently changes every call site that relies on it, with no
         * compile error.
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        
        fun openModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)
        
        fun openCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)
        
        fun openTeaser(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        
        /**
         * Unlike openPodSelection, the pod id comes before the identifier. Both are forwarded
         * positionally, so any reordering here must match the order NavGraphDirections expects.
         */
        fun openProfileSelection(selectedPodId: Int, haIdentifier: String): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        
        fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        
        fun openSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)
        
        fun openApplianceDetail(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        
        /**
         * isSettings defaults to true, unlike the other Boolean flags in this class, which default
         * to false. A caller passing only the identifier therefore forwards isSettings = true.
         */
        fun openFmfSection(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        
        fun openApplianceLog(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        
        fun openInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections = NavGraphDirections.navigateToInfo(infoModels)
        
        fun openInfo(): NavDirections = NavGraphDirections.navigateToAppUpdate()
        
        /**
         * title is an Int here, while openApplianceControl takes a String title. contentText and
         * contentFilePath may both be null, since nothing here requires either one.
         */
        fun openInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        
        fun openDiscoveryFlow(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        
        fun openApplianceFromDash(haIdentifier: String, cameFromDash: Boolean): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        
        fun openApplianceMaintenance(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        
        fun openApplianceByType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        
        fun openApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        
        fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        
        /**
         * profileSettingsType is a plain Int with no range check here. haIdentifier may be null,
         * unlike most identifiers in this class.
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        
        fun openFavoriteSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        
        fun openApplianceSchedule(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        
        /**
         * Without an explicit type, UNDEFINED is forwarded rather than null, so the destination
         * always receives a non-null DocumentType.
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
    }
}
