package com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R.id as ViewIds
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
 * Has no state and cannot be instantiated; everything is reached through the companion. All
 * functions except toAnalytics forward their arguments by position to NavGraphDirections. So
 * the defaults declared here are the ones callers actually get, and each parameter order must
 * match the target signature.
 */
class ApplianceNavigationDirections private constructor() {
    companion object {
        /**
         * sectionId and favoriteId are both nullable Strings passed by position, so a swapped pair
         * still compiles.
         */
        fun toApplianceSection(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        fun toVitaFreshTarget(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Same parameters and defaults as toWifiDiscovery; the two differ only in the destination
         * they forward to. The two String ids and the two Booleans are positional, so a reorder on
         * either side would not be caught by the compiler.
         */
        fun toDeviceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toApplianceHelp(haIdentifier: String): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)

        fun toApplianceOverview(
            haIdentifier: String,
            cameFromDash: Boolean,
        ): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun toHome(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        fun toInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceRecipes(haIdentifier: String): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun toApplianceStatus(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun toApplianceStatusDetail(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun toApplianceStatusSummary(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun toCalneTec(haIdentifier: String): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun toTutorial(): NavDirections = NavGraphDirections.navigateToHome()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections = NavGraphDirections.navigateToInfo(infoModels)

        /**
         * url is followed by three Booleans passed by position. If their order changes in
         * NavGraphDirections this still compiles but silently swaps the flags.
         */
        fun toWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toApplianceProgram(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun toApplianceConnect(haIdentifier: String): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * selectedPodId is a non-null Int, so an omitted value is forwarded as -1 rather than
         * null.
         */
        fun toPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * Built directly instead of forwarded, and carries no arguments. The action id is resolved
         * against the current destination at navigation time, so navigating fails from a
         * destination that does not define this action.
         */
        fun toAnalytics(): NavDirections = ActionOnlyNavDirections(ViewIds.actionAnalyticsFragmentToTrackingFragment)

        fun toAdjustableItem(
            haId: String,
            type: AdjustableItemType,
        ): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun toWelcome(): NavDirections = NavGraphDirections.navigateToAnalytics()

        fun toAbout(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun toApplianceDetail(haIdentifier: String): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * An omitted document type is forwarded as UNDEFINED.
         */
        fun toDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun toHelpCenter(): NavDirections = NavGraphDirections.navigateToOnboarding()

        /**
         * Keep in step with toDeviceDiscovery, which takes the identical parameter list.
         */
        fun toWifiDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun toApplianceWarranty(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun toNewsfeed(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun toApplianceInstructions(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes first here, the reverse of toPodSelection. The differing types keep a
         * swapped call from compiling.
         */
        fun toPodDetail(
            selectedPodId: Int,
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike every other defaulted Boolean flag in this class,
         * which defaults to false.
         */
        fun toApplianceFeature(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toFaq(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        fun toLegal(): NavDirections = NavGraphDirections.navigateToAssist()

        fun toAppSettings(): NavDirections = NavGraphDirections.navigateToDiscover()

        /**
         * sendResult and allowBtPairingPopup are adjacent positional Booleans; their order must
         * match the forwarded call.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toTeaser(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun toSupport(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun toPrivacy(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        /**
         * Takes the same section and favorite ids as toApplianceSection, plus cameFromDash, which
         * has no default and must always be given.
         */
        fun toApplianceDashboard(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceHint(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun toModuleControl(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)

        fun toApplianceTip(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Callers that omit the last two arguments get SYNCHRONOUS and DEFAULT from here, whatever
         * NavGraphDirections declares.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toApplianceCare(haIdentifier: String): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun toApplianceList(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun toApplianceUsage(haIdentifier: String): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun toFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)

        fun toApplianceManual(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun toApplianceLog(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun toApplianceSchedule(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun toApplianceHelpInfo(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun toApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    }
}
