/*
 * Exposes one entry point per destination that forwards its arguments unchanged to the same-named
 * NavGraphDirections method and returns that method's result. Nothing here checks, converts or
 * reorders arguments, and the class holds no state, so the only behaviour it adds is the default
 * values declared on parameters. Because arguments pass through positionally, the order of the
 * parameters is the contract between caller and target.
 */
package com.telvivel.welvirix.app.qrscanner

import com.telvivel.welvirix.app.NavGraphDirections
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
 * The private constructor stops instances from being made, so callers always go through the
 * companion, as in QrScannerNavigation.navigateToHome().
 */
class QrScannerNavigation private constructor() {
    companion object {
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Takes the same parameters and defaults as navigateToPairing but builds a
         * different direction. Arguments are forwarded positionally, so the two strings vib and
         * pseudoVib must not be swapped.
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * Takes the appliance identifier as a plain String, as most appliance-specific methods
         * below do, with nothing to check it against.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String) =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * The title is an Int, unlike the String title of navigateToApplianceControlNew. Both
         * content parameters are nullable and default to null, so a caller may pass text, a file
         * path, both or neither. This method adds no rule between them.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToEasyStart(haIdentifier: String) =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String) =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * Has the same shape and defaults as navigateToFirmwareUpdate, so a call can be moved
         * between the two without changing its arguments.
         */
        fun navigateToFirmwareDownload(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome() = NavGraphDirections.navigateToHome()

        /**
         * Array<out InfoModelExtracted> lets a caller pass an array typed with a subtype of
         * InfoModelExtracted without copying it.
         */
        fun navigateToInfo(infoModels: Array<out InfoModelExtracted>) =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * The three Boolean flags sit next to each other and all default to false. A positional
         * call that swaps two of them still compiles, so naming them at the call site is safer.
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ) =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String) =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String) =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * If the caller leaves selectedPodId out, -1 is passed on as is. A call with only an
         * identifier "x" forwards ("x", -1).
         */
        fun navigateToMyGarden(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * The identifier parameter here is named haId, as in navigateToApplianceOnlineShop, not
         * haIdentifier. Callers that use named arguments must use that name.
         */
        fun navigateToAdjustmentDialog(
            haId: String,
            type: AdjustableItemType
        ) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * The flag defaults to false. A plain call navigateToNotificationCenter() forwards false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String) =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * With no documentType given, DocumentType.UNDEFINED is forwarded. The array is passed
         * through with out-variance, as in navigateToInfo.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<out ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()

        /**
         * Every parameter has a default, so navigateToPairing() with no arguments forwards (null,
         * null, null, false, false). The two String parameters are next to each other and can be
         * swapped by a positional call without a compile error.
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

        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToApplianceOnlineShop(haId: String) =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * Takes selectedPodId before haIdentifier, the reverse of navigateToMyGarden, and gives it no
         * default. Use named arguments when moving calls between the two.
         */
        fun navigateToPodPlanting(
            selectedPodId: Int,
            haIdentifier: String,
        ) = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings is the only Boolean parameter in this object that defaults to true. Leaving
         * it out forwards true, and scrollToFmfKey forwards null.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a required Int. haIdentifier may be null for calls not tied to
         * one appliance, and cameFromNotificationCenter defaults to false.
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ) = NavGraphDirections.navigateToProfileDetailedSettings(
            profileSettingsType,
            haIdentifier,
            cameFromNotificationCenter
        )

        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()

        fun navigateToAssist() = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()

        /**
         * All four parameters are optional. A bare call forwards a null validator, false for both
         * flags and a null scanId.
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

        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()

        /**
         * cameFromDash is required here, while navigateToApplianceZoneControl has no such flag. In
         * both, sectionId and favoriteId default to null.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceControl(
            haIdentifier,
            cameFromDash,
            sectionId,
            favoriteId
        )

        /**
         * Has the same parameters and defaults as navigateToRefrigerationContentNew, so only the
         * chosen method decides which direction is built.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Only title, haIdentifier and features are required. If left out, changeValueMode
         * forwards ChangeValueMode.SYNCHRONOUS and applianceControl forwards
         * ApplianceControl.DEFAULT.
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

        fun navigateToRemoteDiagnostics(haIdentifier: String) =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * With no argument, null is forwarded as the preselected appliance id.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * Forwards the identifier unchanged, like the other single-identifier methods.
         */
        fun navigateToDalnomexDrareria(haIdentifier: String) =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String) =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String) =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both Strings in adjacent positions, so a swapped
         * positional call still compiles. discoveryResult is optional and defaults to null.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * Has the same optional sectionId and favoriteId as navigateToApplianceControl, in the
         * same order after the identifier.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceZoneControl(
            haIdentifier,
            sectionId,
            favoriteId
        )
    }
}
