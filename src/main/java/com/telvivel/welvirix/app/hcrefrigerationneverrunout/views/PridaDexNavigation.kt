/*
 * Gathers factory functions that each build a navigation-component directions object by passing
 * their arguments unchanged to the NavGraphDirections function of the same name. None of them
 * navigates, so the caller must still navigate with the returned object. The class cannot be
 * instantiated, and every function sits on its companion object. There is therefore no shared
 * state and no required call order. Defaults declared here apply only when a Kotlin caller omits
 * an argument, and are then passed on explicitly to NavGraphDirections.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.views

import com.telvivel.welvirix.app.NavGraphDirections
import androidx.navigation.NavDirections as NavigationDirections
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
 * Navigation directions for the Never Run Out views; every call is forwarded to the app's [NavDirections].
 */
class PridaDexNavigation private constructor() {
    companion object {
        /**
         * The target object is forwarded as given; nothing here checks or changes it.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavigationDirections =
                NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * When called with no argument, null is forwarded as preselectedHomeApplianceId; otherwise
         * the given string is passed through unchanged.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavigationDirections =
                NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * This has the same parameters and defaults as navigateToCleanPairing and differs only in
         * which factory function builds the directions, so keep the two signatures in step.
         */
        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null,
                                     vib: String? = null, pseudoVib: String? = null,
                                     skipDemoAppliances: Boolean = false,
                                     goingBackFromWebGuide: Boolean = false): NavigationDirections =
                NavGraphDirections.navigateToPairing(discoveryResult, vib,
                        pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * With every default taken, navigateToCleanPairing() forwards null, null, null, false,
         * false, in the order discoveryResult, vib, pseudoVib, skipDemoAppliances,
         * goingBackFromWebGuide.
         */
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null,
                                 vib: String? = null, pseudoVib: String? = null,
                                 skipDemoAppliances: Boolean = false,
                                 goingBackFromWebGuide: Boolean = false): NavigationDirections =
                NavGraphDirections.navigateToCleanPairing(discoveryResult, vib,
                        pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToOnboarding(): NavigationDirections =
                NavGraphDirections.navigateToOnboarding()

        /**
         * This and the following single-identifier functions take a non-null haIdentifier, so
         * Kotlin callers cannot pass null, but the string is forwarded without any check that it
         * is non-empty.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToEasyStart(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToRemoteDiagnostics(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun navigateToHolidayMode(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToMyButton(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * showStatusOnly defaults to false, as in navigateToFirmwareUpdate.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavigationDirections =
                NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToSolnoNor(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * Only title, haIdentifier and features are required; a call such as
         * navigateToApplianceControlNew(title, id, features) forwards ChangeValueMode.SYNCHRONOUS
         * and ApplianceControl.DEFAULT for the last two.
         */
        fun navigateToApplianceControlNew(title: String,
                               haIdentifier: String,
                               features: ApplianceFeatures,
                               changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                               applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavigationDirections =
                NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToApplianceMedia(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToDalnomexDrareria(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * The appliance parameter is named identifier rather than haIdentifier, so named-argument
         * calls must use identifier; applianceType is a required String and discoveryResult
         * defaults to null.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String,
                                 discoveryResult: HomeApplianceDiscoveryResult? = null): NavigationDirections =
                NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        fun navigateToApplianceInformation(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun navigateToProfileSettings(): NavigationDirections =
                NavGraphDirections.navigateToProfileSettings()

        /**
         * With no argument, false is forwarded for cameFromNotificationSettings.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavigationDirections =
                NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * Shares its parameter list with navigateToFirmwareDownload; the two differ only in which
         * NavGraphDirections factory they call.
         */
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavigationDirections =
                NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToTaskPlanning(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToDevelopmentTracking(): NavigationDirections =
                NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * The request type is required and forwarded unchanged; there is no default.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavigationDirections =
                NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavigationDirections =
                NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * title is an Int and is the only required parameter; navigateToDocumentInteraction(t)
         * forwards null for both contentText and contentFilePath and false for shareAvailable, so
         * nothing here requires either content source to be set.
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavigationDirections =
                NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        /**
         * All three flags default to false, so navigateToInternalWebView(url) forwards url, false,
         * false, false, in the order injectJsInterface, navigationFooterHidden,
         * openUntrustedUrlsInternal.
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false,
                      openUntrustedUrlsInternal: Boolean = false): NavigationDirections =
                NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToTaskCreation(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToTaskCreation(haIdentifier)

        /**
         * The array reference is passed on as given, an empty array is accepted here, and
         * documentType falls back to DocumentType.UNDEFINED when omitted.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>,
                        documentType: DocumentType = DocumentType.UNDEFINED): NavigationDirections =
                NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavigationDirections =
                NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * navigateToRefrigerationContentNew below has the same parameters and default, so a caller
         * can switch between the two by name alone; position is null when omitted.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavigationDirections =
                NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToApplianceHotline(haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavigationDirections =
                NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * isSettings is the only flag in this class that defaults to true, so
         * navigateToApplianceSettings(id) forwards true and a null scrollToFmfKey.
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true,
                               scrollToFmfKey: String? = null): NavigationDirections =
                NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavigationDirections = NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToAnalytics(): NavigationDirections = NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution(): NavigationDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * navigateToHome and the other parameterless functions here build directions that carry no
         * arguments.
         */
        fun navigateToHome(): NavigationDirections = NavGraphDirections.navigateToHome()

        /**
         * Every parameter is optional, so navigateToQrScanner() forwards a null validator, false
         * for both sendResult and allowBtPairingPopup, and a null scanId.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null,
                        sendResult: Boolean = false, allowBtPairingPopup: Boolean = false,
                        scanId: String? = null): NavigationDirections =
                NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun navigateToPasswordChangeSetting(): NavigationDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToTeaserList(teaserPlacement: String): NavigationDirections =
                NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToAssist(): NavigationDirections = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover(): NavigationDirections = NavGraphDirections.navigateToDiscover()

        fun navigateToRecipeWebApp(): NavigationDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate(): NavigationDirections = NavGraphDirections.navigateToAppUpdate()

        /**
         * cameFromDash has no default and must be given on every call, while sectionId and
         * favoriteId default to null; navigateToApplianceZoneControl takes the same trailing pair
         * but no cameFromDash.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean,
                       sectionId: String? = null,
                       favoriteId: String? = null): NavigationDirections =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash,
                    sectionId, favoriteId)

        /**
         * When selectedPodId is omitted, -1 is forwarded; navigateToPodPlanting below takes a pod
         * id with no default.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavigationDirections =
                NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * The pod id comes first and the appliance id second, the reverse of navigateToMyGarden.
         * Because the types differ, a swapped call fails to compile instead of passing wrong
         * values.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * The appliance parameter is named haId here, as in navigateToApplianceOnlineShop, so
         * named-argument callers must write haId = rather than haIdentifier =.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavigationDirections =
                NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavigationDirections =
                NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        /**
         * The InfoModelExtracted array is forwarded as given, with no check on its length.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>):NavigationDirections =
                NavGraphDirections.navigateToInfo(infoModels)

        fun navigateToApplianceZoneControl(haIdentifier: String,
                                      sectionId: String? = null,
                                      favoriteId: String? = null): NavigationDirections =
                NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * Both parameters are required, and cameFromDash is forwarded exactly as given.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavigationDirections =
                NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        /**
         * profileSettingsType is a required Int; navigateToProfileDetailedSettings(type) forwards
         * a null haIdentifier and false for cameFromNotificationCenter.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null,
                              cameFromNotificationCenter: Boolean = false): NavigationDirections =
                NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToApplianceOnlineShop(haId: String): NavigationDirections =
                NavGraphDirections.navigateToApplianceOnlineShop(haId)

    }
}
