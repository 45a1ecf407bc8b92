/*
 * Turns navigation requests into NavDirections for the app's navigation graph and keeps no state
 * of its own. navigateToOnboardingSteps wraps one local action id in an ActionOnlyNavDirections,
 * which OnboardingInitialFragment uses after its two-second wait. Every other function hands its
 * arguments to a NavGraphDirections factory. Nothing here navigates: callers pass the returned
 * directions to a NavController.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.inital

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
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
 * Holds only companion functions, and the private constructor keeps it from being instantiated.
 * Every function except navigateToOnboardingSteps forwards its arguments unchanged, in the same
 * order, to the NavGraphDirections function of the same name. The defaults declared here decide
 * what callers get when they omit an argument.
 */
public class OnboardingInitialNavigation private constructor() {
    public companion object Companion {
        /**
         * Takes a single nav-target object and passes it on, so every value this route needs
         * travels inside that object.
         */
        public fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections {
            return NavGraphDirections.navigateToAutomaticVitaFresh(target)
        }

        /**
         * vib and pseudoVib are both String?, and the two flags are both Boolean. Swapping either
         * pair in the forwarding call still compiles, so keep the order matched to
         * NavGraphDirections.
         */
        public fun navigateToApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections {
            // This forwards to navigateToCleanPairing. With no arguments at all, the call sends
            // null, null, null, false, false.
            return NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib,
                skipDemoAppliances, goingBackFromWebGuide)
        }

        /**
         * This forwards to navigateToCleaningRobotMap, whose name differs from this one, so trace
         * this route by the target's name.
         */
        public fun navigateToApplianceDetails(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        }

        public fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return NavGraphDirections.navigateToCleaningRobot(target)
        }

        /**
         * Both arguments are required: cameFromDash has no default, unlike most Boolean parameters
         * in this object.
         */
        public fun navigateToApplianceDashboard(haIdentifier: String, cameFromDash: Boolean):
                NavDirections {
            return NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        }

        public fun navigateToHome(): NavDirections {
            // This forwards to navigateToDevelopmentTracking, not to
            // NavGraphDirections.navigateToHome, which is reached through
            // navigateToGlobalDestination instead.
            return NavGraphDirections.navigateToDevelopmentTracking()
        }

        /**
         * contentText and contentFilePath are both String? and both default to null, so a call
         * with only title sends neither of them. A positional swap of the two still compiles.
         */
        public fun navigateToInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToDocumentInteraction(title, contentText,
                contentFilePath, shareAvailable)
        }

        public fun navigateToCalneTec(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToEasyStart(haIdentifier)
        }

        public fun navigateToApplianceNotes(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        }

        /**
         * This has the same parameters as navigateToApplianceOverview but forwards to
         * navigateToFirmwareDownload. A call with only haIdentifier sends showStatusOnly as false.
         */
        public fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false):
                NavDirections {
            return NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        }

        /**
         * This differs from navigateToApplianceStatus only in its target, which here is
         * navigateToFirmwareUpdate.
         */
        public fun navigateToApplianceOverview(haIdentifier: String, showStatusOnly: Boolean =
                false): NavDirections {
            return NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        }

        public fun navigateToApplianceSettings(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToHolidayMode(haIdentifier)
        }

        /**
         * This is the function that reaches NavGraphDirections.navigateToHome; navigateToHome in
         * this object does not.
         */
        public fun navigateToGlobalDestination(): NavDirections {
            return NavGraphDirections.navigateToHome()
        }

        /**
         * The whole list of info models goes out as one array argument, and an empty array is
         * passed on as it is.
         */
        public fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections {
            return NavGraphDirections.navigateToInfo(infoModels)
        }

        /**
         * All three flags are Boolean and default to false, so a positional call with a flag out
         * of place still compiles. A call with only url sends false for injectJsInterface,
         * navigationFooterHidden and openUntrustedUrlsInternal.
         */
        public fun navigateToWebContent(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToInternalWebView(url, injectJsInterface,
                navigationFooterHidden, openUntrustedUrlsInternal)
        }

        public fun navigateToApplianceMaintenance(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        }

        public fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType):
                NavDirections {
            return NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        }

        public fun navigateToApplianceConnectivity(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToMyButton(haIdentifier)
        }

        /**
         * If selectedPodId is omitted, -1 is sent to navigateToMyGarden.
         */
        public fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1):
                NavDirections {
            return NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        }

        public fun navigateToAdjustableItem(haId: String, type: AdjustableItemType): NavDirections {
            return NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        }

        public fun navigateToAppSettings(): NavDirections {
            return NavGraphDirections.navigateToAnalytics()
        }

        public fun navigateToAddAppliance(): NavDirections {
            return NavGraphDirections.navigateToNoWebViewErrorSolution()
        }

        /**
         * Omitting the flag sends false to navigateToNotificationCenter.
         */
        public fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false):
                NavDirections {
            return NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        }

        public fun navigateToApplianceHelp(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToSolnoNor(haIdentifier)
        }

        /**
         * documentType falls back to DocumentType.UNDEFINED when the caller gives only the array.
         */
        public fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray,
                documentType)
        }

        /**
         * This forwards to navigateToOnboarding, so the route it builds is not the one its name
         * suggests.
         */
        public fun navigateToDataPrivacy(): NavDirections {
            return NavGraphDirections.navigateToOnboarding()
        }

        /**
         * Same parameters and defaults as navigateToApplianceDiscovery, but it forwards to a
         * different NavGraphDirections function, so the two are not interchangeable.
         */
        public fun navigateToDiscoveryWithOptions(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToPairing(discoveryResult, vib,
                pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        }

        /**
         * Both identifiers are required Strings, so their order must match
         * navigateToApplianceMcpControl: the appliance comes first and the item second. A swap
         * still compiles.
         */
        public fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String):
                NavDirections {
            return NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        }

        public fun navigateToApplianceUsage(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        }

        public fun navigateToSupport(): NavDirections {
            return NavGraphDirections.navigateToPasswordChangeSetting()
        }

        public fun navigateToApplianceGuide(haId: String): NavDirections {
            return NavGraphDirections.navigateToApplianceOnlineShop(haId)
        }

        /**
         * selectedPodId comes before haIdentifier, the reverse of navigateToPodSelection, and here
         * it has no default. A swap fails to compile because the two types differ.
         */
        public fun navigateToProfileSelection(selectedPodId: Int, haIdentifier: String):
                NavDirections {
            return NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        }

        /**
         * isSettings defaults to true, while every other Boolean default in this object is false.
         * Omitting it sends true to navigateToApplianceSettings, along with a null scrollToFmfKey.
         */
        public fun navigateToFmfSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings,
                scrollToFmfKey)
        }

        /**
         * profileSettingsType is a required Int, and haIdentifier may be null. A call with only
         * the type sends null and false.
         */
        public fun navigateToProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType,
                haIdentifier, cameFromNotificationCenter)
        }

        /**
         * This forwards to navigateToProfileSettings with no arguments. navigateToProfileSettings
         * in this object builds a different route, through navigateToProfileDetailedSettings.
         */
        public fun navigateToLicenses(): NavDirections {
            return NavGraphDirections.navigateToProfileSettings()
        }

        /**
         * There are no arguments; the route comes from navigateToAssist.
         */
        public fun navigateToPrivacyPolicy(): NavDirections {
            return NavGraphDirections.navigateToAssist()
        }

        /**
         * There are no arguments; the route comes from navigateToDiscover.
         */
        public fun navigateToAbout(): NavDirections {
            return NavGraphDirections.navigateToDiscover()
        }

        /**
         * Every parameter has a default, so a bare call sends null, false, false, null. sendResult
         * and allowBtPairingPopup are both Boolean and would swap silently if passed by position.
         */
        public fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult,
                allowBtPairingPopup, scanId)
        }

        public fun navigateToTeaser(teaserPlacement: String): NavDirections {
            return NavGraphDirections.navigateToTeaserList(teaserPlacement)
        }

        /**
         * This forwards to navigateToRecipeWebApp without arguments.
         */
        public fun navigateToStart(): NavDirections {
            return NavGraphDirections.navigateToRecipeWebApp()
        }

        /**
         * This forwards to navigateToAppUpdate without arguments.
         */
        public fun navigateToFeedback(): NavDirections {
            return NavGraphDirections.navigateToAppUpdate()
        }

        /**
         * sectionId and favoriteId are both String? and default to null, so their order must match
         * navigateToApplianceControl, where a swap would still compile. cameFromDash must always
         * be given.
         */
        public fun navigateToSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash,
                sectionId, favoriteId)
        }

        /**
         * This has the same signature as navigateToApplianceCommand. This one targets
         * navigateToRefrigerationContent, and that one targets navigateToRefrigerationContentNew.
         * An omitted position is sent as null.
         */
        public fun navigateToApplianceAction(haIdentifier: String, position: String? = null):
                NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }

        public fun navigateToModuleApplianceControl(target: ModuleApplianceControlNavTarget):
                NavDirections {
            return NavGraphDirections.navigateToApplianceControlNav(target)
        }

        /**
         * Only the target, navigateToRefrigerationContentNew, separates this from
         * navigateToApplianceAction.
         */
        public fun navigateToApplianceCommand(haIdentifier: String, position: String? = null):
                NavDirections {
            return NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        }

        /**
         * title and haIdentifier are both required Strings, so their order matters.
         * changeValueMode falls back to ChangeValueMode.SYNCHRONOUS and applianceControl to
         * ApplianceControl.DEFAULT when omitted.
         */
        public fun navigateToApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier,
                features, changeValueMode, applianceControl)
        }

        public fun navigateToApplianceSchedule(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        }

        /**
         * If preselectedHomeApplianceId is omitted, null is sent to navigateToApplianceDash.
         */
        public fun navigateToQuareTix(preselectedHomeApplianceId: String? = null):
                NavDirections {
            return NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        }

        public fun navigateToApplianceSetupGuide(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        }

        public fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return NavGraphDirections.navigateToSubmitFeedback(target)
        }

        public fun navigateToApplianceWarranty(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskCreation(haIdentifier)
        }

        public fun navigateToApplianceHistory(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        }

        public fun navigateToApplianceUpdate(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        }

        public fun navigateToApplianceReset(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        }

        /**
         * identifier and applianceType are both required Strings taken in that order, and
         * discoveryResult defaults to null.
         */
        public fun navigateToApplianceRegistration(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType,
                discoveryResult)
        }

        /**
         * This is the only function here that skips NavGraphDirections. It wraps the
         * onboarding-initial-to-steps action id in ActionOnlyNavDirections, whose argument Bundle
         * is empty, so the steps screen receives no arguments from this call.
         */
        public fun navigateToOnboardingSteps(): NavDirections {
            val action = R.id.actionOnboardingInitialFragmentToOnboardingStepsFragment
            return ActionOnlyNavDirections(action)
        }

        /**
         * It takes the same optional section and favorite ids as navigateToSection, but has no
         * cameFromDash and forwards to navigateToApplianceZoneControl.
         */
        public fun navigateToApplianceFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId,
                favoriteId)
        }
    }
}
