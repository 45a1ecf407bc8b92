/*
 * Builds navigation actions for the DalnoMex drareria screen. The class has a private constructor
 * and no state, so callers use only the companion's functions. Each function returns a
 * NavDirections value, the AndroidX Navigation type that pairs an action id with its argument
 * bundle. It gets that value by passing its parameters unchanged, in the same order, to the
 * same-named function on NavGraphDirections. The defaults declared here are the values forwarded
 * when a caller leaves an argument out.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling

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
 * The navigation actions between fragments
 */
public class DalnoMexDrareriaDirections private constructor() {
    public companion object {
        /**
         * cameFromNotificationSettings defaults to false, so the bare call
         * navigateToNotificationCenter() forwards false.
         */
        public fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean =
                false): NavDirections =
                NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        /**
         * Like most single-argument actions in this object, this one takes just the haIdentifier
         * string and forwards it without checking it. An empty string would be forwarded as it is.
         */
        public fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        /**
         * The array reference is handed on without being read or checked here. Leaving out
         * documentType forwards DocumentType.UNDEFINED.
         */
        public fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>,
                documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
                NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        /**
         * Takes no arguments, as navigateToAnalytics, navigateToProfileSettings,
         * navigateToOnboarding, navigateToHome and the other zero-parameter actions also do. The
         * result depends only on the action NavGraphDirections chooses.
         */
        public fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        public fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()

        /**
         * All five arguments are optional. With none given, null goes for the result and both VIB
         * strings, and false for both flags. navigateToCleanPairing takes the same
         * parameters but routes through a different action.
         */
        public fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false): NavDirections =
                NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances,
                goingBackFromWebGuide)

        public fun navigateToEasyStart(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToEasyStart(haIdentifier)

        /**
         * requestType has no default, so every caller must pick a LocationOrBluetoothRequestType.
         */
        public fun navigateToLocationOrBluetoothPermission(requestType:
                LocationOrBluetoothRequestType): NavDirections =
                NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        public fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * The parameter is named haId, not haIdentifier. Since it is forwarded by position, the
         * name matters only to callers that use named arguments.
         */
        public fun navigateToApplianceOnlineShop(haId: String): NavDirections =
                NavGraphDirections.navigateToApplianceOnlineShop(haId)

        public fun navigateToHolidayMode(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToHolidayMode(haIdentifier)

        public fun navigateToSolnoNor(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * The whole AutomaticVitaFreshNavTarget is passed through as one argument.
         * navigateToCleaningRobot, navigateToSubmitFeedback and navigateToApplianceControlNav
         * follow the same single-target pattern.
         */
        public fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
                NavGraphDirections.navigateToAutomaticVitaFresh(target)

        public fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        public fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        public fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * Only url is required. For example, navigateToInternalWebView(url) forwards (url, false,
         * false, false), and setting one flag by name leaves the other two false.
         */
        public fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToInternalWebView(
                url,
                injectJsInterface,
                navigationFooterHidden,
                openUntrustedUrlsInternal
            )

        public fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        public fun navigateToMyButton(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * position defaults to null. navigateToRefrigerationContentNew has the same parameters and
         * defaults but calls a different NavGraphDirections function.
         */
        public fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections
                = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        public fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

        public fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        public fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        /**
         * Uses haId like navigateToApplianceOnlineShop. type has no default.
         */
        public fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
                NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        public fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
                NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * All four arguments are optional. A bare call forwards (null, false, false, null) for
         * validator, sendResult, allowBtPairingPopup and scanId.
         */
        public fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null,
                sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null):
                NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult,
                allowBtPairingPopup, scanId)

        /**
         * cameFromDash has no default here, unlike most Boolean parameters in this object, so
         * callers must state it.
         */
        public fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean):
                NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        public fun navigateToTeaserList(teaserPlacement: String): NavDirections =
                NavGraphDirections.navigateToTeaserList(teaserPlacement)

        public fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
                NavGraphDirections.navigateToSubmitFeedback(target)

        public fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
                NavGraphDirections.navigateToApplianceControlNav(target)

        /**
         * The same signature as navigateToRefrigerationContent, so choosing between the two
         * changes only which action is built.
         */
        public fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null):
                NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier,
                position)

        public fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        public fun navigateToTaskCreation(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToTaskCreation(haIdentifier)

        /**
         * The InfoModelExtracted array is forwarded as given. An empty array is passed on without
         * a check here.
         */
        public fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
                NavGraphDirections.navigateToInfo(infoModels)

        public fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()

        /**
         * The pod id comes first and haIdentifier second, the reverse of navigateToMyGarden.
         * Positional callers must not swap them.
         */
        public fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * showStatusOnly defaults to false. navigateToFirmwareUpdate has an identical signature
         * and default but builds a different action.
         */
        public fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean =
                false): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier,
                showStatusOnly)

        /**
         * Same parameter list and defaults as navigateToPairing, but it calls
         * navigateToCleanPairing.
         */
        public fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false): NavDirections =
                NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances,
                goingBackFromWebGuide)

        public fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

        public fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        /**
         * haIdentifier and cameFromDash are required, while sectionId and favoriteId default to
         * null. A call such as (id, true) forwards (id, true, null, null).
         */
        public fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControl(
                haIdentifier,
                cameFromDash,
                sectionId,
                favoriteId
            )

        /**
         * Both parameters are Strings with no defaults. Swapping haIdentifier and
         * mcpItemIdentifier would still compile, so keep the order.
         */
        public fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
                NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        public fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean =
                false): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier,
                showStatusOnly)

        /**
         * title is an Int, unlike the String title of navigateToApplianceControlNew. Only title is
         * required, and a bare call with a title forwards (title, null, null, false).
         */
        public fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        public fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        /**
         * profileSettingsType is a required Int. haIdentifier defaults to null and
         * cameFromNotificationCenter to false.
         */
        public fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(
            profileSettingsType,
            haIdentifier,
            cameFromNotificationCenter
        )

        public fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        /**
         * Leaving out preselectedHomeApplianceId forwards null.
         */
        public fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null):
                NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * isSettings defaults to true, the only Boolean default in this object that is not false.
         * Passing just haIdentifier therefore forwards (haIdentifier, true, null).
         */
        public fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(
            haIdentifier,
            isSettings,
            scrollToFmfKey
        )

        public fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

        /**
         * selectedPodId defaults to -1, so navigateToMyGarden(id) forwards (id, -1).
         */
        public fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections
                = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * identifier and applianceType are both required Strings, so the compiler cannot catch
         * them being swapped. discoveryResult defaults to null.
         */
        public fun navigateToApplianceOnboarding(
                identifier: String,
                applianceType: String,
                discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(
            identifier,
            applianceType,
            discoveryResult
        )

        /**
         * Its single haIdentifier string matches the one required argument that
         * DalnoMexDrareriaFragmentArgs reads under the key "haIdentifier".
         */
        public fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * changeValueMode defaults to ChangeValueMode.SYNCHRONOUS and applianceControl to
         * ApplianceControl.DEFAULT. Both are written as fully qualified names that refer to the
         * same imported types.
         */
        public fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceControl.DEFAULT
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl
        )

        /**
         * Unlike navigateToApplianceControl, this action takes no cameFromDash flag, so only haIdentifier
         * is required.
         */
        public fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceZoneControl(
                haIdentifier,
                sectionId,
                favoriteId
            )

        /**
         * Takes one haIdentifier and forwards it, like the other single-id actions.
         */
        public fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToApplianceHotline(haIdentifier)

    }
}
