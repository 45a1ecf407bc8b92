package com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R.id as ViewIds
import com.telvivel.welvirix.app.AppNavigationDirections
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
 * functions except toAnalytics forward their arguments by position to AppNavigationDirections. So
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
        ): NavDirections = AppNavigationDirections.toApplianceSection(haIdentifier, sectionId, favoriteId)

        fun toVitaFreshTarget(target: AutomaticVitaFreshNavTarget): NavDirections = AppNavigationDirections.toVitaFreshTarget(target)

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
        ): NavDirections = AppNavigationDirections.toDeviceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toApplianceHelp(haIdentifier: String): NavDirections = AppNavigationDirections.toApplianceHelp(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections = AppNavigationDirections.toCleaningRobot(target)

        fun toApplianceOverview(
            haIdentifier: String,
            cameFromDash: Boolean,
        ): NavDirections = AppNavigationDirections.toApplianceOverview(haIdentifier, cameFromDash)

        fun toHome(): NavDirections = AppNavigationDirections.toHome()

        fun toInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections = AppNavigationDirections.toInfoContent(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceRecipes(haIdentifier: String): NavDirections = AppNavigationDirections.toApplianceRecipes(haIdentifier)

        fun toApplianceStatus(haIdentifier: String): NavDirections = AppNavigationDirections.toApplianceStatus(haIdentifier)

        fun toApplianceStatusDetail(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = AppNavigationDirections.toApplianceStatusDetail(haIdentifier, showStatusOnly)

        fun toApplianceStatusSummary(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = AppNavigationDirections.toApplianceStatusSummary(haIdentifier, showStatusOnly)

        fun toCalneTec(haIdentifier: String): NavDirections = AppNavigationDirections.toCalneTec(haIdentifier)

        fun toTutorial(): NavDirections = AppNavigationDirections.toTutorial()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections = AppNavigationDirections.toInfoModels(infoModels)

        /**
         * url is followed by three Booleans passed by position. If their order changes in
         * AppNavigationDirections this still compiles but silently swaps the flags.
         */
        fun toWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ): NavDirections = AppNavigationDirections.toWebPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toApplianceProgram(haIdentifier: String): NavDirections = AppNavigationDirections.toApplianceProgram(haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            AppNavigationDirections.toLocationOrBluetoothRequest(requestType)

        fun toApplianceConnect(haIdentifier: String): NavDirections = AppNavigationDirections.toApplianceConnect(haIdentifier)

        /**
         * selectedPodId is a non-null Int, so an omitted value is forwarded as -1 rather than
         * null.
         */
        fun toPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ): NavDirections = AppNavigationDirections.toPodSelection(haIdentifier, selectedPodId)

        /**
         * Built directly instead of forwarded, and carries no arguments. The action id is resolved
         * against the current destination at navigation time, so navigating fails from a
         * destination that does not define this action.
         */
        fun toAnalytics(): NavDirections = ActionOnlyNavDirections(ViewIds.actionAnalyticsFragmentToTrackingFragment)

        fun toAdjustableItem(
            haId: String,
            type: AdjustableItemType,
        ): NavDirections = AppNavigationDirections.toAdjustableItem(haId, type)

        fun toWelcome(): NavDirections = AppNavigationDirections.toWelcome()

        fun toAbout(): NavDirections = AppNavigationDirections.toAbout()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            AppNavigationDirections.toNotificationSettings(cameFromNotificationSettings)

        fun toApplianceDetail(haIdentifier: String): NavDirections = AppNavigationDirections.toApplianceDetail(haIdentifier)

        /**
         * An omitted document type is forwarded as UNDEFINED.
         */
        fun toDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections = AppNavigationDirections.toDocuments(applianceDocumentsArray, documentType)

        fun toHelpCenter(): NavDirections = AppNavigationDirections.toHelpCenter()

        /**
         * Keep in step with toDeviceDiscovery, which takes the identical parameter list.
         */
        fun toWifiDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections = AppNavigationDirections.toWifiDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String,
        ): NavDirections = AppNavigationDirections.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toApplianceWarranty(haIdentifier: String): NavDirections = AppNavigationDirections.toApplianceWarranty(haIdentifier)

        fun toNewsfeed(): NavDirections = AppNavigationDirections.toNewsfeed()

        fun toApplianceInstructions(haId: String): NavDirections = AppNavigationDirections.toApplianceInstructions(haId)

        /**
         * The pod id comes first here, the reverse of toPodSelection. The differing types keep a
         * swapped call from compiling.
         */
        fun toPodDetail(
            selectedPodId: Int,
            haIdentifier: String,
        ): NavDirections = AppNavigationDirections.toPodDetail(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike every other defaulted Boolean flag in this class,
         * which defaults to false.
         */
        fun toApplianceFeature(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections = AppNavigationDirections.toApplianceFeature(haIdentifier, isSettings, scrollToFmfKey)

        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections = AppNavigationDirections.toProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toFaq(): NavDirections = AppNavigationDirections.toFaq()

        fun toLegal(): NavDirections = AppNavigationDirections.toLegal()

        fun toAppSettings(): NavDirections = AppNavigationDirections.toAppSettings()

        /**
         * sendResult and allowBtPairingPopup are adjacent positional Booleans; their order must
         * match the forwarded call.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections = AppNavigationDirections.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toTeaser(teaserPlacement: String): NavDirections = AppNavigationDirections.toTeaser(teaserPlacement)

        fun toSupport(): NavDirections = AppNavigationDirections.toSupport()

        fun toPrivacy(): NavDirections = AppNavigationDirections.toPrivacy()

        /**
         * Takes the same section and favorite ids as toApplianceSection, plus cameFromDash, which
         * has no default and must always be given.
         */
        fun toApplianceDashboard(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = AppNavigationDirections.toApplianceDashboard(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceHint(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = AppNavigationDirections.toApplianceHint(haIdentifier, position)

        fun toModuleControl(target: ModuleApplianceControlNavTarget): NavDirections = AppNavigationDirections.toModuleControl(target)

        fun toApplianceTip(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = AppNavigationDirections.toApplianceTip(haIdentifier, position)

        /**
         * Callers that omit the last two arguments get SYNCHRONOUS and DEFAULT from here, whatever
         * AppNavigationDirections declares.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections = AppNavigationDirections.toApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toApplianceCare(haIdentifier: String): NavDirections = AppNavigationDirections.toApplianceCare(haIdentifier)

        fun toApplianceList(preselectedHomeApplianceId: String? = null): NavDirections =
            AppNavigationDirections.toApplianceList(preselectedHomeApplianceId)

        fun toApplianceUsage(haIdentifier: String): NavDirections = AppNavigationDirections.toApplianceUsage(haIdentifier)

        fun toFeedback(target: SubmitFeedbackNavTarget): NavDirections = AppNavigationDirections.toFeedback(target)

        fun toApplianceManual(haIdentifier: String): NavDirections = AppNavigationDirections.toApplianceManual(haIdentifier)

        fun toApplianceLog(haIdentifier: String): NavDirections = AppNavigationDirections.toApplianceLog(haIdentifier)

        fun toApplianceSchedule(haIdentifier: String): NavDirections = AppNavigationDirections.toApplianceSchedule(haIdentifier)

        fun toApplianceHelpInfo(haIdentifier: String): NavDirections = AppNavigationDirections.toApplianceHelpInfo(haIdentifier)

        fun toApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = AppNavigationDirections.toApplianceOnboarding(identifier, applianceType, discoveryResult)
    }
}
