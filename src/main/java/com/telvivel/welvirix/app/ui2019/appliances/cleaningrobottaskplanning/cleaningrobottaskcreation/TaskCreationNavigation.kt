package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning.cleaningrobottaskcreation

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
 * The private constructor blocks instantiation, so every destination is reached through the
 * NavDirectionsFactory companion, for example TaskCreationNavigation.toHome().
 */
class TaskCreationNavigation private constructor() {
    companion object NavDirectionsFactory {

        /**
         * Each wrapper passes every argument on explicitly, so the defaults declared in this file
         * are the ones callers actually get. Defaults on NavGraphDirections.factory never apply
         * through these wrappers, so a changed default must be changed here.
         */
        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)
        fun toApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun toApplianceDetails(haIdentifier: String): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)
        fun toApplianceOverview(haIdentifier: String, cameFromDash: Boolean): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        fun toHome(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()
        fun toTextContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        fun toApplianceSettings(haIdentifier: String): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun toCalneTec(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        fun toApplianceStatusDetails(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        fun toApplianceHistory(haIdentifier: String): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun toDefaultDestination(): NavDirections = NavGraphDirections.navigateToHome()
        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections = NavGraphDirections.navigateToInfo(infoModels)
        fun toWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun toApplianceSetup(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        fun toApplianceWarnings(haIdentifier: String): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * If no pod is chosen, -1 is forwarded unchanged to the shared action.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun toApplianceNotes(): NavDirections = NavGraphDirections.navigateToAnalytics()
        fun toMain(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        fun toApplianceProgram(haIdentifier: String): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        fun toApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        fun toApplianceHelp(): NavDirections = NavGraphDirections.navigateToOnboarding()
        fun toDiscoveryWithWebGuide(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        /**
         * This takes the same two identifiers as toApplianceMcpControl but goes through the shared
         * graph action rather than the task creation action.
         */
        fun toMcpItemControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        fun toApplianceConnect(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun toSupport(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()
        fun toApplianceAssistant(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        fun toPodProfile(selectedPodId: Int, haIdentifier: String): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        fun toApplianceFmf(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun toAppliancePairing(): NavDirections = NavGraphDirections.navigateToProfileSettings()
        fun toAccountSettings(): NavDirections = NavGraphDirections.navigateToAssist()
        fun toOnboarding(): NavDirections = NavGraphDirections.navigateToDiscover()
        fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun toTeaser(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        fun toLegal(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()
        fun toAbout(): NavDirections = NavGraphDirections.navigateToAppUpdate()
        fun toApplianceFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun toApplianceSection(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)
        fun toApplianceSectionDetails(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Callers that give only title, id and features get synchronous value changes and the
         * default control.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl
        )

        fun toApplianceTips(haIdentifier: String): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        fun toApplianceUsage(haIdentifier: String): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)
        fun toApplianceEnergy(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        fun toApplianceWater(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        fun toApplianceLog(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        fun toApplianceRename(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        /**
         * Unlike the other discovery entries, this one requires an identifier and an appliance
         * type; only the discovery result may be left out.
         */
        fun toApplianceTypeDiscovery(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        /**
         * This is the only destination not taken from NavGraphDirections. It uses an action id
         * scoped to the task creation fragment. Navigating with it needs that action to be
         * resolvable from the current destination; from another screen the navigate call fails.
         */
        fun toApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections = ActionTaskCreationFragmentToApplianceMcpControlFragment(haIdentifier, mcpItemIdentifier)
        fun toApplianceFavoriteSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }

    /**
     * Being a data class gives value equality, so two instances built from the same identifiers
     * compare equal. It is private, so toApplianceMcpControl is the only way to build one.
     */
    private data class ActionTaskCreationFragmentToApplianceMcpControlFragment(val haIdentifier: String, val mcpItemIdentifier: String) : NavDirections {
        override val arguments: Bundle
            get() {
                // The getter builds a new Bundle on each read, so a caller changing the returned
                // Bundle does not affect later reads.
                val result = Bundle()
                // These key strings must match the argument names declared on the target
                // destination. A renamed argument there leaves the value unread, with no compile
                // error here.
                result.putString("haIdentifier", haIdentifier)
                result.putString("mcpItemIdentifier", mcpItemIdentifier)
                return result
            }
        /**
         * This id must stay in step with the action declared in the navigation resources; the R
         * reference fails to compile if that action is removed.
         */
        override val actionId: Int
            get() = R.id.action_taskCreationFragment_to_applianceMcpControlFragment
    }
}
