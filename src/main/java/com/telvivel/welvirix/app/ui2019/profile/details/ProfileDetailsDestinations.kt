/*
 * Builds navigation directions from the profile details screen through static forwarders, each
 * calling the same-named function on NavGraphDirections with its own arguments passed by position
 * in the same order. No state is kept and no call order is needed, and each function is a single
 * expression returning whatever the matching NavGraphDirections function returns. Default
 * parameter values are applied here, so a caller that leaves out an argument gets the default
 * written in this file, not any default declared on NavGraphDirections.
 */
package com.telvivel.welvirix.app.ui2019.profile.details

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
 * Navigation directions reachable from the profile details screen; each one delegates
 * to the app's global navigation graph directions.
 */
class ProfileDetailsDestinations private constructor() {
    /**
     * The constructor is private, so these functions are only reached through the class name, as
     * in ProfileDetailsDestinations.navigateToHome().
     */
    companion object {
        /**
         * All five arguments are optional, so a bare call forwards null, null, null, false, false.
         * Because they are passed by position, swapping the two Boolean parameters here would
         * still compile but would flip their meaning at the destination.
         */
        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        
        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()
        
        fun navigateToHome() = NavGraphDirections.navigateToHome()
        
        /**
         * Both identifiers are plain Strings passed by position, so swapping them at a call site
         * compiles but sends each value in the other's role.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        
        /**
         * sectionId and favoriteId are both nullable Strings defaulting to null. A single
         * positional String fills sectionId, so favoriteId can only be set on its own with a named
         * argument.
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        
        /**
         * When the caller leaves out selectedPodId, -1 is forwarded; in navigateToPodPlanting the
         * pod id has no default and must be given.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        
        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()
        
        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()
        
        /**
         * A call with no argument forwards null as the preselected id.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        
        fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        
        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        
        fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        
        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()
        
        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()
        
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)
        
        /**
         * Takes the same five arguments in the same order as navigateToPairing, so both forwarders
         * must change together.
         */
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        
        fun navigateToAssist() = NavGraphDirections.navigateToAssist()
        
        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()
        
        /**
         * title is an Int forwarded unchanged. contentText and contentFilePath are each nullable
         * and default to null, so a call may set either, both or neither; this forwarder does not
         * check that combination.
         */
        fun navigateToDocumentInteraction(title: Int,
                contentText: String? = null,
                contentFilePath: String? = null,
                shareAvailable: Boolean = false) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        
        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()
        
        /**
         * Forwards false unless the caller passes true.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)
        
        fun navigateToEasyStart(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)
        
        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()
        
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)
        
        /**
         * The last two parameters default to ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT, so a call giving only title, haIdentifier and features
         * forwards those values. title comes first and haIdentifier second, and both are Strings,
         * so swapping them compiles without error.
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)
        
        fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        
        fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        
        /**
         * isSettings is the only Boolean parameter in this class that defaults to true; the other
         * defaulted Boolean flags default to false. scrollToFmfKey stays null unless given.
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        
        /**
         * Only url is required. The three flags each forward false when left out, so a call with
         * just a url passes false for injectJsInterface, navigationFooterHidden and
         * openUntrustedUrlsInternal.
         */
        fun navigateToInternalWebView(url: String,
                injectJsInterface: Boolean = false,
                navigationFooterHidden: Boolean = false,
                openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        
        /**
         * profileSettingsType is an Int forwarded as-is, haIdentifier defaults to null and
         * cameFromNotificationCenter defaults to false.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        
        fun navigateToApplianceInformation(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        
        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()
        
        fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        
        fun navigateToMyButton(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)
        
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        
        fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)
        
        fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        
        /**
         * navigateToFirmwareDownload and navigateToFirmwareUpdate share the same parameters and
         * default, so a call written for one also compiles against the other; only the function
         * name chooses the destination.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        
        fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        
        fun navigateToTaskPlanning(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        
        /**
         * Same parameters and default as navigateToRefrigerationContent, so only the function name
         * chooses which direction is built.
         */
        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        
        fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        
        fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        
        /**
         * documentType falls back to DocumentType.UNDEFINED when left out.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        
        /**
         * cameFromDash has no default here, so every caller must state it.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        
        /**
         * All four parameters are optional, so a bare call forwards null, false, false, null.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        
        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        
        /**
         * cameFromDash is required and has no default, and it comes before the two optional
         * Strings. Those follow the same sectionId then favoriteId order as
         * navigateToApplianceZoneControl.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
    }
}
