/*
 * Gives screens on the appliance information page one fixed set of navigation entry points, each
 * forwarding its arguments to the global action of the same name in NavGraphDirections. The
 * private constructor blocks instances, so callers go through the companion, as in
 * ApplianceInformationNavigation.navigateToHome(). No function holds state, checks its input or
 * depends on another, so calls can come in any order. Each return type is inferred from the global
 * action, so a change there flows through here without an edit to this file.
 */
package com.telvivel.welvirix.app.ui2019.appliances.applianceinformation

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

// Navigation actions reachable from the appliance information screen; all delegate to the global actions.
class ApplianceInformationNavigation private constructor() {

    /**
     * Each function passes its arguments in the same order to the like-named NavGraphDirections
     * action and returns that result unchanged. Default values declared here are the ones callers
     * of this class get. If a default changes on the global action, the one here does not follow.
     */
    companion object {
        /**
         * The target object is handed on as it is, so everything the destination needs must
         * already be inside it; the same holds for the other single-target functions further down.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)
        /**
         * This and navigateToPairing take identical parameters but call different global
         * actions, so one cannot stand in for the other.
         */
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        /**
         * haIdentifier is a non-null String, and nothing here rejects an empty one; the same is
         * true of every haIdentifier parameter below.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)
        /**
         * cameFromDash has no default, so every caller must state it.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()
        /**
         * contentText and contentFilePath are both nullable Strings defaulting to null, so a call
         * with only a title passes neither; nothing here makes the caller choose one. Because they
         * share a type, swapping them positionally still compiles.
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        fun navigateToEasyStart(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        /**
         * Same signature as navigateToFirmwareUpdate on the next line but a different global
         * action. Picking the wrong one compiles silently.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun navigateToHome() = NavGraphDirections.navigateToHome()
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)
        /**
         * Three Booleans follow url, so a positional call fills them left to right:
         * navigateToInternalWebView(url, true) sets only injectJsInterface and leaves the other
         * two false. Named arguments keep this readable.
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        fun navigateToMyButton(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * When the caller leaves out selectedPodId, -1 is forwarded as it is; no range check
         * happens here.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        /**
         * The parameter is named haId here and in navigateToApplianceOnlineShop, not haIdentifier.
         * Callers using named arguments must use that name, and renaming it breaks those call
         * sites.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()
        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()
        /**
         * With no argument this forwards false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        /**
         * Leaving out documentType forwards DocumentType.UNDEFINED. The array goes on unchanged,
         * including when it is empty.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()
        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        /**
         * Both identifiers are Strings, so passing them in the wrong order compiles and reaches
         * the action with the values swapped.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()
        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        /**
         * The pod id comes first here but second in navigateToMyGarden. The types differ, so a
         * positional mix-up fails to compile rather than misrouting.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        /**
         * isSettings is the only Boolean here that defaults to true. To pass scrollToFmfKey
         * positionally, isSettings has to be given first, so a named argument avoids flipping it
         * by accident.
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        /**
         * profileSettingsType comes first as an Int and haIdentifier is nullable here, so a call
         * with only the type forwards null and false.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()
        fun navigateToAssist() = NavGraphDirections.navigateToAssist()
        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()
        /**
         * Every parameter has a default, so navigateToQrScanner() is a valid call and forwards
         * null, false, false, null.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()
        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()
        /**
         * cameFromDash is required while sectionId and favoriteId default to null. A call with two
         * arguments forwards null for both ids.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        /**
         * Same signature as navigateToRefrigerationContentNew below but a different action.
         * position defaults to null in both.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)
        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        /**
         * title and haIdentifier are both Strings at the front, so a swapped positional call
         * compiles. Leaving out the last two arguments forwards ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT.
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        /**
         * The only parameter is nullable and defaults to null, so a call with no arguments is
         * valid.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)
        fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        fun navigateToTaskPlanning(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        /**
         * Builds the action for the appliance information destination again, this time for
         * whichever haIdentifier the caller passes.
         */
        fun navigateToApplianceInformation(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        /**
         * identifier and applianceType are both required Strings, so their order can be swapped
         * without a compile error. discoveryResult defaults to null.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        /**
         * As in navigateToApplianceControl, sectionId and favoriteId share a type, so their order must
         * match the global action exactly.
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
