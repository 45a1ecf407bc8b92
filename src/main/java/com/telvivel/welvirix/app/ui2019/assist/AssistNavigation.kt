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
            NavGraphDirections.openApplianceSection(haIdentifier, sectionId, favoriteId)

        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.openAutomaticVitaFresh(target)

        /**
         * vib and pseudoVib are both nullable Strings passed by position, so reordering either
         * list would swap them without a compile error. All arguments default to null or false, so
         * openApplianceDiscovery() with no arguments is valid.
         */
        fun openApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) =
            NavGraphDirections.openApplianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun openApplianceOverview(haIdentifier: String) =
            NavGraphDirections.openApplianceOverview(haIdentifier)

        fun openCleaningRobot(target: CleaningRobotNavTarget) =
            NavGraphDirections.openCleaningRobot(target)

        /**
         * cameFromDash has no default, so every caller must state it explicitly.
         */
        fun openApplianceSettings(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.openApplianceSettings(haIdentifier, cameFromDash)

        fun openHome() =
            NavGraphDirections.openHome()

        fun openInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) =
            NavGraphDirections.openInfoContent(title, contentText, contentFilePath, shareAvailable)

        fun openCalneTec(haIdentifier: String) =
            NavGraphDirections.openCalneTec(haIdentifier)

        fun openApplianceHelp(haIdentifier: String) =
            NavGraphDirections.openApplianceHelp(haIdentifier)

        fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.openApplianceStatus(haIdentifier, showStatusOnly)

        fun openApplianceUsage(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.openApplianceUsage(haIdentifier, showStatusOnly)

        fun openApplianceProgram(haIdentifier: String) =
            NavGraphDirections.openApplianceProgram(haIdentifier)

        fun openMainScreen() =
            NavGraphDirections.openMainScreen()

        fun openInfoModels(infoModels: Array<InfoModelExtracted>) =
            NavGraphDirections.openInfoModels(infoModels)

        /**
         * All three flags default to false, so a call with only a URL turns every option off.
         */
        fun openWebUrl(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false,
                       openUntrustedUrlsInternal: Boolean = false) =
            NavGraphDirections.openWebUrl(url, injectJsInterface, navigationFooterHidden,
                openUntrustedUrlsInternal)

        fun openApplianceSupport(haIdentifier: String) =
            NavGraphDirections.openApplianceSupport(haIdentifier)

        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.openLocationOrBluetoothRequest(requestType)

        fun openApplianceSettingsPage(haIdentifier: String) =
            NavGraphDirections.openApplianceSettingsPage(haIdentifier)

        /**
         * When no pod is named, -1 is passed on unchanged; this function gives it no meaning.
         */
        fun openApplianceWithPod(haIdentifier: String, selectedPodId: Int = -1) =
            NavGraphDirections.openApplianceWithPod(haIdentifier, selectedPodId)

        fun openAdjustment(haId: String, type: AdjustableItemType) =
            NavGraphDirections.openAdjustment(haId, type)

        fun openAssistStart() =
            NavGraphDirections.openAssistStart()

        fun openAssistHome() =
            NavGraphDirections.openAssistHome()

        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.openNotificationSettings(cameFromNotificationSettings)

        fun openApplianceDetail(haIdentifier: String) =
            NavGraphDirections.openApplianceDetail(haIdentifier)

        /**
         * When the caller gives no type, the documents open with DocumentType.UNDEFINED.
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavGraphDirections.openDocuments(applianceDocumentsArray, documentType)

        fun openEmptyState() =
            NavGraphDirections.openEmptyState()

        /**
         * Same parameter list and defaults as openApplianceDiscovery; keep the two in step so
         * callers can switch between them without changing arguments.
         */
        fun openDiscoveryWithFlow(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) =
            NavGraphDirections.openDiscoveryWithFlow(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.openMcpItem(haIdentifier, mcpItemIdentifier)

        fun openApplianceMaintenance(haIdentifier: String) =
            NavGraphDirections.openApplianceMaintenance(haIdentifier)

        fun openAddAppliance() =
            NavGraphDirections.openAddAppliance()

        fun openApplianceRename(haId: String) =
            NavGraphDirections.openApplianceRename(haId)

        /**
         * The pod id comes before the appliance identifier here, the reverse of
         * openApplianceWithPod. The types differ, so a swapped call fails to compile.
         */
        fun openPodSettings(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.openPodSettings(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the other Boolean flags in this object, which
         * default to false.
         */
        fun openApplianceFeatures(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            NavGraphDirections.openApplianceFeatures(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is required and has no default; only the identifier and the
         * notification-center flag are optional.
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) =
            NavGraphDirections.openProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun openPrivacy() =
            NavGraphDirections.openPrivacy()

        fun openSupport() =
            NavGraphDirections.openSupport()

        fun openLogin() =
            NavGraphDirections.openLogin()

        /**
         * Every argument is optional; with no arguments, validator and scanId are null and all
         * flags are false.
         */
        fun openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false,
                          allowBtPairingPopup: Boolean = false, scanId: String? = null) =
            NavGraphDirections.openQrScanner(qrScannerValidator, sendResult,
                allowBtPairingPopup, scanId)

        fun openTeaser(teaserPlacement: String) =
            NavGraphDirections.openTeaser(teaserPlacement)

        fun openWelcome() =
            NavGraphDirections.openWelcome()

        fun openAbout() =
            NavGraphDirections.openAbout()

        /**
         * Like openApplianceSettings, cameFromDash must be given; sectionId and favoriteId default
         * to null as in openApplianceSection.
         */
        fun openApplianceDashboard(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) =
            NavGraphDirections.openApplianceDashboard(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun openApplianceFavorite(haIdentifier: String, position: String? = null) =
            NavGraphDirections.openApplianceFavorite(haIdentifier, position)

        fun openModuleApplianceControl(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.openModuleApplianceControl(target)

        fun openFavoriteEdit(haIdentifier: String, position: String? = null) =
            NavGraphDirections.openFavoriteEdit(haIdentifier, position)

        /**
         * Omitted options fall back to ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT.
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                                 applianceControl: ApplianceControl = ApplianceControl.DEFAULT) =
            NavGraphDirections.openApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun openApplianceNotifications(haIdentifier: String) =
            NavGraphDirections.openApplianceNotifications(haIdentifier)

        fun openAddApplianceWithPreselection(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.openAddApplianceWithPreselection(preselectedHomeApplianceId)

        fun openApplianceError(haIdentifier: String) =
            NavGraphDirections.openApplianceError(haIdentifier)

        fun openSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavGraphDirections.openSubmitFeedback(target)

        fun openApplianceWarranty(haIdentifier: String) =
            NavGraphDirections.openApplianceWarranty(haIdentifier)

        fun openApplianceRecipes(haIdentifier: String) =
            NavGraphDirections.openApplianceRecipes(haIdentifier)

        fun openApplianceCourses(haIdentifier: String) =
            NavGraphDirections.openApplianceCourses(haIdentifier)

        fun openApplianceTutorial(haIdentifier: String) =
            NavGraphDirections.openApplianceTutorial(haIdentifier)

        fun openApplianceTypeSetup(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) =
            NavGraphDirections.openApplianceTypeSetup(identifier, applianceType, discoveryResult)
    }
}
