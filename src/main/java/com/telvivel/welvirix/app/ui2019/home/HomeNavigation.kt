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
        ) = NavGraphDirections.toApplianceDiscovery(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        fun toHomeDefault() = NavGraphDirections.toHomeDefault()

        fun toHome() = NavGraphDirections.toHome()

        fun toOnboarding() = NavGraphDirections.toOnboarding()

        fun toWelcome() = NavGraphDirections.toWelcome()

        fun toStartScreen() = NavGraphDirections.toStartScreen()

        /**
         * Takes an Array rather than a List because it is passed straight to the generated
         * directions.
         */
        fun toInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.toInfoModels(infoModels)

        fun toSettings() = NavGraphDirections.toSettings()

        fun toApplianceHistory(haIdentifier: String) = NavGraphDirections.toApplianceHistory(haIdentifier)

        fun toAppInfo() = NavGraphDirections.toAppInfo()

        fun toAbout() = NavGraphDirections.toAbout()

        fun toLegal() = NavGraphDirections.toLegal()

        fun toLicenses() = NavGraphDirections.toLicenses()

        fun toTutorial() = NavGraphDirections.toTutorial()

        /**
         * isSettings defaults to true, while every other boolean default in this file is false.
         */
        fun toFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            NavGraphDirections.toFmfSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun navigateAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateAutomaticVitaFresh(target)

        fun toCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.toCleaningRobot(target)

        fun toProfileSelection(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.toProfileSelection(selectedPodId, haIdentifier)

        /**
         * Unlike toProfileSelection, the pod id here is optional and comes second. When omitted,
         * -1 is forwarded as is.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1) =
            NavGraphDirections.toPodSelection(haIdentifier, selectedPodId)

        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.toPreselectedAppliance(preselectedHomeApplianceId)

        fun toPod(haIdentifier: String, position: String? = null) = NavGraphDirections.toPod(haIdentifier, position)

        fun toApplianceSlot(haIdentifier: String, position: String? = null) =
            NavGraphDirections.toApplianceSlot(haIdentifier, position)

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.toNotificationSettings(cameFromNotificationSettings)

        /**
         * The return type is declared as NavDirections, not left to inference, so callers see only
         * the interface type.
         */
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections {
            return NavGraphDirections.toProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        }

        /**
         * Unlike the rest, this builds its directions directly from a raw action id and carries no
         * arguments. NavController.navigate throws if the id cannot be resolved from the current
         * destination, so call it only where that action exists.
         */
        fun toProfileNavGraph(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_profile_nav_graph)

        fun toTeaser(teaserPlacement: String) = NavGraphDirections.toTeaser(teaserPlacement)

        /**
         * All three flags default to false, so a plain call opens the url with no JS interface,
         * the footer shown and untrusted urls not opened internally.
         */
        fun toWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) =
            NavGraphDirections.toWebPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavGraphDirections.toDocuments(applianceDocumentsArray, documentType)

        fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) =
            NavGraphDirections.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * Takes the same arguments, in the same order and with the same defaults, as
         * toApplianceDiscovery. Keep the two signatures in step so callers can switch between
         * them.
         */
        fun toDiscoveryWithoutBack(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) =
            NavGraphDirections.toDiscoveryWithoutBack(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.toLocationOrBluetoothRequest(requestType)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.toSubmitFeedback(target)

        /**
         * sectionId and favoriteId default to null, and are forwarded in that order as in
         * toApplianceSection.
         */
        fun toFavorites(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.toFavorites(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.toApplianceType(identifier, applianceType, discoveryResult)

        fun toInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.toInfoContent(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceDetail(haIdentifier: String) = NavGraphDirections.toApplianceDetail(haIdentifier)

        fun toApplianceReport(haIdentifier: String) = NavGraphDirections.toApplianceReport(haIdentifier)

        fun toApplianceMaintenance(haIdentifier: String) = NavGraphDirections.toApplianceMaintenance(haIdentifier)

        fun toApplianceSetup(haIdentifier: String) = NavGraphDirections.toApplianceSetup(haIdentifier)

        fun toAdjustableItem(haId: String, type: AdjustableItemType) = NavGraphDirections.toAdjustableItem(haId, type)

        fun toCalneTec(haIdentifier: String) = NavGraphDirections.toCalneTec(haIdentifier)

        fun toApplianceSupport(haIdentifier: String) = NavGraphDirections.toApplianceSupport(haIdentifier)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.toApplianceStatus(haIdentifier, showStatusOnly)

        fun toApplianceOverview(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.toApplianceOverview(haIdentifier, showStatusOnly)

        fun toApplianceSchedule(haIdentifier: String) = NavGraphDirections.toApplianceSchedule(haIdentifier)

        fun toApplianceUsage(haIdentifier: String) = NavGraphDirections.toApplianceUsage(haIdentifier)

        fun toApplianceHelp(haIdentifier: String) = NavGraphDirections.toApplianceHelp(haIdentifier)

        fun toApplianceOptions(haIdentifier: String) = NavGraphDirections.toApplianceOptions(haIdentifier)

        fun toApplianceWifi(haId: String) = NavGraphDirections.toApplianceWifi(haId)

        fun toApplianceWarranty(haIdentifier: String) = NavGraphDirections.toApplianceWarranty(haIdentifier)

        fun toApplianceNetwork(haIdentifier: String) = NavGraphDirections.toApplianceNetwork(haIdentifier)

        fun toApplianceNotes(haIdentifier: String) = NavGraphDirections.toApplianceNotes(haIdentifier)

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toModuleControl(target: ModuleApplianceControlNavTarget) = NavGraphDirections.toModuleControl(target)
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
        ) = NavGraphDirections.toApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        /**
         * cameFromDash has no default here, though toFavorites also requires it. Every caller must
         * state its origin.
         */
        fun toApplianceDashboard(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.toApplianceDashboard(haIdentifier, cameFromDash)

        fun toApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.toApplianceSection(haIdentifier, sectionId, favoriteId)
    }
}
