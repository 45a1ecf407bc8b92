/*
 * Maps each connected dry screen action to a NavDirections object built by the generated
 * NavGraphDirections, and the caller hands that object to a navigation controller. Each function
 * is a stateless one-line delegation. It forwards its arguments in the same order and fills any
 * omitted ones from its own defaults, so the functions can be called in any order. The destination
 * comes from the NavGraphDirections action each function calls, and that action's name often
 * differs from the function's own name.
 */
package com.telvivel.welvirix.app.ui2019.appliances.connecteddry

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

// Global navigation actions reachable from the connected dry screen.
class ConnectedDryNavigation private constructor() {

    /**
     * Every entry only builds a NavDirections from NavGraphDirections and navigates nowhere
     * itself; the private constructor leaves this companion as the sole way in. Defaults given
     * here win over any defaults in the graph, because a value is always passed through.
     */
    companion object {
        fun navigateToAppInfo(): NavDirections =
            NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * haIdentifier is passed on unchecked, here and in every other function that takes it. An
         * empty or unknown id still yields a NavDirections, and only the destination can reject
         * it.
         */
        fun navigateToApplianceGuide(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToApplianceWebGuide(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        /**
         * Omitting documentType sends DocumentType.UNDEFINED. The array is handed on as given, so
         * an empty array still builds the action.
         */
        fun navigateToDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToApplianceRecipes(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun navigateToCalneTec(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun navigateToSupport(): NavDirections =
            NavGraphDirections.navigateToAnalytics()

        /**
         * position defaults to null, so a call with only haIdentifier still sends an explicit null
         * position. navigateToApplianceSection has the same signature but builds the
         * RefrigerationContentNew action instead.
         */
        fun navigateToApplianceTab(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToHomeScreen(): NavDirections =
            NavGraphDirections.navigateToHome()

        /**
         * The target object is the only argument, so anything more the destination needs has to
         * travel inside ModuleApplianceControlNavTarget.
         */
        fun navigateToModuleControl(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToSettings(): NavDirections =
            NavGraphDirections.navigateToProfileSettings()

        /**
         * Only title, haIdentifier and features are required. For example,
         * navigateToScreenContent(t, id, f) sends SYNCHRONOUS as the change mode and
         * ApplianceControl.DEFAULT as the control.
         */
        fun navigateToScreenContent(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl
            )

        /**
         * A bare call sends a null validator, false for both flags and a null scanId. sendResult
         * and allowBtPairingPopup are adjacent Booleans, so a positional swap still compiles;
         * named arguments avoid it.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * Like the two functions after it, this takes one target object and forwards it unchanged
         * to the matching action.
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * The default null id is forwarded as an explicit null argument, not dropped.
         */
        fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * showStatusOnly defaults to false. navigateToApplianceProgramStatus has an identical
         * signature but builds navigateToFirmwareUpdate instead of navigateToFirmwareDownload, so
         * the two are not interchangeable.
         */
        fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToApplianceProgramStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToApplianceDescription(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToApplianceSetup(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToApplianceGrouping(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * Every parameter is optional, so a bare call sends null discovery data, null vib values
         * and both flags false. navigateToApplianceOnboarding takes the same five parameters in
         * the same order but builds navigateToPairing rather than navigateToCleanPairing.
         */
        fun navigateToApplianceConnection(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToCleanPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        /**
         * cameFromDash has no default here, unlike most Boolean flags in this object, so every
         * caller must state it.
         */
        fun navigateToApplianceOverview(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        /**
         * title is an Int, unlike the String title of navigateToScreenContent. contentText and
         * contentFilePath may both be left null, and the action is still built.
         */
        fun navigateToTextViewer(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToApplianceDetails(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun navigateToProfileOverview(): NavDirections =
            NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * Only url is required. All three flags default to false, so a caller that needs any of
         * them must set each one explicitly.
         */
        fun navigateToWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToInternalWebView(
                url,
                injectJsInterface,
                navigationFooterHidden,
                openUntrustedUrlsInternal
            )

        fun navigateToApplianceHistory(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToApplianceTroubleshooting(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * Omitting selectedPodId sends -1 as the pod id. navigateToPodDetails takes the same two
         * values in the opposite order, and because one is Int and the other String, a swap fails
         * to compile.
         */
        fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * type has no default, so each caller must choose an AdjustableItemType.
         */
        fun navigateToAdjustment(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAddAppliance(): NavDirections =
            NavGraphDirections.navigateToOnboarding()

        fun navigateToLogin(): NavDirections =
            NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToHelp(): NavDirections =
            NavGraphDirections.navigateToAssist()

        fun navigateToApplianceOnboarding(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        /**
         * Both arguments are Strings, so swapping haIdentifier and mcpItemIdentifier compiles and
         * builds an action for the wrong item.
         */
        fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceSoftwareUpdate(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToAdjustmentOverview(haId: String): NavDirections =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        fun navigateToPodDetails(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings is the only Boolean in this object that defaults to true. scrollToFmfKey
         * stays null unless a key is given.
         */
        fun navigateToApplianceFeatures(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is forwarded as a raw Int with no range check here. haIdentifier may
         * be null and is forwarded as is.
         */
        fun navigateToProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(
                profileSettingsType,
                haIdentifier,
                cameFromNotificationCenter
            )

        fun navigateToPrivacySettings(): NavDirections =
            NavGraphDirections.navigateToDiscover()

        fun navigateToTeaser(teaserPlacement: String): NavDirections =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToShop(): NavDirections =
            NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToDemoMode(): NavDirections =
            NavGraphDirections.navigateToAppUpdate()

        /**
         * cameFromDash is required, while sectionId and favoriteId default to null.
         * navigateToApplianceFavorites takes the same optional pair but no dash flag.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun navigateToApplianceSection(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        fun navigateToApplianceMonitoring(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToApplianceEnergy(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceServices(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        /**
         * identifier and applianceType are both Strings in that order, so a swapped call compiles.
         * discoveryResult defaults to null.
         */
        fun navigateToApplianceTypeSelection(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        fun navigateToApplianceFavorites(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
