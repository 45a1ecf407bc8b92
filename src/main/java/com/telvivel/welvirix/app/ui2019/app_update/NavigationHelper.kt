/*
 * Maps typed arguments to NavDirections for destinations of NavGraphDirections, with one function
 * per destination. Each function passes its parameters, unchanged and in the same order, to the
 * NavGraphDirections function of the same name and returns what that function gives back. Nothing
 * here navigates, so the caller decides what to do with the returned directions. No state is kept,
 * and the default values declared here fill any argument a caller leaves out. Callers reach every
 * function through the companion object, either as NavigationHelper.navigateToX or through the
 * name Navigator.
 */
package com.telvivel.welvirix.app.ui2019.app_update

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
 * The private constructor blocks instances, so the class only serves as a holder for its companion
 * object.
 */
class NavigationHelper private constructor() {

    companion object Navigator {

        /**
         * No arguments are forwarded, so every call yields directions built from the same empty
         * parameter list.
         */
        fun navigateToDevelopmentTracking(): NavDirections =
            NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * The target object is forwarded unchanged and has no default, so callers must build it
         * first.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * With no arguments this passes a null result, null vib and pseudoVib, and both flags
         * false. The parameter list is identical to navigateToCleanPairing, so keep the two in
         * step.
         */
        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null,
                                vib: String? = null,
                                pseudoVib: String? = null,
                                skipDemoAppliances: Boolean = false,
                                goingBackFromWebGuide: Boolean = false): NavDirections =
            NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * haIdentifier is a non-null String here, as in most appliance destinations of this
         * object; only navigateToApplianceDash and navigateToProfileDetailedSettings accept a null
         * id.
         */
        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToEasyStart(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToHolidayMode(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        /**
         * cameFromDash has no default, so every caller must pass it explicitly, for example
         * navigateToCoffeePlaylist(id, true).
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToAnalytics(): NavDirections =
            NavGraphDirections.navigateToAnalytics()

        /**
         * position defaults to null, so navigateToRefrigerationContent(id) forwards (id, null);
         * navigateToRefrigerationContentNew has the same parameters but calls a separate
         * NavGraphDirections function.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToTeaserList(teaserPlacement: String): NavDirections =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToApplianceOnlineShop(haId: String): NavDirections =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        fun navigateToOnboarding(): NavDirections =
            NavGraphDirections.navigateToOnboarding()

        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * Only title, haIdentifier and features are required; navigateToApplianceControlNew(t, id,
         * f) forwards (t, id, f, ChangeValueMode.SYNCHRONOUS, ApplianceControl.DEFAULT).
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        /**
         * showStatusOnly defaults to false, as in navigateToFirmwareUpdate, which takes the same
         * two parameters; navigateToFirmwareDownload(id) forwards (id, false).
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        /**
         * Every parameter has a default, so navigateToQrScanner() forwards (null, false, false,
         * null); a null validator or scanId is passed through, not replaced.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * Only url is required; the three flags each default to false and are forwarded in the
         * order declared, so positional calls must keep that order.
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToMyButton(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        fun navigateToSolnoNor(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun navigateToNoWebViewErrorSolution(): NavDirections =
            NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun navigateToPasswordChangeSetting(): NavDirections =
            NavGraphDirections.navigateToPasswordChangeSetting()

        /**
         * With no argument, preselectedHomeApplianceId is forwarded as null.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        /**
         * title is an Int, unlike the String title of navigateToApplianceControlNew; contentText
         * and contentFilePath both default to null and shareAvailable to false, so
         * navigateToDocumentInteraction(t) forwards (t, null, null, false).
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        /**
         * infoModels has no default; an empty array is forwarded as it is.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        fun navigateToProfileSettings(): NavDirections =
            NavGraphDirections.navigateToProfileSettings()

        /**
         * Mirrors navigateToFirmwareDownload in parameters and defaults but calls
         * navigateToFirmwareUpdate on NavGraphDirections.
         */
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToAssist(): NavDirections =
            NavGraphDirections.navigateToAssist()

        fun navigateToDiscover(): NavDirections =
            NavGraphDirections.navigateToDiscover()

        fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToHome(): NavDirections =
            NavGraphDirections.navigateToHome()

        /**
         * Takes no cameFromDash flag, unlike navigateToApplianceControl;
         * navigateToApplianceZoneControl(id) forwards (id, null, null).
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * cameFromDash is required here as in navigateToCoffeePlaylist. sectionId and
         * favoriteId default to null, as in navigateToApplianceZoneControl.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * cameFromNotificationSettings defaults to false, so a call without arguments forwards
         * false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToRecipeWebApp(): NavDirections =
            NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate(): NavDirections =
            NavGraphDirections.navigateToAppUpdate()

        /**
         * target is required and forwarded unchanged, as for the other NavTarget-based functions
         * in this object.
         */
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
                NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
                NavGraphDirections.navigateToApplianceControlNav(target)

        /**
         * Counterpart of navigateToRefrigerationContent with the same parameters and the same null
         * default for position.
         */
        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * profileSettingsType is a required Int; navigateToProfileDetailedSettings(2) forwards (2,
         * null, false), so haIdentifier may stay null here.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * Same parameters and defaults as navigateToPairing, but the call goes to a different
         * NavGraphDirections function.
         */
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null,
                                  vib: String? = null,
                                  pseudoVib: String? = null,
                                  skipDemoAppliances: Boolean = false,
                                  goingBackFromWebGuide: Boolean = false): NavDirections =
            NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * requestType has no default, so callers must choose the kind of request on each call.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        /**
         * When no pod is given, selectedPodId is forwarded as -1. navigateToPodPlanting has no such
         * default and takes the id first, in the opposite order.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * Both arguments are required, with the pod id first; passing them in navigateToMyGarden's
         * order would not compile, since the types differ.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * navigateToTaskCreation and navigateToTaskPlanning take the same single haIdentifier but
         * call different NavGraphDirections functions.
         */
        fun navigateToTaskCreation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * Both haId and type are required and forwarded as given; nothing here checks type against
         * haId.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        /**
         * documentType defaults to DocumentType.UNDEFINED, so navigateToApplianceDocuments(docs)
         * forwards (docs, DocumentType.UNDEFINED); the array has no default.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        /**
         * Both identifiers are plain Strings with no default, so swapping them still compiles;
         * haIdentifier must come first.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        /**
         * isSettings defaults to true, the only Boolean default here that is true;
         * navigateToApplianceSettings(id) forwards (id, true, null).
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * identifier and applianceType are required; discoveryResult defaults to null, so
         * navigateToApplianceOnboarding(id, type) forwards (id, type, null).
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    }
}
