package com.telvivel.welvirix.app.ui2019.appliances.blenderscale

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
 * Navigation actions for the blender scale feature, each delegating to [NavGraphDirections]
 */
class BlenderScaleNavigation private constructor() {

    /**
     * Every wrapper passes its arguments unchanged and in the same order to the NavGraphDirections
     * function of the same name, and returns that function's result. All arguments are passed
     * explicitly. The defaults declared here are therefore the ones callers get, such as
     * ChangeValueMode.SYNCHRONOUS, isSettings = true or selectedPodId = -1, even if
     * NavGraphDirections declares other defaults. Any parameter added or reordered on one side
     * must be changed on the other too. Neighbours of the same type, such as runs of String? or
     * Boolean, would still compile if swapped. navigateToPairing and navigateToCleanPairing share
     * parameters and defaults but go to different NavGraphDirections actions. navigateToPodPlanting
     * takes selectedPodId before haIdentifier, the reverse of navigateToMyGarden; their differing
     * types stop a swap from compiling. navigateToDocumentInteraction takes its title as an Int, while
     * navigateToApplianceControlNew takes a String. The private constructor leaves the companion as the
     * only way to reach these functions.
     */
    companion object {

        /**
         * @param haIdentifier parameter of type [String]
         * @param sectionId parameter of type [String?]
         * @param favoriteId parameter of type [String?]
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * @param identifier parameter of type [String]
         * @param applianceType parameter of type [String]
         * @param discoveryResult parameter of type [HomeApplianceDiscoveryResult?]
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * @param title parameter of type [String]
         * @param haIdentifier parameter of type [String]
         * @param features parameter of type [ApplianceFeatures]
         * @param changeValueMode parameter of type [ChangeValueMode]
         * @param applianceControl parameter of type [ApplianceControl]
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        /**
         * @param haId parameter of type [String]
         */
        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        /**
         * @param applianceDocumentsArray parameter of type [Array<ApplianceDocumentRestData>]
         * @param documentType parameter of type [DocumentType]
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        /**
         * @param haIdentifier parameter of type [String]
         * @param isSettings parameter of type [Boolean]
         * @param scrollToFmfKey parameter of type [String?]
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToEasyStart(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)

        /**
         * @param haIdentifier parameter of type [String]
         * @param cameFromDash parameter of type [Boolean]
         */
        fun navigateToCoffeePlaylist(
            haIdentifier: String,
            cameFromDash: Boolean
        ) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * Unlike the appliance-scoped wrappers around it, this takes no haIdentifier, so the call
         * cannot narrow the destination to one appliance. Such an argument would first have to
         * exist on NavGraphDirections.navigateToDevelopmentTracking.
         */
        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * @param haIdentifier parameter of type [String]
         * @param showStatusOnly parameter of type [Boolean]
         */
        fun navigateToFirmwareDownload(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        /**
         * @param haIdentifier parameter of type [String]
         * @param position parameter of type [String?]
         */
        fun navigateToRefrigerationContent(
            haIdentifier: String,
            position: String? = null
        ) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToMyButton(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        /**
         * @param haIdentifier parameter of type [String]
         * @param cameFromDash parameter of type [Boolean]
         * @param sectionId parameter of type [String?]
         * @param favoriteId parameter of type [String?]
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        /**
         * @param haIdentifier parameter of type [String]
         * @param showStatusOnly parameter of type [Boolean]
         */
        fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        /**
         * @param haIdentifier parameter of type [String]
         * @param position parameter of type [String?]
         */
        fun navigateToRefrigerationContentNew(
            haIdentifier: String,
            position: String? = null
        ) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToTaskPlanning(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        /**
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToApplianceInformation(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * Takes no arguments and forwards none, so any state the destination needs must come from
         * somewhere other than this call. A new argument has to be added here and to
         * NavGraphDirections.navigateToProfileSettings together.
         */
        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()

        /**
         * @param discoveryResult parameter of type [HomeApplianceDiscoveryResult?]
         * @param vib parameter of type [String?]
         * @param pseudoVib parameter of type [String?]
         * @param skipDemoAppliances parameter of type [Boolean]
         * @param goingBackFromWebGuide parameter of type [Boolean]
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * @param target parameter of type [AutomaticVitaFreshNavTarget]
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * @param target parameter of type [CleaningRobotNavTarget]
         */
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * @param title parameter of type [Int]
         * @param contentText parameter of type [String?]
         * @param contentFilePath parameter of type [String?]
         * @param shareAvailable parameter of type [Boolean]
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        /**
         * No arguments are passed. Unlike navigateToCoffeePlaylist, there is no cameFromDash flag or
         * appliance identifier to carry along.
         */
        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()

        /**
         * @param discoveryResult parameter of type [HomeApplianceDiscoveryResult?]
         * @param vib parameter of type [String?]
         * @param pseudoVib parameter of type [String?]
         * @param skipDemoAppliances parameter of type [Boolean]
         * @param goingBackFromWebGuide parameter of type [Boolean]
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * Carries no appliance context, unlike navigateToEasyStart, which forwards a
         * haIdentifier.
         */
        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * Takes no parameters, like navigateToAnalytics, but the two forward to separate
         * NavGraphDirections actions. Swapping one for the other changes where navigation leads.
         */
        fun navigateToHome() = NavGraphDirections.navigateToHome()

        /**
         * @param infoModels parameter of type [Array<InfoModelExtracted>]
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)

        /**
         * @param requestType parameter of type [LocationOrBluetoothRequestType]
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        /**
         * @param haIdentifier parameter of type [String]
         * @param mcpItemIdentifier parameter of type [String]
         */
        fun navigateToApplianceMcpControl(
            haIdentifier: String,
            mcpItemIdentifier: String
        ) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        /**
         * @param target parameter of type [ModuleApplianceControlNavTarget]
         */
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)

        /**
         * @param cameFromNotificationSettings parameter of type [Boolean]
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        /**
         * @param haIdentifier parameter of type [String]
         * @param selectedPodId parameter of type [Int]
         */
        fun navigateToMyGarden(
            haIdentifier: String,
            selectedPodId: Int = -1
        ) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * @param selectedPodId parameter of type [Int]
         * @param haIdentifier parameter of type [String]
         */
        fun navigateToPodPlanting(
            selectedPodId: Int,
            haIdentifier: String
        ) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * @param preselectedHomeApplianceId parameter of type [String?]
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * Forwards no arguments, so the result depends only on
         * NavGraphDirections.navigateToPasswordChangeSetting and every call requests the same destination.
         */
        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()

        /**
         * @param profileSettingsType parameter of type [Int]
         * @param haIdentifier parameter of type [String?]
         * @param cameFromNotificationCenter parameter of type [Boolean]
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * @param qrScannerValidator parameter of type [QrScannerValidator?]
         * @param sendResult parameter of type [Boolean]
         * @param allowBtPairingPopup parameter of type [Boolean]
         * @param scanId parameter of type [String?]
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * Takes nothing, so no discovery result, identifier or flag from the current screen
         * reaches the destination through this call.
         */
        fun navigateToAssist() = NavGraphDirections.navigateToAssist()

        /**
         * @param target parameter of type [SubmitFeedbackNavTarget]
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * Carries no appliance context, unlike navigateToApplianceHotline, which forwards a
         * haIdentifier.
         */
        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()

        /**
         * @param teaserPlacement parameter of type [String]
         */
        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        /**
         * Takes no parameters, like navigateToPasswordChangeSetting; each forwards to its own NavGraphDirections
         * action.
         */
        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()

        /**
         * @param haId parameter of type [String]
         * @param type parameter of type [AdjustableItemType]
         */
        fun navigateToAdjustmentDialog(
            haId: String,
            type: AdjustableItemType
        ) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        /**
         * Forwards no arguments. Since the wrapper passes parameters straight through, adding one
         * means changing this signature and NavGraphDirections.navigateToAppUpdate together.
         */
        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()

        /**
         * @param url parameter of type [String]
         * @param injectJsInterface parameter of type [Boolean]
         * @param navigationFooterHidden parameter of type [Boolean]
         * @param openUntrustedUrlsInternal parameter of type [Boolean]
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        /**
         * Like the other wrappers it adds no logic, so its behaviour is whatever
         * NavGraphDirections.navigateToOnboarding returns.
         */
        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()
    }

}
