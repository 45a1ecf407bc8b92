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
 * Holds no state and cannot be instantiated. Each function only builds a NavDirections for the
 * shared graph, and nothing navigates until the caller passes the result to a NavController.
 * Arguments are forwarded by position, so a reordered parameter list must still match the
 * NavGraphDirections signature. Same-typed neighbours such as vib and pseudoVib, or the Boolean
 * flags, would be swapped without a compile error.
 */
class TeaserListNavigation private constructor() {
    /**
     * The companion is named, so Java callers reach these functions through
     * TeaserListNavigationCompanion rather than Companion.
     */
    companion object TeaserListNavigationCompanion {
        fun navigateToTeaserList(
            teaserPlacement: String,
        ): NavDirections = NavGraphDirections.navigateToTeaserList(
            teaserPlacement
        )

        /**
         * cameFromDash has no default, so every caller must state it. sectionId and favoriteId are
         * forwarded as null when omitted.
         */
        fun navigateTeaserListToApplianceSection(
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

        fun navigateToTermsOfUse(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        fun navigateToPreselectedAppliance(
            preselectedHomeApplianceId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceDash(
            preselectedHomeApplianceId
        )

        fun navigateToPodSettings(
            selectedPodId: Int,
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToPodPlanting(
            selectedPodId,
            haIdentifier
        )

        /**
         * Leads to the app welcome destination.
         */
        fun navigateToTeaserListToStartScreen(): NavDirections = NavGraphDirections.navigateToOnboarding()

        fun navigateToApplianceTeaserDetails(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContent(
            haIdentifier,
            position
        )

        fun navigateToApplianceTeaserOverview(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(
            haIdentifier,
            position
        )

        /**
         * Takes the same arguments as navigateToApplianceDiscoveryResult but leads to the plain
         * discovery result destination, so choose by destination, not by signature.
         */
        fun navigateToTeaserListDiscoveryResult(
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
         * Same arguments as navigateToTeaserListDiscoveryResult, but it leads to the appliance
         * discovery result destination instead.
         */
        fun navigateToApplianceDiscoveryResult(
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

        /**
         * Leads to the settings overview destination.
         */
        fun navigateToAbout(): NavDirections = NavGraphDirections.navigateToAnalytics()
        fun navigateToCleaningRobotTeaserDetails(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(
            target
        )

        fun navigateToModuleApplianceTeaserDetails(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.navigateToApplianceControlNav(
            target
        )

        fun navigateToAutomaticVitaFreshTeaserDetails(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(
            target
        )

        fun navigateToLicenses(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
        fun navigateToApplianceCare(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(
            haIdentifier
        )

        fun navigateToLocationOrBluetoothRequest(
            requestType: LocationOrBluetoothRequestType,
        ): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(
            requestType
        )

        fun navigateToPrivacy(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        /**
         * profileSettingsType is a plain Int passed through without any range check, and
         * cameFromNotificationCenter defaults to false.
         */
        fun navigateToProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(
            profileSettingsType,
            haIdentifier,
            cameFromNotificationCenter
        )
        /**
         * As in navigateTeaserListToApplianceSection, sectionId and favoriteId go through as null
         * when omitted, but no cameFromDash is taken.
         */
        fun navigateToFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(
            haIdentifier,
            sectionId,
            favoriteId
        )

        fun navigateToMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(
            haIdentifier,
            mcpItemIdentifier
        )

        /**
         * isSettings defaults to true, unlike the other Boolean flags in this class, and
         * scrollToFmfKey is passed as null unless given.
         */
        fun navigateToFmfSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(
            haIdentifier,
            isSettings,
            scrollToFmfKey
        )

        /**
         * documentType falls back to DocumentType.UNDEFINED. The array is passed on with no
         * filtering or empty check.
         */
        fun navigateToDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(
            applianceDocumentsArray,
            documentType
        )

        fun navigateToApplianceManual(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToEasyStart(
            haIdentifier
        )

        /**
         * All three flags default to false, so a call with only a url passes false for each of
         * them.
         */
        fun navigateToWebUrl(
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
         * title is an Int here, unlike the String title of navigateToApplianceControl. contentText
         * and contentFilePath are both optional and are forwarded even when both are null.
         */
        fun navigateToInfoContent(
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

        fun navigateToApplianceConnection(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(
            haIdentifier
        )

        fun navigateToInfoModels(
            infoModels: Array<InfoModelExtracted>,
        ): NavDirections = NavGraphDirections.navigateToInfo(
            infoModels
        )

        fun navigateToSupport(): NavDirections = NavGraphDirections.navigateToAssist()

        fun navigateToApplianceFeedback(
            haId: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(
            haId
        )

        /**
         * Omitted options are sent as ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT, so
         * any other mode must be passed explicitly.
         */
        fun navigateToApplianceControl(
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

        fun navigateToAdjustment(
            haId: String,
            type: AdjustableItemType,
        ): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(
            haId,
            type
        )

        /**
         * Every argument is optional, so a bare call builds the scanner action with a null
         * validator, no scan id and both flags false.
         */
        fun navigateToTeaserListToQrScannerFromApp(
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

        fun navigateToApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToFirmwareDownload(
            haIdentifier,
            showStatusOnly
        )

        fun navigateToApplianceSetup(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToHolidayMode(
            haIdentifier
        )

        fun navigateToPairing(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToApplianceWifi(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(
            haIdentifier
        )

        fun navigateToDiscovery(): NavDirections = NavGraphDirections.navigateToDiscover()

        fun navigateToApplianceProgram(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(
            haIdentifier,
            showStatusOnly
        )

        fun navigateToCalneTec(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToSolnoNor(
            haIdentifier
        )

        fun navigateToAppSettings(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        fun navigateToAccountSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        fun navigateToHomeDashboard(): NavDirections = NavGraphDirections.navigateToHome()

        fun navigateToNotificationSettings(
            cameFromNotificationSettings: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToNotificationCenter(
            cameFromNotificationSettings
        )

        fun navigateToApplianceConfiguration(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToMyButton(
            haIdentifier
        )

        /**
         * When no pod is given, -1 is passed as selectedPodId. navigateToPodSettings has no such
         * default and always needs a pod id.
         */
        fun navigateToPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ): NavDirections = NavGraphDirections.navigateToMyGarden(
            haIdentifier,
            selectedPodId
        )

        fun navigateToApplianceProgramSelection(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceMedia(
            haIdentifier
        )

        fun navigateToApplianceTypeSelection(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(
            identifier,
            applianceType,
            discoveryResult
        )

        fun navigateToApplianceDiagnosis(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(
            haIdentifier
        )

        fun navigateToApplianceNotes(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(
            haIdentifier
        )

        fun navigateToSubmitFeedback(
            target: SubmitFeedbackNavTarget)
                : NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToApplianceHistory(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToTaskCreation(
            haIdentifier
        )

        fun navigateToApplianceEnergy(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToTaskPlanning(
            haIdentifier
        )

        fun navigateToApplianceFirmware(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceHotline(
            haIdentifier
        )

        fun navigateToApplianceSettings(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceInformation(
            haIdentifier
        )

        /**
         * Like the section action, this needs cameFromDash stated explicitly.
         */
        fun navigateToApplianceOverview(
            haIdentifier: String,
            cameFromDash: Boolean,
        ): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(
            haIdentifier,
            cameFromDash
        )
    }
}
