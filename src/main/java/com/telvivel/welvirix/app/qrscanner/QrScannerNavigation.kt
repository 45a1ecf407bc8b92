package com.telvivel.welvirix.app.qrscanner

import com.telvivel.welvirix.app.NavGraphDirections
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
 * Holds no state and cannot be instantiated. Every helper lives in the companion and returns the
 * direction built by NavGraphDirections, so the caller still has to perform the navigation.
 */
class QrScannerNavigation private constructor() {
    companion object {
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Takes the same parameters and defaults as navigateToDiscoveryWithOptions but builds a
         * different direction. Arguments are forwarded positionally, so the two strings vib and
         * pseudoVib must not be swapped.
         */
        fun navigateToApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToApplianceOverview(haIdentifier: String) =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToApplianceDashboard(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToHome() = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int, not text. contentText and contentFilePath both default to null and are
         * forwarded as given, with no check that either one is set.
         */
        fun navigateToContentPage(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToCalneTec(haIdentifier: String) =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToApplianceSettings(haIdentifier: String) =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun navigateToApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToApplianceConnectivityStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToApplianceDetails(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToAddAppliance() = NavGraphDirections.navigateToHome()

        /**
         * Array<out ...> accepts an array typed with any subtype of InfoModelExtracted without
         * converting it.
         */
        fun navigateToInfoModels(infoModels: Array<out InfoModelExtracted>) =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * All three flags default to false and are forwarded in this order. A positional caller
         * that misorders them compiles without error, so named arguments are preferable.
         */
        fun navigateToWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ) =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToApplianceMaintenance(haIdentifier: String) =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToApplianceConsumables(haIdentifier: String) =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * When no pod is given, -1 is forwarded as selectedPodId.
         */
        fun navigateToPod(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun navigateToAdjustment(
            haId: String,
            type: AdjustableItemType
        ) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToSettings() = NavGraphDirections.navigateToAnalytics()

        fun navigateToAccount() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToApplianceCare(haIdentifier: String) =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType falls back to DocumentType.UNDEFINED when omitted.
         */
        fun navigateToDocuments(
            applianceDocumentsArray: Array<out ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToAppInfo() = NavGraphDirections.navigateToOnboarding()

        fun navigateToDiscoveryWithOptions(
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

        fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceNetwork(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToLogin() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToApplianceConnection(haId: String) =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * Takes selectedPodId before haIdentifier, the reverse of navigateToPod, and gives it no
         * default. Use named arguments when moving calls between the two.
         */
        fun navigateToPodDetails(
            selectedPodId: Int,
            haIdentifier: String,
        ) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * Unlike the other boolean flags here, isSettings defaults to true.
         */
        fun navigateToFmfSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a plain Int that is not range-checked here, and haIdentifier may
         * be null.
         */
        fun navigateToProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ) = NavGraphDirections.navigateToProfileDetailedSettings(
            profileSettingsType,
            haIdentifier,
            cameFromNotificationCenter
        )

        fun navigateToHelp() = NavGraphDirections.navigateToProfileSettings()

        fun navigateToLegalInfo() = NavGraphDirections.navigateToAssist()

        fun navigateToApplianceList() = NavGraphDirections.navigateToDiscover()

        /**
         * Every argument is optional, so a bare call builds a scanner direction with no validator,
         * no result sending, no Bluetooth pairing popup and no scan id.
         */
        fun navigateToQrScanner(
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

        fun navigateToTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToNotifications() = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToOnboarding() = NavGraphDirections.navigateToAppUpdate()

        /**
         * cameFromDash is required here, while navigateToFavoritesSection has no such flag. In
         * both, sectionId and favoriteId default to null.
         */
        fun navigateToFavorites(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceControl(
            haIdentifier,
            cameFromDash,
            sectionId,
            favoriteId
        )

        fun navigateToApplianceModule(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToModuleApplianceControl(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToApplianceCompartment(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Omitted arguments become ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT.
         */
        fun navigateToApplianceControl(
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

        fun navigateToApplianceSoftwareUpdate(haIdentifier: String) =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToApplianceTimers(haIdentifier: String) =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToApplianceProgramList(haIdentifier: String) =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToApplianceHistory(haIdentifier: String) =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceStatistics(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceAccessories(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both Strings, so the compiler cannot catch them being
         * passed in the wrong order.
         */
        fun navigateToApplianceByType(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        fun navigateToFavoritesSection(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceZoneControl(
            haIdentifier,
            sectionId,
            favoriteId
        )
    }
}
