/*
 * Gathers the navigation actions that can be taken from the appliance zone control screen behind
 * one companion object. Almost every function passes its arguments unchanged and in the same order
 * to the matching NavGraphDirections function, so those destinations are reached through
 * graph-wide actions. The defaults declared here are what a caller gets when it leaves an argument
 * out. The one exception is toApplianceMcpControl, which returns the private action class at the
 * bottom; that class is tied to a screen-specific action id and packs its two strings into a
 * Bundle when the navigation library reads its arguments. No state is held between calls.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.zones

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

/**
 * Never instantiated; every direction is reached through the companion, e.g.
 * ZoneControlDirections.navigateToCleaningRobotMap(id).
 */
class ZoneControlDirections private constructor() {
    companion object Factory {
        /**
         * Return types here and below are inferred from NavGraphDirections, so changing a return
         * type there also changes these signatures. With only an identifier, sectionId and
         * favoriteId are passed as null.
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Has the same parameter list and defaults as navigateToPairing. A call with no arguments
         * passes null for all three discovery values and false for both flags.
         */
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * cameFromDash has no default here, unlike the flag on navigateToNotificationCenter, so
         * every caller must state it.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * Only title is required. contentText and contentFilePath both default to null and are
         * passed on as given, with no check between them.
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToEasyStart(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * showStatusOnly defaults to false, the same shape as navigateToFirmwareUpdate below.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome() = NavGraphDirections.navigateToHome()

        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)

        /**
         * Every flag defaults to false, so navigateToInternalWebView(url) passes on (url, false,
         * false, false).
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * selectedPodId defaults to -1, so navigateToMyGarden(id) passes on (id, -1).
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * This is the only function with an explicit NavDirections return type and the only one
         * that does not call NavGraphDirections. It builds the private action below, whose id
         * names an action defined on the zone control fragment. The navigation library resolves
         * such an action from the current destination, and NavController.navigate throws if it
         * cannot be found there, so use this while that fragment is current.
         * navigateToApplianceMcpControl takes the same two identifiers through the graph-wide
         * action instead.
         */
        fun toApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections = ActionApplianceZoneControlFragmentToApplianceMcpControlFragment(haIdentifier, mcpItemIdentifier)

        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType defaults to DocumentType.UNDEFINED when only the array is given.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()

        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before the appliance id here, unlike navigateToMyGarden; swapping them
         * still compiles only if the types line up, so keep the order when calling.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, the only boolean default in this object that is true.
         * navigateToApplianceSettings(id) therefore passes on (id, true, null).
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * Here profileSettingsType is required and haIdentifier is optional, the reverse of most
         * appliance destinations in this object.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()

        fun navigateToAssist() = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()

        /**
         * All four arguments are optional, so navigateToQrScanner() passes on (null, false, false,
         * null).
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()

        /**
         * Unlike navigateToApplianceZoneControl, this one also requires cameFromDash before the
         * optional sectionId and favoriteId.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * This and navigateToRefrigerationContentNew take identical arguments, so a caller can
         * switch between them with no other change.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Without the last two arguments, the call passes on ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT.
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * When preselectedHomeApplianceId is omitted, null is passed on.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are required. Only discoveryResult may be left out, and it
         * then goes through as null.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    }

    /**
     * Being private, it is only built through toApplianceMcpControl. As a data class, two
     * instances with equal identifiers compare equal and share a hash code.
     */
    private data class ActionApplianceZoneControlFragmentToApplianceMcpControlFragment(val haIdentifier: String, val mcpItemIdentifier: String) : NavDirections {

        /**
         * The value is the same for every instance. The navigation library looks this action up
         * when navigating, so it must stay defined for the zone control fragment in the graph.
         */
        override val actionId: Int = R.id.action_applianceZoneControlFragment_to_applianceMcpControlFragment

        /**
         * This is a getter rather than a stored property, so each read creates a new Bundle from
         * the current fields.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These keys must match the argument names the destination reads. A misspelled key
                // still compiles, but the argument then arrives missing.
                result.putString("haIdentifier", haIdentifier)
                result.putString("mcpItemIdentifier", mcpItemIdentifier)
                return result
            }
    }
}
