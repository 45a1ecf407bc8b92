/*
 * Gathers navigation actions behind one static entry point. Each companion function takes the
 * arguments for one destination and passes them, in the same order, to the same-named function on
 * NavGraphDirections. It returns that call's result unchanged, and callers use the result to drive
 * navigation themselves. No state is kept here, so the functions can be called in any order.
 * Kotlin default values are declared at this layer, so a caller that leaves out a parameter gets
 * the default written here, and that value is what reaches NavGraphDirections.
 */
package com.telvivel.welvirix.app.ui2019.appliances.refrigerationcontents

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
 * The private constructor blocks creating instances, so every use goes through the companion, as
 * RefrigerationContentsNavigator.navigateToX(...).
 */
class RefrigerationContentsNavigator private constructor(){
    /**
     * Every member is an expression-bodied function whose return type is inferred from its
     * NavGraphDirections call, so a change to that signature changes what these return without any
     * edit here.
     */
    companion object {
        /**
         * Takes one ready-built target object instead of separate fields and forwards it as a
         * single argument.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
                NavGraphDirections.navigateToAutomaticVitaFresh(target)
        /**
         * All five parameters have defaults, so a bare navigateToCleanPairing() forwards (null,
         * null, null, false, false). The String? values are passed on as given, with no check
         * here.
         */
        fun navigateToCleanPairing(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false) =
                NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        /**
         * Takes only the identifier string, unlike navigateToCleaningRobot below, which takes a
         * target object.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String) =
                NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        fun navigateToCleaningRobot(
                target: CleaningRobotNavTarget) =
                NavGraphDirections.navigateToCleaningRobot(target)
        /**
         * cameFromDash has no default here, unlike most Boolean flags in this object, so every
         * caller must state it.
         */
        fun navigateToCoffeePlaylist(
                haIdentifier: String,
                cameFromDash: Boolean) =
                NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        /**
         * Takes no arguments because this destination needs no input from the caller.
         */
        fun navigateToDevelopmentTracking() =
                NavGraphDirections.navigateToDevelopmentTracking()
        /**
         * title is an Int, not text. contentText and contentFilePath are both optional and both
         * forwarded even when both are null or both are set, since nothing here chooses between
         * them.
         */
        fun navigateToDocumentInteraction(
                title: Int,
                contentText: String? = null,
                contentFilePath: String? = null,
                shareAvailable: Boolean = false) =
                NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        fun navigateToEasyStart(haIdentifier: String) =
                NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun navigateToExtendedNetworkSettings(haIdentifier: String) =
                NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        /**
         * navigateToFirmwareDownload and navigateToFirmwareUpdate take the same two parameters
         * with the same default. showStatusOnly stays false unless the caller passes true.
         */
        fun navigateToFirmwareDownload(
                haIdentifier: String,
                showStatusOnly: Boolean = false) =
                NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) =
                NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        fun navigateToHolidayMode(haIdentifier: String) =
                NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun navigateToHome() =
                NavGraphDirections.navigateToHome()
        /**
         * Takes an Array rather than a List, matching the forwarded parameter type.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) =
                NavGraphDirections.navigateToInfo(infoModels)
        /**
         * The three flags default to false and are forwarded in the order injectJsInterface,
         * navigationFooterHidden, openUntrustedUrlsInternal. Since all three are Boolean, swapping
         * two at a call site still compiles, so passing them as named arguments keeps them
         * straight.
         */
        fun navigateToInternalWebView(
                url: String,
                injectJsInterface: Boolean = false,
                navigationFooterHidden: Boolean = false,
                openUntrustedUrlsInternal: Boolean = false) =
                NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun navigateToLearningDishwasherFeedback(haIdentifier: String) =
                NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) =
                NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        fun navigateToMyButton(haIdentifier: String) =
                NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * selectedPodId defaults to -1 when left out. For example, navigateToMyGarden(id) forwards
         * (id, -1).
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) =
                NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        /**
         * The identifier is named haId here, as it is in navigateToApplianceOnlineShop. Every
         * other identifier-taking function, except navigateToApplianceOnboarding, calls it
         * haIdentifier.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) =
                NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun navigateToAnalytics() =
                NavGraphDirections.navigateToAnalytics()
        fun navigateToNoWebViewErrorSolution() =
                NavGraphDirections.navigateToNoWebViewErrorSolution()
        /**
         * Defaults to false, so a bare navigateToNotificationCenter() forwards false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) =
                NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        fun navigateToSolnoNor(haIdentifier: String) =
                NavGraphDirections.navigateToSolnoNor(haIdentifier)
        /**
         * documentType falls back to DocumentType.UNDEFINED when the caller gives none.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
                NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        fun navigateToOnboarding() =
                NavGraphDirections.navigateToOnboarding()
        /**
         * Same parameter list, defaults and forwarding order as navigateToCleanPairing. Keep the
         * two in step when either one changes.
         */
        fun navigateToPairing(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false) =
                NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        /**
         * Both parameters are non-null Strings in the order haIdentifier, mcpItemIdentifier.
         * Because they share a type, the compiler won't catch a swapped pair.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) =
                NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        fun navigateToApplianceMedia(haIdentifier: String) =
                NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun navigateToPasswordChangeSetting() =
                NavGraphDirections.navigateToPasswordChangeSetting()
        fun navigateToApplianceOnlineShop(haId: String) =
                NavGraphDirections.navigateToApplianceOnlineShop(haId)
        /**
         * The pod id comes before haIdentifier here, the reverse of navigateToMyGarden. Their types
         * differ, so a swap is caught at compile time.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) =
                NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        /**
         * isSettings is the only Boolean in this object that defaults to true. For example,
         * navigateToApplianceSettings(id) forwards (id, true, null).
         */
        fun navigateToApplianceSettings(
                haIdentifier: String,
                isSettings: Boolean = true,
                scrollToFmfKey: String? = null) =
                NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        /**
         * profileSettingsType is a required Int. haIdentifier is nullable here, unlike in most
         * functions, and defaults to null.
         */
        fun navigateToProfileDetailedSettings(
                profileSettingsType: Int,
                haIdentifier: String? = null,
                cameFromNotificationCenter: Boolean = false) =
                NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun navigateToProfileSettings() =
                NavGraphDirections.navigateToProfileSettings()
        fun navigateToAssist() =
                NavGraphDirections.navigateToAssist()
        fun navigateToDiscover() =
                NavGraphDirections.navigateToDiscover()
        /**
         * Every parameter is optional, so a bare navigateToQrScanner() forwards (null, false,
         * false, null).
         */
        fun navigateToQrScanner(
                qrScannerValidator: QrScannerValidator? = null,
                sendResult: Boolean = false,
                allowBtPairingPopup: Boolean = false,
                scanId: String? = null) =
                NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        /**
         * teaserPlacement is required and has no default.
         */
        fun navigateToTeaserList(teaserPlacement: String) =
                NavGraphDirections.navigateToTeaserList(teaserPlacement)
        fun navigateToRecipeWebApp() =
                NavGraphDirections.navigateToRecipeWebApp()
        fun navigateToAppUpdate() =
                NavGraphDirections.navigateToAppUpdate()
        /**
         * haIdentifier and cameFromDash are required. sectionId and favoriteId default to null and
         * are forwarded as given. Both are String?, so a swap between them compiles.
         */
        fun navigateToApplianceControl(
                haIdentifier: String,
                cameFromDash: Boolean,
                sectionId: String? = null,
                favoriteId: String? = null) =
                NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        /**
         * navigateToRefrigerationContent and navigateToRefrigerationContentNew have the same
         * signature and defaults but forward to different NavGraphDirections functions, so picking
         * the function picks the destination.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) =
                NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        /**
         * Takes one target object, like navigateToAutomaticVitaFresh and navigateToCleaningRobot.
         */
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) =
                NavGraphDirections.navigateToApplianceControlNav(target)
        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) =
                NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        /**
         * changeValueMode defaults to ChangeValueMode.SYNCHRONOUS and applianceControl to
         * ApplianceControl.DEFAULT. So the shortest call, navigateToApplianceControlNew(title, id,
         * features), forwards those two defaults. title here is a String, while
         * navigateToDocumentInteraction takes an Int title.
         */
        fun navigateToApplianceControlNew(
                title: String,
                haIdentifier: String,
                features: ApplianceFeatures,
                changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                applianceControl: ApplianceControl = ApplianceControl.DEFAULT) =
                NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        /**
         * Forwards only the identifier; there are no optional flags.
         */
        fun navigateToRemoteDiagnostics(haIdentifier: String) =
                NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        /**
         * preselectedHomeApplianceId may be left out, in which case null is forwarded.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) =
                NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        /**
         * Another single-identifier forwarder with no defaults.
         */
        fun navigateToDalnomexDrareria(haIdentifier: String) =
                NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        /**
         * Takes one target object, like the other target-based functions, and forwards it
         * unchanged.
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) =
                NavGraphDirections.navigateToSubmitFeedback(target)
        /**
         * navigateToTaskCreation and navigateToTaskPlanning take the same single String but
         * forward to different NavGraphDirections functions.
         */
        fun navigateToTaskCreation(haIdentifier: String) =
                NavGraphDirections.navigateToTaskCreation(haIdentifier)
        fun navigateToTaskPlanning(haIdentifier: String) =
                NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        /**
         * Forwards only haIdentifier, like navigateToApplianceInformation below.
         */
        fun navigateToApplianceHotline(haIdentifier: String) =
                NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        fun navigateToApplianceInformation(haIdentifier: String) =
                NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        /**
         * identifier and applianceType are both required Strings in that order, so a swap
         * compiles. discoveryResult defaults to null, as in the pairing functions.
         */
        fun navigateToApplianceOnboarding(
                identifier: String,
                applianceType: String,
                discoveryResult: HomeApplianceDiscoveryResult? = null) =
                NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        /**
         * Same sectionId and favoriteId ordering as navigateToApplianceControl, but with no cameFromDash
         * argument.
         */
        fun navigateToApplianceZoneControl(
                haIdentifier: String,
                sectionId: String? = null,
                favoriteId: String? = null) =
                NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
