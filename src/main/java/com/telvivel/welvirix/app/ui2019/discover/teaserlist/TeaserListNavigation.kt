/*
 * Builds NavDirections objects for destinations of the app's navigation graph. Every function in
 * the companion object passes its parameters, in the same order, to the NavGraphDirections
 * function of the same name and returns that result unchanged, so nothing is stored and calls can
 * come in any order. Defaults declared here are filled in before forwarding, so an argument the
 * caller leaves out reaches NavGraphDirections as the value written here. Nothing navigates until
 * the caller hands the returned NavDirections to a NavController.
 */
package com.telvivel.welvirix.app.ui2019.discover.teaserlist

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
 * The private constructor means no instance can be made, so the functions are reached only through
 * the companion, for example TeaserListNavigation.navigateToHome() from Kotlin.
 */
class TeaserListNavigation private constructor() {
    companion object TeaserListNavigationCompanion {
        /**
         * teaserPlacement is forwarded as given; an empty string is not checked here and goes
         * through unchanged.
         */
        fun navigateToTeaserList(
            teaserPlacement: String,
        ): NavDirections = NavGraphDirections.navigateToTeaserList(
            teaserPlacement
        )

        /**
         * cameFromDash has no default and must always be given, while sectionId and favoriteId
         * become null when omitted; navigateToApplianceControl("id", true) therefore yields
         * NavGraphDirections.navigateToApplianceControl("id", true, null, null).
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceControl(
            haIdentifier,
            cameFromDash,
            sectionId,
            favoriteId
        )

        /**
         * Functions without parameters, like this one, forward nothing and only pick the
         * destination.
         */
        fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * With no argument the call forwards null as preselectedHomeApplianceId.
         */
        fun navigateToApplianceDash(
            preselectedHomeApplianceId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceDash(
            preselectedHomeApplianceId
        )

        /**
         * The pod id comes first and haIdentifier second, unlike most functions here, which take
         * haIdentifier first, so positional calls must keep this order.
         */
        fun navigateToPodPlanting(
            selectedPodId: Int,
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToPodPlanting(
            selectedPodId,
            haIdentifier
        )

        fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

        /**
         * position becomes null when omitted; only haIdentifier is required.
         */
        fun navigateToRefrigerationContent(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContent(
            haIdentifier,
            position
        )

        /**
         * Parameters and defaults match navigateToRefrigerationContent exactly, but this forwards
         * to the separate navigateToRefrigerationContentNew, so the two can only be told apart by
         * their destination.
         */
        fun navigateToRefrigerationContentNew(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(
            haIdentifier,
            position
        )

        /**
         * Takes the same arguments as navigateToCleanPairing but leads to the plain
         * discovery result destination, so choose by destination, not by signature.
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
         * Same arguments as navigateToPairing, but it leads to the appliance
         * discovery result destination instead.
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

        fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()
        /**
         * Takes a single target object built by the caller and forwards it unchanged; the same
         * pattern holds for navigateToApplianceControlNav and navigateToAutomaticVitaFresh below.
         */
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(
            target
        )

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.navigateToApplianceControlNav(
            target
        )

        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(
            target
        )

        fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
        /**
         * haIdentifier is required and forwarded as is, with no check for an empty value.
         */
        fun navigateToCleaningRobotMap(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(
            haIdentifier
        )

        /**
         * requestType has no default, so every caller must state which permission request the
         * destination shows.
         */
        fun navigateToLocationOrBluetoothPermission(
            requestType: LocationOrBluetoothRequestType,
        ): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(
            requestType
        )

        fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        /**
         * profileSettingsType is a plain Int with no default, while haIdentifier becomes null and
         * cameFromNotificationCenter false when omitted.
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(
            profileSettingsType,
            haIdentifier,
            cameFromNotificationCenter
        )
        /**
         * As in navigateToApplianceControl, sectionId and favoriteId go through as null
         * when omitted, but no cameFromDash is taken.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(
            haIdentifier,
            sectionId,
            favoriteId
        )

        /**
         * Both identifiers are required Strings in the order haIdentifier then mcpItemIdentifier;
         * swapping them would still compile.
         */
        fun navigateToApplianceMcpControl(
            haIdentifier: String,
            mcpItemIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(
            haIdentifier,
            mcpItemIdentifier
        )

        /**
         * isSettings defaults to true, unlike every other Boolean default in this object, which is
         * false; scrollToFmfKey is null when omitted.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(
            haIdentifier,
            isSettings,
            scrollToFmfKey
        )

        /**
         * The array is required and an empty one is forwarded as it is; documentType falls back to
         * DocumentType.UNDEFINED when not given.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(
            applianceDocumentsArray,
            documentType
        )

        fun navigateToEasyStart(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToEasyStart(
            haIdentifier
        )

        /**
         * url is not checked here; the three flags all default to false, so
         * navigateToInternalWebView(url) forwards (url, false, false, false).
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToInternalWebView(
            url,
            injectJsInterface,
            navigationFooterHidden,
            openUntrustedUrlsInternal,
        )

        /**
         * title is an Int here, unlike the String title of navigateToApplianceControlNew. contentText
         * and contentFilePath are both optional and are forwarded even when both are null.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(
            title,
            contentText,
            contentFilePath,
            shareAvailable
        )

        /**
         * Only haIdentifier is taken and forwarded.
         */
        fun navigateToExtendedNetworkSettings(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(
            haIdentifier
        )

        /**
         * infoModels is required and may be empty; it is forwarded as given.
         */
        fun navigateToInfo(
            infoModels: Array<InfoModelExtracted>,
        ): NavDirections = NavGraphDirections.navigateToInfo(
            infoModels
        )

        fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()

        /**
         * The parameter is named haId rather than haIdentifier, as in navigateToAdjustmentDialog,
         * but it is forwarded in the same way.
         */
        fun navigateToApplianceOnlineShop(
            haId: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(
            haId
        )

        /**
         * title, haIdentifier and features are required; changeValueMode defaults to
         * ChangeValueMode.SYNCHRONOUS and applianceControl to ApplianceControl.DEFAULT, so a
         * three-argument call forwards those two defaults.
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
         * Both arguments are required; type chooses the kind of adjustable item the dialog
         * receives.
         */
        fun navigateToAdjustmentDialog(
            haId: String,
            type: AdjustableItemType,
        ): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(
            haId,
            type
        )

        /**
         * Every parameter is optional, so navigateToQrScanner() forwards (null, false, false,
         * null).
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToQrScanner(
            qrScannerValidator,
            sendResult,
            allowBtPairingPopup,
            scanId
        )

        /**
         * showStatusOnly defaults to false; navigateToFirmwareUpdate below has the same parameters
         * but forwards to a different destination.
         */
        fun navigateToFirmwareDownload(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToFirmwareDownload(
            haIdentifier,
            showStatusOnly
        )

        fun navigateToHolidayMode(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToHolidayMode(
            haIdentifier
        )

        /**
         * Like the other parameterless functions, this only selects the destination.
         */
        fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToLearningDishwasherFeedback(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(
            haIdentifier
        )

        fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

        /**
         * Same signature and default as navigateToFirmwareDownload; choose between the two by
         * destination.
         */
        fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(
            haIdentifier,
            showStatusOnly
        )

        fun navigateToSolnoNor(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToSolnoNor(
            haIdentifier
        )

        fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

        /**
         * cameFromNotificationSettings is false unless the caller sets it.
         */
        fun navigateToNotificationCenter(
            cameFromNotificationSettings: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToNotificationCenter(
            cameFromNotificationSettings
        )

        /**
         * Only haIdentifier is taken and forwarded.
         */
        fun navigateToMyButton(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToMyButton(
            haIdentifier
        )

        /**
         * When no pod is given, -1 is passed as selectedPodId. navigateToPodPlanting has no such
         * default and always needs a pod id.
         */
        fun navigateToMyGarden(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ): NavDirections = NavGraphDirections.navigateToMyGarden(
            haIdentifier,
            selectedPodId
        )

        fun navigateToApplianceMedia(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceMedia(
            haIdentifier
        )

        /**
         * identifier and applianceType are both required Strings in that order, and
         * discoveryResult is null when omitted.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(
            identifier,
            applianceType,
            discoveryResult
        )

        fun navigateToRemoteDiagnostics(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(
            haIdentifier
        )

        fun navigateToDalnomexDrareria(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(
            haIdentifier
        )

        /**
         * Like the other target-based functions, it takes one prebuilt SubmitFeedbackNavTarget and
         * forwards it unchanged.
         */
        fun navigateToSubmitFeedback(
            target: SubmitFeedbackNavTarget)
                : NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToTaskCreation(
            haIdentifier
        )

        fun navigateToTaskPlanning(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToTaskPlanning(
            haIdentifier
        )

        fun navigateToApplianceHotline(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceHotline(
            haIdentifier
        )

        fun navigateToApplianceInformation(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceInformation(
            haIdentifier
        )

        /**
         * cameFromDash is required with no default, as in navigateToApplianceControl, so each
         * caller must say where the user came from.
         */
        fun navigateToCoffeePlaylist(
            haIdentifier: String,
            cameFromDash: Boolean,
        ): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(
            haIdentifier,
            cameFromDash
        )
    }
}
