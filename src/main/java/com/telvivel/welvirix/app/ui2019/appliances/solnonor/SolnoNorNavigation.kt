package com.telvivel.welvirix.app.ui2019.appliances.solnonor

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
 * Navigation actions reachable from the bean identification screen; each one forwards
 * to the matching global action of the app's navigation graph.
 */
class SolnoNorNavigation private constructor() {

    /**
     * Every action is a companion function called as SolnoNorNavigation.openX(...); the private
     * constructor means the class itself is never instantiated.
     */
    companion object {

        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Every parameter has a default (null or false), so openDiscovery() with no arguments is
         * valid.
         */
        fun openDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun openApplianceDetails(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun openCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun openApplianceOverview(
            haIdentifier: String,
            cameFromDash: Boolean
        ): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun openHomeScreen(): NavDirections =
            NavGraphDirections.navigateToDevelopmentTracking(
            )

        /**
         * title is an Int here, unlike the String title of openApplianceControl; contentText and
         * contentFilePath are both optional and may both be null.
         */
        fun openInfoScreen(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun openCalneTec(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun openApplianceLink(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun openApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun openApplianceStatusDetails(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun openApplianceService(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun openApplianceGuide(): NavDirections =
            NavGraphDirections.navigateToHome(
            )

        fun openInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * All three flags default to false, so a plain openWebPage(url) injects no JS interface,
         * keeps the footer shown and leaves openUntrustedUrlsInternal off.
         */
        fun openWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun openApplianceSupport(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun openApplianceCommunication(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * When no pod is given, -1 is forwarded as is; the parameter is a non-null Int, so there
         * is no null case on this route.
         */
        fun openPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * Named argument is haId here, matching the generated action, while most other actions use
         * haIdentifier; the name must match each action's own parameter.
         */
        fun openAdjustment(
            haId: String,
            type: AdjustableItemType
        ): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        /**
         * openAppliancesList and openApplianceList are separate actions with near-identical names;
         * swapping one for the other changes the destination.
         */
        fun openAppliancesList(): NavDirections =
            NavGraphDirections.navigateToAnalytics(
            )

        fun openApplianceWizard(): NavDirections =
            NavGraphDirections.navigateToNoWebViewErrorSolution(
            )

        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun openApplianceHistory(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType defaults to DocumentType.UNDEFINED rather than null, so the action always
         * receives a non-null type.
         */
        fun openApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun openApplianceSettings(): NavDirections =
            NavGraphDirections.navigateToOnboarding(
            )

        /**
         * Same parameters and defaults as openDiscovery; only the action it forwards to differs,
         * so choosing between the two picks the destination, not the arguments.
         */
        fun openDiscoveryFromWebGuide(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun openApplianceItem(
            haIdentifier: String,
            mcpItemIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun openApplianceProgram(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun openApplianceTips(): NavDirections =
            NavGraphDirections.navigateToPasswordChangeSetting(
            )

        fun openApplianceMaintenance(haId: String): NavDirections =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * Arguments here are positional, so their order must match the generated action's
         * parameter order; selectedPodId comes first, unlike openPodSelection where haIdentifier
         * leads.
         */
        fun openPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToPodPlanting(
                selectedPodId,
                haIdentifier
            )

        /**
         * isSettings is the only Boolean in this class that defaults to true; a null
         * scrollToFmfKey forwards no scroll key.
         */
        fun openApplianceSettingsFmf(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a required Int; haIdentifier may be null.
         */
        fun openProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun openApplianceWarranty(): NavDirections =
            NavGraphDirections.navigateToProfileSettings(
            )

        /**
         * Distinct from openAppliancesList above; the two are not interchangeable.
         */
        fun openApplianceList(): NavDirections =
            NavGraphDirections.navigateToAssist(
            )

        fun openAppliancePairing(): NavDirections =
            NavGraphDirections.navigateToDiscover(
            )

        /**
         * Every argument is optional; with none given the scanner gets no validator, no scanId,
         * and both flags false.
         */
        fun openQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun openTeaser(teaserPlacement: String): NavDirections =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun openGlobalScreen(): NavDirections =
            NavGraphDirections.navigateToRecipeWebApp(
            )

        fun openApplianceNotes(): NavDirections =
            NavGraphDirections.navigateToAppUpdate(
            )

        /**
         * cameFromDash has no default here, as in openApplianceOverview; sectionId and favoriteId
         * may be null.
         */
        fun openApplianceFavorite(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun openApplianceSection(
            haIdentifier: String,
            position: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun openModuleControl(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun openApplianceSectionDetails(
            haIdentifier: String,
            position: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * title, haIdentifier and features are required; changeValueMode falls back to SYNCHRONOUS
         * and applianceControl to DEFAULT.
         */
        fun openApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun openApplianceSetup(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun openApplianceUsage(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun openSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun openApplianceReset(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun openApplianceRemoteStart(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun openApplianceAlerts(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun openApplianceEnergy(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are required; discoveryResult defaults to null.
         */
        fun openApplianceIdentification(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * Same optional sectionId and favoriteId as openApplianceFavorite, but without
         * cameFromDash.
         */
        fun openApplianceSettingsLegacy(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
