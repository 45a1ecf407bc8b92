/*
 * Builds NavDirections objects for navigation so onboarding measurement code can name a
 * destination in one call. All but two functions forward their arguments unchanged and in the same
 * order to the matching NavGraphDirections function, with Kotlin default values so callers can
 * leave optional arguments out. The other two build ActionOnlyNavDirections from the action ids of
 * the onboarding transition fragment in R. No state is kept between calls, so the functions can be
 * called in any order. Each result is handed to the caller's navigation code.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments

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
 * The private constructor blocks creating instances from outside, so callers reach these functions
 * through the class name, as OnboardingMeasurementsNavigation.navigateToHome().
 */
class OnboardingMeasurementsNavigation private constructor() {
    /**
     * Companion functions act as static factories: each returns a NavDirections value and performs
     * no navigation itself.
     */
    companion object {
        /**
         * Takes one prebuilt target object rather than separate arguments, so that object's type
         * defines what reaches the destination.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)
        /**
         * Defaults are applied here, before NavGraphDirections is called, so callers pass only
         * what they need. The parameters and their order match navigateToPairing.
         */
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        /**
         * The identifier string is passed on as is, with no check for blank or unknown values.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()
        /**
         * Title is an Int, not text. Both content arguments default to null, so a call with only a
         * title forwards (title, null, null, false).
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        fun navigateToEasyStart(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        /**
         * ShowStatusOnly defaults to false, so navigateToFirmwareDownload(id) forwards (id,
         * false). The same default applies to navigateToFirmwareUpdate below.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun navigateToHome() = NavGraphDirections.navigateToHome()
        /**
         * The array is passed by reference. If a caller changes it after this call, the result may
         * see the change.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)
        /**
         * Only the url is required. The three flags default to false, so
         * navigateToInternalWebView(u) forwards (u, false, false, false).
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        fun navigateToMyButton(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * The pod id falls back to -1 when left out, so navigateToMyGarden("a") forwards ("a",
         * -1). The destination then receives -1 as the pod value.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        /**
         * Named haId here and in navigateToApplianceOnlineShop, while most siblings use
         * haIdentifier. Named-argument callers must use the name each function declares.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()
        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()
        /**
         * Defaults to false, so a bare call forwards false for cameFromNotificationSettings.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        /**
         * DocumentType.UNDEFINED is forwarded whenever the caller gives only the array.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()
        /**
         * This has the same parameters, defaults and order as navigateToCleanPairing, but it
         * targets the separate NavGraphDirections.navigateToPairing destination.
         */
        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        /**
         * Both arguments are Strings, so the compiler cannot catch a swap of haIdentifier and
         * mcpItemIdentifier in positional calls.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()
        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        /**
         * Unlike navigateToMyGarden, the pod id comes first here, so positional callers must not
         * swap the two arguments.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        /**
         * This is the only flag in this object that defaults to true.
         * navigateToApplianceSettings(id) forwards (id, true, null).
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        /**
         * The profile settings type is an Int and comes before the nullable identifier. With
         * defaults, navigateToProfileDetailedSettings(t) forwards (t, null, false).
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()
        fun navigateToAssist() = NavGraphDirections.navigateToAssist()
        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()
        /**
         * Every argument is optional, so a bare navigateToQrScanner() call is valid.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        /**
         * The placement string is required and forwarded unchanged.
         */
        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()
        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()
        /**
         * CameFromDash has no default, so every caller must decide it. The section and favorite
         * ids default to null.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        /**
         * NavigateToRefrigerationContentNew has the same signature but goes to a different
         * NavGraphDirections destination. Callers choose between them by name only.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)
        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        /**
         * Title, identifier and features are required. With defaults, the change mode forwarded is
         * ChangeValueMode.SYNCHRONOUS and the control is ApplianceControl.DEFAULT.
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        /**
         * A bare call forwards null as the preselected id.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)
        fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        fun navigateToTaskPlanning(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        fun navigateToApplianceInformation(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        /**
         * The identifier and appliance type are both Strings and come first. DiscoveryResult is
         * last and defaults to null.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * ActionOnlyNavDirections carries only the action id and an empty argument bundle.
         * Navigation code looks the id up from the current destination, so this suits callers on
         * the onboarding transition screen.
         */
        fun openAnalyticsConsent(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingTransitionFragment_to_analyticsFragment)

        /**
         * This is separate from navigateToDevelopmentTracking, which goes through
         * NavGraphDirections. This one uses the onboarding transition fragment's own action id,
         * with no arguments.
         */
        fun openDevelopmentTracking(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingTransitionFragment_to_developmentTrackingFragment)

        /**
         * Takes the same section and favorite arguments as navigateToApplianceControl, but has no
         * cameFromDash flag.
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
