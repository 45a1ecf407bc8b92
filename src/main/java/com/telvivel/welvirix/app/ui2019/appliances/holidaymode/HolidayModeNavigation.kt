/*
 * Collects the app's navigation entry points as functions on the companion object of a class that
 * cannot be instantiated, so callers write HolidayModeNavigation.navigateToX(...) without creating
 * an instance. Each function passes its arguments, in the order received, to the
 * NavGraphDirections function of the same name and returns that call's result unchanged. The
 * return types are therefore whatever NavGraphDirections declares. The only logic added here is
 * default values: every argument is forwarded explicitly, so a caller that omits one gets the
 * default written in this file, never one declared by NavGraphDirections. No state is held between
 * calls, and the functions may be called in any order.
 */
package com.telvivel.welvirix.app.ui2019.appliances.holidaymode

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

// Navigation actions of the holiday mode screen; each one delegates to the global navigation graph.
class HolidayModeNavigation private constructor() {
    /**
     * The companion object is the class's only member, and the private constructor leaves it as
     * the only way to reach these functions.
     */
    companion object {
        /**
         * cameFromDash has no default here, unlike most Boolean parameters in this object, so each
         * caller must pass it explicitly.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToApplianceInformation(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * showStatusOnly defaults to false, both here and in navigateToFirmwareUpdate.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToCleaningRobotMap(haIdentifier: String) =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToDevelopmentTracking() =
            NavGraphDirections.navigateToDevelopmentTracking()

        fun navigateToProfileSettings() =
            NavGraphDirections.navigateToProfileSettings()

        /**
         * profileSettingsType is forwarded as a raw Int with no range check here; for example,
         * navigateToProfileDetailedSettings(3) forwards (3, null, false).
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * Called with no argument, it forwards false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToAnalytics() =
            NavGraphDirections.navigateToAnalytics()

        /**
         * Takes the same parameters, in the same order and with the same defaults, as
         * navigateToPairing. A change to one signature should be mirrored in
         * the other.
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavGraphDirections.navigateToCleanPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        fun navigateToNoWebViewErrorSolution() =
            NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * Every parameter is optional, so navigateToQrScanner() forwards (null, false, false,
         * null); a null validator is passed on as null rather than replaced.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * This forwards to NavGraphDirections.navigateToPairing rather than
         * navigateToCleanPairing; with the arguments otherwise handled identically, choosing
         * between the two selects only the destination.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavGraphDirections.navigateToPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        /**
         * requestType has no default, so every caller must pass a LocationOrBluetoothRequestType
         * value.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToApplianceHotline(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        /**
         * Both identifiers are required and are forwarded in the order received, haIdentifier
         * first and mcpItemIdentifier second.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToOnboarding() =
            NavGraphDirections.navigateToOnboarding()

        fun navigateToHome() =
            NavGraphDirections.navigateToHome()

        /**
         * Only url is required, and it is forwarded without any check here; the three flags each
         * default to false, so navigateToInternalWebView(u) forwards (u, false, false, false).
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToEasyStart(haIdentifier: String) =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToHolidayMode(haIdentifier: String) =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String) =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToMyButton(haIdentifier: String) =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToRemoteDiagnostics(haIdentifier: String) =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String) =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun navigateToDalnomexDrareria(haIdentifier: String) =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * title is an Int, while contentText and contentFilePath are both nullable; nothing here
         * requires either of them, so a call with only a title forwards (title, null, null,
         * false).
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) =
            NavGraphDirections.navigateToDocumentInteraction(
                title,
                contentText,
                contentFilePath,
                shareAvailable
            )

        fun navigateToSolnoNor(haIdentifier: String) =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun navigateToPasswordChangeSetting() =
            NavGraphDirections.navigateToPasswordChangeSetting()

        /**
         * The array is passed on as received, and documentType falls back to
         * DocumentType.UNDEFINED when omitted.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        /**
         * The parameter is named haId here and in navigateToAdjustmentDialog, while most other
         * functions use haIdentifier; the forwarding is the same either way.
         */
        fun navigateToApplianceOnlineShop(haId: String) =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        fun navigateToAssist() =
            NavGraphDirections.navigateToAssist()

        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        /**
         * Takes one prebuilt target object instead of separate arguments;
         * navigateToSubmitFeedback, navigateToCleaningRobot and navigateToAutomaticVitaFresh
         * follow the same pattern.
         */
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        /**
         * The infoModels array has no default and is passed on as received.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * title, haIdentifier and features are required; when omitted, changeValueMode becomes
         * ChangeValueMode.SYNCHRONOUS and applianceControl becomes ApplianceControl.DEFAULT before
         * forwarding.
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToDiscover() =
            NavGraphDirections.navigateToDiscover()

        fun navigateToRecipeWebApp() =
            NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String) =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String) =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        /**
         * isSettings is the only Boolean parameter in this object that defaults to true, so
         * navigateToApplianceSettings(id) forwards (id, true, null); a caller must pass false
         * explicitly to change it.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * sectionId and favoriteId are independent nullable values; either, both or neither may be
         * given, and nothing here checks how they combine.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * Takes the same sectionId and favoriteId pair as
         * navigateToApplianceControl, but has no cameFromDash flag.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ) =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * This function and navigateToRefrigerationContentNew have identical signatures, with
         * position defaulting to null in both, so a caller can switch between them without
         * changing its arguments.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        fun navigateToAppUpdate() =
            NavGraphDirections.navigateToAppUpdate()

        /**
         * identifier and applianceType are plain strings with no validation here, and
         * discoveryResult defaults to null.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * Both arguments are required here, and selectedPodId has no fallback value in this
         * function.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * Here the parameter order is reversed relative to navigateToPodPlanting,
         * and selectedPodId is optional. When it is omitted, -1 is forwarded as given.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * Called with no argument, it forwards null as preselectedHomeApplianceId.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * teaserPlacement is a required string and is forwarded unchanged.
         */
        fun navigateToTeaserList(teaserPlacement: String) =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)
    }
}
