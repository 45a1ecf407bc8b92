package com.telvivel.welvirix.app.ui2019.profile.settings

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

// Directions available from this screen, delegating to the global navigation graph directions
class ProfileSettingsNavigator private constructor() {
    /**
     * The companion object holds every direction, and the private constructor blocks instances.
     * Every parameter is passed on explicitly, so the NavGraphDirections defaults never apply
     * here. Changing a default in this file changes only callers of this file.
     */
    companion object {
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * This has the same parameters and defaults as navigateToDiscoveryWithWebGuide. Only the
         * target direction differs, so keep the two lists in step.
         */
        fun navigateToApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavGraphDirections.navigateToApplianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToApplianceSettings(haIdentifier: String) = NavGraphDirections.navigateToApplianceSettings(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToApplianceDashboard(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToApplianceDashboard(haIdentifier, cameFromDash)

        fun navigateToHome() = NavGraphDirections.navigateToHome()

        /**
         * Title is an Int, matching DocumentInteractionFragmentArgs.title. Content and share flags
         * are optional and are read back with the same null, null, false defaults.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToCalneTec(haIdentifier: String) = NavGraphDirections.navigateToCalneTec(haIdentifier)

        fun navigateToApplianceHelp(haIdentifier: String) = NavGraphDirections.navigateToApplianceHelp(haIdentifier)

        /**
         * This has the same signature and default as navigateToApplianceStatusDetail. Callers pick
         * the screen only by the method they call.
         */
        fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToApplianceStatus(haIdentifier, showStatusOnly)

        fun navigateToApplianceStatusDetail(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToApplianceStatusDetail(haIdentifier, showStatusOnly)

        fun navigateToApplianceTroubleshooting(haIdentifier: String) = NavGraphDirections.navigateToApplianceTroubleshooting(haIdentifier)

        fun navigateToRemoteControlActivation() = NavGraphDirections.navigateToRemoteControlActivation()

        fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfoModels(infoModels)

        /**
         * Every flag defaults to false, so by default the URL opens with no JS interface, with the
         * footer shown, and without the flag that opens untrusted URLs internally.
         */
        fun navigateToWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ) = NavGraphDirections.navigateToWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToApplianceRemote(haIdentifier: String) = NavGraphDirections.navigateToApplianceRemote(haIdentifier)

        fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothRequest(requestType)

        fun navigateToApplianceSetup(haIdentifier: String) = NavGraphDirections.navigateToApplianceSetup(haIdentifier)

        /**
         * The -1 default is forwarded unchanged. Nothing here checks the pod id.
         */
        fun navigateToApplianceSelectedPod(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToApplianceSelectedPod(haIdentifier, selectedPodId)

        fun navigateToAdjustableItem(haId: String, type: AdjustableItemType) =
            NavGraphDirections.navigateToAdjustableItem(haId, type)

        fun navigateToProfile() = NavGraphDirections.navigateToProfile()

        fun navigateToLogin() = NavGraphDirections.navigateToLogin()

        fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationSettings(cameFromNotificationSettings)

        fun navigateToApplianceDetails(haIdentifier: String) = NavGraphDirections.navigateToApplianceDetails(haIdentifier)

        /**
         * An empty array is forwarded as is. Without a type, UNDEFINED is passed.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToAppIntro() = NavGraphDirections.navigateToAppIntro()

        /**
         * This mirrors navigateToApplianceDiscovery parameter for parameter.
         */
        fun navigateToDiscoveryWithWebGuide(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavGraphDirections.navigateToDiscoveryWithWebGuide(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToMcpItem(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceProgram(haIdentifier: String) = NavGraphDirections.navigateToApplianceProgram(haIdentifier)

        fun navigateToHelpCenter() = NavGraphDirections.navigateToHelpCenter()

        fun navigateToApplianceOptions(haId: String) = NavGraphDirections.navigateToApplianceOptions(haId)

        /**
         * Here the pod id comes before the identifier, the opposite of
         * navigateToApplianceSelectedPod. The compiler catches a swap only because the types
         * differ.
         */
        fun navigateToPodSelection(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodSelection(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the other boolean flags in this class, which default
         * to false.
         */
        fun navigateToApplianceFmf(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ) = NavGraphDirections.navigateToApplianceFmf(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a plain Int and is not checked here. haIdentifier may be null.
         */
        fun navigateToProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) =
            NavGraphDirections.navigateToProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToAppLanding() = NavGraphDirections.navigateToAppLanding()

        fun navigateToAppMain() = NavGraphDirections.navigateToAppMain()

        fun navigateToAddAppliance() = NavGraphDirections.navigateToAddAppliance()

        /**
         * Every argument is optional, so the scanner can be opened with no validator and no result
         * sent back.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun navigateToTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaser(teaserPlacement)

        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()

        fun navigateToHomeAppliances() = NavGraphDirections.navigateToHomeAppliances()

        /**
         * cameFromDash has no default, so every caller must state it.
         */
        fun navigateToFavorite(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ) = NavGraphDirections.navigateToFavorite(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun navigateToSection(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToSection(haIdentifier, position)

        fun navigateToModuleApplianceControl(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToModuleApplianceControl(target)

        fun navigateToSectionOrder(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToSectionOrder(haIdentifier, position)

        /**
         * By default values change in SYNCHRONOUS mode with ApplianceControl.DEFAULT. Only the
         * title, identifier and features are required.
         */
        fun navigateToApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ) = NavGraphDirections.navigateToApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToApplianceRemoteControl(haIdentifier: String) = NavGraphDirections.navigateToApplianceRemoteControl(haIdentifier)

        fun navigateToAddApplianceWithPreselection(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToAddApplianceWithPreselection(preselectedHomeApplianceId)

        fun navigateToApplianceConnect(haIdentifier: String) = NavGraphDirections.navigateToApplianceConnect(haIdentifier)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToApplianceWifi(haIdentifier: String) = NavGraphDirections.navigateToApplianceWifi(haIdentifier)

        fun navigateToApplianceFirmware(haIdentifier: String) = NavGraphDirections.navigateToApplianceFirmware(haIdentifier)

        fun navigateToCalneTecScreen(haIdentifier: String) = NavGraphDirections.navigateToCalneTecScreen(haIdentifier)

        fun navigateToApplianceWarranty(haIdentifier: String) = NavGraphDirections.navigateToApplianceWarranty(haIdentifier)

        /**
         * The identifier and type strings are forwarded unchecked. The discovery result may be
         * null.
         */
        fun navigateToApplianceByType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) =
            NavGraphDirections.navigateToApplianceByType(identifier, applianceType, discoveryResult)

        fun navigateToApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) =
            NavGraphDirections.navigateToApplianceSection(haIdentifier, sectionId, favoriteId)
    }
}
