package com.telvivel.welvirix.app.ui2019.installation.remote_diagnostics

import androidx.navigation.NavDirections
import com.telvivel.welvirix.app.AppNavigation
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
 * arguments unchanged to AppNavigation, so destination arguments are actually changed there.
 */
class RemoteDiagnosticsNavigation private constructor() {
    companion object {

        fun toAppliancePairing(): NavDirections = AppNavigation.toAppliancePairing()
        fun toApplianceConnect(haIdentifier: String): NavDirections = AppNavigation.toApplianceConnect(haIdentifier)
        fun toRemoteDiagnostics(haIdentifier: String): NavDirections = AppNavigation.toRemoteDiagnostics(haIdentifier)
        fun toApplianceSetup(haIdentifier: String): NavDirections = AppNavigation.toApplianceSetup(haIdentifier)
        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            AppNavigation.toLocationOrBluetoothRequest(requestType)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            AppNavigation.toAutomaticVitaFresh(target)

        fun toAppliancesList(): NavDirections = AppNavigation.toAppliancesList()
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
            AppNavigation.toApplianceSection(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toSectionFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = AppNavigation.toSectionFavorite(haIdentifier, sectionId, favoriteId)

        fun toApplianceFavorite(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = AppNavigation.toApplianceFavorite(haIdentifier, position)

        fun toApplianceUsage(haIdentifier: String): NavDirections = AppNavigation.toApplianceUsage(haIdentifier)
        fun toApplianceCare(haIdentifier: String): NavDirections = AppNavigation.toApplianceCare(haIdentifier)
        fun toApplianceHistory(haIdentifier: String): NavDirections = AppNavigation.toApplianceHistory(haIdentifier)

        fun toApplianceGuide(
            haIdentifier: String,
        ): NavDirections = AppNavigation.toApplianceGuide(haIdentifier)

        fun toApplianceSupport(haIdentifier: String): NavDirections = AppNavigation.toApplianceSupport(haIdentifier)

        fun toApplianceOverview(
            haIdentifier: String,
        ): NavDirections = AppNavigation.toApplianceOverview(haIdentifier)

        fun toApplianceHelp(haIdentifier: String): NavDirections = AppNavigation.toApplianceHelp(haIdentifier)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            AppNavigation.toApplianceStatus(haIdentifier, showStatusOnly)

        fun toApplianceStatusDetail(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            AppNavigation.toApplianceStatusDetail(haIdentifier, showStatusOnly)

        fun toCalneTec(
            haIdentifier: String,
        ): NavDirections = AppNavigation.toCalneTec(haIdentifier)

        fun toAppliancePreview(
            haIdentifier: String,
        ): NavDirections = AppNavigation.toAppliancePreview(haIdentifier)

        fun toFinish(): NavDirections = AppNavigation.toFinish()
        fun toHomeScreen(): NavDirections = AppNavigation.toHomeScreen()

        fun toApplianceDetailPosition(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = AppNavigation.toApplianceDetailPosition(haIdentifier, position)

        fun toApplianceDetail(
            haIdentifier: String,
        ): NavDirections = AppNavigation.toApplianceDetail(haIdentifier)

        /**
         * The parameter is named haId here but is passed by position, so the name does not have to
         * match AppNavigation's.
         */
        fun toApplianceProfile(
            haId: String,
        ): NavDirections = AppNavigation.toApplianceProfile(haId)

        fun toDashDetail(
            haIdentifier: String,
            cameFromDash: Boolean,
        ): NavDirections = AppNavigation.toDashDetail(haIdentifier, cameFromDash)

        fun toSettings(): NavDirections = AppNavigation.toSettings()
        fun toNotifications(): NavDirections = AppNavigation.toNotifications()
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
        ): NavDirections = AppNavigation.toDiscoveryFlow(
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
        ): NavDirections = AppNavigation.toApplianceDiscovery(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        fun toDeviceList(): NavDirections = AppNavigation.toDeviceList()
        fun toApplianceReport(haIdentifier: String): NavDirections = AppNavigation.toApplianceReport(haIdentifier)
        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            AppNavigation.toCleaningRobot(target)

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
            AppNavigation.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * This takes a generic identifier plus the appliance type string. discoveryResult is
         * optional and defaults to null.
         */
        fun toApplianceTypeSetup(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = AppNavigation.toApplianceTypeSetup(identifier, applianceType, discoveryResult)

        /**
         * If no type is given, DocumentType.UNDEFINED is passed, so the documents screen always
         * receives a non-null type.
         */
        fun toApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections = AppNavigation.toApplianceDocuments(applianceDocumentsArray, documentType)

        fun toIntro(): NavDirections = AppNavigation.toIntro()
        fun toTeaser(): NavDirections = AppNavigation.toTeaser()
        /**
         * isSettings defaults to true, unlike the other Boolean flags here, which default to
         * false. Callers that omit it get the settings variant.
         */
        fun toFmfSection(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections = AppNavigation.toFmfSection(haIdentifier, isSettings, scrollToFmfKey)

        fun toStart(): NavDirections = AppNavigation.toStart()
        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            AppNavigation.toSubmitFeedback(target)

        /**
         * Every flag defaults to false, so a plain call gets no JS interface, a visible footer and
         * no internal opening of untrusted URLs. Each behaviour must be opted into.
         */
        fun toWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ): NavDirections = AppNavigation.toWebView(
            url,
            injectJsInterface,
            navigationFooterHidden,
            openUntrustedUrlsInternal,
        )

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections =
            AppNavigation.toModuleApplianceControl(target)

        fun toOnboarding(): NavDirections = AppNavigation.toOnboarding()
        /**
         * The order here is pod id then haIdentifier, which is the reverse of toPodSelection. Both
         * forward by position, so swapping the parameters would silently mix up Int and String
         * only if the AppNavigation signatures changed too.
         */
        fun toProfileSelection(
            selectedPodId: Int,
            haIdentifier: String,
        ): NavDirections = AppNavigation.toProfileSelection(selectedPodId, haIdentifier)

        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections = AppNavigation.toProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            AppNavigation.toNotificationSettings(cameFromNotificationSettings)

        fun toTeaserPlacement(teaserPlacement: String): NavDirections = AppNavigation.toTeaserPlacement(teaserPlacement)

        /**
         * When the caller gives no pod, -1 is passed as selectedPodId.
         */
        fun toPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ): NavDirections = AppNavigation.toPodSelection(haIdentifier, selectedPodId)

        fun toQuareTix(preselectedHomeApplianceId: String? = null): NavDirections =
            AppNavigation.toQuareTix(preselectedHomeApplianceId)

        fun toInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections = AppNavigation.toInfoContent(title, contentText, contentFilePath, shareAvailable)

        /**
         * If omitted, values are changed in SYNCHRONOUS mode with ApplianceControl.DEFAULT.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections = AppNavigation.toApplianceControl(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl
        )

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            AppNavigation.toInfoModels(infoModels)

        fun toMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String,
        ): NavDirections = AppNavigation.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
            AppNavigation.toAdjustableItem(haId, type)
    }
}
