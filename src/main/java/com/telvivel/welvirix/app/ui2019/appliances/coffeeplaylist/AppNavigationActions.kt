package com.telvivel.welvirix.app.ui2019.appliances.coffeeplaylist

import androidx.compose.runtime.internal.StabilityInferred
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

@StabilityInferred(parameters = 0)
class AppNavigationActions private constructor() {
    companion object {
        fun toAutomaticVitaFresh(
            target: AutomaticVitaFreshNavTarget,
        ): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Takes the same parameters and defaults as toDiscoveryWithGuide; changing one without the
         * other makes the two entry points diverge.
         */
        fun toApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections =
            NavGraphDirections.navigateToCleanPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide,
            )

        fun toApplianceDetail(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun toCleaningRobot(
            target: CleaningRobotNavTarget,
        ): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * Unlike toApplianceDetail, the caller must state cameFromDash here; it has no default.
         */
        fun toApplianceDetailFromDash(
            haIdentifier: String,
            cameFromDash: Boolean,
        ): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun toStartScreen(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * Only title is required; content text and file path may be omitted, and sharing is off by
         * default.
         */
        fun toContentDocument(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun toCalneTec(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun toApplianceGuide(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * toApplianceStatus and toApplianceOverview take the same parameters, and both default
         * showStatusOnly to false.
         */
        fun toApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun toApplianceOverview(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun toApplianceOptions(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun toDashboard(): NavDirections = NavGraphDirections.navigateToHome()

        fun toInfoModels(
            infoModels: Array<InfoModelExtracted>,
        ): NavDirections = NavGraphDirections.navigateToInfo(infoModels)

        /**
         * All three flags default to false, so a call with just url passes false for each.
         */
        fun toWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToInternalWebView(
                url,
                injectJsInterface,
                navigationFooterHidden,
                openUntrustedUrlsInternal,
            )

        fun toApplianceHelp(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun toLocationOrBluetoothRequest(
            requestType: LocationOrBluetoothRequestType,
        ): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun toApplianceWifi(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * When no pod is given, -1 is passed on as selectedPodId.
         */
        fun toPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun toAdjustableItem(
            haId: String,
            type: AdjustableItemType,
        ): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun toWelcome(): NavDirections = NavGraphDirections.navigateToAnalytics()

        fun toMainScreen(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun toNotificationSettings(
            cameFromNotificationSettings: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun toApplianceCare(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType falls back to DocumentType.UNDEFINED when the caller omits it.
         */
        fun toApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun toOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

        fun toDiscoveryWithGuide(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections =
            NavGraphDirections.navigateToPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide,
            )

        fun toMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun toApplianceProgram(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun toSupport(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun toApplianceStart(
            haId: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * Argument order is the reverse of toPodSelection; the differing types make a swapped
         * positional call fail to compile.
         */
        fun toPodSettings(
            selectedPodId: Int,
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true here, unlike every other Boolean default in this class,
         * which is false.
         */
        fun toApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a plain Int passed through unchecked; only haIdentifier and the
         * notification-center flag are optional.
         */
        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toAccount(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        fun toNotifications(): NavDirections = NavGraphDirections.navigateToAssist()

        fun toLegal(): NavDirections = NavGraphDirections.navigateToDiscover()

        /**
         * Every parameter is optional, so toQrScanner() with no arguments passes a null validator,
         * a null scanId and both flags false.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections =
            NavGraphDirections.navigateToQrScanner(
                qrScannerValidator,
                sendResult,
                allowBtPairingPopup,
                scanId,
            )

        fun toTeaser(
            teaserPlacement: String,
        ): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun toAppSettings(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun toLicenses(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        /**
         * sectionId and favoriteId are independent and either may be null; cameFromDash has no
         * default and must be given.
         */
        fun toApplianceSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControl(
                haIdentifier,
                cameFromDash,
                sectionId,
                favoriteId,
            )
        }

        /**
         * position may be omitted; it is forwarded unchanged, as in toPositionDetail.
         */
        fun toApplianceAtPosition(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }

        fun toModuleApplianceControl(
            target: ModuleApplianceControlNavTarget,
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)

        fun toPositionDetail(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Unless given, the destination is built with ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl,
            )

        fun toApplianceUsage(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * preselectedHomeApplianceId may be omitted; null is then forwarded to the factory.
         */
        fun toPreselectedAppliance(
            preselectedHomeApplianceId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        }

        fun toApplianceMaintenance(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun toSubmitFeedback(
            target: SubmitFeedbackNavTarget,
        ): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)

        fun toApplianceWarranty(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun toApplianceReport(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun toApplianceLog(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun toApplianceTroubleshoot(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both required Strings in that order; discoveryResult
         * may be omitted.
         */
        fun toApplianceByType(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * Same section and favorite parameters as toApplianceSection, but without cameFromDash.
         */
        fun toSectionFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
