package com.telvivel.welvirix.app.ui2019.home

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

// Navigation directions reachable from the home screen; most delegate to the global graph actions.
class HomeNavigation private constructor() {

    /**
     * The constructor is private, so these factory functions are the only way in. Each returns a
     * fresh directions object that is passed to a NavController.
     */
    companion object {

        /**
         * Every argument is optional and forwarded unchanged, so a bare call opens discovery with
         * no result, vib or pseudoVib and both flags false.
         */
        fun toApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        fun toHomeDefault() = NavGraphDirections.navigateToHome()

        fun toHome() = NavGraphDirections.navigateToDevelopmentTracking()

        fun toOnboarding() = NavGraphDirections.navigateToOnboarding()

        fun toWelcome() = NavGraphDirections.navigateToAnalytics()

        fun toStartScreen() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * Takes an Array rather than a List because it is passed straight to the generated
         * directions.
         */
        fun toInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)

        fun toSettings() = NavGraphDirections.navigateToProfileSettings()

        fun toApplianceHistory(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun toAppInfo() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun toAbout() = NavGraphDirections.navigateToAssist()

        fun toLegal() = NavGraphDirections.navigateToDiscover()

        fun toLicenses() = NavGraphDirections.navigateToRecipeWebApp()

        fun toTutorial() = NavGraphDirections.navigateToAppUpdate()

        /**
         * isSettings defaults to true, while every other boolean default in this file is false.
         */
        fun toFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun navigateAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun toCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)

        fun toProfileSelection(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * Unlike toProfileSelection, the pod id here is optional and comes second. When omitted,
         * -1 is forwarded as is.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1) =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun toPod(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun toApplianceSlot(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        /**
         * The return type is declared as NavDirections, not left to inference, so callers see only
         * the interface type.
         */
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        }

        /**
         * Unlike the rest, this builds its directions directly from a raw action id and carries no
         * arguments. NavController.navigate throws if the id cannot be resolved from the current
         * destination, so call it only where that action exists.
         */
        fun toProfileNavGraph(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_profile_nav_graph)

        fun toTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        /**
         * All three flags default to false, so a plain call opens the url with no JS interface,
         * the footer shown and untrusted urls not opened internally.
         */
        fun toWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * Takes the same arguments, in the same order and with the same defaults, as
         * toApplianceDiscovery. Keep the two signatures in step so callers can switch between
         * them.
         */
        fun toDiscoveryWithoutBack(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) =
            NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * sectionId and favoriteId default to null, and are forwarded in that order as in
         * toApplianceSection.
         */
        fun toFavorites(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        fun toInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceDetail(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun toApplianceReport(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun toApplianceMaintenance(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun toApplianceSetup(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun toAdjustableItem(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun toCalneTec(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun toApplianceSupport(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun toApplianceOverview(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun toApplianceSchedule(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun toApplianceUsage(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)

        fun toApplianceHelp(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun toApplianceOptions(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun toApplianceWifi(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        fun toApplianceWarranty(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun toApplianceNetwork(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun toApplianceNotes(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun toModuleControl(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)
        /**
         * Callers that pass only title, id and features get SYNCHRONOUS value changes and the
         * DEFAULT control.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        /**
         * cameFromDash has no default here, though toFavorites also requires it. Every caller must
         * state its origin.
         */
        fun toApplianceDashboard(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun toApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
