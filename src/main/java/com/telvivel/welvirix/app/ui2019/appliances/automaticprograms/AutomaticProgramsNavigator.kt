/*
 * Builds NavDirections objects for screens that open from the automatic programs area, with each
 * companion function passing its arguments straight to the function of the same name on
 * NavGraphDirections. The class keeps no state and cannot be instantiated, so callers use the
 * companion functions directly, and the calls have no required order. Data flows one way: the
 * caller supplies identifiers, flags or target objects and gets a NavDirections value back. The
 * only logic of its own is the default values declared in the signatures. Changing a default here
 * changes the result for every caller that leaves that argument out.
 */
package com.telvivel.welvirix.app.ui2019.appliances.automaticprograms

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

/**
 * Navigation directions for the automatic programs screens; every method delegates
 * to the matching direction of [NavGraphDirections].
 */
class AutomaticProgramsNavigator private constructor() {

    /**
     * The private constructor leaves the companion as the only entry point. Each function only
     * forwards its arguments, so a caller gets the same directions as calling
     * NavGraphDirections directly, apart from the defaults declared here.
     */
    companion object {

        
        /**
         * Takes no arguments, so the returned directions carry only what NavGraphDirections puts
         * into them. Any change to this destination belongs there rather than here.
         */
        fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()
        
        fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()
        
        fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
        
        /**
         * The identifier is named haId here and in navigateToApplianceOnlineShop, and haIdentifier
         * elsewhere. In every case it is forwarded unchanged.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        
        /**
         * haIdentifier is passed on without any check, so an empty or unknown identifier reaches
         * the destination exactly as given.
         */
        fun navigateToSolnoNor(haIdentifier: String): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        
        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        
        fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()
        
        fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()
        
        /**
         * showStatusOnly defaults to false, so a caller that passes only the identifier gets false
         * forwarded. navigateToFirmwareUpdate declares the same default for the same flag.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        
        fun navigateToApplianceOnlineShop(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        
        fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()
        
        fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()
        
        /**
         * The flag defaults to false and is forwarded verbatim. navigateToProfileDetailedSettings
         * carries the opposite-direction flag cameFromNotificationCenter.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        
        /**
         * selectedPodId defaults to -1 when the caller omits it. The number is forwarded as it is,
         * so the destination receives -1 rather than a null.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        
        fun navigateToEasyStart(haIdentifier: String): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)
        
        fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()
        
        fun navigateToHolidayMode(haIdentifier: String): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        
        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        
        /**
         * requestType has no default, so each caller must choose a LocationOrBluetoothRequestType
         * explicitly.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        
        fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()
        
        /**
         * All four parameters are optional. A bare navigateToQrScanner() forwards null, false,
         * false, null in that order, and only qrScannerValidator and scanId may be null.
         */
        fun navigateToQrScanner(qrScannerValidator : QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        
        fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()
        
        /**
         * url is the only required argument, and the three Boolean flags default to false. For
         * example, navigateToInternalWebView(url, navigationFooterHidden = true) forwards (url,
         * false, true, false).
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        
        fun navigateToMyButton(haIdentifier: String): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)
        
        fun navigateToApplianceMedia(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        
        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        
        /**
         * This destination takes a single target object instead of separate arguments, as do
         * navigateToApplianceControlNav, navigateToCleaningRobot and navigateToSubmitFeedback.
         * Extra data for these goes into the target type, not into this signature.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)
        
        /**
         * position is nullable with a null default. navigateToRefrigerationContentNew has an
         * identical signature, so switching a caller between the two needs no argument changes.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        
        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        
        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        
        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        
        /**
         * Takes the same parameters and defaults as navigateToCleanPairing, and both forward them in
         * the same order.
         */
        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        
        /**
         * title, haIdentifier and features are required. A three-argument call therefore forwards
         * ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT for the last two positions.
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)
        
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)
        
        /**
         * teaserPlacement is a plain String forwarded unchanged, with no default.
         */
        fun navigateToTeaserList(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        
        /**
         * Unlike navigateToMyGarden, the pod id comes before the identifier. Both are forwarded
         * positionally, so any reordering here must match the order NavGraphDirections expects.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        
        /**
         * preselectedHomeApplianceId defaults to null, so calling with no arguments forwards null
         * for it.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)
        
        fun navigateToApplianceInformation(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        
        /**
         * isSettings is the one Boolean in this companion whose default is true, so a caller
         * wanting false must pass it explicitly. scrollToFmfKey defaults to null.
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        
        /**
         * Both identifiers are required Strings, so swapping them still compiles. Positional
         * callers must keep haIdentifier first and mcpItemIdentifier second.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        
        fun navigateToTaskCreation(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        
        /**
         * The array is handed on as given, with no check for emptiness, so an empty array reaches
         * the destination unchanged.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections = NavGraphDirections.navigateToInfo(infoModels)
        
        fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()
        
        /**
         * title is an Int here, while navigateToApplianceControlNew takes a String title. contentText and
         * contentFilePath may both be null, since nothing here requires either one.
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        
        /**
         * vib and pseudoVib are both String? and sit next to each other, so a positional swap
         * compiles silently. Named arguments avoid that here and in navigateToPairing.
         */
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        
        /**
         * cameFromDash has no default here, so every caller must state it.
         * navigateToApplianceControl also requires the same flag.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        
        fun navigateToApplianceHotline(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        
        /**
         * identifier and applianceType are both required Strings, so a positional swap is not
         * caught by the compiler. discoveryResult defaults to null.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        
        /**
         * sectionId and favoriteId both default to null. navigateToApplianceControl takes the same
         * pair, but only after its cameFromDash flag.
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        
        /**
         * profileSettingsType is an Int with no default. haIdentifier is optional here, while most
         * functions in this companion require it.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        
        /**
         * Only the first two parameters are required. For example, navigateToApplianceControl(id,
         * true) forwards (id, true, null, null).
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        
        fun navigateToTaskPlanning(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        
        /**
         * When the caller gives only the array, documentType is forwarded as
         * DocumentType.UNDEFINED.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
    }
}
