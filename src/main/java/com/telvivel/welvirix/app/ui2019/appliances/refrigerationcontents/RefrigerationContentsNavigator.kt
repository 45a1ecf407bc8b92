package com.telvivel.welvirix.app.ui2019.appliances.refrigerationcontents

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
 * Holder for navigation shortcuts. The private constructor means it is never instantiated, so
 * every entry point lives in the companion. Each function forwards its arguments unchanged and
 * returns whatever the matching NavGraphDirections.factory call returns, so the return types
 * follow the factory's.
 */
class RefrigerationContentsNavigator private constructor(){
    companion object {
        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
                NavGraphDirections.navigateToAutomaticVitaFresh(target)
        /**
         * All five arguments are passed by position. vib and pseudoVib share the type String?, so
         * swapping them here or in the factory would still compile and send the values to the
         * wrong place.
         */
        fun openApplianceDiscovery(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false) =
                NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openApplianceOverview(haIdentifier: String) =
                NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        fun openCleaningRobot(
                target: CleaningRobotNavTarget) =
                NavGraphDirections.navigateToCleaningRobot(target)
        fun openApplianceDetails(
                haIdentifier: String,
                cameFromDash: Boolean) =
                NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        fun openHome() =
                NavGraphDirections.navigateToDevelopmentTracking()
        /**
         * contentText and contentFilePath are both optional and default to null. Nothing here
         * requires that either one be set.
         */
        fun openInfoContent(
                title: Int,
                contentText: String? = null,
                contentFilePath: String? = null,
                shareAvailable: Boolean = false) =
                NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        fun openApplianceAlerts(haIdentifier: String) =
                NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun openCalneTec(haIdentifier: String) =
                NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        fun openApplianceStatus(
                haIdentifier: String,
                showStatusOnly: Boolean = false) =
                NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        fun openApplianceProgramStatus(haIdentifier: String, showStatusOnly: Boolean = false) =
                NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        fun openApplianceSupport(haIdentifier: String) =
                NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun openAppSettings() =
                NavGraphDirections.navigateToHome()
        fun openInfoModels(infoModels: Array<InfoModelExtracted>) =
                NavGraphDirections.navigateToInfo(infoModels)
        /**
         * The three flags are positional Booleans, so their order must match the factory's
         * exactly, or they silently trade meanings. Every flag defaults to false when the caller
         * leaves it out.
         */
        fun openWebPage(
                url: String,
                injectJsInterface: Boolean = false,
                navigationFooterHidden: Boolean = false,
                openUntrustedUrlsInternal: Boolean = false) =
                NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun openApplianceNotes(haIdentifier: String) =
                NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
                NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        fun openApplianceSetup(haIdentifier: String) =
                NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * When the caller gives no pod id, -1 is forwarded as is. Nothing here checks the range of
         * selectedPodId.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) =
                NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        fun openAdjustment(haId: String, type: AdjustableItemType) =
                NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun openSettingsRoot() =
                NavGraphDirections.navigateToAnalytics()
        fun openWelcome() =
                NavGraphDirections.navigateToNoWebViewErrorSolution()
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) =
                NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        fun openApplianceCare(haIdentifier: String) =
                NavGraphDirections.navigateToSolnoNor(haIdentifier)
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
                NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        fun openTutorial() =
                NavGraphDirections.navigateToOnboarding()
        /**
         * Same parameter list, defaults and forwarding order as openApplianceDiscovery. Keep the
         * two in step when either one changes.
         */
        fun openApplianceDiscoveryWizard(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false) =
                NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
                NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        fun openApplianceProgramSelection(haIdentifier: String) =
                NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun openNotificationCenter() =
                NavGraphDirections.navigateToPasswordChangeSetting()
        fun openApplianceHelp(haId: String) =
                NavGraphDirections.navigateToApplianceOnlineShop(haId)
        /**
         * The pod id comes before haIdentifier here, the reverse of openPodSelection. Their types
         * differ, so a swap is caught at compile time.
         */
        fun openPodSettings(selectedPodId: Int, haIdentifier: String) =
                NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        /**
         * isSettings defaults to true here, unlike most Boolean defaults in this holder. A call
         * that passes only haIdentifier therefore gets isSettings = true, and scrollToFmfKey stays
         * null.
         */
        fun openApplianceFeatureSettings(
                haIdentifier: String,
                isSettings: Boolean = true,
                scrollToFmfKey: String? = null) =
                NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        /**
         * profileSettingsType is forwarded without any range check. haIdentifier may be null.
         */
        fun openProfileSettings(
                profileSettingsType: Int,
                haIdentifier: String? = null,
                cameFromNotificationCenter: Boolean = false) =
                NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun openSupport() =
                NavGraphDirections.navigateToProfileSettings()
        fun openOnboarding() =
                NavGraphDirections.navigateToAssist()
        fun openStartScreen() =
                NavGraphDirections.navigateToDiscover()
        /**
         * Every argument is optional. A call with none forwards a null validator, false for both
         * flags and a null scanId.
         */
        fun openQrScanner(
                qrScannerValidator: QrScannerValidator? = null,
                sendResult: Boolean = false,
                allowBtPairingPopup: Boolean = false,
                scanId: String? = null) =
                NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun openTeaser(teaserPlacement: String) =
                NavGraphDirections.navigateToTeaserList(teaserPlacement)
        fun openAppFeedback() =
                NavGraphDirections.navigateToRecipeWebApp()
        fun openWifiSetup() =
                NavGraphDirections.navigateToAppUpdate()
        /**
         * sectionId and favoriteId are both nullable Strings passed by position, so their order
         * must not be swapped. cameFromDash has no default and must always be given.
         */
        fun openApplianceSection(
                haIdentifier: String,
                cameFromDash: Boolean,
                sectionId: String? = null,
                favoriteId: String? = null) =
                NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun openApplianceSetting(haIdentifier: String, position: String? = null) =
                NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        fun openModuleApplianceControl(target: ModuleApplianceControlNavTarget) =
                NavGraphDirections.navigateToApplianceControlNav(target)
        fun openApplianceFavorite(haIdentifier: String, position: String? = null) =
                NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        /**
         * If the caller omits the last two arguments, this passes ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT. Changing these defaults changes the behaviour of every caller
         * that relies on them.
         */
        fun openApplianceControl(
                title: String,
                haIdentifier: String,
                features: ApplianceFeatures,
                changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                applianceControl: ApplianceControl = ApplianceControl.DEFAULT) =
                NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        fun openApplianceRemote(haIdentifier: String) =
                NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        fun openQuareTix(preselectedHomeApplianceId: String? = null) =
                NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        fun openApplianceConnectivity(haIdentifier: String) =
                NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun openSubmitFeedback(target: SubmitFeedbackNavTarget) =
                NavGraphDirections.navigateToSubmitFeedback(target)
        fun openApplianceUsage(haIdentifier: String) =
                NavGraphDirections.navigateToTaskCreation(haIdentifier)
        fun openApplianceErrors(haIdentifier: String) =
                NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        fun openApplianceHistory(haIdentifier: String) =
                NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        fun openApplianceMaintenance(haIdentifier: String) =
                NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        /**
         * Only discoveryResult is optional. identifier and applianceType are both plain Strings,
         * so their positional order must match the factory's.
         */
        fun openApplianceByType(
                identifier: String,
                applianceType: String,
                discoveryResult: HomeApplianceDiscoveryResult? = null) =
                NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        /**
         * Same sectionId and favoriteId ordering as openApplianceSection, but with no cameFromDash
         * argument.
         */
        fun openApplianceSectionFavorite(
                haIdentifier: String,
                sectionId: String? = null,
                favoriteId: String? = null) =
                NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
