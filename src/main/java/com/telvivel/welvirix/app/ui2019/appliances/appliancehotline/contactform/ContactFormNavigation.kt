/*
 * Exposes a fixed set of navigation actions for the contact form by forwarding each call unchanged
 * to the matching NavGraphDirections function. The class has a private constructor and holds no
 * state, so it is only used through its companion object. Each function is a single expression
 * whose return type is inferred from the NavGraphDirections call, so a change of type there
 * carries through here without edits. Default values declared here are always passed on
 * explicitly, so callers who omit an argument get these defaults rather than any defaults on the
 * graph side.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform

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
 * Navigation directions reachable from the contact form; each one delegates to the global graph directions.
 */
class ContactFormNavigation private constructor() {
    /**
     * All functions live in this companion and none reads or writes shared fields, so they can be
     * called in any order and from any caller without setup.
     */
    companion object {
        /**
         * The target object is handed over as received; any validation of its contents happens
         * beyond this wrapper.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)
        /**
         * All five arguments are forwarded by position, so their order must match
         * NavGraphDirections.navigateToCleanPairing. Reordering two of the Boolean flags would
         * still compile but swap their meaning.
         */
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        /**
         * The identifier is not checked here, so an empty string is forwarded just like a real
         * one.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)
        /**
         * cameFromDash has no default, so every caller must state where the navigation started.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()
        /**
         * Both content arguments may be left null at once, because nothing here requires at least
         * one of them. title is an Int, unlike the String title of navigateToApplianceControlNew.
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        fun navigateToEasyStart(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        /**
         * Download and update below share the same parameter list, so a call written for one
         * compiles against the other.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun navigateToHome() = NavGraphDirections.navigateToHome()
        /**
         * The array reference is passed on, not copied here, and an empty array is forwarded as
         * is.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)
        /**
         * The three flags after url all default to false and are forwarded by position. A call
         * such as navigateToInternalWebView(u, true) sets only injectJsInterface and forwards (u,
         * true, false, false).
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        fun navigateToMyButton(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * When selectedPodId is omitted, the literal -1 is passed, so navigateToMyGarden("x")
         * becomes NavGraphDirections.navigateToMyGarden("x", -1).
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        /**
         * The parameter is named haId here, not haIdentifier, so callers using named arguments
         * must use that spelling.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()
        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()
        /**
         * Omitting the flag forwards false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        /**
         * Omitting documentType forwards DocumentType.UNDEFINED rather than null, so the
         * destination always receives a non-null type.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()
        /**
         * Takes the same parameters as navigateToCleanPairing, forwarded by position in the same
         * order. Keep the two signatures aligned when either one changes.
         */
        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()
        /**
         * Also uses haId as the parameter name, as in navigateToAdjustmentDialog.
         */
        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        /**
         * The pod id comes before the identifier here, the reverse of navigateToMyGarden. Their
         * different types make a swapped call fail to compile.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        /**
         * isSettings defaults to true, unlike most Boolean flags in this class, which default to
         * false. A call with only an identifier forwards (id, true, null).
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        /**
         * The Int settings type is required while the appliance identifier is optional, so this
         * entry point also serves screens that are not tied to one appliance.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()
        fun navigateToAssist() = NavGraphDirections.navigateToAssist()
        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()
        /**
         * Every parameter is optional, so navigateToQrScanner() forwards (null, false, false,
         * null).
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()
        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()
        /**
         * cameFromDash is required here as it is in navigateToCoffeePlaylist. The section and
         * favorite ids may each be null independently.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        /**
         * This and navigateToRefrigerationContentNew share one signature and differ only in the
         * graph function they call, so picking the wrong one still compiles.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)
        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        /**
         * changeValueMode defaults to SYNCHRONOUS and applianceControl to DEFAULT. Both are
         * forwarded explicitly along with the required title, identifier and features.
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        /**
         * With no argument, null is forwarded as the preselected appliance id.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)
        fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        fun navigateToTaskPlanning(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        fun navigateToApplianceInformation(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        /**
         * identifier and applianceType are both Strings in adjacent positions, so swapping them in
         * a positional call compiles and passes the wrong values.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        /**
         * Same section and favorite parameters as navigateToApplianceControl, but without
         * cameFromDash, so a call needs only the identifier.
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
