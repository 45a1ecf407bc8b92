package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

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
 * The constructor is private and the companion never creates an instance, so only the companion's
 * functions are ever called.
 */
class WaterbaseStatusFragmentDirections private constructor() {
    // Every action delegates to the app-wide global navigation actions.
    companion object Actions {
        /**
         * The defaults here are applied before the call is handed on. A caller that omits
         * sectionId or favoriteId therefore passes explicit nulls, not whatever defaults the
         * shared factory declares.
         */
        fun toFavoriteSection(
                haIdentifier: String,
                sectionId: String? = null,
                favoriteId: String? = null
        ): NavDirections =
                NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
                NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * This has the same parameters and defaults as toDiscoveryFlowWithBack. A change to one
         * should be mirrored in the other, or the two entry points will diverge.
         */
        fun toDiscoveryFlow(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false
        ): NavDirections =
                NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toApplianceDetails(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
                NavGraphDirections.navigateToCleaningRobot(target)

        fun toApplianceDashboard(haIdentifier: String, cameFromDash: Boolean): NavDirections =
                NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun toHomeScreen(): NavDirections =
                NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int, not text. contentText and contentFilePath are both optional and are
         * passed on as given, even when both are null.
         */
        fun toContentPage(
                title: Int,
                contentText: String? = null,
                contentFilePath: String? = null,
                shareAvailable: Boolean = false
        ): NavDirections =
                NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun toCalneTec(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun toApplianceWarnings(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * showStatusOnly defaults to false here and in toApplianceOverview.
         */
        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
                NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun toApplianceOverview(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
                NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun toApplianceSetup(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun toStartDestination(): NavDirections =
                NavGraphDirections.navigateToHome()

        /**
         * The array is passed on as the same reference, so later changes to it by the caller are
         * not isolated from the destination.
         */
        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
                NavGraphDirections.navigateToInfo(infoModels)

        /**
         * Every flag defaults to false. A call with only url therefore passes false for
         * injectJsInterface, navigationFooterHidden and openUntrustedUrlsInternal.
         */
        fun toWebView(
                url: String,
                injectJsInterface: Boolean = false,
                navigationFooterHidden: Boolean = false,
                openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
                NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toApplianceSupport(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
                NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun toApplianceConnection(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * selectedPodId defaults to -1 when omitted and is passed on unchanged. toPodSettings
         * requires it and takes it as the first argument, so the argument order differs between
         * the two.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
                NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * This function and toApplianceWizard name the identifier haId, while the others use
         * haIdentifier. Named-argument call sites must use the matching name.
         */
        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
                NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun toAppliancesList(): NavDirections =
                NavGraphDirections.navigateToAnalytics()

        fun toDashboard(): NavDirections =
                NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
                NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun toApplianceMaintenance(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType falls back to DocumentType.UNDEFINED when the caller leaves it out.
         */
        fun toApplianceDocuments(
                applianceDocumentsArray: Array<ApplianceDocumentRestData>,
                documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
                NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun toAbout(): NavDirections =
                NavGraphDirections.navigateToOnboarding()

        fun toDiscoveryFlowWithBack(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false
        ): NavDirections =
                NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
                NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun toApplianceHelp(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun toHelp(): NavDirections =
                NavGraphDirections.navigateToPasswordChangeSetting()

        fun toApplianceWizard(haId: String): NavDirections =
                NavGraphDirections.navigateToApplianceOnlineShop(haId)

        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings is the only Boolean in these actions that defaults to true. Omitting it
         * passes true.
         */
        fun toApplianceFmf(
                haIdentifier: String,
                isSettings: Boolean = true,
                scrollToFmfKey: String? = null
        ): NavDirections =
                NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a plain Int that is passed through without any check.
         * haIdentifier may be null.
         */
        fun toProfileSettings(
                profileSettingsType: Int,
                haIdentifier: String? = null,
                cameFromNotificationCenter: Boolean = false
        ): NavDirections =
                NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toSettings(): NavDirections =
                NavGraphDirections.navigateToProfileSettings()

        fun toSupport(): NavDirections =
                NavGraphDirections.navigateToAssist()

        fun toNotifications(): NavDirections =
                NavGraphDirections.navigateToDiscover()

        /**
         * All parameters default to null or false, so toQrScanner() with no arguments is a valid
         * call.
         */
        fun toQrScanner(
                qrScannerValidator: QrScannerValidator? = null,
                sendResult: Boolean = false,
                allowBtPairingPopup: Boolean = false,
                scanId: String? = null
        ): NavDirections =
                NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toTeaser(teaserPlacement: String): NavDirections =
                NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun toOnboarding(): NavDirections =
                NavGraphDirections.navigateToRecipeWebApp()

        fun toLegal(): NavDirections =
                NavGraphDirections.navigateToAppUpdate()

        /**
         * Unlike toFavoriteSection, this requires cameFromDash. The section and favorite ids stay
         * optional and default to null.
         */
        fun toFavorite(
                haIdentifier: String,
                cameFromDash: Boolean,
                sectionId: String? = null,
                favoriteId: String? = null
        ): NavDirections =
                NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceSection(haIdentifier: String, position: String? = null): NavDirections =
                NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections =
                NavGraphDirections.navigateToApplianceControlNav(target)

        fun toApplianceSectionDetails(haIdentifier: String, position: String? = null): NavDirections =
                NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * title, haIdentifier and features are required. changeValueMode defaults to
         * ChangeValueMode.SYNCHRONOUS and applianceControl to ApplianceControl.DEFAULT.
         */
        fun toApplianceControl(
                title: String,
                haIdentifier: String,
                features: ApplianceFeatures,
                changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections =
                NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toApplianceAlarms(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun toQuareTix(preselectedHomeApplianceId: String? = null): NavDirections =
                NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun toApplianceRemoteStart(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
                NavGraphDirections.navigateToSubmitFeedback(target)

        fun toApplianceEnergy(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun toApplianceWater(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun toApplianceCare(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun toApplianceLog(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are required Strings. discoveryResult defaults to null.
         */
        fun toApplianceTypeSelection(
                identifier: String,
                applianceType: String,
                discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections =
                NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    }
}
