package com.telvivel.welvirix.app.ui2019.discover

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

// Navigation actions available from the discover fragment; all but the teaser list
// action are forwarded to the global navigation graph directions.
class DiscoverFragmentDirections private constructor() {

    /**
     * Each factory forwards its arguments unchanged and in the same order, so a reordered
     * parameter list silently swaps same-typed values such as haIdentifier and position.
     */
    companion object {

        /**
         * With every parameter left at its default this passes null for the result, vib and
         * pseudoVib, and false for both flags.
         */
        fun toDiscoveryFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToPairing(
            discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide
        )

        /**
         * Parameterless entries like this yield the same global action each call.
         */
        fun toWelcome(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        fun toAppliancePairing(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun toApplianceSupport(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun toApplianceSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun toApplianceSettingsOverview(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun toApplianceRename(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun toApplianceNaming(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        fun toApplianceSchedule(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        /**
         * Position defaults to null, so callers may omit it and the destination receives null, not
         * an empty string.
         */
        fun toAppliancePosition(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun toApplianceLocation(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun toApplianceProgramOverview(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        /**
         * When omitted, the mode is SYNCHRONOUS and the control is DEFAULT; only title,
         * haIdentifier and features must be given.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(
            title, haIdentifier, features, changeValueMode, applianceControl
        )

        fun toApplianceSection(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * Unlike toApplianceSection, cameFromDash has no default and must always be stated.
         */
        fun toApplianceSectionFromDash(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceControl(
            haIdentifier, cameFromDash, sectionId, favoriteId
        )

        /**
         * isSettings defaults to true, unlike the other boolean defaults in this class, which are
         * false.
         */
        fun toApplianceFeatures(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun toAppSettings(): NavDirections = NavGraphDirections.navigateToHome()

        /**
         * The only entry not routed through NavGraphDirections; it uses an action id declared for
         * the discover fragment instead of a global one.
         */
        fun toTeaserList(teaserPlacement: String): NavDirections =
            ActionDiscoverFragmentToTeaserListFragment(teaserPlacement)

        /**
         * The program download web page, shown in the app's own web view with the JavaScript
         * bridge injected as asked.
         */
        fun toProgramDownload(url: String, injectJsInterface: Boolean, navigationFooterHidden: Boolean): NavDirections =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden)

        /**
         * Title is an Int and passes through as given; content text and file path may both be
         * null.
         */
        fun toInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(
            title, contentText, contentFilePath, shareAvailable
        )

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        fun toAppInfo(): NavDirections = NavGraphDirections.navigateToAnalytics()

        fun toApplianceIntro(
            haIdentifier: String,
            cameFromDash: Boolean
        ): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun toConnectionHelp(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * All three flags default to false, so internal handling of untrusted URLs and JS
         * injection happen only when a caller asks for them.
         */
        fun toWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToInternalWebView(
            url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal
        )

        fun toAccountSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun toOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

        fun toStartScreen(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * Takes the same parameters and defaults as toDiscoveryFlow, but targets the separate back
         * action.
         */
        fun toDiscoveryFlowBack(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToCleanPairing(
            discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide
        )

        /**
         * The validator and scanId default to null, and both booleans to false.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections = NavGraphDirections.navigateToQrScanner(
            qrScannerValidator, sendResult, allowBtPairingPopup, scanId
        )

        fun toQuickStart(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun toSupport(): NavDirections = NavGraphDirections.navigateToAssist()

        /**
         * Shares the teaserPlacement argument with toTeaserList but goes through the global graph
         * action.
         */
        fun toTeaserSection(teaserPlacement: String): NavDirections =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(
            profileSettingsType, haIdentifier, cameFromNotificationCenter
        )

        fun toApplianceProfile(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * Null is passed on when no appliance is preselected.
         */
        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun toFavorites(): NavDirections = NavGraphDirections.navigateToDiscover()

        fun toWelviRixHub(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun toApplianceList(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        fun toApplianceDetail(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun toApplianceTypeSelection(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(
            identifier, applianceType, discoveryResult
        )

        fun toApplianceHelp(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun toMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun toApplianceReset(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun toApplianceMaintenance(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * documentType falls back to UNDEFINED when the caller does not specify one.
         */
        fun toApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        /**
         * Here selectedPodId has no default, unlike toPodSelection.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * Omitting selectedPodId passes -1 on unchanged.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun toApplianceUsage(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun toCalneTec(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)
    }

    /**
     * Being a data class, two instances with the same teaserPlacement are equal.
     */
    private data class ActionDiscoverFragmentToTeaserListFragment(
        val teaserPlacement: String
    ) : NavDirections {
        /**
         * Fixed for every instance; only the bundle content varies.
         */
        override val actionId: Int =
            R.id.action_discoverFragment_to_teaserListFragment

        /**
         * Built anew on each read, so a caller changing the returned Bundle does not affect later
         * reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key string is what the receiving side gets; renaming it here changes the
                // argument name it must look up.
                result.putString("teaserPlacement", this.teaserPlacement)
                return result
            }
    }
}
