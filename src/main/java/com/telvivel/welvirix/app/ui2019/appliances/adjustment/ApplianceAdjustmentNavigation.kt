package com.telvivel.welvirix.app.ui2019.appliances.adjustment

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
 * Navigation helpers for appliance adjustments.
 */
class ApplianceAdjustmentNavigation private constructor() {
    /**
     * The private constructor leaves this companion as the only entry point. Every function
     * forwards its arguments unchanged and in the same order to AppNavigationDirections. Each has
     * an expression body, so its return type is whatever that call returns, and changing a
     * target's signature changes these types too.
     */
    companion object {
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = AppNavigationDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Defaults declared here are always passed on explicitly, so defaults on the
         * AppNavigationDirections side never apply through this wrapper. A call with no arguments
         * forwards a null result, null identifiers and both flags false.
         */
        fun navigateToDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = AppNavigationDirections.navigateToDiscovery(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        fun navigateToApplianceDetails(haIdentifier: String) = AppNavigationDirections.navigateToApplianceDetails(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = AppNavigationDirections.navigateToCleaningRobot(target)

        fun navigateToApplianceOverview(haIdentifier: String, cameFromDash: Boolean) =
            AppNavigationDirections.navigateToApplianceOverview(haIdentifier, cameFromDash)

        fun navigateToHome() = AppNavigationDirections.navigateToHome()

        fun navigateToInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) = AppNavigationDirections.navigateToInfoContent(title, contentText, contentFilePath, shareAvailable)

        fun navigateToCalneTec(haIdentifier: String) = AppNavigationDirections.navigateToCalneTec(haIdentifier)

        fun navigateToApplianceSetup(haIdentifier: String) = AppNavigationDirections.navigateToApplianceSetup(haIdentifier)

        /**
         * navigateToStatusView below takes identical arguments but forwards to a separate
         * destination.
         */
        fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) =
            AppNavigationDirections.navigateToApplianceStatus(haIdentifier, showStatusOnly)

        fun navigateToStatusView(haIdentifier: String, showStatusOnly: Boolean = false) =
            AppNavigationDirections.navigateToStatusView(haIdentifier, showStatusOnly)

        fun navigateToApplianceSupport(haIdentifier: String) = AppNavigationDirections.navigateToApplianceSupport(haIdentifier)

        fun navigateToApplianceList() = AppNavigationDirections.navigateToApplianceList()

        fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>) = AppNavigationDirections.navigateToInfoModels(infoModels)

        fun navigateToWebUrl(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ) = AppNavigationDirections.navigateToWebUrl(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToApplianceProgram(haIdentifier: String) = AppNavigationDirections.navigateToApplianceProgram(haIdentifier)

        fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
            AppNavigationDirections.navigateToLocationOrBluetoothRequest(requestType)

        fun navigateToApplianceFeedback(haIdentifier: String) = AppNavigationDirections.navigateToApplianceFeedback(haIdentifier)

        /**
         * The -1 default is forwarded as-is, so callers that omit selectedPodId send exactly -1.
         */
        fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1) = AppNavigationDirections.navigateToPodSelection(haIdentifier, selectedPodId)

        fun navigateToAdjustment(haId: String, type: AdjustableItemType) =
            AppNavigationDirections.navigateToAdjustment(haId, type)

        fun navigateToAdjustmentsHome() = AppNavigationDirections.navigateToAdjustmentsHome()

        fun navigateToDashboard() = AppNavigationDirections.navigateToDashboard()

        fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false) = AppNavigationDirections.navigateToNotificationSettings(cameFromNotificationSettings)

        fun navigateToApplianceConnection(haIdentifier: String) = AppNavigationDirections.navigateToApplianceConnection(haIdentifier)

        /**
         * Without a documentType the call forwards DocumentType.UNDEFINED, never null.
         */
        fun navigateToDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            AppNavigationDirections.navigateToDocuments(applianceDocumentsArray, documentType)

        fun navigateToAddAppliance() = AppNavigationDirections.navigateToAddAppliance()

        /**
         * This has the same parameter list and defaults as navigateToDiscovery but forwards to a
         * different destination, so only the function name decides which one is reached.
         */
        fun navigateToDiscoveryWithOptions(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = AppNavigationDirections.navigateToDiscoveryWithOptions(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String) = AppNavigationDirections.navigateToMcpItem(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceRemote(haIdentifier: String) = AppNavigationDirections.navigateToApplianceRemote(haIdentifier)

        fun navigateToOnboarding() = AppNavigationDirections.navigateToOnboarding()

        fun navigateToApplianceMaintenance(haId: String) = AppNavigationDirections.navigateToApplianceMaintenance(haId)

        /**
         * The pod id comes before the identifier here, the reverse of navigateToPodSelection.
         * Because the two types differ, the compiler catches a swap.
         */
        fun navigateToProfileSelection(selectedPodId: Int, haIdentifier: String) = AppNavigationDirections.navigateToProfileSelection(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike every other defaulted Boolean in this object, which
         * defaults to false.
         */
        fun navigateToFmfSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ) = AppNavigationDirections.navigateToFmfSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * haIdentifier may be null and is forwarded as null when omitted.
         */
        fun navigateToProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) =
            AppNavigationDirections.navigateToProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToWelcome() = AppNavigationDirections.navigateToWelcome()

        fun navigateToPermissions() = AppNavigationDirections.navigateToPermissions()

        fun navigateToHomeOverview() = AppNavigationDirections.navigateToHomeOverview()

        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ) = AppNavigationDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun navigateToTeaser(teaserPlacement: String) = AppNavigationDirections.navigateToTeaser(teaserPlacement)

        fun navigateToLogin() = AppNavigationDirections.navigateToLogin()

        fun navigateToHelp() = AppNavigationDirections.navigateToHelp()

        /**
         * haIdentifier, sectionId and favoriteId are all strings, so a positional swap compiles
         * silently. Named arguments keep them apart, and navigateToApplianceFavorite has the same
         * trio.
         */
        fun navigateToApplianceSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = AppNavigationDirections.navigateToApplianceSection(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * This has the same signature as navigateToApplianceLocation and differs only in
         * destination. A null position is forwarded as null.
         */
        fun navigateToApplianceSectionPosition(haIdentifier: String, position: String? = null) =
            AppNavigationDirections.navigateToApplianceSectionPosition(haIdentifier, position)

        fun navigateToModuleControl(target: ModuleApplianceControlNavTarget) = AppNavigationDirections.navigateToModuleControl(target)

        fun navigateToApplianceLocation(haIdentifier: String, position: String? = null) =
            AppNavigationDirections.navigateToApplianceLocation(haIdentifier, position)

        /**
         * title and haIdentifier are both String and title comes first, so passing them
         * positionally in the wrong order still compiles. An omitted mode or control is forwarded
         * as ChangeValueMode.SYNCHRONOUS or ApplianceControl.DEFAULT.
         */
        fun navigateToApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ) = AppNavigationDirections.navigateToApplianceControl(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl
        )

        fun navigateToApplianceWarranty(haIdentifier: String) = AppNavigationDirections.navigateToApplianceWarranty(haIdentifier)

        fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null) = AppNavigationDirections.navigateToPreselectedAppliance(preselectedHomeApplianceId)

        fun navigateToApplianceInsights(haIdentifier: String) = AppNavigationDirections.navigateToApplianceInsights(haIdentifier)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = AppNavigationDirections.navigateToSubmitFeedback(target)

        fun navigateToApplianceNotes(haIdentifier: String) = AppNavigationDirections.navigateToApplianceNotes(haIdentifier)

        fun navigateToApplianceSchedule(haIdentifier: String) = AppNavigationDirections.navigateToApplianceSchedule(haIdentifier)

        fun navigateToApplianceHistory(haIdentifier: String) = AppNavigationDirections.navigateToApplianceHistory(haIdentifier)

        fun navigateToApplianceCare(haIdentifier: String) = AppNavigationDirections.navigateToApplianceCare(haIdentifier)

        /**
         * identifier and applianceType are both String, so the compiler does not check their
         * order.
         */
        fun navigateToApplianceIdentifier(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ) = AppNavigationDirections.navigateToApplianceIdentifier(identifier, applianceType, discoveryResult)

        fun navigateToApplianceFavorite(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) =
            AppNavigationDirections.navigateToApplianceFavorite(haIdentifier, sectionId, favoriteId)
    }
}
