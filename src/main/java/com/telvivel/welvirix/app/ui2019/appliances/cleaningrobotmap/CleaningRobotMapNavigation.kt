package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobotmap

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

// Directions reachable from the cleaning robot map; all delegate to the app-wide navigation directions.
class CleaningRobotMapNavigation private constructor() {
    /**
     * Each entry forwards its arguments in order and returns what NavGraphDirections returns.
     * Defaults declared here apply to callers of this object, so changing a default in
     * NavGraphDirections alone does not change them.
     */
    companion object {
        fun toApplianceFavoriteSection(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * Takes the same parameters and defaults as toPseudoApplianceDiscovery. Keep the two lists
         * in step.
         */
        fun toApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        /**
         * title is an Int, while contentText and contentFilePath are optional Strings that are
         * passed on even when both are null.
         */
        fun toTextContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun toApplianceStatusDetail(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        /**
         * Every flag defaults to false, so callers must opt in to the JS interface, a hidden
         * footer or opening untrusted URLs internally.
         */
        fun toWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ) = NavGraphDirections.navigateToInternalWebView(
            url,
            injectJsInterface,
            navigationFooterHidden,
            openUntrustedUrlsInternal
        )

        /**
         * When no pod is chosen, -1 is passed on as selectedPodId.
         */
        fun toPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1
        ) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        /**
         * Without an explicit type, DocumentType.UNDEFINED is forwarded along with the array.
         */
        fun toDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun toPseudoApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToCleanPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        /**
         * isSettings defaults to true, unlike the other Boolean flags in this object, which
         * default to false.
         */
        fun toApplianceFeatureSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ) = NavGraphDirections.navigateToApplianceSettings(
            haIdentifier,
            isSettings,
            scrollToFmfKey
        )

        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ) = NavGraphDirections.navigateToProfileDetailedSettings(
            profileSettingsType,
            haIdentifier,
            cameFromNotificationCenter
        )

        /**
         * Every parameter is optional, so toQrScanner() forwards null for the validator and scanId
         * and false for both flags.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ) = NavGraphDirections.navigateToQrScanner(
            qrScannerValidator,
            sendResult,
            allowBtPairingPopup,
            scanId
        )

        /**
         * cameFromDash has no default here, unlike the other flags. toApplianceFavoriteSection
         * takes the same ids without it.
         */
        fun toApplianceFavorite(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceSection(
            haIdentifier: String,
            position: String? = null
        ) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun toApplianceSectionEdit(
            haIdentifier: String,
            position: String? = null
        ) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Unless given, changeValueMode is SYNCHRONOUS and applianceControl is DEFAULT.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ) = NavGraphDirections.navigateToApplianceControlNew(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl
        )

        fun toQuareTix(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * identifier and applianceType are both Strings and are forwarded by position. Swapping
         * them still compiles.
         */
        fun toApplianceTypeDiscovery(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        fun toApplianceFromDash(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun toApplianceOverview(haIdentifier: String) =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun toCleaningRobotTarget(target: CleaningRobotNavTarget) =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun toHome() = NavGraphDirections.navigateToHome()

        fun toCalneTec(haIdentifier: String) =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun toApplianceSettings(haIdentifier: String) =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun toApplianceSchedule(haIdentifier: String) =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun toAppSettings() = NavGraphDirections.navigateToProfileSettings()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>) =
            NavGraphDirections.navigateToInfo(infoModels)

        fun toApplianceProgram(haIdentifier: String) =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun toApplianceDetail(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * Uses the name haId where most entries use haIdentifier. The value is forwarded by
         * position either way.
         */
        fun toAdjustItem(haId: String, type: AdjustableItemType) =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun toDeviceList() = NavGraphDirections.navigateToDevelopmentTracking()

        fun toRoot() = NavGraphDirections.navigateToAnalytics()

        fun toApplianceHistory(haIdentifier: String) =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun toSupport() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun toApplianceDocument(haIdentifier: String) =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        fun toOnboarding() = NavGraphDirections.navigateToOnboarding()

        fun toApplianceHelp(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before haIdentifier here, the reverse of toPodSelection. Both are
         * forwarded by position.
         */
        fun toPodDetail(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        fun toSignIn() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun toLicenses() = NavGraphDirections.navigateToAssist()

        fun toRegistration() = NavGraphDirections.navigateToDiscover()

        fun toTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun toAboutApp() = NavGraphDirections.navigateToRecipeWebApp()

        fun toPrivacy() = NavGraphDirections.navigateToAppUpdate()

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun toApplianceReport(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun toApplianceUsage(haIdentifier: String) =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun toApplianceConnection(haIdentifier: String) =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun toApplianceRemoteStart(haIdentifier: String) =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun toApplianceWarnings(haIdentifier: String) =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun toApplianceEnergy(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavGraphDirections.navigateToSubmitFeedback(target)
    }
}
