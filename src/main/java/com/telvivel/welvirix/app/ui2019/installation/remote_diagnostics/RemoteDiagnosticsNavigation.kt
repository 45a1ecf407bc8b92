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

        fun toAppliancePairing(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
        fun toApplianceConnect(haIdentifier: String): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        fun toRemoteDiagnostics(haIdentifier: String): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        fun toApplianceSetup(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun toAppliancesList(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()
        /**
         * sectionId and favoriteId default to null, so a call with only haIdentifier and
         * cameFromDash opens the section without preselecting anything.
         */
        fun toApplianceSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toSectionFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        fun toApplianceFavorite(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun toApplianceUsage(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun toApplianceCare(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        fun toApplianceHistory(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun toApplianceGuide(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)

        fun toApplianceSupport(haIdentifier: String): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun toApplianceOverview(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun toApplianceHelp(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun toApplianceStatusDetail(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun toCalneTec(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun toAppliancePreview(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun toFinish(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()
        fun toHomeScreen(): NavDirections = NavGraphDirections.navigateToHome()

        fun toApplianceDetailPosition(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        fun toApplianceDetail(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        /**
         * The parameter is named haId here but is passed by position, so the name does not have to
         * match AppNavigation's.
         */
        fun toApplianceProfile(
            haId: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        fun toDashDetail(
            haIdentifier: String,
            cameFromDash: Boolean,
        ): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun toSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()
        fun toNotifications(): NavDirections = NavGraphDirections.navigateToAssist()
        /**
         * This has the same parameters and defaults as toApplianceDiscovery but calls a different
         * AppNavigation function. Arguments are forwarded by position, so their order must match
         * AppNavigation.toDiscoveryFlow.
         */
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
            goingBackFromWebGuide
        )

        /**
         * This mirrors toDiscoveryFlow's parameter list. If a parameter is added to one, it should
         * be added to both so callers can switch between them.
         */
        fun toApplianceDiscovery(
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

        fun toDeviceList(): NavDirections = NavGraphDirections.navigateToAppUpdate()
        fun toApplianceReport(haIdentifier: String): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * Every argument is optional. A bare call opens the scanner with no validator, no result
         * sending and no Bluetooth pairing popup.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * This takes a generic identifier plus the appliance type string. discoveryResult is
         * optional and defaults to null.
         */
        fun toApplianceTypeSetup(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * If no type is given, DocumentType.UNDEFINED is passed, so the documents screen always
         * receives a non-null type.
         */
        fun toApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun toIntro(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()
        fun toTeaser(): NavDirections = NavGraphDirections.navigateToDiscover()
        /**
         * isSettings defaults to true, unlike the other Boolean flags here, which default to
         * false. Callers that omit it get the settings variant.
         */
        fun toFmfSection(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun toStart(): NavDirections = NavGraphDirections.navigateToAnalytics()
        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * Every flag defaults to false, so a plain call gets no JS interface, a visible footer and
         * no internal opening of untrusted URLs. Each behaviour must be opted into.
         */
        fun toWebView(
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

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun toOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()
        /**
         * The order here is pod id then haIdentifier, which is the reverse of toPodSelection. Both
         * forward by position, so swapping the parameters would silently mix up Int and String
         * only if the AppNavigation signatures changed too.
         */
        fun toProfileSelection(
            selectedPodId: Int,
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun toTeaserPlacement(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        /**
         * When the caller gives no pod, -1 is passed as selectedPodId.
         */
        fun toPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun toQuareTix(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun toInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        /**
         * If omitted, values are changed in SYNCHRONOUS mode with ApplianceControl.DEFAULT.
         */
        fun toApplianceControl(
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

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        fun toMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)
    }
}
