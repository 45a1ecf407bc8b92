/*
 * Gives the appliance settings detail screens one place to build navigation actions. Each function
 * hands its arguments straight to the NavGraphDirections function of the same name and returns
 * that function's result unchanged. The private constructor rules out instances, so callers go
 * through the companion, for example DetailsNavigation.navigateToHome(). The defaults declared
 * here, such as false flags, null identifiers and -1 for the pod, are what NavGraphDirections
 * receives when a caller leaves an argument out. No state is kept and no call relies on an earlier
 * one, so the functions can be called in any order.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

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

// Every action delegates to the shared global navigation directions.
class DetailsNavigation private constructor() {
    /**
     * Nothing here checks its arguments. An empty or blank identifier goes through as it is.
     */
    companion object {
        /**
         * Both the identifier, named haId here, and the adjustable item type go through unchanged.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToCleaningRobotMap(haIdentifier: String) =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        /**
         * Every parameter is optional, so a bare call passes null for the discovery result and
         * both vib strings and false for both flags. Arguments are passed by position, so swapping
         * the two String? values or the two Booleans would still compile.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) =
            NavGraphDirections.navigateToPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        fun navigateToApplianceInformation(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * cameFromDash has no default, so each caller has to say whether it came from the dash.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToHome() =
            NavGraphDirections.navigateToHome()

        fun navigateToEasyStart(haIdentifier: String) =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        /**
         * title is an Int, not text. contentText and contentFilePath may both be null, since
         * nothing here requires either one to be set.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToHolidayMode(haIdentifier: String) =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToSolnoNor(haIdentifier: String) =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * Leaving out showStatusOnly passes false. navigateToFirmwareUpdate below has the same
         * parameters and default but calls a separate action.
         */
        fun navigateToFirmwareDownload(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToMyButton(haIdentifier: String) =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * The array is forwarded as given. An empty array is not rejected.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * The three Boolean flags all default to false and are passed by position, so their order
         * has to match the target action. Mixing them up would still compile.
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
         * When the caller names no pod, selectedPodId is -1, and the target receives that value as
         * it is.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * Here selectedPodId comes before haIdentifier, the reverse of navigateToMyGarden. Swapping
         * them fails to compile, because the types differ.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, the only Boolean in this object with a true default.
         * scrollToFmfKey stays null unless it is given.
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * This run of actions takes no arguments and just forwards the bare call.
         */
        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()

        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()

        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()

        fun navigateToAssist() = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()

        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()

        /**
         * identifier and applianceType are required. discoveryResult is null when left out.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        /**
         * This function and the next two each take one target object and forward it unchanged.
         * What the target holds is defined by its own type.
         */
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Omitting the flag passes false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * All four parameters are optional, so a bare call passes no validator, no scan id and
         * false for both flags.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * Forwards to NavGraphDirections.navigateToLocationOrBluetoothPermission, the action of the same name.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToExtendedNetworkSettings(haIdentifier: String) =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * profileSettingsType is a plain Int, so any value compiles. haIdentifier is null and
         * cameFromNotificationCenter is false when left out.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String) =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        /**
         * Takes the same parameters and defaults as navigateToPairing but calls
         * navigateToCleanPairing. A change to one signature does not carry over to the
         * other.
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

        fun navigateToApplianceMedia(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        /**
         * With no argument, null is passed as the preselected appliance id.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * title, haIdentifier and features are required. changeValueMode falls back to
         * ChangeValueMode.SYNCHRONOUS and applianceControl to ApplianceControl.DEFAULT.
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
         * position is null unless given. navigateToRefrigerationContentNew below takes the same
         * parameters but calls a separate action.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        /**
         * cameFromDash is required. sectionId and favoriteId default to null and are forwarded in
         * that order.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun navigateToRemoteDiagnostics(haIdentifier: String) =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Same as navigateToApplianceControl but without cameFromDash.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * This takes a placement string rather than an appliance identifier.
         */
        fun navigateToTeaserList(teaserPlacement: String) =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToDalnomexDrareria(haIdentifier: String) =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToTaskCreation(haIdentifier: String) =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String) =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        /**
         * documentType falls back to DocumentType.UNDEFINED when the caller passes only the array.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        /**
         * The parameter is named haId, as in navigateToAdjustmentDialog, rather than haIdentifier.
         */
        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
    }
}
