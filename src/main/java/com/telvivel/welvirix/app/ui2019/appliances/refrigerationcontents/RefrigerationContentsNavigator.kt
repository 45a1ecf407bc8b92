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
                NavGraphDirections.factory.openAutomaticVitaFresh(target)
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
                NavGraphDirections.factory.openApplianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openApplianceOverview(haIdentifier: String) =
                NavGraphDirections.factory.openApplianceOverview(haIdentifier)
        fun openCleaningRobot(
                target: CleaningRobotNavTarget) =
                NavGraphDirections.factory.openCleaningRobot(target)
        fun openApplianceDetails(
                haIdentifier: String,
                cameFromDash: Boolean) =
                NavGraphDirections.factory.openApplianceDetails(haIdentifier, cameFromDash)
        fun openHome() =
                NavGraphDirections.factory.openHome()
        /**
         * contentText and contentFilePath are both optional and default to null. Nothing here
         * requires that either one be set.
         */
        fun openInfoContent(
                title: Int,
                contentText: String? = null,
                contentFilePath: String? = null,
                shareAvailable: Boolean = false) =
                NavGraphDirections.factory.openInfoContent(title, contentText, contentFilePath, shareAvailable)
        fun openApplianceAlerts(haIdentifier: String) =
                NavGraphDirections.factory.openApplianceAlerts(haIdentifier)
        fun openCalneTec(haIdentifier: String) =
                NavGraphDirections.factory.openCalneTec(haIdentifier)
        fun openApplianceStatus(
                haIdentifier: String,
                showStatusOnly: Boolean = false) =
                NavGraphDirections.factory.openApplianceStatus(haIdentifier, showStatusOnly)
        fun openApplianceProgramStatus(haIdentifier: String, showStatusOnly: Boolean = false) =
                NavGraphDirections.factory.openApplianceProgramStatus(haIdentifier, showStatusOnly)
        fun openApplianceSupport(haIdentifier: String) =
                NavGraphDirections.factory.openApplianceSupport(haIdentifier)
        fun openAppSettings() =
                NavGraphDirections.factory.openAppSettings()
        fun openInfoModels(infoModels: Array<InfoModelExtracted>) =
                NavGraphDirections.factory.openInfoModels(infoModels)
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
                NavGraphDirections.factory.openWebPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun openApplianceNotes(haIdentifier: String) =
                NavGraphDirections.factory.openApplianceNotes(haIdentifier)
        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
                NavGraphDirections.factory.openLocationOrBluetoothRequest(requestType)
        fun openApplianceSetup(haIdentifier: String) =
                NavGraphDirections.factory.openApplianceSetup(haIdentifier)
        /**
         * When the caller gives no pod id, -1 is forwarded as is. Nothing here checks the range of
         * selectedPodId.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) =
                NavGraphDirections.factory.openPodSelection(haIdentifier, selectedPodId)
        fun openAdjustment(haId: String, type: AdjustableItemType) =
                NavGraphDirections.factory.openAdjustment(haId, type)
        fun openSettingsRoot() =
                NavGraphDirections.factory.openSettingsRoot()
        fun openWelcome() =
                NavGraphDirections.factory.openWelcome()
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) =
                NavGraphDirections.factory.openNotificationSettings(cameFromNotificationSettings)
        fun openApplianceCare(haIdentifier: String) =
                NavGraphDirections.factory.openApplianceCare(haIdentifier)
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
                NavGraphDirections.factory.openDocuments(applianceDocumentsArray, documentType)
        fun openTutorial() =
                NavGraphDirections.factory.openTutorial()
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
                NavGraphDirections.factory.openApplianceDiscoveryWizard(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
                NavGraphDirections.factory.openMcpItem(haIdentifier, mcpItemIdentifier)
        fun openApplianceProgramSelection(haIdentifier: String) =
                NavGraphDirections.factory.openApplianceProgramSelection(haIdentifier)
        fun openNotificationCenter() =
                NavGraphDirections.factory.openNotificationCenter()
        fun openApplianceHelp(haId: String) =
                NavGraphDirections.factory.openApplianceHelp(haId)
        /**
         * The pod id comes before haIdentifier here, the reverse of openPodSelection. Their types
         * differ, so a swap is caught at compile time.
         */
        fun openPodSettings(selectedPodId: Int, haIdentifier: String) =
                NavGraphDirections.factory.openPodSettings(selectedPodId, haIdentifier)
        /**
         * isSettings defaults to true here, unlike most Boolean defaults in this holder. A call
         * that passes only haIdentifier therefore gets isSettings = true, and scrollToFmfKey stays
         * null.
         */
        fun openApplianceFeatureSettings(
                haIdentifier: String,
                isSettings: Boolean = true,
                scrollToFmfKey: String? = null) =
                NavGraphDirections.factory.openApplianceFeatureSettings(haIdentifier, isSettings, scrollToFmfKey)
        /**
         * profileSettingsType is forwarded without any range check. haIdentifier may be null.
         */
        fun openProfileSettings(
                profileSettingsType: Int,
                haIdentifier: String? = null,
                cameFromNotificationCenter: Boolean = false) =
                NavGraphDirections.factory.openProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun openSupport() =
                NavGraphDirections.factory.openSupport()
        fun openOnboarding() =
                NavGraphDirections.factory.openOnboarding()
        fun openStartScreen() =
                NavGraphDirections.factory.openStartScreen()
        /**
         * Every argument is optional. A call with none forwards a null validator, false for both
         * flags and a null scanId.
         */
        fun openQrScanner(
                qrScannerValidator: QrScannerValidator? = null,
                sendResult: Boolean = false,
                allowBtPairingPopup: Boolean = false,
                scanId: String? = null) =
                NavGraphDirections.factory.openQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun openTeaser(teaserPlacement: String) =
                NavGraphDirections.factory.openTeaser(teaserPlacement)
        fun openAppFeedback() =
                NavGraphDirections.factory.openAppFeedback()
        fun openWifiSetup() =
                NavGraphDirections.factory.openWifiSetup()
        /**
         * sectionId and favoriteId are both nullable Strings passed by position, so their order
         * must not be swapped. cameFromDash has no default and must always be given.
         */
        fun openApplianceSection(
                haIdentifier: String,
                cameFromDash: Boolean,
                sectionId: String? = null,
                favoriteId: String? = null) =
                NavGraphDirections.factory.openApplianceSection(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun openApplianceSetting(haIdentifier: String, position: String? = null) =
                NavGraphDirections.factory.openApplianceSetting(haIdentifier, position)
        fun openModuleApplianceControl(target: ModuleApplianceControlNavTarget) =
                NavGraphDirections.factory.openModuleApplianceControl(target)
        fun openApplianceFavorite(haIdentifier: String, position: String? = null) =
                NavGraphDirections.factory.openApplianceFavorite(haIdentifier, position)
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
                NavGraphDirections.factory.openApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)
        fun openApplianceRemote(haIdentifier: String) =
                NavGraphDirections.factory.openApplianceRemote(haIdentifier)
        fun openQuareTix(preselectedHomeApplianceId: String? = null) =
                NavGraphDirections.factory.openQuareTix(preselectedHomeApplianceId)
        fun openApplianceConnectivity(haIdentifier: String) =
                NavGraphDirections.factory.openApplianceConnectivity(haIdentifier)
        fun openSubmitFeedback(target: SubmitFeedbackNavTarget) =
                NavGraphDirections.factory.openSubmitFeedback(target)
        fun openApplianceUsage(haIdentifier: String) =
                NavGraphDirections.factory.openApplianceUsage(haIdentifier)
        fun openApplianceErrors(haIdentifier: String) =
                NavGraphDirections.factory.openApplianceErrors(haIdentifier)
        fun openApplianceHistory(haIdentifier: String) =
                NavGraphDirections.factory.openApplianceHistory(haIdentifier)
        fun openApplianceMaintenance(haIdentifier: String) =
                NavGraphDirections.factory.openApplianceMaintenance(haIdentifier)
        /**
         * Only discoveryResult is optional. identifier and applianceType are both plain Strings,
         * so their positional order must match the factory's.
         */
        fun openApplianceByType(
                identifier: String,
                applianceType: String,
                discoveryResult: HomeApplianceDiscoveryResult? = null) =
                NavGraphDirections.factory.openApplianceByType(identifier, applianceType, discoveryResult)
        /**
         * Same sectionId and favoriteId ordering as openApplianceSection, but with no cameFromDash
         * argument.
         */
        fun openApplianceSectionFavorite(
                haIdentifier: String,
                sectionId: String? = null,
                favoriteId: String? = null) =
                NavGraphDirections.factory.openApplianceSectionFavorite(haIdentifier, sectionId, favoriteId)
    }
}
