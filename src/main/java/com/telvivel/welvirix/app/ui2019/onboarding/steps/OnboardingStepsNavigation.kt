package com.telvivel.welvirix.app.ui2019.onboarding.steps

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
 * Only the companion is used; the private constructor keeps this a namespace of direction
 * factories that is never instantiated.
 */
class OnboardingStepsNavigation private constructor() {
    /**
     * Each factory passes its arguments by position to the matching NavGraphDirections function,
     * so parameter order must match that signature. Swapping two parameters of the same type, such
     * as the Boolean flags, still compiles but sends each value to the wrong argument.
     */
    companion object {
                // Global actions are forwarded to the app's navigation graph directions
                fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) : NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)
                /**
                 * Every argument is optional: with none given, the guide opens with null discovery
                 * data and all flags false. This list matches navigateToDiscoveryResult, whose
                 * call takes the same five arguments in the same order.
                 */
                fun navigateToConnectionGuide(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) : NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
                fun navigateToApplianceDetails(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
                fun navigateToCleaningRobot(target: CleaningRobotNavTarget) : NavDirections = NavGraphDirections.navigateToCleaningRobot(target)
                /**
                 * cameFromDash has no default, so every caller must state it.
                 */
                fun navigateToApplianceSettings(haIdentifier: String, cameFromDash: Boolean) : NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
                fun navigateToHome() : NavDirections = NavGraphDirections.navigateToDevelopmentTracking()
                fun navigateToTextContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) : NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
                fun navigateToApplianceOverview(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)
                fun navigateToApplianceSetup(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
                fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) : NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
                fun navigateToApplianceControlStatus(haIdentifier: String, showStatusOnly: Boolean = false) : NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
                fun navigateToApplianceProgram(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)
                fun navigateToGlobalDestination() : NavDirections = NavGraphDirections.navigateToHome()
                fun navigateToCalneTecModels(infoModels: Array<InfoModelExtracted>) : NavDirections = NavGraphDirections.navigateToInfo(infoModels)
                /**
                 * The three flags after url are all Boolean and default to false. Callers should
                 * pass them by name, since the types cannot catch a positional mix-up.
                 */
                fun navigateToWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) : NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
                fun navigateToApplianceConnection(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
                fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) : NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
                fun navigateToApplianceWifi(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)
                /**
                 * selectedPodId falls back to -1 when omitted and is passed through unchanged.
                 */
                fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1) : NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
                fun navigateToAdjustment(haId: String, type: AdjustableItemType) : NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
                fun navigateToAppliancesList() : NavDirections = NavGraphDirections.navigateToAnalytics()
                fun navigateToStart() : NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
                fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false) : NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
                fun navigateToApplianceSummary(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)
                fun navigateToDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) : NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
                fun navigateToAddAppliance() : NavDirections = NavGraphDirections.navigateToOnboarding()
                fun navigateToDiscoveryResult(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) : NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
                fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String) : NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
                fun navigateToApplianceFeedback(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
                fun navigateToHelp() : NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()
                fun navigateToApplianceDiagnostics(haId: String) : NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)
                /**
                 * Here selectedPodId comes before haIdentifier, the reverse of
                 * navigateToPodSelection. Their differing types keep a swapped call from
                 * compiling.
                 */
                fun navigateToPodDetails(selectedPodId: Int, haIdentifier: String) : NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
                /**
                 * isSettings defaults to true, unlike the other Boolean flags in this object,
                 * which default to false or have no default.
                 */
                fun navigateToFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) : NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
                fun navigateToProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) : NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
                fun navigateToTermsOfUse() : NavDirections = NavGraphDirections.navigateToProfileSettings()
                fun navigateToPrivacy() : NavDirections = NavGraphDirections.navigateToAssist()
                fun navigateToSupport() : NavDirections = NavGraphDirections.navigateToDiscover()
                /**
                 * All four arguments are optional; with none given, the scanner gets no validator,
                 * no scanId and both flags false.
                 */
                fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) : NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
                fun navigateToTeaser(teaserPlacement: String) : NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)
                fun navigateToWelcome() : NavDirections = NavGraphDirections.navigateToRecipeWebApp()
                fun navigateToAccountSetup() : NavDirections = NavGraphDirections.navigateToAppUpdate()
                fun navigateToFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) : NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
                fun navigateToApplianceOnboardingPosition(haIdentifier: String, position: String? = null) : NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
                fun navigateToModuleControl(target: ModuleApplianceControlNavTarget) : NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)
                fun navigateToApplianceAssignment(haIdentifier: String, position: String? = null) : NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
                /**
                 * Only title, haIdentifier and features are required; the mode defaults to
                 * SYNCHRONOUS and the control to ApplianceControl.DEFAULT.
                 */
                fun navigateToApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) : NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
                fun navigateToApplianceRemoteStart(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
                fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null) : NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
                fun navigateToApplianceWarranty(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
                fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) : NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)
                fun navigateToApplianceManual(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)
                fun navigateToApplianceTracking(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
                fun navigateToApplianceServices(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
                fun navigateToApplianceNotes(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
                fun navigateToQuareTix(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) : NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * Unlike the global actions above, these two use action ids declared on the onboarding
         * steps fragment and carry no arguments. NavController looks the action up from the
         * current destination, so they only work while that fragment is current; anywhere else
         * navigate throws IllegalArgumentException.
         */
        fun navigateToDevelopmentTrackingFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingStepsFragment_to_developmentTrackingFragment)
        fun navigateToOnboardingTransition(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingStepsFragment_to_onboardingTransitionFragment)

        /**
         * Same shape as navigateToFavorite without cameFromDash; sectionId and favoriteId stay
         * null when only the appliance is known.
         */
        fun navigateToAppliancePreferences(
                haIdentifier: String,
                sectionId: String? = null,
                favoriteId: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
