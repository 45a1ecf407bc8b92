/*
 * Gathers navigation entry points for the online shop screens into one holder that cannot be
 * instantiated. Each function passes its arguments, unchanged and in declared order, to the
 * like-named NavGraphDirections function and returns that result. No state is kept and the calls
 * need no particular order. The only logic of its own is the default values: they are filled in
 * here, so a caller that omits an argument sends the default written below. Several functions take
 * one target object in place of loose arguments.
 */
package com.telvivel.welvirix.app.hcapplianceonlineshop.fragments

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
 * Navigation directions available from the online shop fragments; each one
 * delegates to the app-wide navigation graph directions.
 */
class OnlineShopNavigation private constructor() {
    /**
     * The constructor is private, so these functions are reached only through the class name. Each
     * one returns whatever the matching NavGraphDirections call returns; the return type is
     * inferred, so a change there carries through to callers.
     */
    companion object {
        /**
         * Takes a single target object, so every value the direction needs travels inside it;
         * nothing is added or checked here.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Takes the same parameters, in the same order and with the same defaults, as
         * navigateToPairing, but opens a different direction. A change to one signature is likely
         * needed in the other too, or callers that switch between them will behave differently.
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavGraphDirections.navigateToCleanPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide,
        )

        /**
         * The identifier is forwarded as given; an empty string is not rejected here.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        /**
         * Same shape as navigateToAutomaticVitaFresh: one target object, forwarded unchanged.
         */
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * cameFromDash has no default, so every caller must state it explicitly;
         * navigateToApplianceControl takes the same flag in the same second position.
         */
        fun navigateToCoffeePlaylist(
            haIdentifier: String,
            cameFromDash: Boolean,
        ) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int rather than text, and the content may come as contentText or as
         * contentFilePath. Both default to null, and nothing here requires one of them or prevents
         * both being given. shareAvailable is false unless passed.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToEasyStart(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * showStatusOnly defaults to false, so navigateToFirmwareDownload(id) forwards id and
         * false; navigateToFirmwareUpdate below has the identical signature.
         */
        fun navigateToFirmwareDownload(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome() = NavGraphDirections.navigateToHome()

        /**
         * The same array object is handed on with no copy made here, and an empty array is not
         * rejected.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)

        /**
         * All three switches default to false, so navigateToInternalWebView(url) forwards url,
         * false, false, false; the url is neither checked nor altered first.
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String) =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * Callers that omit selectedPodId send -1. navigateToPodPlanting has no such default, so there a
         * pod id must always be given.
         */
        fun navigateToMyGarden(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * Unlike most functions here, the appliance parameter is named haId rather than
         * haIdentifier; it is still the first positional argument.
         */
        fun navigateToAdjustmentDialog(
            haId: String,
            type: AdjustableItemType,
        ) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * With no argument, false is forwarded.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * When no type is given, the documents go with DocumentType.UNDEFINED rather than null;
         * the type is not derived from the array's contents.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        /**
         * Takes no appliance, unlike navigateToApplianceOnboarding, which needs an identifier and
         * a type.
         */
        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()

        /**
         * Mirrors navigateToCleanPairing parameter for parameter, defaults included. Every argument
         * is optional, so a bare call opens the flow with no result, no vib and no pseudoVib.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavGraphDirections.navigateToPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide,
        )

        /**
         * Both identifiers are plain Strings, so swapping them still compiles; keep the appliance
         * identifier first or use named arguments.
         */
        fun navigateToApplianceMcpControl(
            haIdentifier: String,
            mcpItemIdentifier: String,
        ) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()

        /**
         * Like navigateToAdjustmentDialog, it names the appliance parameter haId.
         */
        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before the appliance id here, the reverse of navigateToMyGarden. Swapped
         * positional arguments still fail to compile because the types differ (Int and String).
         */
        fun navigateToPodPlanting(
            selectedPodId: Int,
            haIdentifier: String,
        ) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings is the only Boolean default in this object that is true, so omitting it
         * forwards true; scrollToFmfKey defaults to null.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a bare Int with no default and no range check here, while
         * haIdentifier may be null and defaults to it.
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()

        fun navigateToAssist() = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()

        /**
         * Every argument is optional, so navigateToQrScanner() forwards null, false, false, null;
         * the validator and scanId are not checked here.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ) = NavGraphDirections.navigateToQrScanner(
            qrScannerValidator,
            sendResult,
            allowBtPairingPopup,
            scanId,
        )

        /**
         * The placement is free text, and no set of allowed values is enforced here.
         */
        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()

        /**
         * sectionId and favoriteId are independent nullable options: both may be given, and
         * neither is checked against the other here. navigateToApplianceZoneControl takes the same
         * pair but no cameFromDash flag.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ) = NavGraphDirections.navigateToApplianceControl(
            haIdentifier,
            cameFromDash,
            sectionId,
            favoriteId,
        )

        /**
         * The position is sent as null when omitted. navigateToRefrigerationContentNew declares the same pair
         * of parameters.
         */
        fun navigateToRefrigerationContent(
            haIdentifier: String,
            position: String? = null,
        ) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        /**
         * One target object, like navigateToAutomaticVitaFresh, whereas navigateToApplianceControl
         * takes loose arguments instead.
         */
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToRefrigerationContentNew(
            haIdentifier: String,
            position: String? = null,
        ) = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * title and haIdentifier are adjacent Strings, so swapping them compiles silently; named
         * arguments avoid that. When omitted, changeValueMode is SYNCHRONOUS and applianceControl
         * is DEFAULT.
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ) = NavGraphDirections.navigateToApplianceControlNew(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl,
        )

        fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * With no argument, null is forwarded as preselectedHomeApplianceId.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * The feedback target is forwarded as a single object, with nothing added.
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * Takes the same single identifier as navigateToTaskPlanning, but the two open different
         * directions.
         */
        fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both required Strings in that order. Only
         * discoveryResult may be left out, in which case null is forwarded, as in the pairing
         * functions.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * Matches navigateToApplianceControl without cameFromDash; the order is haIdentifier,
         * sectionId, favoriteId, and both optional ids default to null.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ) = NavGraphDirections.navigateToApplianceZoneControl(
            haIdentifier,
            sectionId,
            favoriteId,
        )
    }
}
