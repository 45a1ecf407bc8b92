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
 * Holds no state and cannot be instantiated. Every entry point lives in the companion, so callers
 * use OnboardingMeasurementsNavigation.openX(...) and hand the result to a NavController.
 */
class OnboardingMeasurementsNavigation private constructor() {
    companion object {
        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)
        /**
         * Defaults are applied here, before NavGraphDirections is called, so callers pass only
         * what they need. The parameters and their order match openApplianceDiscovery.
         */
        fun openWebGuideForDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openApplianceOverview(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        fun openCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)
        fun openApplianceDashboard(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        fun openStartScreen() = NavGraphDirections.navigateToDevelopmentTracking()
        fun openInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        fun openApplianceSupport(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun openApplianceManual(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        fun openCalneTec(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        fun openApplianceSettings(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun openNavigationTarget() = NavGraphDirections.navigateToHome()
        fun openInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)
        /**
         * Only url is required; all three flags default to false.
         */
        fun openWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun openApplianceSupportInfo(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        fun openApplianceConnectionHelp(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * The default -1 is forwarded unchanged, and nothing here checks the id.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        fun openAdjustment(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun openApplianceList() = NavGraphDirections.navigateToAnalytics()
        fun openHomeDashboard() = NavGraphDirections.navigateToNoWebViewErrorSolution()
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        fun openApplianceGuide(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        /**
         * documentType falls back to DocumentType.UNDEFINED when the caller gives none.
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        fun openAccountSettings() = NavGraphDirections.navigateToOnboarding()
        fun openApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        fun openApplianceDetails(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun openTermsOfUse() = NavGraphDirections.navigateToPasswordChangeSetting()
        fun openApplianceProfile(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        /**
         * Unlike openPodSelection, the pod id comes first here, so positional callers must not
         * swap the two arguments.
         */
        fun openPodDetail(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        /**
         * isSettings defaults to true, while the other Boolean flags in this object default to
         * false.
         */
        fun openFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        /**
         * profileSettingsType is a plain Int passed through without any range check.
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun openAppSetup() = NavGraphDirections.navigateToProfileSettings()
        fun openPermissions() = NavGraphDirections.navigateToAssist()
        fun openSetupComplete() = NavGraphDirections.navigateToDiscover()
        /**
         * Every argument is optional, so a bare openQrScanner() call is valid.
         */
        fun openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun openTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        fun openIntroduction() = NavGraphDirections.navigateToRecipeWebApp()
        fun openTutorial() = NavGraphDirections.navigateToAppUpdate()
        fun openFavoriteSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun openPositionSettings(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        fun openModuleControl(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)
        fun openPositionDetail(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        /**
         * Only title, haIdentifier and features are required. The mode falls back to SYNCHRONOUS
         * and the control to ApplianceControl.DEFAULT.
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        fun openApplianceWarning(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        fun openApplianceTutorial(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun openSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)
        fun openApplianceUpdate(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        fun openApplianceReset(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        fun openApplianceSchedule(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        fun openApplianceHelp(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        fun openApplianceTypeSetup(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * Unlike the rest, this builds a bare action id that carries no arguments. NavController
         * resolves the id from the current destination, and navigate throws
         * IllegalArgumentException if neither that destination nor the graph declares it.
         */
        fun openAnalyticsConsent(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingTransitionFragment_to_analyticsFragment)

        /**
         * Same argument-free action pattern as openAnalyticsConsent, with the same dependence on
         * the current destination.
         */
        fun openDevelopmentTracking(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingTransitionFragment_to_developmentTrackingFragment)

        /**
         * Takes the same section and favorite arguments as openFavoriteSection, but has no
         * cameFromDash flag.
         */
        fun openApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
