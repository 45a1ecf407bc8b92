package com.telvivel.welvirix.app.ui2019.appliances.settings.details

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

// Every action delegates to the shared global navigation directions.
class DetailsNavigation private constructor() {
    /**
     * The constructor is private, so the class is never instantiated; every action is called on
     * the companion.
     */
    companion object {
        fun openAdjustment(haId: String, type: AdjustableItemType) =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun openAppliancePreferences(haIdentifier: String) =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        /**
         * All five arguments are passed on explicitly. The defaults declared here therefore apply
         * to every caller that omits them.
         */
        fun openDeviceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) =
            NavGraphDirections.navigateToPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        fun openApplianceDetail(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun openApplianceSettings(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun openHome() =
            NavGraphDirections.navigateToHome()

        fun openApplianceSettingsEvent(haIdentifier: String) =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        /**
         * title is an Int, not a String. contentText and contentFilePath both default to null and
         * are forwarded as they are.
         */
        fun openInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun openApplianceOverview(haIdentifier: String) =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun openCalneTec(haIdentifier: String) =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun openApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun openApplianceStatusDetails(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun openApplianceNotifications(haIdentifier: String) =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        fun openInfoModels(infoModels: Array<InfoModelExtracted>) =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * A call with only url passes false for all three flags.
         */
        fun openWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ) = NavGraphDirections.navigateToInternalWebView(
            url,
            injectJsInterface,
            navigationFooterHidden,
            openUntrustedUrlsInternal
        )

        /**
         * selectedPodId defaults to -1 rather than null and is passed on unchanged.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * Here selectedPodId comes before haIdentifier, the reverse of openPodSelection. Swapping
         * them fails to compile, because the types differ.
         */
        fun openPodSettings(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the other Boolean flags in this class, which default
         * to false.
         */
        fun openFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun openStart() = NavGraphDirections.navigateToAnalytics()

        fun openSetup() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun openHelp() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun openTutorial() = NavGraphDirections.navigateToOnboarding()

        fun openChromeCast() = NavGraphDirections.navigateToProfileSettings()

        fun openDebug() = NavGraphDirections.navigateToDevelopmentTracking()

        fun openLogViewer() = NavGraphDirections.navigateToAssist()

        fun openUsageLog() = NavGraphDirections.navigateToDiscover()

        fun openDashboard() = NavGraphDirections.navigateToRecipeWebApp()

        fun openLogUpload() = NavGraphDirections.navigateToAppUpdate()

        fun openApplianceTypeSetup(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun openModuleControl(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun openCleaningRobot(target: CleaningRobotNavTarget) =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun openSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * All four parameters are optional. With no arguments, the validator and scanId are null
         * and both flags are false.
         */
        fun openQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * Forwards to openLocationOrBluetoothRequestInternal, not to a method of the same name.
         */
        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun openApplianceConnection(haIdentifier: String) =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * profileSettingsType is a plain Int, so any value compiles. haIdentifier may be null.
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun openApplianceFeedback(haIdentifier: String) =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        /**
         * Takes the same parameters and defaults as openDeviceDiscovery but calls
         * openDeviceDiscoveryWithWebGuide. A change to one signature does not carry over to the
         * other.
         */
        fun openDeviceDiscoveryWithWebGuide(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToCleanPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        fun openApplianceTutorial(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun openQuareTix(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * changeValueMode defaults to SYNCHRONOUS and applianceControl to DEFAULT. Only title,
         * haIdentifier and features are required.
         */
        fun openApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ) = NavGraphDirections.navigateToApplianceControlNew(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl
        )

        fun openSectionPlacement(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        /**
         * cameFromDash has no default here, while sectionId and favoriteId default to null.
         */
        fun openFavorite(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun openApplianceWarnings(haIdentifier: String) =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun openFavoritePlacement(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Same as openFavorite but without cameFromDash.
         */
        fun openFavoriteSection(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        fun openTeaser(teaserPlacement: String) =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun openApplianceHelp(haIdentifier: String) =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun openApplianceUsage(haIdentifier: String) =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun openApplianceSupport(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun openApplianceSupportPage(haIdentifier: String) =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        /**
         * documentType defaults to UNDEFINED when the caller gives none.
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        /**
         * The parameter is named haId, as in openAdjustment, rather than haIdentifier.
         */
        fun openApplianceNotes(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
    }
}
