/*
 * Gives one function per navigation target, held in the companion object of a class whose private
 * constructor prevents instances. Each function calls the NavGraphDirections function of the same
 * name with its own arguments. Callers write CleaningRobotMapNavigation.navigateToX(...) and get
 * NavGraphDirections' result back directly. The companion has no properties, so the functions
 * share no state and may be called in any order. Because every call forwards by position,
 * reordering two parameters of the same type in a forwarding call would still compile.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobotmap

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

// Directions reachable from the cleaning robot map; all delegate to the app-wide navigation directions.
class CleaningRobotMapNavigation private constructor() {
    /**
     * Each entry forwards its arguments in order and returns what NavGraphDirections returns.
     * Defaults declared here apply to callers of this object, so changing a default in
     * NavGraphDirections alone does not change them.
     */
    companion object {
        /**
         * With only haIdentifier given, sectionId and favoriteId both become null, so
         * navigateToApplianceZoneControl("a") forwards ("a", null, null).
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * Takes the same parameters and defaults as navigateToCleanPairing. Keep the two lists
         * in step.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        /**
         * title is an Int and the only required parameter, so navigateToDocumentInteraction(5)
         * forwards (5, null, null, false) with both content parameters null.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        /**
         * navigateToFirmwareDownload(id) forwards (id, false). The signature and default match
         * navigateToFirmwareUpdate below, and only the called target differs.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        /**
         * All three flags default to false, so navigateToInternalWebView(url) forwards (url,
         * false, false, false). The three flags are all Boolean and passed by position, so their
         * order here must match NavGraphDirections exactly or they would be silently reassigned.
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ) = NavGraphDirections.navigateToInternalWebView(
            url,
            injectJsInterface,
            navigationFooterHidden,
            openUntrustedUrlsInternal
        )

        /**
         * selectedPodId defaults to -1, so navigateToMyGarden(id) forwards (id, -1). This is the
         * only Int parameter in the object that has a default.
         */
        fun navigateToMyGarden(
            haIdentifier: String,
            selectedPodId: Int = -1
        ) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        /**
         * documentType falls back to DocumentType.UNDEFINED. The array has no default and nothing
         * here checks its size, so an empty array is forwarded as given.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        /**
         * With no arguments it forwards (null, null, null, false, false), the same values
         * navigateToPairing forwards. vib and pseudoVib are both String?, so swapping them would
         * still compile.
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToCleanPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        /**
         * isSettings defaults to true, the only Boolean in this object whose default is true. So
         * navigateToApplianceSettings(id) forwards (id, true, null).
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ) = NavGraphDirections.navigateToApplianceSettings(
            haIdentifier,
            isSettings,
            scrollToFmfKey
        )

        /**
         * This is the only function here where haIdentifier is nullable.
         * navigateToProfileDetailedSettings(2) forwards (2, null, false).
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ) = NavGraphDirections.navigateToProfileDetailedSettings(
            profileSettingsType,
            haIdentifier,
            cameFromNotificationCenter
        )

        /**
         * Every parameter is optional, so navigateToQrScanner() forwards null for the validator and scanId
         * and false for both flags.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ) = NavGraphDirections.navigateToQrScanner(
            qrScannerValidator,
            sendResult,
            allowBtPairingPopup,
            scanId
        )

        /**
         * cameFromDash has no default here, unlike the other flags. navigateToApplianceZoneControl
         * takes the same ids without it.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * position defaults to null. This function and navigateToRefrigerationContentNew have the
         * same signature and default, and differ only in the NavGraphDirections function they
         * call.
         */
        fun navigateToRefrigerationContent(
            haIdentifier: String,
            position: String? = null
        ) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToRefrigerationContentNew(
            haIdentifier: String,
            position: String? = null
        ) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * title here is a String, unlike the Int title of navigateToDocumentInteraction. A call
         * with only the first three arguments forwards ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT as the last two.
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ) = NavGraphDirections.navigateToApplianceControlNew(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl
        )

        /**
         * With no argument, preselectedHomeApplianceId is forwarded as null.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * identifier and applianceType are adjacent required Strings, so their order must match
         * NavGraphDirections. discoveryResult defaults to null.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * cameFromDash has no default here either, so every caller must state it.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        /**
         * Takes one target object and forwards it as the sole argument. navigateToCleaningRobot,
         * navigateToApplianceControlNav and navigateToSubmitFeedback have the same single-target
         * shape.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun navigateToCleaningRobotMap(haIdentifier: String) =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * Takes no arguments. Like the other parameterless entries in this object, it only
         * forwards the call.
         */
        fun navigateToHome() = NavGraphDirections.navigateToHome()

        fun navigateToSolnoNor(haIdentifier: String) =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun navigateToEasyStart(haIdentifier: String) =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String) =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()

        /**
         * infoModels is forwarded as the same array the caller passed. Nothing here checks its
         * size, so an empty array is forwarded too.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) =
            NavGraphDirections.navigateToInfo(infoModels)

        fun navigateToHolidayMode(haIdentifier: String) =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToApplianceInformation(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * The identifier parameter is named haId here, as in navigateToApplianceOnlineShop, rather
         * than haIdentifier. Renaming it would break callers that use named arguments.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()

        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()

        fun navigateToLearningDishwasherFeedback(haIdentifier: String) =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * Both identifiers are required Strings, so positional callers must keep haIdentifier
         * first and mcpItemIdentifier second.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToMyButton(haIdentifier: String) =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()

        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before haIdentifier here, the reverse of navigateToMyGarden. Both are
         * forwarded by position.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToAssist() = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()

        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToApplianceMedia(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        /**
         * Forwards haIdentifier as the sole argument, like every entry from
         * navigateToApplianceMedia through navigateToApplianceHotline.
         */
        fun navigateToDalnomexDrareria(haIdentifier: String) =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String) =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun navigateToRemoteDiagnostics(haIdentifier: String) =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun navigateToTaskCreation(haIdentifier: String) =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        /**
         * New entries follow the same pattern: a function named like its NavGraphDirections
         * counterpart that forwards every parameter in declaration order.
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavGraphDirections.navigateToSubmitFeedback(target)
    }
}
