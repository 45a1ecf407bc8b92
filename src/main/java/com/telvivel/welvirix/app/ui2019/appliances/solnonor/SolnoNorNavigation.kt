/*
 * Wraps the app's generated NavGraphDirections: each companion function takes a destination's
 * arguments, fills in Kotlin defaults for any left out, and returns the NavDirections that
 * NavGraphDirections builds from them. Every argument is passed on unchanged and in the same
 * order. Building a NavDirections only describes a destination and its arguments; nothing moves
 * until a caller hands the object to a navigation controller. No state is kept here, so the
 * functions can be called in any order.
 */
package com.telvivel.welvirix.app.ui2019.appliances.solnonor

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
 * Navigation actions reachable from the bean identification screen; each one forwards
 * to the matching global action of the app's navigation graph.
 */
class SolnoNorNavigation private constructor() {

    /**
     * Every action is a companion function called as SolnoNorNavigation.navigateToX(...); the private
     * constructor means the class itself is never instantiated.
     */
    companion object {

        /**
         * Takes one prebuilt target object instead of separate arguments, so anything this
         * destination receives is set in AutomaticVitaFreshNavTarget, not here.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Every parameter has a default (null or false), so navigateToCleanPairing() with no arguments is
         * valid.
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * Only the appliance identifier is passed; the map destination gets nothing else from this
         * call.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        /**
         * Like navigateToAutomaticVitaFresh, wraps a single target object; distinct from
         * navigateToCleaningRobotMap, which takes a bare String identifier instead.
         */
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * Both arguments are required; cameFromDash has no default, so every caller must state it
         * explicitly.
         */
        fun navigateToCoffeePlaylist(
            haIdentifier: String,
            cameFromDash: Boolean
        ): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        /**
         * Zero-argument action: the returned directions carry no arguments, so repeated calls
         * describe the same destination.
         */
        fun navigateToDevelopmentTracking(): NavDirections =
            NavGraphDirections.navigateToDevelopmentTracking(
            )

        /**
         * title is an Int here, unlike the String title of navigateToApplianceControlNew; contentText and
         * contentFilePath are both optional and may both be null.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToEasyStart(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * showStatusOnly defaults to false, so navigateToFirmwareDownload(id) forwards false.
         */
        fun navigateToFirmwareDownload(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        /**
         * Same parameters and default as navigateToFirmwareDownload; only the forwarded action
         * differs, so calling one in place of the other compiles but reaches the other
         * destination.
         */
        fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        /**
         * Takes no arguments, so the home destination receives nothing from this call.
         */
        fun navigateToHome(): NavDirections =
            NavGraphDirections.navigateToHome(
            )

        /**
         * The array is forwarded as is; an empty array is not rejected here and reaches the
         * destination unchanged.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * All three flags default to false, so a plain navigateToInternalWebView(url) injects no JS interface,
         * keeps the footer shown and leaves openUntrustedUrlsInternal off.
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        /**
         * requestType has no default, so the caller must choose which
         * LocationOrBluetoothRequestType to pass.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * When selectedPodId is omitted, -1 is forwarded; a real pod id must be passed explicitly,
         * for example navigateToMyGarden(id, 3) forwards 3.
         */
        fun navigateToMyGarden(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * Takes haId rather than haIdentifier, and neither argument has a default.
         */
        fun navigateToAdjustmentDialog(
            haId: String,
            type: AdjustableItemType
        ): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        /**
         * navigateToAnalytics and navigateToAssist are separate actions;
         * swapping one for the other changes the destination.
         */
        fun navigateToAnalytics(): NavDirections =
            NavGraphDirections.navigateToAnalytics(
            )

        fun navigateToNoWebViewErrorSolution(): NavDirections =
            NavGraphDirections.navigateToNoWebViewErrorSolution(
            )

        /**
         * navigateToNotificationCenter() with no argument forwards false for
         * cameFromNotificationSettings.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        /**
         * Builds directions to the SolnoNor destination itself for the given identifier.
         */
        fun navigateToSolnoNor(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType falls back to DocumentType.UNDEFINED when omitted; the array is forwarded
         * without checks, whether empty or not.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding(): NavDirections =
            NavGraphDirections.navigateToOnboarding(
            )

        /**
         * Same parameters and defaults as navigateToCleanPairing; only the action it forwards to differs,
         * so choosing between the two picks the destination, not the arguments.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * Both identifiers are required Strings, so swapping them compiles but hands each value to
         * the wrong parameter.
         */
        fun navigateToApplianceMcpControl(
            haIdentifier: String,
            mcpItemIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting(): NavDirections =
            NavGraphDirections.navigateToPasswordChangeSetting(
            )

        /**
         * Uses haId, as navigateToAdjustmentDialog does; the value is forwarded unchanged.
         */
        fun navigateToApplianceOnlineShop(haId: String): NavDirections =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * Arguments here are positional, so their order must match the generated action's
         * parameter order; selectedPodId comes first, unlike navigateToMyGarden where haIdentifier
         * leads.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToPodPlanting(
                selectedPodId,
                haIdentifier
            )

        /**
         * isSettings is the only Boolean in this object that defaults to true, so
         * navigateToApplianceSettings(id) forwards true together with a null scrollToFmfKey.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a required Int; haIdentifier may be null and
         * cameFromNotificationCenter defaults to false.
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToProfileSettings(): NavDirections =
            NavGraphDirections.navigateToProfileSettings(
            )

        /**
         * Distinct from navigateToAnalytics above; the two are not interchangeable.
         */
        fun navigateToAssist(): NavDirections =
            NavGraphDirections.navigateToAssist(
            )

        /**
         * Zero-argument action, like navigateToHome and navigateToAssist.
         */
        fun navigateToDiscover(): NavDirections =
            NavGraphDirections.navigateToDiscover(
            )

        /**
         * Every parameter is optional: navigateToQrScanner() forwards a null validator, false for
         * both flags and a null scanId.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * teaserPlacement is a required String with no default and is forwarded unchanged.
         */
        fun navigateToTeaserList(teaserPlacement: String): NavDirections =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        /**
         * Takes no arguments; the directions carry only the destination.
         */
        fun navigateToRecipeWebApp(): NavDirections =
            NavGraphDirections.navigateToRecipeWebApp(
            )

        fun navigateToAppUpdate(): NavDirections =
            NavGraphDirections.navigateToAppUpdate(
            )

        /**
         * cameFromDash has no default here, as in navigateToCoffeePlaylist; sectionId and favoriteId
         * may be null.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * position defaults to null; this function and navigateToRefrigerationContentNew share one
         * signature, so only the function name picks the destination.
         */
        fun navigateToRefrigerationContent(
            haIdentifier: String,
            position: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        /**
         * Takes a single ModuleApplianceControlNavTarget object, unlike navigateToApplianceControl
         * and navigateToApplianceZoneControl, which take an identifier and separate arguments.
         */
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        /**
         * Same signature as navigateToRefrigerationContent; calling one in place of the other
         * compiles and changes the destination without any error.
         */
        fun navigateToRefrigerationContentNew(
            haIdentifier: String,
            position: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * title, haIdentifier and features are required; an omitted changeValueMode becomes
         * ChangeValueMode.SYNCHRONOUS and an omitted applianceControl becomes
         * ApplianceControl.DEFAULT. Swapping title and haIdentifier compiles, since both are
         * Strings.
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * With no argument, null is forwarded as preselectedHomeApplianceId.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * Wraps a single SubmitFeedbackNavTarget, as navigateToCleaningRobot does with its own
         * target.
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        /**
         * Same single identifier as navigateToTaskCreation; only the forwarded action differs.
         */
        fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both required Strings, so their order matters;
         * discoveryResult defaults to null.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * Same optional sectionId and favoriteId as navigateToApplianceControl, but without
         * cameFromDash.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
