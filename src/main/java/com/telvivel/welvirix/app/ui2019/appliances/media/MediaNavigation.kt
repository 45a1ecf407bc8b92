package com.telvivel.welvirix.app.ui2019.appliances.media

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
 * Holds no state; the private constructor blocks instances, so every entry point is called on the
 * companion object, which gives these screens a single set of routes that all forward unchanged to
 * NavGraphDirections.
 */
class MediaNavigation private constructor() {
    companion object {
        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Arguments are passed by position, so their order must match
         * NavGraphDirections.toApplianceDiscovery. vib and pseudoVib are both String?, and the two
         * flags are both Boolean, so a swap there still compiles.
         */
        fun toApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToCleanPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        fun toApplianceOverview(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun toApplianceDetails(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun toHome(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * The call forwards by position, and contentText and contentFilePath share the type
         * String?. A reordered target would still compile with the two values swapped.
         */
        fun toInfo(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceHelp(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun toApplianceSetup(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun toApplianceSupport(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun toApplianceWarranty(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun toStartScreen(): NavDirections = NavGraphDirections.navigateToHome()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * Named arguments here keep the three Boolean flags matched even if the target reorders
         * its parameters. All three flags default to false.
         */
        fun toWebUrl(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toApplianceRecipes(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun toPermissionRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun toApplianceConnect(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * When no pod id is given, -1 is forwarded as selectedPodId.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun toAdjustment(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun toSettingsOverview(): NavDirections = NavGraphDirections.navigateToAnalytics()

        fun toStart(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * The single Boolean is forwarded by position.
         */
        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun toApplianceCare(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * Without an explicit type, DocumentType.UNDEFINED is forwarded.
         */
        fun toDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun toFeedbackOverview(): NavDirections = NavGraphDirections.navigateToOnboarding()

        /**
         * Takes the same parameters and defaults as toApplianceDiscovery but routes to a different
         * direction. Changes to one signature need the same change in the other. The arguments are
         * forwarded by position.
         */
        fun toApplianceDiscoveryAfterBack(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToPairing(
            discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide
        )

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun toApplianceProgram(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun toPermissions(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun toApplianceFavorites(haId: String): NavDirections =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before the identifier here, the reverse of toPodSelection. Mixing them
         * up fails to compile only because their types differ.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike most flags in this object.
         */
        fun toApplianceSettings(
            haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * Arguments are forwarded by position. haIdentifier may be null.
         */
        fun toProfileSettings(
            profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(
                profileSettingsType, haIdentifier, cameFromNotificationCenter
            )

        fun toHomeDashboard(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        fun toSupport(): NavDirections = NavGraphDirections.navigateToAssist()

        fun toHelpCenter(): NavDirections = NavGraphDirections.navigateToDiscover()

        /**
         * The arguments are forwarded by position, and sendResult and allowBtPairingPopup are both
         * Boolean, so their order must match the target.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToQrScanner(
                qrScannerValidator, sendResult, allowBtPairingPopup, scanId
            )

        fun toTeaser(teaserPlacement: String): NavDirections =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun toWelcomeBack(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun toAppSettings(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        /**
         * sectionId and favoriteId are both String? and forwarded by position. Their order must
         * match NavGraphDirections.toApplianceFavoriteSection.
         */
        fun toApplianceFavoriteSection(
            haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControl(
                haIdentifier, cameFromDash, sectionId, favoriteId
            )

        fun toApplianceProfile(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun toModuleControl(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun toApplianceNotes(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Defaults are ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT. title and
         * haIdentifier are both String, so a positional mismatch would not be caught.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(
                title, haIdentifier, features, changeValueMode, applianceControl
            )

        fun toApplianceMaintenance(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun toApplianceDiagnostics(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun toApplianceUsage(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun toApplianceHistory(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun toApplianceHelpDetails(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun toApplianceReport(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both String and forwarded by position.
         */
        fun toDiscoveryResult(
            identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * Forwards by position. The two optional String? ids must stay in the target's order.
         */
        fun toApplianceFavoriteSettings(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
