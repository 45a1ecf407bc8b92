package com.telvivel.welvirix.app.ui2019.appliances.connecteddry

import androidx.navigation.NavDirections
import com.telvivel.welvirix.app.MainNavGraphDirections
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
     * Every entry only builds a NavDirections from MainNavGraphDirections and navigates nowhere
     * itself; the private constructor leaves this companion as the sole way in. Defaults given
     * here win over any defaults in the graph, because a value is always passed through.
     */
    companion object {
        fun navigateToAppInfo(): NavDirections =
            MainNavGraphDirections.navigateToAppInfo()

        fun navigateToApplianceGuide(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToApplianceGuide(haIdentifier)

        fun navigateToApplianceWebGuide(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToApplianceWebGuide(haIdentifier)

        /**
         * With no documentType, DocumentType.UNDEFINED is sent; the array is forwarded as given,
         * so an empty array still opens the screen.
         */
        fun navigateToDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
            MainNavGraphDirections.navigateToDocuments(applianceDocumentsArray, documentType)

        fun navigateToApplianceRecipes(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToApplianceRecipes(haIdentifier)

        fun navigateToCalneTec(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToCalneTec(haIdentifier)

        fun navigateToSupport(): NavDirections =
            MainNavGraphDirections.navigateToSupport()

        /**
         * A null position is forwarded as null; this helper picks no tab itself.
         */
        fun navigateToApplianceTab(haIdentifier: String, position: String? = null): NavDirections =
            MainNavGraphDirections.navigateToApplianceTab(haIdentifier, position)

        fun navigateToHomeScreen(): NavDirections =
            MainNavGraphDirections.navigateToHomeScreen()

        fun navigateToModuleControl(target: ModuleApplianceControlNavTarget): NavDirections =
            MainNavGraphDirections.navigateToModuleControl(target)

        fun navigateToSettings(): NavDirections =
            MainNavGraphDirections.navigateToSettings()

        /**
         * Callers that pass only features get synchronous value changes and the default appliance
         * control; override changeValueMode when the screen must not block on each change.
         */
        fun navigateToScreenContent(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections =
            MainNavGraphDirections.navigateToScreenContent(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl
            )

        /**
         * With no arguments the scanner opens with no validator, no scanId, no result sent back
         * and no Bluetooth pairing popup.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections =
            MainNavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            MainNavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            MainNavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            MainNavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections =
            MainNavGraphDirections.navigateToPreselectedAppliance(preselectedHomeApplianceId)

        /**
         * showStatusOnly defaults to false here and in the program status entry below, so the full
         * screen is the default.
         */
        fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            MainNavGraphDirections.navigateToApplianceStatus(haIdentifier, showStatusOnly)

        fun navigateToApplianceProgramStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            MainNavGraphDirections.navigateToApplianceProgramStatus(haIdentifier, showStatusOnly)

        fun navigateToApplianceDescription(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToApplianceDescription(haIdentifier)

        fun navigateToApplianceSetup(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToApplianceSetup(haIdentifier)

        fun navigateToApplianceGrouping(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToApplianceGrouping(haIdentifier)

        /**
         * Same parameters and defaults as navigateToApplianceOnboarding; the two differ only in
         * the graph action they build.
         */
        fun navigateToApplianceConnection(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            MainNavGraphDirections.navigateToApplianceConnection(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        /**
         * cameFromDash has no default, so every caller has to state where it came from.
         */
        fun navigateToApplianceOverview(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            MainNavGraphDirections.navigateToApplianceOverview(haIdentifier, cameFromDash)

        /**
         * contentText and contentFilePath are both optional and forwarded as they are; nothing
         * here checks that one of them is set.
         */
        fun navigateToTextViewer(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections =
            MainNavGraphDirections.navigateToTextViewer(title, contentText, contentFilePath, shareAvailable)

        fun navigateToApplianceDetails(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToApplianceDetails(haIdentifier)

        fun navigateToProfileOverview(): NavDirections =
            MainNavGraphDirections.navigateToProfileOverview()

        fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            MainNavGraphDirections.navigateToInfoModels(infoModels)

        /**
         * All three flags default to false, so the web view opens without the JS interface, with
         * the footer shown and with untrusted URLs left to the default handling.
         */
        fun navigateToWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
            MainNavGraphDirections.navigateToWebView(
                url,
                injectJsInterface,
                navigationFooterHidden,
                openUntrustedUrlsInternal
            )

        fun navigateToApplianceHistory(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToApplianceHistory(haIdentifier)

        fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            MainNavGraphDirections.navigateToLocationOrBluetoothRequest(requestType)

        fun navigateToApplianceTroubleshooting(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToApplianceTroubleshooting(haIdentifier)

        /**
         * The default -1 is forwarded unchanged when the caller chooses no pod.
         */
        fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            MainNavGraphDirections.navigateToPodSelection(haIdentifier, selectedPodId)

        fun navigateToAdjustment(haId: String, type: AdjustableItemType): NavDirections =
            MainNavGraphDirections.navigateToAdjustment(haId, type)

        fun navigateToAddAppliance(): NavDirections =
            MainNavGraphDirections.navigateToAddAppliance()

        fun navigateToLogin(): NavDirections =
            MainNavGraphDirections.navigateToLogin()

        /**
         * Defaults to false; pass true only when coming from notification settings.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
            MainNavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToHelp(): NavDirections =
            MainNavGraphDirections.navigateToHelp()

        fun navigateToApplianceOnboarding(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            MainNavGraphDirections.navigateToApplianceOnboarding(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToMcpItem(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceSoftwareUpdate(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToApplianceSoftwareUpdate(haIdentifier)

        fun navigateToAdjustmentOverview(haId: String): NavDirections =
            MainNavGraphDirections.navigateToAdjustmentOverview(haId)

        fun navigateToPodDetails(selectedPodId: Int, haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToPodDetails(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the other boolean flags in this class; a null
         * scrollToFmfKey scrolls nowhere.
         */
        fun navigateToApplianceFeatures(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections =
            MainNavGraphDirections.navigateToApplianceFeatures(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * haIdentifier may be null for settings that are not tied to one appliance.
         */
        fun navigateToProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections =
            MainNavGraphDirections.navigateToProfileSettings(
                profileSettingsType,
                haIdentifier,
                cameFromNotificationCenter
            )

        fun navigateToPrivacySettings(): NavDirections =
            MainNavGraphDirections.navigateToPrivacySettings()

        fun navigateToTeaser(teaserPlacement: String): NavDirections =
            MainNavGraphDirections.navigateToTeaser(teaserPlacement)

        fun navigateToShop(): NavDirections =
            MainNavGraphDirections.navigateToShop()

        fun navigateToDemoMode(): NavDirections =
            MainNavGraphDirections.navigateToDemoMode()

        /**
         * sectionId and favoriteId are optional, but cameFromDash must be given.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            MainNavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun navigateToApplianceSection(haIdentifier: String, position: String? = null): NavDirections =
            MainNavGraphDirections.navigateToApplianceSection(haIdentifier, position)

        fun navigateToApplianceMonitoring(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToApplianceMonitoring(haIdentifier)

        fun navigateToApplianceEnergy(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToApplianceEnergy(haIdentifier)

        fun navigateToApplianceServices(haIdentifier: String): NavDirections =
            MainNavGraphDirections.navigateToApplianceServices(haIdentifier)

        fun navigateToApplianceTypeSelection(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections =
            MainNavGraphDirections.navigateToApplianceTypeSelection(identifier, applianceType, discoveryResult)

        fun navigateToApplianceFavorites(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            MainNavGraphDirections.navigateToApplianceFavorites(haIdentifier, sectionId, favoriteId)
    }
}
