/*
 * Builds the NavDirections for screens reachable from the appliance media screen; the functions
 * only build them, and none of them navigates. Nearly every companion function passes its
 * arguments unchanged, and in the same order, to the NavGraphDirections factory of the same name,
 * filling in defaults for optional ones. The one exception is toVideoPlayer, which builds a
 * private NavDirections whose action id and Bundle are set here. The class holds no state, so the
 * functions can be called in any order.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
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
 * The private constructor blocks instances, so the companion functions are the only way in.
 */
class ApplianceMediaNavigation private constructor() {

    /**
     * Being a data class, two instances built from the same identifier and path compare equal and
     * share a hash code.
     */
    private data class ActionApplianceMediaFragmentToApplianceVideoPlayerFragment(
        val haIdentifier: String,
        val uriPath: String,
    ) : NavDirections {
        /**
         * This id comes from the generated R class. NavController looks it up as an action
         * starting from the current destination, so it only resolves where that action is declared
         * in the graph.
         */
        override val actionId: Int = R.id.action_applianceMediaFragment_to_applianceVideoPlayerFragment

        /**
         * The getter builds a new Bundle on every read, so changing one returned bundle does not
         * affect the next read.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // These key strings must match the argument names the destination reads. A renamed
                // key is not found there, and Bundle.getString then returns null instead of
                // failing.
                putString("haIdentifier", haIdentifier)
                putString("uriPath", uriPath)
            }
    }

    /**
     * Each function is a pure factory: the same arguments always give equal directions and nothing
     * else is touched.
     */
    companion object {

        /**
         * Both optional ids default to null and are passed on as null; nothing here checks them
         * against each other.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * The target object is passed on as is, so everything that goes into it is decided by the
         * caller.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Arguments are forwarded by position. vib and pseudoVib are both String?, and the two
         * Booleans share a type, so swapping either pair here or in NavGraphDirections still
         * compiles. navigateToPairing takes the same parameters but targets a different route.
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
            goingBackFromWebGuide,
        )

        /**
         * Like most single-argument routes below, this checks nothing about haIdentifier; an empty
         * string reaches the destination unchanged.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        /**
         * No-argument routes like this one always give equal directions, whichever caller builds
         * them.
         */
        fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()
        /**
         * title is an Int, unlike the String title of navigateToApplianceControlNew. Both content
         * arguments are nullable and default to null, so a call may pass neither, and this code
         * does not pick between them.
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
            shareAvailable,
        )

        fun navigateToEasyStart(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * Same parameter list as navigateToFirmwareUpdate, so calling the wrong one of the two
         * still compiles.
         */
        fun navigateToFirmwareDownload(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * Three Booleans are passed positionally; their order must match
         * NavGraphDirections.navigateToInternalWebView, because a mismatch would still compile.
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

        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToLocationOrBluetoothPermission(
            requestType: LocationOrBluetoothRequestType,
        ): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * selectedPodId defaults to -1 and is passed on unchanged, since nothing here checks its
         * range.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * This is the only function not built on NavGraphDirections, and it drops the navigateTo
         * prefix. For example, toVideoPlayer("ha1", "clip") gives the media-to-video-player action
         * with a bundle holding haIdentifier "ha1" and uriPath "clip".
         */
        fun toVideoPlayer(haIdentifier: String, uriPath: String): NavDirections =
            ActionApplianceMediaFragmentToApplianceVideoPlayerFragment(haIdentifier, uriPath)

        /**
         * The identifier parameter is named haId here, while most functions call it haIdentifier;
         * the value is passed on the same way.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()
        fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
        /**
         * Defaults to false, so callers that leave it out are treated as not coming from
         * notification settings.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType falls back to DocumentType.UNDEFINED when left out; the array is handed
         * over as the same reference.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

        /**
         * Every argument has a default, so navigateToPairing() forwards null, null, null, false,
         * false to the pairing route.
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
            goingBackFromWebGuide,
        )

        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        /**
         * The parameter is named haId here, while most functions call it haIdentifier.
         */
        fun navigateToApplianceOnlineShop(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * Takes selectedPodId first, the reverse of navigateToMyGarden; because the two types differ,
         * the compiler catches a swap.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the other Boolean defaults in this object, which are
         * all false.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a bare Int with no check here. haIdentifier may be null, so this
         * route can be built without an appliance.
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(
            profileSettingsType,
            haIdentifier,
            cameFromNotificationCenter,
        )

        fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()
        fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()
        fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

        /**
         * All four arguments are optional, and the two Booleans go on by position, so their order
         * must match NavGraphDirections.navigateToQrScanner.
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
            scanId,
        )

        fun navigateToTeaserList(
            teaserPlacement: String,
        ): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        /**
         * cameFromDash has no default here, unlike in most other functions, so every caller must
         * state it.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun navigateToRefrigerationContent(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        /**
         * The whole target object is passed on, so its contents are chosen by the caller.
         */
        fun navigateToApplianceControlNav(
            target: ModuleApplianceControlNavTarget,
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)

        /**
         * Same signature as navigateToRefrigerationContent, so only the function name picks
         * between the two routes.
         */
        fun navigateToRefrigerationContentNew(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * When left out, changeValueMode is ChangeValueMode.SYNCHRONOUS and applianceControl is
         * ApplianceControl.DEFAULT. title, haIdentifier and features have no default.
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
            applianceControl,
        )

        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * With no argument the id is null, and the dash opens with no appliance passed in.
         */
        fun navigateToApplianceDash(
            preselectedHomeApplianceId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both String, so swapping them compiles; discoveryResult
         * may be left null.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    }
}
