/*
 * Collects navigation entry points as companion functions that each pass their arguments
 * unchanged, in the same order, to one NavGraphDirections function and return its result. No state
 * is kept and no argument is checked or transformed, so nulls, empty strings and sentinel numbers
 * reach the destination exactly as given. Several function names differ from the
 * NavGraphDirections function they call, so read the target destination from the body, not the
 * name. Default argument values declared here are the only logic added on top of the forwarded
 * calls.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno

import com.telvivel.welvirix.app.NavGraphDirections
import androidx.navigation.NavDirections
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
 * Navigation directions reachable from the sleep/wake cycle screens; every call is forwarded
 * to the app-wide [NavDirections].
 */
class ZenbeNoDirections private constructor() {
    /**
     * The private constructor blocks instances, so every function is reached through this
     * companion, for example ZenbeNoDirections.navigateToHome().
     */
    companion object {
        /**
         * Builds the adjustment dialog directions for one appliance; haId and type pass through
         * unchanged.
         */
        fun navigateToAdjustment(
            haId: String,
            type: AdjustableItemType
        ) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAppSettings() =
            NavGraphDirections.navigateToProfileSettings()

        /**
         * The body targets the cleaning robot map destination, with the identifier as its only
         * argument.
         */
        fun navigateToApplianceOverview(haIdentifier: String) =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        /**
         * Takes a prebuilt nav target object instead of separate arguments and hands it over
         * unchanged, as navigateToCleaningRobot does.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * All five arguments have defaults, so a bare call sends null for discoveryResult, vib and
         * pseudoVib and false for both flags to the clean pairing destination.
         */
        fun navigateToConnectAppliance(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * Targets the coffee playlist destination; cameFromDash has no default, so each caller
         * must state whether it came from the dashboard.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            cameFromDash: Boolean,
        ) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * title is an Int with no default, while contentText and contentFilePath default to null
         * and shareAvailable to false; a caller that sets neither text nor path passes two nulls
         * along.
         */
        fun navigateToContentPage(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        /**
         * documentType falls back to DocumentType.UNDEFINED when omitted; the documents array is
         * required.
         */
        fun navigateToDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ) =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToApplianceConnectivity(haIdentifier: String) =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun navigateToApplianceCare(haIdentifier: String) =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToApplianceEnergy(haIdentifier: String) =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToApplianceErrors(haIdentifier: String) =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        /**
         * sectionId and favoriteId default to null and go to the zone control destination;
         * navigateToFavorites below has the same optional pair plus a required cameFromDash.
         */
        fun navigateToApplianceFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        fun navigateToApplianceHistory(haIdentifier: String) =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        fun navigateToCalneTec(haIdentifier: String) =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun navigateToCalneTecModels(infoModels: Array<InfoModelExtracted>) =
            NavGraphDirections.navigateToInfo(infoModels)

        fun navigateToApplianceNotes(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        /**
         * identifier and applianceType are required, and discoveryResult defaults to null.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        fun navigateToApplianceProfile(haIdentifier: String) =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToApplianceRemoteStart(haIdentifier: String) =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * This function and the next share the same arguments, with position defaulting to null;
         * this one targets refrigeration content and the next its New variant.
         */
        fun navigateToApplianceSection(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToApplianceSectionEdit(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Same parameters and defaults as navigateToConnectAppliance, but forwarded to the plain
         * pairing destination instead of the clean pairing one, so pick between them by
         * destination.
         */
        fun navigateToApplianceSetupFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * showStatusOnly defaults to false; navigateToApplianceDashboard has the same shape but
         * targets firmware update rather than firmware download.
         */
        fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToApplianceSupport(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToAppInfo() =
            NavGraphDirections.navigateToDevelopmentTracking()

        fun navigateToApplianceWifi(haIdentifier: String) =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToApplianceDetails(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun navigateToApplianceDashboard(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ) =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToApplianceSetupGuide(haIdentifier: String) =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        /**
         * cameFromDash is required while sectionId and favoriteId default to null; the four values
         * are passed by position, so reordering the parameters here changes which argument lands
         * where.
         */
        fun navigateToFavorites(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ) =
            NavGraphDirections.navigateToApplianceControl(
                haIdentifier,
                cameFromDash,
                sectionId,
                favoriteId
            )

        /**
         * isSettings defaults to true, the only boolean in this object with a true default, and
         * scrollToFmfKey defaults to null.
         */
        fun navigateToFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun navigateToHelp() =
            NavGraphDirections.navigateToAnalytics()

        fun navigateToHome() =
            NavGraphDirections.navigateToHome()

        fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToLogin() =
            NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun navigateToMainMenu() =
            NavGraphDirections.navigateToPasswordChangeSetting()

        /**
         * Both identifiers are required and go in the same order to the MCP control destination.
         */
        fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToModuleApplianceControl(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        /**
         * When omitted, changeValueMode is ChangeValueMode.SYNCHRONOUS and applianceControl is
         * ApplianceControl.DEFAULT; title, haIdentifier and features must always be given.
         */
        fun navigateToApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        /**
         * cameFromNotificationSettings defaults to false and is sent to the notification center
         * destination.
         */
        fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToNotifications() =
            NavGraphDirections.navigateToAssist()

        fun navigateToOnboarding() =
            NavGraphDirections.navigateToOnboarding()

        /**
         * selectedPodId defaults to -1, which reaches the garden destination as is;
         * navigateToPodSettings below takes the pod id first and gives it no default.
         */
        fun navigateToPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun navigateToPodSettings(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * preselectedHomeApplianceId defaults to null and is passed to the appliance dash
         * destination unchanged.
         */
        fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToProgramSelection(haId: String) =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * profileSettingsType is a required Int; the appliance identifier is optional here and
         * defaults to null, and cameFromNotificationCenter defaults to false.
         */
        fun navigateToProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * Every argument is optional: a bare call sends a null validator and scanId and false for
         * sendResult and allowBtPairingPopup.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun navigateToRegistration() =
            NavGraphDirections.navigateToDiscover()

        fun navigateToStart() =
            NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTeaser(teaserPlacement: String) =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        /**
         * Only url is required; the three flags default to false and are passed in declared order,
         * so two booleans swapped at a positional call site still compile.
         */
        fun navigateToWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        /**
         * Takes no arguments and targets the app update destination.
         */
        fun navigateToWelcome() =
            NavGraphDirections.navigateToAppUpdate()
    }
}
