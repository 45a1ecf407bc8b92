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
        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.openAutomaticVitaFresh(target)
        /**
         * Defaults are applied here, before NavGraphDirections is called, so callers pass only
         * what they need. The parameters and their order match openApplianceDiscovery.
         */
        fun openWebGuideForDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.openWebGuideForDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openApplianceOverview(haIdentifier: String) = NavGraphDirections.openApplianceOverview(haIdentifier)
        fun openCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.openCleaningRobot(target)
        fun openApplianceDashboard(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.openApplianceDashboard(haIdentifier, cameFromDash)
        fun openStartScreen() = NavGraphDirections.openStartScreen()
        fun openInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.openInfoContent(title, contentText, contentFilePath, shareAvailable)
        fun openApplianceSupport(haIdentifier: String) = NavGraphDirections.openApplianceSupport(haIdentifier)
        fun openApplianceManual(haIdentifier: String) = NavGraphDirections.openApplianceManual(haIdentifier)
        fun openCalneTec(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.openCalneTec(haIdentifier, showStatusOnly)
        fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.openApplianceStatus(haIdentifier, showStatusOnly)
        fun openApplianceSettings(haIdentifier: String) = NavGraphDirections.openApplianceSettings(haIdentifier)
        fun openNavigationTarget() = NavGraphDirections.openNavigationTarget()
        fun openInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.openInfoModels(infoModels)
        /**
         * Only url is required; all three flags default to false.
         */
        fun openWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.openWebPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun openApplianceSupportInfo(haIdentifier: String) = NavGraphDirections.openApplianceSupportInfo(haIdentifier)
        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.openLocationOrBluetoothRequest(requestType)
        fun openApplianceConnectionHelp(haIdentifier: String) = NavGraphDirections.openApplianceConnectionHelp(haIdentifier)
        /**
         * The default -1 is forwarded unchanged, and nothing here checks the id.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.openPodSelection(haIdentifier, selectedPodId)
        fun openAdjustment(haId: String, type: AdjustableItemType) = NavGraphDirections.openAdjustment(haId, type)
        fun openApplianceList() = NavGraphDirections.openApplianceList()
        fun openHomeDashboard() = NavGraphDirections.openHomeDashboard()
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.openNotificationSettings(cameFromNotificationSettings)
        fun openApplianceGuide(haIdentifier: String) = NavGraphDirections.openApplianceGuide(haIdentifier)
        /**
         * documentType falls back to DocumentType.UNDEFINED when the caller gives none.
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.openDocuments(applianceDocumentsArray, documentType)
        fun openAccountSettings() = NavGraphDirections.openAccountSettings()
        fun openApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.openApplianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.openMcpItem(haIdentifier, mcpItemIdentifier)
        fun openApplianceDetails(haIdentifier: String) = NavGraphDirections.openApplianceDetails(haIdentifier)
        fun openTermsOfUse() = NavGraphDirections.openTermsOfUse()
        fun openApplianceProfile(haId: String) = NavGraphDirections.openApplianceProfile(haId)
        /**
         * Unlike openPodSelection, the pod id comes first here, so positional callers must not
         * swap the two arguments.
         */
        fun openPodDetail(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.openPodDetail(selectedPodId, haIdentifier)
        /**
         * isSettings defaults to true, while the other Boolean flags in this object default to
         * false.
         */
        fun openFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.openFmfSettings(haIdentifier, isSettings, scrollToFmfKey)
        /**
         * profileSettingsType is a plain Int passed through without any range check.
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.openProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun openAppSetup() = NavGraphDirections.openAppSetup()
        fun openPermissions() = NavGraphDirections.openPermissions()
        fun openSetupComplete() = NavGraphDirections.openSetupComplete()
        /**
         * Every argument is optional, so a bare openQrScanner() call is valid.
         */
        fun openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.openQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun openTeaser(teaserPlacement: String) = NavGraphDirections.openTeaser(teaserPlacement)
        fun openIntroduction() = NavGraphDirections.openIntroduction()
        fun openTutorial() = NavGraphDirections.openTutorial()
        fun openFavoriteSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.openFavoriteSection(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun openPositionSettings(haIdentifier: String, position: String? = null) = NavGraphDirections.openPositionSettings(haIdentifier, position)
        fun openModuleControl(target: ModuleApplianceControlNavTarget) = NavGraphDirections.openModuleControl(target)
        fun openPositionDetail(haIdentifier: String, position: String? = null) = NavGraphDirections.openPositionDetail(haIdentifier, position)
        /**
         * Only title, haIdentifier and features are required. The mode falls back to SYNCHRONOUS
         * and the control to ApplianceControl.DEFAULT.
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.openApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)
        fun openApplianceWarning(haIdentifier: String) = NavGraphDirections.openApplianceWarning(haIdentifier)
        fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null) = NavGraphDirections.openPreselectedAppliance(preselectedHomeApplianceId)
        fun openApplianceTutorial(haIdentifier: String) = NavGraphDirections.openApplianceTutorial(haIdentifier)
        fun openSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.openSubmitFeedback(target)
        fun openApplianceUpdate(haIdentifier: String) = NavGraphDirections.openApplianceUpdate(haIdentifier)
        fun openApplianceReset(haIdentifier: String) = NavGraphDirections.openApplianceReset(haIdentifier)
        fun openApplianceSchedule(haIdentifier: String) = NavGraphDirections.openApplianceSchedule(haIdentifier)
        fun openApplianceHelp(haIdentifier: String) = NavGraphDirections.openApplianceHelp(haIdentifier)
        fun openApplianceTypeSetup(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.openApplianceTypeSetup(identifier, applianceType, discoveryResult)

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
        fun openApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.openApplianceSection(haIdentifier, sectionId, favoriteId)
    }
}
