/*
 * Gathers the app's navigation destinations into one set of functions. Each function takes the
 * screen's arguments, fills in any Kotlin default values, and passes them in the same order to the
 * same-named NavGraphDirections function, returning whatever that call returns. Nothing is stored
 * between calls and no function depends on another, so they may be called in any order. Many take
 * an appliance identifier as their first String argument, and a few take a single nav target
 * object instead.
 */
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
 * The private constructor stops instances from being made, so every function is reached through
 * the companion, for example AssistNavigation.navigateToHome().
 */
class AssistNavigation private constructor() {

    /**
     * Each function has an expression body, so its return type is inferred from the
     * NavGraphDirections call it wraps, and a change there changes this API too. Defaults are set
     * here and every argument is passed on explicitly, so the target's own defaults, if it has
     * any, are never used.
     */
    companion object {
        /**
         * With only haIdentifier given, both sectionId and favoriteId reach NavGraphDirections as
         * null.
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * Takes one nav target object instead of separate arguments, as do
         * navigateToCleaningRobot, navigateToApplianceControlNav and navigateToSubmitFeedback.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * vib and pseudoVib are both nullable Strings passed by position, so reordering either
         * list would swap them without a compile error. All arguments default to null or false, so
         * navigateToCleanPairing() with no arguments is valid.
         */
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) =
            NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToCleaningRobotMap(haIdentifier: String) =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToDevelopmentTracking() =
            NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int, while the two content arguments are optional Strings that may both be
         * left null; shareAvailable is forwarded as false unless given.
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToEasyStart(haIdentifier: String) =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String) =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * showStatusOnly defaults to false in both firmware functions, which share one parameter
         * list but call different NavGraphDirections functions.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String) =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome() =
            NavGraphDirections.navigateToHome()

        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * Every flag defaults to false, so a call with only url passes false for
         * injectJsInterface, navigationFooterHidden and openUntrustedUrlsInternal.
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false,
                       openUntrustedUrlsInternal: Boolean = false) =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden,
                openUntrustedUrlsInternal)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String) =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String) =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * selectedPodId is a non-null Int, so its default is -1 rather than null;
         * navigateToMyGarden("x") forwards ("x", -1).
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * Takes haId where most functions here name the same argument haIdentifier; the name
         * matters only to callers that use named arguments.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAnalytics() =
            NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution() =
            NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * With no argument, cameFromNotificationSettings is forwarded as false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String) =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType falls back to DocumentType.UNDEFINED when only the array is given; the
         * array itself is not checked or filtered here.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding() =
            NavGraphDirections.navigateToOnboarding()

        /**
         * Same parameter list and defaults as navigateToCleanPairing; keep the two in step so
         * callers can switch between them without changing arguments.
         */
        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) =
            NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * Both arguments are Strings, so swapping the appliance and item identifiers still
         * compiles.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting() =
            NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToApplianceOnlineShop(haId: String) =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before the appliance identifier here, the reverse of
         * navigateToMyGarden. The types differ, so a swapped call fails to compile.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings is the only Boolean in this object that defaults to true; scrollToFmfKey
         * stays null unless given.
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a bare Int and is forwarded unchecked; haIdentifier is optional
         * here, unlike most appliance screens.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToProfileSettings() =
            NavGraphDirections.navigateToProfileSettings()

        fun navigateToAssist() =
            NavGraphDirections.navigateToAssist()

        fun navigateToDiscover() =
            NavGraphDirections.navigateToDiscover()

        /**
         * All four arguments have defaults, so navigateToQrScanner() is valid and forwards null,
         * false, false, null.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false,
                          allowBtPairingPopup: Boolean = false, scanId: String? = null) =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult,
                allowBtPairingPopup, scanId)

        fun navigateToTeaserList(teaserPlacement: String) =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToRecipeWebApp() =
            NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate() =
            NavGraphDirections.navigateToAppUpdate()

        /**
         * Like navigateToCoffeePlaylist, cameFromDash must be given; sectionId and favoriteId default
         * to null as in navigateToApplianceZoneControl.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * Same signature as navigateToRefrigerationContentNew; the two differ only in which
         * NavGraphDirections function they call.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * title is a String here, unlike the Int title of navigateToDocumentInteraction. With only
         * the first three arguments given, ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT are forwarded.
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                                 applianceControl: ApplianceControl = ApplianceControl.DEFAULT) =
            NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToRemoteDiagnostics(haIdentifier: String) =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * preselectedHomeApplianceId may be omitted, in which case null is forwarded.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String) =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String) =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String) =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both Strings taken by position, so swapping them still
         * compiles; discoveryResult defaults to null.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    }
}
