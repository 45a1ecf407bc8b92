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
 * Holds no state and cannot be instantiated; every route is a companion function returning
 * NavDirections. All routes except toVideoPlayer delegate unchanged to NavGraphDirections, so the
 * defaults declared here are exactly what callers get when they omit an argument.
 */
class ApplianceMediaNavigation private constructor() {

    /**
     * Hand-written action for the video player route. Being a data class, two instances with equal
     * haIdentifier and uriPath compare equal.
     */
    private data class ActionApplianceMediaFragmentToApplianceVideoPlayerFragment(
        val haIdentifier: String,
        val uriPath: String,
    ) : NavDirections {
        /**
         * NavController resolves this action id from the current destination, so navigating with
         * it only works where that destination or an enclosing graph defines the action; otherwise
         * navigate throws IllegalArgumentException.
         */
        override val actionId: Int = R.id.action_applianceMediaFragment_to_applianceVideoPlayerFragment

        /**
         * A new Bundle is built on every read. The receiving destination reads its arguments by
         * these key names, so renaming a key here leaves that argument missing there.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("haIdentifier", haIdentifier)
                putString("uriPath", uriPath)
            }
    }

    companion object {

        fun toApplianceFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Arguments are forwarded by position. vib and pseudoVib are both String?, and the two
         * Booleans share a type, so swapping either pair here or in NavGraphDirections still
         * compiles. toDiscoveryFlow takes the same parameters but targets a different route.
         */
        fun toDiscovery(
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

        fun toApplianceOverview(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun toApplianceEntry(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun toStartScreen(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()
        fun toInfoContent(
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

        fun toApplianceSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun toApplianceStatus(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun toApplianceUsage(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun toApplianceDetails(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun toCalneTecPage(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun toHomeOverview(): NavDirections = NavGraphDirections.navigateToHome()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * Three Booleans are passed positionally; their order must match
         * NavGraphDirections.toWebPage, because a mismatch would still compile.
         */
        fun toWebPage(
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

        fun toApplianceRemoteControl(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun toLocationPermission(
            requestType: LocationOrBluetoothRequestType,
        ): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun toAppliancePairing(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * When selectedPodId is omitted, -1 is forwarded unchanged.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * This is the only route not built from NavGraphDirections. It uses the action declared
         * above, so it depends on the current destination defining that action.
         */
        fun toVideoPlayer(haIdentifier: String, uriPath: String): NavDirections =
            ActionApplianceMediaFragmentToApplianceVideoPlayerFragment(haIdentifier, uriPath)

        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun toSupportStart(): NavDirections = NavGraphDirections.navigateToAnalytics()
        fun toWelcome(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun toCalneTec(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun toApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun toOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

        fun toDiscoveryFlow(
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

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun toApplianceHelp(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun toSupportCenter(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun toApplianceIntro(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * Takes selectedPodId first, the reverse of toPodSelection; because the two types differ,
         * the compiler catches a swap.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the other defaulted Boolean flags in this file,
         * which default to false.
         */
        fun toApplianceFmf(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a plain Int forwarded without checks; haIdentifier may be null.
         */
        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(
            profileSettingsType,
            haIdentifier,
            cameFromNotificationCenter,
        )

        fun toFeedbackStart(): NavDirections = NavGraphDirections.navigateToProfileSettings()
        fun toDataPrivacy(): NavDirections = NavGraphDirections.navigateToAssist()
        fun toTermsOfUse(): NavDirections = NavGraphDirections.navigateToDiscover()

        /**
         * qrScannerValidator and scanId may both be null. The two Booleans are forwarded
         * positionally, so their order must match the NavGraphDirections signature.
         */
        fun toQrScanner(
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

        fun toTeaser(
            teaserPlacement: String,
        ): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun toAbout(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun toAppSettings(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        /**
         * cameFromDash has no default, so every caller must state it; sectionId and favoriteId may
         * be omitted.
         */
        fun toApplianceControlSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceMenu(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun toModuleControl(
            target: ModuleApplianceControlNavTarget,
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)

        fun toApplianceSettingsAt(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Only title, haIdentifier and features are required. Callers that omit the rest get
         * SYNCHRONOUS change mode and ApplianceControl.DEFAULT.
         */
        fun toApplianceControlSettings(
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

        fun toApplianceWarranty(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun toPreselectedAppliance(
            preselectedHomeApplianceId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun toApplianceRecipes(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun toApplianceProgramSelection(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun toApplianceProgramOptions(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun toApplianceStatusHistory(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun toApplianceEnergy(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun toApplianceSetup(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    }
}
