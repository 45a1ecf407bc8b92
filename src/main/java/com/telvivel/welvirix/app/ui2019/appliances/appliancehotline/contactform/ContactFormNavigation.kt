package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform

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
 * Navigation directions reachable from the contact form; each one delegates to the global graph directions.
 */
class ContactFormNavigation private constructor() {
    /**
     * Every call passes all its arguments explicitly, so the defaults declared here are the ones
     * that apply, not any defaults in NavGraphDirections. The private constructor leaves these
     * companion functions as the only entry points.
     */
    companion object {
        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)
        /**
         * All five arguments are forwarded by position, so their order must match
         * NavGraphDirections.startApplianceDiscovery. Reordering two of the Boolean flags would
         * still compile but swap their meaning.
         */
        fun startApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openApplianceOverview(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        fun openCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)
        /**
         * There is no default for cameFromDash, so every caller must decide it. It is passed by
         * name, so it binds correctly whatever its position in the target signature.
         */
        fun openApplianceDashboard(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        fun openHome() = NavGraphDirections.navigateToDevelopmentTracking()
        fun openContentPage(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        fun openCalneTec(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun openApplianceHelp(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        /**
         * showStatusOnly is passed by name. Any parameters of the target that sit between the
         * identifier and this flag keep their own defaults.
         */
        fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        fun openApplianceOperation(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        fun openApplianceManual(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun openAppliancesList() = NavGraphDirections.navigateToHome()
        fun openInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)
        /**
         * The three flags are all Booleans forwarded by position, so the compiler cannot catch a
         * mismatch in their order. Each one is false unless the caller sets it.
         */
        fun openWebUrl(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun openApplianceWarranty(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        fun openApplianceSupport(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * The default selectedPodId is forwarded by name exactly as written. It is not checked or
         * replaced here.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        fun openAdjustableItem(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun openAllAppliances() = NavGraphDirections.navigateToAnalytics()
        fun openHomeOverview() = NavGraphDirections.navigateToNoWebViewErrorSolution()
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        fun openApplianceDetail(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        fun openApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        fun openAddAppliance() = NavGraphDirections.navigateToOnboarding()
        /**
         * Takes the same parameters as startApplianceDiscovery, forwarded by position in the same
         * order. Keep the two signatures aligned when either one changes.
         */
        fun openDiscoveredApplianceSetup(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        fun openApplianceConnectivity(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun openPrivacy() = NavGraphDirections.navigateToPasswordChangeSetting()
        fun openApplianceAssistant(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        /**
         * The pod id comes before the identifier here, the reverse of openPodSelection. Their
         * different types make a swapped call fail to compile.
         */
        fun openPodDetail(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        /**
         * Unlike the other Boolean flags in this object, isSettings defaults to true. Callers that
         * want the other mode must pass false.
         */
        fun openApplianceFmf(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun openWelcome() = NavGraphDirections.navigateToProfileSettings()
        fun openLegalNotice() = NavGraphDirections.navigateToAssist()
        fun openMain() = NavGraphDirections.navigateToDiscover()
        /**
         * All four arguments are positional, and both Boolean flags default to false. A null
         * validator and a null scanId are forwarded unchanged.
         */
        fun openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun openTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        fun openHelpCenter() = NavGraphDirections.navigateToRecipeWebApp()
        fun openAbout() = NavGraphDirections.navigateToAppUpdate()
        /**
         * cameFromDash is required here as it is in openApplianceDashboard. The section and
         * favorite ids may each be null independently.
         */
        fun openFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun openApplianceSection(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        fun openModuleApplianceControl(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)
        fun openApplianceGuide(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        /**
         * Unless the caller overrides them, changes use SYNCHRONOUS mode and the DEFAULT control.
         * Both are forwarded by position after the features.
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        fun openApplianceError(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        fun openApplianceWebGuide(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun openSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)
        fun openApplianceRename(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        fun openApplianceRemove(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        fun openApplianceSettingsDetail(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        fun openApplianceDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        /**
         * Both strings are required and go in the same order as declared. Only the discovery
         * result may be omitted.
         */
        fun openApplianceTypeSelection(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        fun openApplianceFavoriteSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
