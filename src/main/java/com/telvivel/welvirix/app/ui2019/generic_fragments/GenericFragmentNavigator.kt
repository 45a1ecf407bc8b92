/*
 * Turns the app's navigation requests into NavDirections objects for the global actions in
 * NavGraphDirections. Each function in the companion object passes its arguments unchanged and in
 * the same order to one NavGraphDirections factory and returns the result. It does not navigate
 * itself, so callers pass the returned directions to a NavController. Default values are filled in
 * here, which lets callers leave out optional arguments. No state is kept between calls.
 */
package com.telvivel.welvirix.app.ui2019.generic_fragments

import androidx.navigation.NavDirections
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.qrscanner.QrScannerValidator
import com.telvivel.welvirix.app.services.rest.data.ApplianceDocumentRestData
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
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
 * The private constructor means no instance can be created, so the companion functions are the
 * only entry points.
 */
class GenericFragmentNavigator private constructor() {

    companion object {

        /**
         * Passes the whole AutomaticVitaFreshNavTarget as one argument instead of spreading its
         * fields.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections {
            return NavGraphDirections.navigateToAutomaticVitaFresh(target)
        }

        /**
         * Builds the clean-pairing action. All five arguments are optional, so a call with none
         * passes null for the discovery result and both identifiers, and false for both flags.
         * navigateToApplianceSearch takes the same list but leads to the pairing action.
         */
        fun navigateToApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        }

        /**
         * Leads to the cleaning-robot map action, keyed only by the appliance identifier.
         */
        fun navigateToApplianceSetup(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        }

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return NavGraphDirections.navigateToCleaningRobot(target)
        }

        /**
         * Leads to the coffee-playlist action. cameFromDash has no default, so every caller must
         * give it.
         */
        fun navigateToApplianceSettings(haIdentifier: String, cameFromDash: Boolean): NavDirections {
            return NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        }

        /**
         * Returns the development-tracking action, which takes no arguments; the home action
         * itself is built by navigateToApplianceList.
         */
        fun navigateToHome(): NavDirections {
            return NavGraphDirections.navigateToDevelopmentTracking()
        }

        /**
         * title is an Int and is passed on as is. The text and the file path are both optional and
         * may both be null. shareAvailable stays false unless it is asked for.
         */
        fun navigateToInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        }

        /**
         * Leads to the easy-start action for the given appliance.
         */
        fun navigateToCalneTec(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToEasyStart(haIdentifier)
        }

        /**
         * Leads to the extended-network-settings action for the given appliance.
         */
        fun navigateToApplianceOverview(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        }

        /**
         * navigateToApplianceStatus and navigateToApplianceProgram take the same two arguments,
         * with showStatusOnly false by default. The first leads to the firmware-download action
         * and the second to the firmware-update action.
         */
        fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        }

        fun navigateToApplianceProgram(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        }

        /**
         * Leads to the holiday-mode action for the given appliance.
         */
        fun navigateToApplianceMaintenance(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToHolidayMode(haIdentifier)
        }

        fun navigateToApplianceList(): NavDirections {
            return NavGraphDirections.navigateToHome()
        }

        fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections {
            return NavGraphDirections.navigateToInfo(infoModels)
        }

        /**
         * A call with only a URL passes false for injectJsInterface, navigationFooterHidden and
         * openUntrustedUrlsInternal.
         */
        fun navigateToWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        }

        /**
         * Leads to the learning-dishwasher-feedback action for the given appliance.
         */
        fun navigateToApplianceSupport(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        }

        fun navigateToPermissionRequest(requestType: LocationOrBluetoothRequestType): NavDirections {
            return NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        }

        /**
         * Leads to the my-button action for the given appliance.
         */
        fun navigateToApplianceDetails(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToMyButton(haIdentifier)
        }

        /**
         * When no pod is chosen, selectedPodId is -1, and that value is passed to the my-garden
         * action as is.
         */
        fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections {
            return NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        }

        fun navigateToAdjustment(haId: String, type: AdjustableItemType): NavDirections {
            return NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        }

        /**
         * Builds the analytics action, which takes no arguments.
         */
        fun navigateToAddAppliance(): NavDirections {
            return NavGraphDirections.navigateToAnalytics()
        }

        /**
         * Builds the no-web-view error solution action, which takes no arguments.
         */
        fun navigateToStart(): NavDirections {
            return NavGraphDirections.navigateToNoWebViewErrorSolution()
        }

        /**
         * The flag defaults to false and goes to the notification-center action.
         */
        fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        }

        fun navigateToApplianceCard(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToSolnoNor(haIdentifier)
        }

        /**
         * When the caller gives only the array, documentType is DocumentType.UNDEFINED. The array
         * is passed on without filtering.
         */
        fun navigateToDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        }

        fun navigateToSupport(): NavDirections {
            return NavGraphDirections.navigateToOnboarding()
        }

        fun navigateToApplianceSearch(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        }

        /**
         * Both identifiers are required and go to the MCP-control action in this order.
         */
        fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        }

        fun navigateToApplianceConfig(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        }

        /**
         * Builds the password-change-setting action with no arguments.
         */
        fun navigateToLegal(): NavDirections {
            return NavGraphDirections.navigateToPasswordChangeSetting()
        }

        fun navigateToApplianceRemote(haId: String): NavDirections {
            return NavGraphDirections.navigateToApplianceOnlineShop(haId)
        }

        /**
         * Takes selectedPodId before haIdentifier, the reverse of navigateToPodSelection, and
         * passes them in that order to the pod-planting action. Callers using positional arguments
         * must not swap them.
         */
        fun navigateToPodDetails(selectedPodId: Int, haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        }

        /**
         * isSettings defaults to true here, while every other Boolean default in this object is
         * false. scrollToFmfKey stays null unless a key is given.
         */
        fun navigateToFmfSection(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        }

        /**
         * profileSettingsType is a plain Int chosen by the caller. haIdentifier may be null, and
         * cameFromNotificationCenter defaults to false.
         */
        fun navigateToProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        }

        /**
         * Builds the profile-settings action with no arguments.
         */
        fun navigateToLicenses(): NavDirections {
            return NavGraphDirections.navigateToProfileSettings()
        }

        /**
         * Builds the assist action with no arguments.
         */
        fun navigateToFeedbackForm(): NavDirections {
            return NavGraphDirections.navigateToAssist()
        }

        /**
         * Builds the discover action with no arguments.
         */
        fun navigateToAbout(): NavDirections {
            return NavGraphDirections.navigateToDiscover()
        }

        /**
         * All four arguments are optional. With none given, the scanner action gets a null
         * validator and a null scanId, and sendResult and allowBtPairingPopup are false.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        }

        fun navigateToTeaser(teaserPlacement: String): NavDirections {
            return NavGraphDirections.navigateToTeaserList(teaserPlacement)
        }

        /**
         * Builds the recipe-web-app action with no arguments.
         */
        fun navigateToSettings(): NavDirections {
            return NavGraphDirections.navigateToRecipeWebApp()
        }

        /**
         * Builds the app-update action with no arguments.
         */
        fun navigateToNotifications(): NavDirections {
            return NavGraphDirections.navigateToAppUpdate()
        }

        /**
         * cameFromDash is required, while the section and favorite IDs are optional.
         * navigateToApplianceSection passes the same two optional IDs, without the flag, to the
         * zone-control action.
         */
        fun navigateToFavorites(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        }

        /**
         * navigateToFavoritePosition and navigateToApplianceFavorite share one signature. The
         * first leads to the refrigeration-content action and the second to its "New" variant.
         */
        fun navigateToFavoritePosition(haIdentifier: String, position: String? = null): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }

        /**
         * Passes a whole ModuleApplianceControlNavTarget, while navigateToApplianceControl spreads
         * title, identifier and features into separate arguments for a different action.
         */
        fun navigateToModuleControl(target: ModuleApplianceControlNavTarget): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNav(target)
        }

        fun navigateToApplianceFavorite(haIdentifier: String, position: String? = null): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        }

        /**
         * Unless given, changeValueMode is SYNCHRONOUS and applianceControl is DEFAULT.
         */
        fun navigateToApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        }

        fun navigateToApplianceSchedule(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        }

        /**
         * preselectedHomeApplianceId defaults to null, and in that case the dash action receives
         * null.
         */
        fun navigateToQuareTix(preselectedHomeApplianceId: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        }

        fun navigateToApplianceNotes(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        }

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return NavGraphDirections.navigateToSubmitFeedback(target)
        }

        fun navigateToApplianceHelp(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskCreation(haIdentifier)
        }

        fun navigateToApplianceStatistics(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        }

        fun navigateToApplianceWarnings(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        }

        fun navigateToApplianceHistory(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        }

        /**
         * identifier and applianceType are required strings, and the discovery result is optional.
         */
        fun navigateToApplianceType(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        }

        fun navigateToApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        }
    }
}
