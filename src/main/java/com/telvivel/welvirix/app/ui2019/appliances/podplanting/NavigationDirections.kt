/*
 * Builds NavDirections objects for the pod planting screens by forwarding each call's arguments,
 * unchanged and in the same order, to one global action in NavGraphDirections. No method navigates
 * on its own: the caller must pass the returned directions to a NavController. The class keeps no
 * state and its constructor is private, so all entry points live in the companion object and may
 * be called in any order. Many wrappers give optional destination arguments default values, so
 * call sites can leave them out.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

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
 * Navigation actions of the pod planting screens; each one delegates to the matching global
 * action in [NavGraphDirections].
 */
class NavigationDirections private constructor() {

    /**
     * Holds every wrapper, so they are called as NavigationDirections.navigateToX(...) without an
     * instance, which the private constructor rules out.
     */
    companion object {

        /**
         * The target object is passed through as one argument, and whatever it carries reaches the
         * automatic VitaFresh destination unchanged.
         */
        fun navigateToAutomaticVitaFresh(
            target: AutomaticVitaFreshNavTarget
        ): NavDirections {
            return NavGraphDirections.navigateToAutomaticVitaFresh(
                target
            )
        }

        /**
         * Builds the clean pairing action. Every parameter is optional, so a bare call sends a
         * null discovery result, a null vib and pseudoVib, and both flags as false.
         */
        fun navigateToDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToCleanPairing(
                    discoveryResult,
                    vib,
                    pseudoVib,
                    skipDemoAppliances,
                    goingBackFromWebGuide
                )
        }

        /**
         * Builds the cleaning robot map action, keyed only by the appliance identifier.
         */
        fun navigateToHaDetail(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        }

        /**
         * Forwards the target object to the cleaning robot action as its single argument.
         */
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return NavGraphDirections.navigateToCleaningRobot(target)
        }

        /**
         * Both arguments are required, and the identifier and cameFromDash go to the coffee
         * playlist action in that order.
         */
        fun navigateToDashDetail(haIdentifier: String, cameFromDash: Boolean): NavDirections {
            return NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        }

        fun navigateToHelp(): NavDirections {
            return NavGraphDirections.navigateToDevelopmentTracking()
        }

        /**
         * title is an Int, so it is sent as a numeric value, not text. contentText and
         * contentFilePath both default to null and neither is required, while shareAvailable
         * defaults to false.
         */
        fun navigateToContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        }

        fun navigateToSettingsDetail(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToEasyStart(haIdentifier)
        }

        fun navigateToProgramSelection(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        }

        /**
         * showStatusOnly defaults to false. navigateToOverview takes the same two arguments but
         * builds the firmware update action instead of firmware download.
         */
        fun navigateToStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        }

        fun navigateToOverview(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        }

        fun navigateToConnectionInfo(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToHolidayMode(haIdentifier)
        }

        /**
         * Builds the global home action, while navigateToHome below builds the no-WebView error
         * solution action.
         */
        fun navigateToSettingsHome(): NavDirections {
            return NavGraphDirections.navigateToHome()
        }

        /**
         * The array is forwarded as is, so an empty array still yields directions.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections {
            return NavGraphDirections.navigateToInfo(infoModels)
        }

        /**
         * Only url is required. The three flags default to false and keep their order when passed
         * to the internal web view action.
         */
        fun navigateToWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToInternalWebView(
                    url,
                    injectJsInterface,
                    navigationFooterHidden,
                    openUntrustedUrlsInternal
                )
        }

        fun navigateToRecipe(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        }

        /**
         * The request type is forwarded unchanged to the location-or-Bluetooth permission action.
         */
        fun navigateToLocationPermission(requestType: LocationOrBluetoothRequestType): NavDirections {
            return NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        }

        fun navigateToAdjustment(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToMyButton(haIdentifier)
        }

        /**
         * selectedPodId becomes -1 when callers omit it, and it reaches the my garden action
         * without any range check.
         */
        fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections {
            return NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        }

        /**
         * The identifier is named haId here, but it is forwarded the same way, followed by the
         * adjustable item type.
         */
        fun navigateToAdjustableItem(
            haId: String,
            type: AdjustableItemType
        ): NavDirections {
            return NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        }

        fun navigateToFavorites(): NavDirections {
            return NavGraphDirections.navigateToAnalytics()
        }

        fun navigateToHome(): NavDirections {
            return NavGraphDirections.navigateToNoWebViewErrorSolution()
        }

        /**
         * cameFromNotificationSettings defaults to false and is the notification center action's
         * only argument.
         */
        fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        }

        fun navigateToDetail(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToSolnoNor(haIdentifier)
        }

        /**
         * The documents array is required, and documentType falls back to DocumentType.UNDEFINED
         * when omitted.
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

        /**
         * Takes the same parameters and defaults as navigateToDiscovery, but builds the pairing
         * action rather than clean pairing.
         */
        fun navigateToDiscoveryWithBackHandling(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToPairing(
                    discoveryResult,
                    vib,
                    pseudoVib,
                    skipDemoAppliances,
                    goingBackFromWebGuide
                )
        }

        /**
         * Both identifiers are required and forwarded in order: the appliance first, then the MCP
         * item.
         */
        fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        }

        fun navigateToDeviceInfo(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        }

        fun navigateToWelcome(): NavDirections {
            return NavGraphDirections.navigateToPasswordChangeSetting()
        }

        fun navigateToPairing(haId: String): NavDirections {
            return NavGraphDirections.navigateToApplianceOnlineShop(haId)
        }

        /**
         * The pod id comes first and the appliance identifier second, the reverse of
         * navigateToPodSelection. Because one is an Int and the other a String, a swapped call
         * does not compile.
         */
        fun navigateToPodSettings(
            selectedPodId: Int,
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        }

        /**
         * isSettings defaults to true, the only Boolean in this class that does, and
         * scrollToFmfKey defaults to null.
         */
        fun navigateToFmfSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        }

        /**
         * profileSettingsType is a plain Int and the only required argument. haIdentifier defaults
         * to null and cameFromNotificationCenter to false.
         */
        fun navigateToProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToProfileDetailedSettings(
                    profileSettingsType,
                    haIdentifier,
                    cameFromNotificationCenter
                )
        }

        fun navigateToTeaser(): NavDirections {
            return NavGraphDirections.navigateToProfileSettings()
        }

        fun navigateToAccount(): NavDirections {
            return NavGraphDirections.navigateToAssist()
        }

        fun navigateToLogin(): NavDirections {
            return NavGraphDirections.navigateToDiscover()
        }

        /**
         * Every argument is optional, so a bare call sends a null validator and scanId and leaves
         * sendResult and allowBtPairingPopup false.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToQrScanner(
                    qrScannerValidator,
                    sendResult,
                    allowBtPairingPopup,
                    scanId
                )
        }

        /**
         * The placement is forwarded as a raw string to the teaser list action.
         */
        fun navigateToTeaserPlacement(teaserPlacement: String): NavDirections {
            return NavGraphDirections.navigateToTeaserList(teaserPlacement)
        }

        fun navigateToRegistration(): NavDirections {
            return NavGraphDirections.navigateToRecipeWebApp()
        }

        fun navigateToAppSettings(): NavDirections {
            return NavGraphDirections.navigateToAppUpdate()
        }

        /**
         * haIdentifier and cameFromDash are required. sectionId and favoriteId default to null and
         * follow them in that order.
         */
        fun navigateToSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        }

        /**
         * position defaults to null. navigateToPositionDetail takes the same arguments but builds
         * the RefrigerationContentNew action.
         */
        fun navigateToPosition(haIdentifier: String, position: String? = null): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }

        /**
         * Forwards the target object to the appliance control nav action as its single argument.
         */
        fun navigateToModuleControl(
            target: ModuleApplianceControlNavTarget
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNav(target)
        }

        fun navigateToPositionDetail(
            haIdentifier: String,
            position: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        }

        /**
         * changeValueMode defaults to SYNCHRONOUS and applianceControl to DEFAULT, so a caller
         * must give only the title, identifier and features.
         */
        fun navigateToApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNew(
                    title,
                    haIdentifier,
                    features,
                    changeValueMode,
                    applianceControl
                )
        }

        fun navigateToHaSettings(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        }

        /**
         * The preselected appliance id is optional, and null is forwarded to the appliance dash
         * action when it is omitted.
         */
        fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        }

        fun navigateToHaInfo(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        }

        /**
         * Forwards the feedback target to the submit feedback action as its single argument.
         */
        fun navigateToFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return NavGraphDirections.navigateToSubmitFeedback(target)
        }

        fun navigateToHaAssistant(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskCreation(haIdentifier)
        }

        fun navigateToHaNotifications(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        }

        fun navigateToHaRename(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        }

        fun navigateToHaRemove(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        }

        /**
         * identifier and applianceType are required strings and discoveryResult defaults to null.
         * All three go to the appliance onboarding action in order.
         */
        fun navigateToAddAppliance(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        }

        /**
         * Works like navigateToSection without the cameFromDash flag, but builds the appliance
         * zone control action instead.
         */
        fun navigateToSectionFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        }
    }
}
