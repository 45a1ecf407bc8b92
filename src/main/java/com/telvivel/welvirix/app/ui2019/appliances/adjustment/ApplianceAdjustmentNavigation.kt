/*
 * Exposes each NavGraphDirections action through a same-named function on the companion of a class
 * that cannot be instantiated. Callers therefore reach every destination through
 * ApplianceAdjustmentNavigation. No state is kept and no call order is required, because each call
 * only passes its arguments on and returns the result. Where a parameter has a default, the value
 * is declared here, so a caller who omits it gets this file's value. Several functions share a
 * parameter list and differ only in destination, so choosing the function is what selects the
 * target.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment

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
 * Navigation helpers for appliance adjustments.
 */
class ApplianceAdjustmentNavigation private constructor() {
    /**
     * The private constructor leaves this companion as the only entry point. Every function
     * forwards its arguments unchanged and in the same order to NavGraphDirections. Each has
     * an expression body, so its return type is whatever that call returns, and changing a
     * target's signature changes these types too.
     */
    companion object {
        /**
         * The target is passed as one object, so all its fields reach NavGraphDirections together
         * and this function never looks inside it.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Defaults declared here are always passed on explicitly, so defaults on the
         * NavGraphDirections side never apply through this wrapper. A call with no arguments
         * forwards a null result, null identifiers and both flags false.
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
         * No check on haIdentifier happens here, so whatever string the caller holds is what the
         * destination receives.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        /**
         * This takes a whole CleaningRobotNavTarget, while navigateToCleaningRobotMap above takes
         * only an identifier string.
         */
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * cameFromDash has no default, unlike most flags in this companion, so every caller must
         * state it explicitly.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        /**
         * There are no parameters, so every call asks for the same destination with nothing to
         * carry.
         */
        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int, not a String like most texts here. contentText and contentFilePath both
         * default to null, so a call with only a title forwards neither, and nothing here prevents
         * passing both at once.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToEasyStart(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)

        /**
         * This forwards one identifier like navigateToEasyStart above, and only the function name
         * tells the two destinations apart.
         */
        fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * navigateToFirmwareUpdate below takes identical arguments but forwards to a separate
         * destination.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome() = NavGraphDirections.navigateToHome()

        /**
         * This takes an Array rather than a List, so a caller holding a list must convert it
         * first, for example with toTypedArray().
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)

        /**
         * All three flags default to false. navigateToInternalWebView(url) therefore forwards url
         * with injectJsInterface, navigationFooterHidden and openUntrustedUrlsInternal all false,
         * and each flag must be set explicitly to be true.
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        /**
         * requestType is required and has no default, so callers must always pick a
         * LocationOrBluetoothRequestType value.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * selectedPodId defaults to -1, so navigateToMyGarden(id) forwards -1 as the pod id rather
         * than null, because the parameter is a non-null Int.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * The identifier is named haId here, where most functions use haIdentifier. Callers using
         * named arguments must match this spelling exactly.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * cameFromNotificationSettings defaults to false. navigateToProfileDetailedSettings has
         * the mirrored flag cameFromNotificationCenter.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType defaults to DocumentType.UNDEFINED rather than null, so the destination
         * always receives a non-null type even when the caller gives none.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()

        /**
         * This has the same parameter list and defaults as navigateToCleanPairing but forwards to a
         * different destination, so only the function name decides which one is reached.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * Both identifiers are required strings, so a positional swap compiles. The appliance
         * identifier comes first and the item identifier second.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()

        /**
         * This is the second function that uses haId rather than haIdentifier, together with
         * navigateToAdjustmentDialog.
         */
        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before the identifier here, the reverse of navigateToMyGarden.
         * Because the two types differ, the compiler catches a swap.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings is the only flag in this companion that defaults to true.
         * navigateToApplianceSettings(id) forwards true and a null scrollToFmfKey.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a required Int and comes first. haIdentifier is nullable here,
         * unlike in most functions, so a call without it forwards null.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * This takes no arguments, like the other settings and top-level entries near it, so the
         * destination is fixed by the function alone.
         */
        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()

        fun navigateToAssist() = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()

        /**
         * Every parameter has a default, so navigateToQrScanner() forwards a null validator, a
         * null scanId and both flags false.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * teaserPlacement is a required plain string and is passed on untouched, with no check on
         * its value here.
         */
        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()

        /**
         * haIdentifier, sectionId and favoriteId are all strings, so a positional swap compiles
         * silently. Named arguments keep them apart, and navigateToApplianceZoneControl has the same
         * trio.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * This has the same signature as navigateToRefrigerationContentNew and differs only in
         * destination. A null position is forwarded as null.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        /**
         * This takes the whole ModuleApplianceControlNavTarget, while the neighbouring control
         * functions take loose identifiers and flags.
         */
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToApplianceControlNav(target)

        /**
         * With only an identifier, as in navigateToRefrigerationContentNew(id), the call forwards
         * a null position, matching navigateToRefrigerationContent.
         */
        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * title and haIdentifier are both required Strings in that order, so a positional swap
         * compiles silently. changeValueMode defaults to SYNCHRONOUS and applianceControl to
         * DEFAULT, so a three-argument call forwards those two values.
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

        fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * preselectedHomeApplianceId defaults to null, so navigateToApplianceDash() forwards null
         * for it.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * The feedback target is passed as one object and is not inspected here.
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * navigateToTaskCreation and navigateToTaskPlanning below take the same single identifier,
         * so only the function name picks the destination.
         */
        fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both required strings in that order. discoveryResult
         * defaults to null, as in the pairing functions.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * This takes the same haIdentifier, sectionId and favoriteId as navigateToApplianceControl
         * but has no cameFromDash. With only an identifier, the call forwards null for both
         * sectionId and favoriteId.
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
