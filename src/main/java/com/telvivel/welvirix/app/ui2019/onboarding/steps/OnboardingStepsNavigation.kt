/*
 * Builds NavDirections for the onboarding steps screen. Almost every companion function passes its
 * arguments unchanged and in the same order to the NavGraphDirections function of the same name,
 * so the default values here decide what is sent when a caller leaves an argument out. Exactly two
 * functions instead wrap an R.id action in ActionOnlyNavDirections. Nothing here navigates or
 * keeps state: each function only returns a NavDirections, which the caller hands to a
 * NavController.
 */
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
 * With the constructor private, no instance can be made; everything is reached through the
 * companion, as in OnboardingStepsNavigation.navigateToHome().
 */
class OnboardingStepsNavigation private constructor() {
    companion object {
                // Global actions are forwarded to the app's navigation graph directions
                fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) : NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)
                /**
                 * Every argument is optional: with none given, the guide opens with null discovery
                 * data and all flags false. This list matches navigateToPairing, whose
                 * call takes the same five arguments in the same order.
                 */
                fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) : NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
                /**
                 * This function and the others that take haIdentifier pass the string through
                 * without checks, so an empty id reaches the destination as given.
                 */
                fun navigateToCleaningRobotMap(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
                fun navigateToCleaningRobot(target: CleaningRobotNavTarget) : NavDirections = NavGraphDirections.navigateToCleaningRobot(target)
                /**
                 * cameFromDash has no default, so every caller has to state it.
                 */
                fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) : NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
                /**
                 * Goes to development tracking through the graph's global action, while
                 * navigateToDevelopmentTrackingFragment uses an action local to the onboarding
                 * steps screen.
                 */
                fun navigateToDevelopmentTracking() : NavDirections = NavGraphDirections.navigateToDevelopmentTracking()
                /**
                 * title is an Int, not a String. A call with only a title sends null, null and
                 * false.
                 */
                fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) : NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
                fun navigateToEasyStart(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)
                fun navigateToExtendedNetworkSettings(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
                /**
                 * navigateToFirmwareUpdate has the same signature, so calling the wrong one of the
                 * two still compiles.
                 */
                fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) : NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
                fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) : NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
                fun navigateToHolidayMode(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)
                fun navigateToHome() : NavDirections = NavGraphDirections.navigateToHome()
                /**
                 * Takes an Array, so a caller holding a List converts it first, for example with
                 * toTypedArray(). An empty array is passed as is.
                 */
                fun navigateToInfo(infoModels: Array<InfoModelExtracted>) : NavDirections = NavGraphDirections.navigateToInfo(infoModels)
                /**
                 * All three flags default to false, so navigateToInternalWebView(url) sends url,
                 * false, false, false. Because they are all Booleans, named arguments keep them
                 * from being mixed up.
                 */
                fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) : NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
                fun navigateToLearningDishwasherFeedback(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
                fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) : NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
                fun navigateToMyButton(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)
                /**
                 * When selectedPodId is left out it is sent as -1, so the destination always gets
                 * an Int, never null.
                 */
                fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) : NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
                /**
                 * The parameter is named haId here and in navigateToApplianceOnlineShop, not
                 * haIdentifier, and callers using named arguments must use that name.
                 */
                fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) : NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
                fun navigateToAnalytics() : NavDirections = NavGraphDirections.navigateToAnalytics()
                fun navigateToNoWebViewErrorSolution() : NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
                fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) : NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
                fun navigateToSolnoNor(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)
                /**
                 * When documentType is left out it is sent as DocumentType.UNDEFINED.
                 */
                fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) : NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
                fun navigateToOnboarding() : NavDirections = NavGraphDirections.navigateToOnboarding()
                /**
                 * vib and pseudoVib are both String?, so swapping them in a positional call
                 * compiles. Named arguments avoid that.
                 */
                fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) : NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
                /**
                 * Both parameters are Strings, so swapping them in a positional call compiles.
                 */
                fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) : NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
                fun navigateToApplianceMedia(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
                fun navigateToPasswordChangeSetting() : NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()
                fun navigateToApplianceOnlineShop(haId: String) : NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)
                /**
                 * Here selectedPodId comes before haIdentifier, the reverse of
                 * navigateToMyGarden. Their differing types keep a swapped call from
                 * compiling.
                 */
                fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) : NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
                /**
                 * isSettings is the only Boolean in this class that defaults to true.
                 * navigateToApplianceSettings(id) sends id, true, null.
                 */
                fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) : NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
                /**
                 * Unlike most functions here, haIdentifier is nullable and comes after an Int, and
                 * it defaults to null.
                 */
                fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) : NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
                fun navigateToProfileSettings() : NavDirections = NavGraphDirections.navigateToProfileSettings()
                fun navigateToAssist() : NavDirections = NavGraphDirections.navigateToAssist()
                fun navigateToDiscover() : NavDirections = NavGraphDirections.navigateToDiscover()
                /**
                 * Every argument is optional: navigateToQrScanner() sends null, false, false,
                 * null.
                 */
                fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) : NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
                fun navigateToTeaserList(teaserPlacement: String) : NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)
                fun navigateToRecipeWebApp() : NavDirections = NavGraphDirections.navigateToRecipeWebApp()
                fun navigateToAppUpdate() : NavDirections = NavGraphDirections.navigateToAppUpdate()
                /**
                 * sectionId and favoriteId are both String?, so navigateToApplianceControl(id,
                 * true, "a") sets only sectionId. To set only favoriteId, use a named argument.
                 */
                fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) : NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
                /**
                 * navigateToRefrigerationContentNew has the same signature, so the choice between
                 * the two rests on the name alone.
                 */
                fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) : NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
                fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) : NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)
                fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) : NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
                /**
                 * title and haIdentifier are both Strings at the front, so swapping them compiles.
                 * The last two default to ChangeValueMode.SYNCHRONOUS and
                 * ApplianceControl.DEFAULT.
                 */
                fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) : NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
                fun navigateToRemoteDiagnostics(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
                /**
                 * With no argument, preselectedHomeApplianceId is sent as null.
                 */
                fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) : NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
                fun navigateToDalnomexDrareria(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
                fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) : NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)
                fun navigateToTaskCreation(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)
                fun navigateToTaskPlanning(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
                fun navigateToApplianceHotline(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
                fun navigateToApplianceInformation(haIdentifier: String) : NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
                /**
                 * identifier and applianceType are both required Strings, and swapping them
                 * compiles. discoveryResult defaults to null.
                 */
                fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) : NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * ActionOnlyNavDirections carries only the action id and no arguments. NavController looks
         * the action up from the current destination and throws IllegalArgumentException if it
         * cannot find it, so use this only while the onboarding steps destination is current.
         */
        fun navigateToDevelopmentTrackingFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingStepsFragment_to_developmentTrackingFragment)
        /**
         * Has the same rule as navigateToDevelopmentTrackingFragment: the action id is resolved
         * from the current destination when navigating, not when this object is built.
         */
        fun navigateToOnboardingTransition(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingStepsFragment_to_onboardingTransitionFragment)

        /**
         * Same shape as navigateToApplianceControl without cameFromDash; sectionId and favoriteId stay
         * null when only the appliance is known.
         */
        fun navigateToApplianceZoneControl(
                haIdentifier: String,
                sectionId: String? = null,
                favoriteId: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
