/*
 * Builds NavDirections for destinations across the app's navigation graph, and each function
 * returns the result of the NavGraphDirections function with the same name. Nothing here holds
 * state or navigates: a caller hands the returned NavDirections to a NavController. Every argument
 * is passed on explicitly, so defaults declared in this file are the ones that take effect
 * whenever a caller leaves an argument out. Most entries take haIdentifier, which is forwarded
 * unchecked.
 */
package com.telvivel.welvirix.app.ui2019.installation.remote_diagnostics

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
 * This class cannot be instantiated. Every entry point is a companion function that forwards its
 * arguments unchanged to NavGraphDirections, so destination arguments are actually changed there.
 */
class RemoteDiagnosticsNavigation private constructor() {
    companion object {

        fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
        /**
         * No check on haIdentifier happens here, so whatever string is given becomes the
         * destination's argument.
         */
        fun navigateToSolnoNor(haIdentifier: String): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        /**
         * Typed targets such as requestType here, and the nav-target objects below, are passed on
         * as the same reference.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()
        /**
         * cameFromDash has no default, so every caller must state it. The two ids default to null:
         * navigateToApplianceControl("a", true) forwards ("a", true, null, null).
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * This matches navigateToApplianceControl without the cameFromDash flag, so
         * navigateToApplianceZoneControl("a") forwards ("a", null, null).
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * This has the same signature as navigateToRefrigerationContentNew but forwards to a
         * different NavGraphDirections function, so picking between the two picks the destination.
         */
        fun navigateToRefrigerationContent(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun navigateToApplianceInformation(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        fun navigateToApplianceHotline(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToMyButton(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)

        fun navigateToHolidayMode(haIdentifier: String): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToApplianceMedia(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToTaskCreation(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        /**
         * showStatusOnly defaults to false, so navigateToFirmwareDownload("a") forwards ("a",
         * false).
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        /**
         * Same shape and default as navigateToFirmwareDownload, but the call reaches the
         * firmware-update destination instead.
         */
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToEasyStart(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToTaskPlanning(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        /**
         * Parameterless entries like this one only return what NavGraphDirections builds with no
         * arguments.
         */
        fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()
        fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

        /**
         * position defaults to null, so navigateToRefrigerationContentNew("a") forwards ("a",
         * null).
         */
        fun navigateToRefrigerationContentNew(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        fun navigateToCleaningRobotMap(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        /**
         * The parameter is named haId here but is passed by position, so the name does not have to
         * match NavGraphDirections's.
         */
        fun navigateToApplianceOnlineShop(
            haId: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * Both parameters are required here, unlike navigateToApplianceControl, which adds
         * optional ids after the same two.
         */
        fun navigateToCoffeePlaylist(
            haIdentifier: String,
            cameFromDash: Boolean,
        ): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()
        fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()
        /**
         * This has the same parameters and defaults as navigateToCleanPairing but calls a different
         * NavGraphDirections function. Arguments are forwarded by position, so their order must match
         * NavGraphDirections.navigateToPairing.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        /**
         * This mirrors navigateToPairing's parameter list. If a parameter is added to one, it should
         * be added to both so callers can switch between them.
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToCleanPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()
        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * Every parameter has a default, so navigateToQrScanner() forwards (null, false, false,
         * null). The two Booleans sit next to each other and are passed by position, so swapping
         * them at a call site without names still compiles.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * identifier and applianceType are both Strings passed by position, so reversing them at a
         * call site compiles but delivers them to the wrong destination arguments. Only
         * discoveryResult may be omitted, and it defaults to null.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * The same array reference is forwarded. documentType falls back to
         * DocumentType.UNDEFINED, so navigateToApplianceDocuments(docs) forwards (docs,
         * DocumentType.UNDEFINED).
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()
        fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()
        /**
         * isSettings is the only Boolean in this object that defaults to true, so
         * navigateToApplianceSettings("a") forwards ("a", true, null). Callers must pass false
         * explicitly to get the other mode.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()
        /**
         * The SubmitFeedbackNavTarget is the only argument and is forwarded unchanged.
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * Only url is required. The three flags default to false, so
         * navigateToInternalWebView("u") forwards ("u", false, false, false). Any flag a caller
         * wants enabled has to be named or passed in position.
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToInternalWebView(
            url,
            injectJsInterface,
            navigationFooterHidden,
            openUntrustedUrlsInternal,
        )

        /**
         * This takes a single ModuleApplianceControlNavTarget instead of separate ids and forwards
         * it as is.
         */
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()
        /**
         * The order here is pod id then haIdentifier, which is the reverse of navigateToMyGarden. Both
         * forward by position, so swapping the parameters would silently mix up Int and String
         * only if the NavGraphDirections signatures changed too.
         */
        fun navigateToPodPlanting(
            selectedPodId: Int,
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * profileSettingsType is an Int with no default, while haIdentifier may be null.
         * navigateToProfileDetailedSettings(t) forwards (t, null, false).
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * cameFromNotificationSettings defaults to false, so calling with no arguments forwards
         * false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        /**
         * teaserPlacement is a required String and is passed through unchanged.
         */
        fun navigateToTeaserList(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        /**
         * selectedPodId defaults to -1 here, so navigateToMyGarden("a") forwards ("a", -1).
         * navigateToPodPlanting has no such default and requires the pod id first.
         */
        fun navigateToMyGarden(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * preselectedHomeApplianceId defaults to null, so navigateToApplianceDash() forwards null.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * title is an Int and is required, while contentText and contentFilePath are both nullable
         * Strings defaulting to null. Since they sit side by side and are passed by position, a
         * call without names that supplies only a path must also fill contentText.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        /**
         * title and haIdentifier are both Strings passed by position, so their order at a call
         * site matters. changeValueMode and applianceControl fall back to SYNCHRONOUS and DEFAULT:
         * navigateToApplianceControlNew(t, "a", f) forwards (t, "a", f,
         * ChangeValueMode.SYNCHRONOUS, ApplianceControl.DEFAULT).
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl
        )

        /**
         * The infoModels array is forwarded as the same reference with no default.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * Both identifiers are required Strings passed by position, so haIdentifier must come
         * before mcpItemIdentifier.
         */
        fun navigateToApplianceMcpControl(
            haIdentifier: String,
            mcpItemIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        /**
         * Both parameters are required. haId is the appliance identifier under a shorter name, and
         * type is forwarded unchanged.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)
    }
}
