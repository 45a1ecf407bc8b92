package com.telvivel.welvirix.app.ui2019.assist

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
 * Holds no state and cannot be instantiated; each function returns the direction built by the
 * NavGraphDirections function of the same name. Arguments are passed by position, so a change in
 * that parameter order must be matched here. This matters most where neighbouring parameters share
 * a type, since a swap would still compile.
 */
class AssistNavigation private constructor() {

    companion object {
        fun openApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * vib and pseudoVib are both nullable Strings passed by position, so reordering either
         * list would swap them without a compile error. All arguments default to null or false, so
         * openApplianceDiscovery() with no arguments is valid.
         */
        fun openApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) =
            NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun openApplianceOverview(haIdentifier: String) =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun openCleaningRobot(target: CleaningRobotNavTarget) =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * cameFromDash has no default, so every caller must state it explicitly.
         */
        fun openApplianceSettings(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun openHome() =
            NavGraphDirections.navigateToDevelopmentTracking()

        fun openInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun openCalneTec(haIdentifier: String) =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun openApplianceHelp(haIdentifier: String) =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun openApplianceUsage(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun openApplianceProgram(haIdentifier: String) =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun openMainScreen() =
            NavGraphDirections.navigateToHome()

        fun openInfoModels(infoModels: Array<InfoModelExtracted>) =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * All three flags default to false, so a call with only a URL turns every option off.
         */
        fun openWebUrl(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false,
                       openUntrustedUrlsInternal: Boolean = false) =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden,
                openUntrustedUrlsInternal)

        fun openApplianceSupport(haIdentifier: String) =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun openApplianceSettingsPage(haIdentifier: String) =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * When no pod is named, -1 is passed on unchanged; this function gives it no meaning.
         */
        fun openApplianceWithPod(haIdentifier: String, selectedPodId: Int = -1) =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun openAdjustment(haId: String, type: AdjustableItemType) =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun openAssistStart() =
            NavGraphDirections.navigateToAnalytics()

        fun openAssistHome() =
            NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun openApplianceDetail(haIdentifier: String) =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * When the caller gives no type, the documents open with DocumentType.UNDEFINED.
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun openEmptyState() =
            NavGraphDirections.navigateToOnboarding()

        /**
         * Same parameter list and defaults as openApplianceDiscovery; keep the two in step so
         * callers can switch between them without changing arguments.
         */
        fun openDiscoveryWithFlow(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) =
            NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun openApplianceMaintenance(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun openAddAppliance() =
            NavGraphDirections.navigateToPasswordChangeSetting()

        fun openApplianceRename(haId: String) =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before the appliance identifier here, the reverse of
         * openApplianceWithPod. The types differ, so a swapped call fails to compile.
         */
        fun openPodSettings(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the other Boolean flags in this object, which
         * default to false.
         */
        fun openApplianceFeatures(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is required and has no default; only the identifier and the
         * notification-center flag are optional.
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun openPrivacy() =
            NavGraphDirections.navigateToProfileSettings()

        fun openSupport() =
            NavGraphDirections.navigateToAssist()

        fun openLogin() =
            NavGraphDirections.navigateToDiscover()

        /**
         * Every argument is optional; with no arguments, validator and scanId are null and all
         * flags are false.
         */
        fun openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false,
                          allowBtPairingPopup: Boolean = false, scanId: String? = null) =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult,
                allowBtPairingPopup, scanId)

        fun openTeaser(teaserPlacement: String) =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun openWelcome() =
            NavGraphDirections.navigateToRecipeWebApp()

        fun openAbout() =
            NavGraphDirections.navigateToAppUpdate()

        /**
         * Like openApplianceSettings, cameFromDash must be given; sectionId and favoriteId default
         * to null as in openApplianceSection.
         */
        fun openApplianceDashboard(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun openApplianceFavorite(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun openModuleApplianceControl(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun openFavoriteEdit(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Omitted options fall back to ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT.
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                                 applianceControl: ApplianceControl = ApplianceControl.DEFAULT) =
            NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun openApplianceNotifications(haIdentifier: String) =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun openAddApplianceWithPreselection(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun openApplianceError(haIdentifier: String) =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun openSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun openApplianceWarranty(haIdentifier: String) =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun openApplianceRecipes(haIdentifier: String) =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun openApplianceCourses(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun openApplianceTutorial(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun openApplianceTypeSetup(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    }
}
