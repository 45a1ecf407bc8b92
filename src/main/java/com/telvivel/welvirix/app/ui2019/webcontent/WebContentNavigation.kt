package com.telvivel.welvirix.app.ui2019.webcontent

import androidx.navigation.NavDirections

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
 * Never instantiated; every function below lives on the companion and passes its arguments
 * unchanged, in the same order, to the NavGraphDirections function of the same name. Defaults
 * declared here are filled in before that call, so callers going through this factory always get
 * these defaults.
 */
class WebContentNavigation private constructor() {

    companion object Factory {

        fun openTeaser(teaserPlacement: String): NavDirections =
            NavGraphDirections.openTeaser(teaserPlacement)

        fun openMainPage(): NavDirections =
            NavGraphDirections.openMainPage()

        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.openAutomaticVitaFresh(target)

        fun openWifiSetup(): NavDirections =
            NavGraphDirections.openWifiSetup()

        fun openSetup(): NavDirections =
            NavGraphDirections.openSetup()

        fun openCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.openCleaningRobot(target)

        fun openOnboarding(): NavDirections =
            NavGraphDirections.openOnboarding()

        fun openHelpCenter(): NavDirections =
            NavGraphDirections.openHelpCenter()

        fun openStartPage(): NavDirections =
            NavGraphDirections.openStartPage()

        fun openInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.openInfoModels(infoModels)

        fun openAboutApp(): NavDirections =
            NavGraphDirections.openAboutApp()

        /**
         * contentText and contentFilePath both default to null and nothing here checks that either
         * one is set, so a call with only a title is accepted.
         */
        fun openContentPage(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections =
            NavGraphDirections.openContentPage(title, contentText, contentFilePath, shareAvailable)

        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.openNotificationSettings(cameFromNotificationSettings)

        fun openPairingStart(): NavDirections =
            NavGraphDirections.openPairingStart()

        fun openApplianceManual(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceManual(haIdentifier)

        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.openLocationOrBluetoothRequest(requestType)

        fun openApplianceProgramSelection(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceProgramSelection(haIdentifier)

        fun openAccountSettings(): NavDirections =
            NavGraphDirections.openAccountSettings()

        fun openApplianceOverview(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceOverview(haIdentifier)

        /**
         * Without an explicit type the documents are opened as DocumentType.UNDEFINED.
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
            NavGraphDirections.openDocuments(applianceDocumentsArray, documentType)

        fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.openApplianceStatus(haIdentifier, showStatusOnly)

        fun openApplianceHelp(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceHelp(haIdentifier)

        fun openApplianceSection(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.openApplianceSection(haIdentifier, position)

        fun openApplianceErrors(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceErrors(haIdentifier)

        fun openApplianceNotes(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceNotes(haIdentifier)

        /**
         * cameFromDash has no default here, so each caller must state where the navigation came
         * from.
         */
        fun openApplianceFromDash(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.openApplianceFromDash(haIdentifier, cameFromDash)

        fun openApplianceRecipes(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceRecipes(haIdentifier)

        fun openApplianceUsage(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceUsage(haIdentifier)

        fun openApplianceStatusSummary(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.openApplianceStatusSummary(haIdentifier, showStatusOnly)

        fun openApplianceDetails(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceDetails(haIdentifier)

        /**
         * profileSettingsType is forwarded as a plain Int with no range check; haIdentifier may be
         * omitted.
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections =
            NavGraphDirections.openProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun openPrivacySettings(): NavDirections =
            NavGraphDirections.openPrivacySettings()

        /**
         * All three flags default to false. A bare openUrl(url) therefore opens without the
         * JavaScript interface, with the footer shown, and with openUntrustedUrlsInternal off.
         */
        fun openUrl(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ): NavDirections =
            NavGraphDirections.openUrl(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        /**
         * Like openFavoriteSection, but cameFromDash is required and comes second, so sectionId
         * and favoriteId shift one position.
         */
        fun openFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.openFavorite(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * Every argument is optional, so openDiscoveryResult() with no arguments is a valid call.
         * Keep the parameter list in step with openDiscoveryFlow, which takes the same arguments
         * and defaults.
         */
        fun openDiscoveryResult(discoveryResult: HomeApplianceDiscoveryResult? = null,
                                vib: String? = null,
                                pseudoVib: String? = null,
                                skipDemoAppliances: Boolean = false,
                                goingBackFromWebGuide: Boolean = false): NavDirections =
            NavGraphDirections.openDiscoveryResult(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)


        /**
         * A missing pod is passed on as -1; the value is not checked here.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.openPodSelection(haIdentifier, selectedPodId)

        fun openApplianceTypeSelection(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
            NavGraphDirections.openApplianceTypeSelection(identifier, applianceType, discoveryResult)

        fun openDashboard(): NavDirections =
            NavGraphDirections.openDashboard()

        /**
         * Takes haId rather than haIdentifier, but it is forwarded the same way.
         */
        fun openApplianceConnection(haId: String): NavDirections =
            NavGraphDirections.openApplianceConnection(haId)

        /**
         * Unlike the other Boolean flags in this factory, isSettings defaults to true.
         */
        fun openFmfSection(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
            NavGraphDirections.openFmfSection(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * All arguments are optional; a bare call sends no validator, no scanId, and both flags
         * false.
         */
        fun openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections =
            NavGraphDirections.openQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun openAdjustment(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.openAdjustment(haId, type)

        /**
         * Same parameters and defaults as openDiscoveryResult, only a different destination.
         */
        fun openDiscoveryFlow(discoveryResult: HomeApplianceDiscoveryResult? = null,
                              vib: String? = null,
                              pseudoVib: String? = null,
                              skipDemoAppliances: Boolean = false,
                              goingBackFromWebGuide: Boolean = false): NavDirections =
            NavGraphDirections.openDiscoveryFlow(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.openPreselectedAppliance(preselectedHomeApplianceId)

        fun openSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.openSubmitFeedback(target)

        fun openPodDetails(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.openPodDetails(selectedPodId, haIdentifier)

        fun openApplianceSetup(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceSetup(haIdentifier)

        fun openPohItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            NavGraphDirections.openPohItem(haIdentifier, mcpItemIdentifier)

        fun openClockSetting(haIdentifier: String): NavDirections =
            NavGraphDirections.openClockSetting(haIdentifier)

        fun openErrorCodes(haIdentifier: String): NavDirections =
            NavGraphDirections.openErrorCodes(haIdentifier)

        fun openModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.openModuleApplianceControl(target)

        fun openFavoriteSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.openFavoriteSection(haIdentifier, sectionId, favoriteId)

        fun openApplianceFirmwareUpdate(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceFirmwareUpdate(haIdentifier)

        fun openTroubleShooting(haIdentifier: String): NavDirections =
            NavGraphDirections.openTroubleShooting(haIdentifier)

        fun openApplianceOrder(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.openApplianceOrder(haIdentifier, position)

        /**
         * Without explicit values, changes use ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT.
         */
        fun openApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections =
            NavGraphDirections.openApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)
    }
}
