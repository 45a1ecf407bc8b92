/*
 * Returns the navigation request for each screen reachable from appliance settings, as a
 * NavDirections value that androidx Navigation's NavController.navigate accepts. Nearly every
 * function in the companion forwards its arguments, in order, to the matching NavGraphDirections
 * action. Kotlin default parameters are applied here first, so the defaults below decide what the
 * graph receives when a caller leaves an argument out. toFlexSpraySettings is the one exception:
 * it builds a private NavDirections that carries a fragment-level action id and puts haIdentifier
 * into a Bundle. Nothing here keeps state, so the functions can be called in any order, and the
 * private constructor leaves the companion as the only way in.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings

import android.os.Bundle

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

/** Navigation actions reachable from the appliance settings screen. */
class ApplianceSettingsNavigation private constructor() {

    companion object ApplianceSettingsDirections {

        /**
         * sectionId and favoriteId default to null and are forwarded unchanged, so
         * navigateToApplianceZoneControl("ha1") produces the same directions as passing ("ha1",
         * null, null) to the graph action.
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Same parameters as navigateToPairing but a different graph action. Pick by destination,
         * not by signature.
         */
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null,
                                 pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections =
            NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int here, while navigateToApplianceControlNew takes a String title, and both
         * are passed on without any lookup. The three optional arguments default to (null, null,
         * false).
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToEasyStart(haIdentifier: String): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * showStatusOnly defaults to false, so navigateToFirmwareDownload("ha1") forwards ("ha1",
         * false). navigateToFirmwareUpdate below has the same shape but targets a different graph
         * action.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections = NavGraphDirections.navigateToInfo(infoModels)

        /**
         * The three trailing Booleans all default to false, so navigateToInternalWebView(url)
         * forwards (url, false, false, false). Because the flags sit side by side, named arguments
         * keep them from being swapped without any compile error.
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * selectedPodId defaults to -1 and is forwarded unchanged, for example
         * navigateToMyGarden("ha1") gives ("ha1", -1).
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * This is the only function that does not go through NavGraphDirections. Its action id is
         * resolved against the destination that is current when navigate is called, so it only
         * works while that destination or its graph defines the action.
         */
        fun toFlexSpraySettings(haIdentifier: String): NavDirections = ActionApplianceSettingsFragmentToFlexSpraySettingsFragment(haIdentifier)

        /**
         * The identifier parameter is called haId here, unlike the haIdentifier used elsewhere,
         * but it is still the first positional argument of the graph action.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType defaults to DocumentType.UNDEFINED, so callers that pass only the array get
         * that value.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

        /**
         * All five arguments are optional, so navigateToPairing() forwards (null, null, null,
         * false, false).
         */
        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null,
                               pseudoVib: String? = null, skipDemoAppliances: Boolean = false,
                               goingBackFromWebGuide: Boolean = false): NavDirections =
            NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToApplianceOnlineShop(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before haIdentifier here, the reverse of navigateToMyGarden. Named
         * arguments avoid swapping them.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings is the only Boolean in this object whose default is true.
         * navigateToApplianceSettings("ha1") forwards ("ha1", true, null).
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a required Int that comes first. haIdentifier may be null and
         * defaults to null, for settings that are not tied to an appliance.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

        /**
         * Every argument is optional, so navigateToQrScanner() forwards (null, false, false,
         * null).
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false,
                        allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun navigateToTeaserList(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        /**
         * cameFromDash has no default and must always be given, while sectionId and favoriteId
         * fall back to null as in navigateToApplianceZoneControl.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * navigateToRefrigerationContent and navigateToRefrigerationContentNew take the same
         * parameters but target different graph actions, so pick by destination.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * changeValueMode defaults to ChangeValueMode.SYNCHRONOUS and applianceControl to
         * ApplianceControl.DEFAULT. title, haIdentifier and features are required.
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                               applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * With no argument, preselectedHomeApplianceId is null and is forwarded as null.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both Strings, so swapping them still compiles. Named
         * arguments guard against this.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    }

    /**
     * As a data class, two instances with the same haIdentifier compare equal and share a hash
     * code. The private modifier means only toFlexSpraySettings creates it.
     */
    private data class ActionApplianceSettingsFragmentToFlexSpraySettingsFragment(val haIdentifier: String) : NavDirections {
        /**
         * actionId is read from the generated R class when the object is built. Its arguments
         * getter creates a new Bundle on every access, so changing one returned Bundle has no
         * effect on the next. The destination must read the value under the exact key
         * "haIdentifier".
         */
        override val actionId: Int = R.id.actionApplianceSettingsFragmentToFlexSpraySettingsFragment
        override val arguments: Bundle
            get() = Bundle().apply { putString("haIdentifier", haIdentifier) }
    }
}
