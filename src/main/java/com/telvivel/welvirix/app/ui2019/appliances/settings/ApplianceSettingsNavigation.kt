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

    /**
     * All directions live in this named companion, and the private constructor means the outer
     * class is never built. Each function only builds a NavDirections value; nothing navigates
     * until a NavController receives it.
     */
    companion object ApplianceSettingsDirections {

        /**
         * sectionId and favoriteId are both optional and passed through as null when omitted.
         */
        fun toFavoriteSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Same parameters as toPairingDiscovery but a different graph action. Pick by destination,
         * not by signature.
         */
        fun toApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null,
                                 pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections =
            NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toCalneTec(haIdentifier: String): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)

        fun toApplianceSettings(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun toSettingsHome(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * The title is an Int, not display text. Either contentText or contentFilePath may be
         * supplied; both default to null.
         */
        fun toContentPage(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceSpecificSettings(haIdentifier: String): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun toApplianceProgramSettings(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun toStatusSettings(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun toStatusView(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun toApplianceDetails(haIdentifier: String): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun toAddAppliance(): NavDirections = NavGraphDirections.navigateToHome()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections = NavGraphDirections.navigateToInfo(infoModels)

        /**
         * All three flags default to false, so a plain call only passes the url.
         */
        fun toWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toApplianceHelp(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun toApplianceConnection(haIdentifier: String): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * When no pod is given, -1 is passed on as the selected id.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * This is the one direction not taken from NavGraphDirections. It uses a local action id,
         * so it resolves only where that action is declared in the graph, unlike the global
         * directions above.
         */
        fun toFlexSpraySettings(haIdentifier: String): NavDirections = ActionApplianceSettingsFragmentToFlexSpraySettingsFragment(haIdentifier)

        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun toAppTutorial(): NavDirections = NavGraphDirections.navigateToAnalytics()

        fun toWelcome(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun toAppliancePage(haIdentifier: String): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun toApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun toFeedbackSurvey(): NavDirections = NavGraphDirections.navigateToOnboarding()

        /**
         * With no arguments, discoveryResult, vib and pseudoVib are null and both flags are false.
         */
        fun toPairingDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null,
                               pseudoVib: String? = null, skipDemoAppliances: Boolean = false,
                               goingBackFromWebGuide: Boolean = false): NavDirections =
            NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun toCalneTecPage(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun toTermsOfUse(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun toApplianceAbout(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before haIdentifier here, the reverse of toPodSelection. Named
         * arguments avoid swapping them.
         */
        fun toPodStatus(selectedPodId: Int, haIdentifier: String): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike most flags here, which default to false.
         */
        fun toFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * haIdentifier may be null, so this route also works without a selected appliance.
         */
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toHelpCenter(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        fun toNotifications(): NavDirections = NavGraphDirections.navigateToAssist()

        fun toPrivacyPolicy(): NavDirections = NavGraphDirections.navigateToDiscover()

        /**
         * Every argument is optional; a bare call passes a null validator and scanId and turns off
         * both flags.
         */
        fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false,
                        allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toTeaser(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun toDeviceSetup(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun toOnboarding(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        fun toApplianceFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toPositionSettings(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun toModuleControl(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)

        fun toPositionDetails(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Unless overridden, values are changed in SYNCHRONOUS mode with ApplianceControl.DEFAULT.
         */
        fun toApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                               applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toApplianceSupport(haIdentifier: String): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun toQuareTix(preselectedHomeApplianceId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun toApplianceInstructions(haIdentifier: String): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)

        fun toApplianceWarnings(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun toApplianceStatus(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun toApplianceConfig(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun toApplianceHistory(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are required, while discoveryResult stays null unless
         * provided.
         */
        fun toApplianceTypeSelection(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    }

    /**
     * Being a data class, two instances with the same haIdentifier are equal.
     */
    private data class ActionApplianceSettingsFragmentToFlexSpraySettingsFragment(val haIdentifier: String) : NavDirections {
        /**
         * This id must exist in the generated R class, so renaming the action in the navigation
         * XML breaks compilation here.
         */
        override val actionId: Int = R.id.actionApplianceSettingsFragmentToFlexSpraySettingsFragment
        /**
         * The bundle key must match the destination's argument name exactly. A mismatch fails
         * silently and the destination sees no haIdentifier. A new Bundle is built on every read.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("haIdentifier", haIdentifier) }
    }
}
