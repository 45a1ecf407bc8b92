/*
 * Collects factory methods that each return a NavDirections object made by one global action on
 * NavGraphDirections. They keep no state and do not navigate: a NavDirections only carries an
 * action ID and an argument Bundle, which NavController.navigate then uses. Each method passes its
 * arguments on unchanged and in declaration order. The destination is therefore set by the
 * NavGraphDirections action a method calls, so check that call rather than the method name when
 * changing a route.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views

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
 * The private constructor means no instance can be made, so callers reach these methods through
 * the companion only.
 */
class RefrigerationContentsDirections private constructor() {
    companion object {
        /**
         * Passes the target object through whole, so any field it holds reaches the destination as
         * it is.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections {
            return NavGraphDirections.navigateToAutomaticVitaFresh(target)
        }

        /**
         * Every parameter has a default, so a call with no arguments builds the action with a null
         * discovery result, null vib and pseudoVib, and both flags false.
         */
        fun navigateToApplianceSetup(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections {
            // The arguments are passed by position. Swapping vib and pseudoVib, or the two
            // Booleans, would still compile but would deliver wrong values, so keep this order in
            // line with the action's signature.
            return NavGraphDirections.navigateToCleanPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )
        }

        fun navigateToApplianceOverview(haIdentifier: String): NavDirections {
            // Builds the cleaning robot map action, keyed only by the appliance identifier.
            return NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        }

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return NavGraphDirections.navigateToCleaningRobot(target)
        }

        /**
         * cameFromDash has no default, so every caller must state it explicitly.
         */
        fun navigateToApplianceDashboard(haIdentifier: String, cameFromDash: Boolean): NavDirections {
            return NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        }

        fun navigateToHome(): NavDirections {
            // Builds the development tracking action. The global home action is reached through
            // navigateToDestination below.
            return NavGraphDirections.navigateToDevelopmentTracking()
        }

        /**
         * title is an Int and is forwarded unchanged. Both content sources default to null and
         * sharing defaults to off.
         */
        fun navigateToInfoPage(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        }

        fun navigateToApplianceMaintenance(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToEasyStart(haIdentifier)
        }

        fun navigateToApplianceHelp(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        }

        /**
         * Has the same signature as navigateToApplianceStatusView, but this one builds the
         * firmware download action and that one the firmware update action.
         */
        fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        }

        fun navigateToApplianceStatusView(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        }

        fun navigateToApplianceSupport(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToHolidayMode(haIdentifier)
        }

        fun navigateToDestination(): NavDirections {
            // Builds NavGraphDirections.navigateToHome, the action whose name matches home.
            return NavGraphDirections.navigateToHome()
        }

        /**
         * Passes the array reference through as the single argument of the info action.
         */
        fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections {
            return NavGraphDirections.navigateToInfo(infoModels)
        }

        /**
         * All three flags default to false. Because they are adjacent Booleans passed by position,
         * their order must match the action's parameters.
         */
        fun navigateToWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToInternalWebView(
                url,
                injectJsInterface,
                navigationFooterHidden,
                openUntrustedUrlsInternal
            )
        }

        fun navigateToApplianceFeatures(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        }

        fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections {
            return NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        }

        fun navigateToApplianceSchedule(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToMyButton(haIdentifier)
        }

        /**
         * Without an explicit pod, selectedPodId is -1, so the garden action receives -1 rather
         * than a missing value.
         */
        fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections {
            return NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        }

        fun navigateToAdjustment(haId: String, type: AdjustableItemType): NavDirections {
            return NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        }

        fun navigateToAppliancesOverview(): NavDirections {
            return NavGraphDirections.navigateToAnalytics()
        }

        fun navigateToStart(): NavDirections {
            return NavGraphDirections.navigateToNoWebViewErrorSolution()
        }

        /**
         * Called with no argument, this sends false for cameFromNotificationSettings.
         */
        fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        }

        fun navigateToApplianceCare(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToSolnoNor(haIdentifier)
        }

        /**
         * If no type is given, documentType falls back to DocumentType.UNDEFINED, while the
         * documents array is always required.
         */
        fun navigateToDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        }

        fun navigateToSettings(): NavDirections {
            return NavGraphDirections.navigateToOnboarding()
        }

        /**
         * Takes the same parameters and defaults as navigateToApplianceSetup, but builds
         * navigateToPairing instead of navigateToCleanPairing.
         */
        fun navigateToApplianceSetupFromWebGuide(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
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
         * Both identifiers are Strings passed by position, so the appliance ID must come before
         * the item ID.
         */
        fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        }

        fun navigateToApplianceFaq(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        }

        fun navigateToProfile(): NavDirections {
            return NavGraphDirections.navigateToPasswordChangeSetting()
        }

        fun navigateToCalneTec(haId: String): NavDirections {
            return NavGraphDirections.navigateToApplianceOnlineShop(haId)
        }

        /**
         * The argument order here is the pod ID first, then the appliance identifier, the reverse
         * of navigateToPodSelection, and it is forwarded the same way.
         */
        fun navigateToPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        }

        /**
         * isSettings defaults to true, unlike most flags in this object. scrollToFmfKey stays null
         * unless a caller supplies one.
         */
        fun navigateToApplianceFeatureSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        }

        /**
         * profileSettingsType is a required Int. The identifier is optional, and the flag defaults
         * to false.
         */
        fun navigateToProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToProfileDetailedSettings(
                profileSettingsType,
                haIdentifier,
                cameFromNotificationCenter
            )
        }

        fun navigateToDashboard(): NavDirections {
            return NavGraphDirections.navigateToProfileSettings()
        }

        fun navigateToAccount(): NavDirections {
            return NavGraphDirections.navigateToAssist()
        }

        fun navigateToWelcome(): NavDirections {
            return NavGraphDirections.navigateToDiscover()
        }

        /**
         * All four parameters are optional. A bare call sends a null validator, a null scanId and
         * two false flags.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToQrScanner(
                qrScannerValidator,
                sendResult,
                allowBtPairingPopup,
                scanId
            )
        }

        fun navigateToTeaser(teaserPlacement: String): NavDirections {
            return NavGraphDirections.navigateToTeaserList(teaserPlacement)
        }

        fun navigateToAppliances(): NavDirections {
            return NavGraphDirections.navigateToRecipeWebApp()
        }

        fun navigateToOnboarding(): NavDirections {
            return NavGraphDirections.navigateToAppUpdate()
        }

        /**
         * Builds the appliance control action. sectionId and favoriteId are both nullable Strings
         * passed by position, so their order matters.
         */
        fun navigateToFavorite(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        }

        /**
         * Builds navigateToRefrigerationContent, and position defaults to null.
         */
        fun navigateToApplianceProgress(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }

        fun navigateToModuleControl(target: ModuleApplianceControlNavTarget): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNav(target)
        }

        /**
         * Builds navigateToRefrigerationContentNew, the companion of navigateToApplianceProgress,
         * with the same parameters and a null default for position.
         */
        fun navigateToRefrigerationHistory(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        }

        /**
         * If a caller gives only title, identifier and features, changeValueMode is
         * ChangeValueMode.SYNCHRONOUS and applianceControl is ApplianceControl.DEFAULT.
         */
        fun navigateToApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNew(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl
            )
        }

        fun navigateToApplianceHistory(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        }

        /**
         * With no argument, the dash action receives a null preselected appliance identifier.
         */
        fun navigateToQuareTix(preselectedHomeApplianceId: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        }

        fun navigateToApplianceRename(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        }

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return NavGraphDirections.navigateToSubmitFeedback(target)
        }

        fun navigateToApplianceWarranty(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskCreation(haIdentifier)
        }

        fun navigateToApplianceUsage(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        }

        fun navigateToApplianceReset(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        }

        fun navigateToApplianceRemove(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        }

        /**
         * identifier and applianceType are both Strings, so swapping them compiles silently.
         * discoveryResult defaults to null.
         */
        fun navigateToApplianceTypeSelection(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        }

        /**
         * Builds the zone control action. Both optional IDs default to null and are forwarded in
         * the same order.
         */
        fun navigateToApplianceSection(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        }
    }
}
