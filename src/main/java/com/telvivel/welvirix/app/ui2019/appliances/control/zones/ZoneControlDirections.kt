package com.telvivel.welvirix.app.ui2019.appliances.control.zones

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

/**
 * Never instantiated; every direction is reached through the companion, e.g.
 * ZoneControlDirections.toApplianceDetails(id).
 */
class ZoneControlDirections private constructor() {
    /**
     * Almost every member forwards unchanged to NavGraphDirections, so defaults here must stay in
     * step with the ones there or the two entry points will navigate with different arguments.
     */
    companion object Factory {
        fun toFavoriteSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun toDiscoveryResult(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toApplianceDetails(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)

        fun toApplianceOverview(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun toStart() = NavGraphDirections.navigateToDevelopmentTracking()

        fun toInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun toCalneTec(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun toApplianceSetup(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun toApplianceOperation(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun toApplianceSettings(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun toSettingsHome() = NavGraphDirections.navigateToHome()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)

        fun toWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toApplianceRename(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun toPermissionRequest(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun toApplianceConnection(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * When no pod is given, -1 is passed through as the selected id rather than null.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * The only action local to the zone control screen, so it only resolves while that screen
         * is the current destination. The return type is NavDirections so the private class never
         * leaks to callers.
         */
        fun toApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections = ActionApplianceZoneControlFragmentToApplianceMcpControlFragment(haIdentifier, mcpItemIdentifier)

        fun toAdjustment(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun toZoneOverview() = NavGraphDirections.navigateToAnalytics()

        fun toHomeOverview() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun toApplianceSummary(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun toDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun toAppliancesList() = NavGraphDirections.navigateToOnboarding()

        fun toDiscoveryGuide(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toAdjustableItem(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun toApplianceHelp(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun toHelpOverview() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun toApplianceHistory(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before the appliance id here, unlike toPodSelection; swapping them
         * still compiles only if the types line up, so keep the order when calling.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * Opens in settings mode unless the caller passes false; scrollToFmfKey stays null when no
         * entry needs scrolling to.
         */
        fun toApplianceConfig(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toAppliances() = NavGraphDirections.navigateToProfileSettings()

        fun toCustomizeHome() = NavGraphDirections.navigateToAssist()

        fun toAccount() = NavGraphDirections.navigateToDiscover()

        fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun toWelcome() = NavGraphDirections.navigateToRecipeWebApp()

        fun toOnboarding() = NavGraphDirections.navigateToAppUpdate()

        fun toFavorites(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceTour(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun toModuleControl(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)

        fun toApplianceGuide(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Value changes default to SYNCHRONOUS and the control to DEFAULT, so callers only pass
         * these when they differ.
         */
        fun toApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toApplianceWebGuide(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun toApplianceWarranty(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

        fun toApplianceNotes(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun toApplianceDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun toApplianceSupport(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun toApplianceUsage(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun toApplianceTypeSelection(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    }

    /**
     * Being a data class, two instances with the same pair of identifiers compare equal, which
     * lets repeated navigation requests be recognised as identical.
     */
    private data class ActionApplianceZoneControlFragmentToApplianceMcpControlFragment(val haIdentifier: String, val mcpItemIdentifier: String) : NavDirections {

        /**
         * Ties this action to the zone control screen's navigation graph entry; the destination it
         * opens is fixed by that entry, not by this class.
         */
        override val actionId: Int = R.id.action_applianceZoneControlFragment_to_applianceMcpControlFragment

        /**
         * A fresh Bundle is built on each read, so changes a caller makes to one result never
         * reach a later navigation.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These keys must match the argument names the destination reads; renaming either
                // side makes the destination see a missing value.
                result.putString("haIdentifier", haIdentifier)
                result.putString("mcpItemIdentifier", mcpItemIdentifier)
                return result
            }
    }
}
