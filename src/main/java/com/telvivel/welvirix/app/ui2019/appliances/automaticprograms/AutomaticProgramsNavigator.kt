package com.telvivel.welvirix.app.ui2019.appliances.automaticprograms

import androidx.navigation.NavDirections
import com.telvivel.welvirix.app.AppNavGraphDirections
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
 * to the matching direction of [AppNavGraphDirections].
 */
class AutomaticProgramsNavigator private constructor() {

    /**
     * The private constructor leaves the companion as the only entry point. Each function only
     * forwards its arguments, so a caller gets the same directions as calling
     * AppNavGraphDirections directly, apart from the defaults declared here.
     */
    companion object {

        
        fun openAppliances(): NavDirections = AppNavGraphDirections.openAppliances()
        
        fun openAbout(): NavDirections = AppNavGraphDirections.openAbout()
        
        fun openAccount(): NavDirections = AppNavGraphDirections.openAccount()
        
        /**
         * The identifier is named haId here and in openApplianceFavorites, and haIdentifier
         * elsewhere. In every case it is forwarded unchanged.
         */
        fun openAdjustment(haId: String, type: AdjustableItemType): NavDirections = AppNavGraphDirections.openAdjustment(haId, type)
        
        fun openCalneTec(haIdentifier: String): NavDirections = AppNavGraphDirections.openCalneTec(haIdentifier)
        
        fun openApplianceAssistant(haIdentifier: String): NavDirections = AppNavGraphDirections.openApplianceAssistant(haIdentifier)
        
        fun openHelp(): NavDirections = AppNavGraphDirections.openHelp()
        
        fun openHome(): NavDirections = AppNavGraphDirections.openHome()
        
        fun openApplianceOverview(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = AppNavGraphDirections.openApplianceOverview(haIdentifier, showStatusOnly)
        
        fun openApplianceFavorites(haId: String): NavDirections = AppNavGraphDirections.openApplianceFavorites(haId)
        
        fun openLogin(): NavDirections = AppNavGraphDirections.openLogin()
        
        fun openNotifications(): NavDirections = AppNavGraphDirections.openNotifications()
        
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections = AppNavGraphDirections.openNotificationSettings(cameFromNotificationSettings)
        
        /**
         * When no pod is given, -1 is forwarded as the selected pod id. The value is not checked
         * here, so any Int passes through unchanged.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections = AppNavGraphDirections.openPodSelection(haIdentifier, selectedPodId)
        
        fun openApplianceSettings(haIdentifier: String): NavDirections = AppNavGraphDirections.openApplianceSettings(haIdentifier)
        
        fun openSettings(): NavDirections = AppNavGraphDirections.openSettings()
        
        fun openApplianceSetup(haIdentifier: String): NavDirections = AppNavGraphDirections.openApplianceSetup(haIdentifier)
        
        fun openApplianceWifi(haIdentifier: String): NavDirections = AppNavGraphDirections.openApplianceWifi(haIdentifier)
        
        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections = AppNavGraphDirections.openLocationOrBluetoothRequest(requestType)
        
        fun openWelcome(): NavDirections = AppNavGraphDirections.openWelcome()
        
        /**
         * Every argument is optional. With none given, a null validator, a null scan id and two
         * false flags are forwarded.
         */
        fun openQrScanner(qrScannerValidator : QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections = AppNavGraphDirections.openQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        
        fun openSupport(): NavDirections = AppNavGraphDirections.openSupport()
        
        /**
         * All three flags default to false. They are adjacent Booleans, so named arguments keep a
         * caller from setting the wrong one by position.
         */
        fun openWebUrl(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections = AppNavGraphDirections.openWebUrl(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        
        fun openApplianceCare(haIdentifier: String): NavDirections = AppNavGraphDirections.openApplianceCare(haIdentifier)
        
        fun openApplianceHistory(haIdentifier: String): NavDirections = AppNavGraphDirections.openApplianceHistory(haIdentifier)
        
        fun openApplianceConnection(haIdentifier: String): NavDirections = AppNavGraphDirections.openApplianceConnection(haIdentifier)
        
        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = AppNavGraphDirections.openAutomaticVitaFresh(target)
        
        fun openApplianceProgram(haIdentifier: String, position: String? = null): NavDirections = AppNavGraphDirections.openApplianceProgram(haIdentifier, position)
        
        fun openApplianceProgramDetail(haIdentifier: String, position: String? = null): NavDirections = AppNavGraphDirections.openApplianceProgramDetail(haIdentifier, position)
        
        fun openApplianceTroubleshooting(haIdentifier: String): NavDirections = AppNavGraphDirections.openApplianceTroubleshooting(haIdentifier)
        
        fun openApplianceUsage(haIdentifier: String): NavDirections = AppNavGraphDirections.openApplianceUsage(haIdentifier)
        
        /**
         * Takes the same parameters and defaults as openDiscoveryFlow, and both forward them in
         * the same order.
         */
        fun openDiscoveryOptions(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = AppNavGraphDirections.openDiscoveryOptions(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        
        /**
         * Callers that omit the last two arguments get SYNCHRONOUS mode and the DEFAULT control.
         * Changing either default silently changes every call site that relies on it, with no
         * compile error.
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections = AppNavGraphDirections.openApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)
        
        fun openModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections = AppNavGraphDirections.openModuleApplianceControl(target)
        
        fun openCleaningRobot(target: CleaningRobotNavTarget): NavDirections = AppNavGraphDirections.openCleaningRobot(target)
        
        fun openTeaser(teaserPlacement: String): NavDirections = AppNavGraphDirections.openTeaser(teaserPlacement)
        
        /**
         * Unlike openPodSelection, the pod id comes before the identifier. Both are forwarded
         * positionally, so any reordering here must match the order AppNavGraphDirections expects.
         */
        fun openProfileSelection(selectedPodId: Int, haIdentifier: String): NavDirections = AppNavGraphDirections.openProfileSelection(selectedPodId, haIdentifier)
        
        fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections = AppNavGraphDirections.openPreselectedAppliance(preselectedHomeApplianceId)
        
        fun openSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = AppNavGraphDirections.openSubmitFeedback(target)
        
        fun openApplianceDetail(haIdentifier: String): NavDirections = AppNavGraphDirections.openApplianceDetail(haIdentifier)
        
        /**
         * isSettings defaults to true, unlike the other Boolean flags in this class, which default
         * to false. A caller passing only the identifier therefore forwards isSettings = true.
         */
        fun openFmfSection(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections = AppNavGraphDirections.openFmfSection(haIdentifier, isSettings, scrollToFmfKey)
        
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections = AppNavGraphDirections.openMcpItem(haIdentifier, mcpItemIdentifier)
        
        fun openApplianceLog(haIdentifier: String): NavDirections = AppNavGraphDirections.openApplianceLog(haIdentifier)
        
        fun openInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections = AppNavGraphDirections.openInfoModels(infoModels)
        
        fun openInfo(): NavDirections = AppNavGraphDirections.openInfo()
        
        /**
         * title is an Int here, while openApplianceControl takes a String title. contentText and
         * contentFilePath may both be null, since nothing here requires either one.
         */
        fun openInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections = AppNavGraphDirections.openInfoContent(title, contentText, contentFilePath, shareAvailable)
        
        fun openDiscoveryFlow(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = AppNavGraphDirections.openDiscoveryFlow(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        
        fun openApplianceFromDash(haIdentifier: String, cameFromDash: Boolean): NavDirections = AppNavGraphDirections.openApplianceFromDash(haIdentifier, cameFromDash)
        
        fun openApplianceMaintenance(haIdentifier: String): NavDirections = AppNavGraphDirections.openApplianceMaintenance(haIdentifier)
        
        fun openApplianceByType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections = AppNavGraphDirections.openApplianceByType(identifier, applianceType, discoveryResult)
        
        fun openApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections = AppNavGraphDirections.openApplianceSection(haIdentifier, sectionId, favoriteId)
        
        fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = AppNavGraphDirections.openApplianceStatus(haIdentifier, showStatusOnly)
        
        /**
         * profileSettingsType is a plain Int with no range check here. haIdentifier may be null,
         * unlike most identifiers in this class.
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections = AppNavGraphDirections.openProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        
        fun openFavoriteSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections = AppNavGraphDirections.openFavoriteSection(haIdentifier, cameFromDash, sectionId, favoriteId)
        
        fun openApplianceSchedule(haIdentifier: String): NavDirections = AppNavGraphDirections.openApplianceSchedule(haIdentifier)
        
        /**
         * Without an explicit type, UNDEFINED is forwarded rather than null, so the destination
         * always receives a non-null DocumentType.
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections = AppNavGraphDirections.openDocuments(applianceDocumentsArray, documentType)
    }
}
