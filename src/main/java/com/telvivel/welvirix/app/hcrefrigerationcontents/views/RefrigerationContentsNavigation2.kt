/*
 * Builds navigation actions by passing each call's arguments, in the same order, to the matching
 * action of the app-wide NavGraphDirections. The class keeps no state and has a private
 * constructor, so it is only used through its companion functions. Each function returns a
 * NavDirections for the caller to hand to the Navigation library's NavController. Default
 * parameter values are filled in here before forwarding, so an omitted argument reaches the graph
 * action with that default.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views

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

// Navigation actions of this screen; each one is taken from the app-wide navigation graph.
class RefrigerationContentsNavigation2 private constructor() {
    /**
     * Every function only forwards its arguments and checks none of them. Null, empty or negative
     * values reach the graph action unchanged, so any validation has to happen at the destination.
     */
    companion object {

        /**
         * The target object carries all arguments for this destination and is forwarded as a
         * single value.
         */
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        /**
         * position defaults to null, so navigateToRefrigerationContent(id) builds the same action
         * as navigateToRefrigerationContent(id, null).
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        /**
         * Only title, haIdentifier and features are required. Omitting the last two sends
         * ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT. A named argument can override
         * applianceControl alone while the default mode stays in place.
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * selectedPodId defaults to -1 and is forwarded as is, so navigateToMyGarden(id) and
         * navigateToMyGarden(id, -1) give the same action. The identifier comes first here, the
         * reverse of navigateToPodPlanting.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Both parameters are Strings with no defaults, so swapping them by position still
         * compiles and sends the values to the wrong arguments.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        /**
         * This takes the same parameters as navigateToCleanPairing but goes to a different graph
         * action. Pick the function by destination, since the argument list cannot tell them
         * apart.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        /**
         * The order is selectedPodId, then haIdentifier, the opposite of navigateToMyGarden.
         * Because one is an Int and the other a String, swapping them fails to compile rather than
         * misrouting.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * Its parameters and default are identical to navigateToRefrigerationContent, but it uses
         * a separate graph action, so the function name alone selects the destination.
         */
        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        /**
         * Unlike navigateToApplianceControl there is no cameFromDash flag. Both optional ids
         * default to null, so navigateToApplianceZoneControl(id) sends neither.
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * The three flags all default to false, so navigateToInternalWebView(url) enables none of
         * them. They share a type, so named arguments keep a caller from setting the wrong one by
         * position.
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        /**
         * The request type is required; there is no default destination mode.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToEasyStart(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        /**
         * The array is forwarded without being read here, so an empty array still produces an
         * action.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        fun navigateToDevelopmentTracking(): NavDirections =
            NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * identifier and applianceType are both required Strings and can be swapped by position
         * unnoticed. discoveryResult defaults to null.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        fun navigateToAnalytics(): NavDirections =
            NavGraphDirections.navigateToAnalytics()

        /**
         * The five parameters and defaults match navigateToPairing, and all are optional.
         * navigateToCleanPairing() with no arguments is valid and sends three nulls and two false
         * flags.
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToCleanPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        /**
         * title is an Int, not text. contentText and contentFilePath both default to null, and
         * nothing here requires either one to be set.
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToOnboarding(): NavDirections =
            NavGraphDirections.navigateToOnboarding()

        fun navigateToHolidayMode(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        /**
         * The identifier parameter is named haId here and in navigateToAdjustmentDialog, where
         * other functions use haIdentifier; it is forwarded the same way.
         */
        fun navigateToApplianceOnlineShop(haId: String): NavDirections =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToSolnoNor(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * With no argument the action carries a null preselectedHomeApplianceId.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * The flag defaults to false, so callers only pass it when arriving from the notification
         * settings flow.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToTeaserList(teaserPlacement: String): NavDirections =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        /**
         * cameFromDash has no default and must be given on every call, while sectionId and
         * favoriteId default to null.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun navigateToNoWebViewErrorSolution(): NavDirections =
            NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        /**
         * profileSettingsType is a plain Int with no range check here. haIdentifier defaults to
         * null and the flag defaults to false.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * isSettings defaults to true, the only Boolean parameter in this class with a true
         * default. Callers that want the other mode must pass false explicitly.
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * The signature matches navigateToFirmwareUpdate, including showStatusOnly defaulting to
         * false, so choose between them by destination.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        /**
         * All four parameters are optional, so navigateToQrScanner() sends a null validator, two
         * false flags and a null scanId.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * Both arguments are required; type is an AdjustableItemType.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToPasswordChangeSetting(): NavDirections =
            NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToAssist(): NavDirections =
            NavGraphDirections.navigateToAssist()

        fun navigateToDiscover(): NavDirections =
            NavGraphDirections.navigateToDiscover()

        fun navigateToMyButton(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        fun navigateToHome(): NavDirections =
            NavGraphDirections.navigateToHome()

        /**
         * documentType defaults to DocumentType.UNDEFINED when only the array is passed. The array
         * itself is forwarded without being read here.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToRecipeWebApp(): NavDirections =
            NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToProfileSettings(): NavDirections =
            NavGraphDirections.navigateToProfileSettings()

        fun navigateToAppUpdate(): NavDirections =
            NavGraphDirections.navigateToAppUpdate()

        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToTaskCreation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * The same parameters as navigateToFirmwareDownload, but a different graph action.
         */
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        /**
         * cameFromDash has no default, as in navigateToApplianceControl, so every caller must
         * state it.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        /**
         * Takes only the identifier and forwards it unchanged, like the other single-identifier
         * functions above.
         */
        fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)
    }
}
