/*
 * Gives callers one fixed entry point for the app's navigation actions, without any instance. Each
 * companion function passes its arguments to the NavGraphDirections function of the same name, in
 * the same order and unchanged, and returns whatever that call returns. The only values decided
 * here are the parameter defaults, which fill in any argument a caller leaves out before
 * forwarding. No state is shared between calls, so they can be made in any order.
 */
package com.telvivel.welvirix.app.ui2019.appliances.easy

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
 * Forwards every navigation request to the app's navigation graph directions.
 */
class EasyApplianceNavigation private constructor() {
    /**
     * The private constructor blocks instances, so every call goes through this companion as
     * EasyApplianceNavigation.navigateToX(...). No fields are declared, so each result depends
     * only on the arguments passed.
     */
    companion object {

        /**
         * Every parameter is optional, so a bare call forwards null for discoveryResult, vib and
         * pseudoVib and false for both flags. vib and pseudoVib are adjacent String? parameters
         * passed by position, so a call that swaps them still compiles.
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
         * cameFromDash has no default, so every caller must state it explicitly.
         */
        fun navigateToCoffeePlaylist(
            haIdentifier: String,
            cameFromDash: Boolean
        ) = NavGraphDirections.navigateToCoffeePlaylist(
            haIdentifier,
            cameFromDash
        )

        /**
         * Takes no arguments, so the result depends only on NavGraphDirections.
         */
        fun navigateToDevelopmentTracking(
        ) = NavGraphDirections.navigateToDevelopmentTracking()


        /**
         * Takes the same two parameters as navigateToFirmwareUpdate, with the same false default,
         * and differs only in the destination it forwards to.
         */
        fun navigateToFirmwareDownload(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareDownload(
            haIdentifier,
            showStatusOnly
        )

        /**
         * Has the same signature as navigateToFirmwareDownload, so a call to the wrong one of the
         * two still compiles.
         */
        fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToFirmwareUpdate(
            haIdentifier,
            showStatusOnly
        )

        fun navigateToLocationOrBluetoothPermission(
            requestType: LocationOrBluetoothRequestType
        ) = NavGraphDirections.navigateToLocationOrBluetoothPermission(
            requestType
        )

        /**
         * The flag defaults to false, so only callers that pass true forward it as set.
         */
        fun navigateToNotificationCenter(
            cameFromNotificationSettings: Boolean = false
        ) = NavGraphDirections.navigateToNotificationCenter(
            cameFromNotificationSettings
        )

        fun navigateToApplianceInformation(
            haIdentifier: String
        ) = NavGraphDirections.navigateToApplianceInformation(
            haIdentifier
        )

        fun navigateToHome(
        ) = NavGraphDirections.navigateToHome()

        /**
         * title is an Int here, while navigateToApplianceControlNew takes a String title.
         * contentText and contentFilePath both default to null, and nothing here requires either
         * one to be set, so a call with only title forwards both as null.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) = NavGraphDirections.navigateToDocumentInteraction(
            title,
            contentText,
            contentFilePath,
            shareAvailable
        )

        fun navigateToCleaningRobotMap(
            haIdentifier: String
        ) = NavGraphDirections.navigateToCleaningRobotMap(
            haIdentifier
        )

        fun navigateToSolnoNor(
            haIdentifier: String
        ) = NavGraphDirections.navigateToSolnoNor(
            haIdentifier
        )

        fun navigateToEasyStart(
            haIdentifier: String
        ) = NavGraphDirections.navigateToEasyStart(
            haIdentifier
        )

        fun navigateToHolidayMode(
            haIdentifier: String
        ) = NavGraphDirections.navigateToHolidayMode(
            haIdentifier
        )

        /**
         * The array is forwarded as given, and an empty array is passed through without a check.
         */
        fun navigateToInfo(
            infoModels: Array<InfoModelExtracted>
        ) = NavGraphDirections.navigateToInfo(
            infoModels
        )

        /**
         * All three flags are Boolean and forwarded by position, so their order has to match
         * NavGraphDirections.navigateToInternalWebView exactly. A mismatch compiles silently. Every flag
         * defaults to false, so a bare url call leaves all three off.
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

        fun navigateToExtendedNetworkSettings(
            haIdentifier: String
        ) = NavGraphDirections.navigateToExtendedNetworkSettings(
            haIdentifier
        )

        /**
         * When selectedPodId is omitted, -1 is forwarded in its place.
         */
        fun navigateToMyGarden(
            haIdentifier: String,
            selectedPodId: Int = -1
        ) = NavGraphDirections.navigateToMyGarden(
            haIdentifier,
            selectedPodId
        )

        /**
         * The parameter is named haId rather than haIdentifier, so named-argument calls must use
         * haId here.
         */
        fun navigateToAdjustmentDialog(
            haId: String,
            type: AdjustableItemType
        ) = NavGraphDirections.navigateToAdjustmentDialog(
            haId,
            type
        )

        fun navigateToAnalytics(
        ) = NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution(
        ) = NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun navigateToLearningDishwasherFeedback(
            haIdentifier: String
        ) = NavGraphDirections.navigateToLearningDishwasherFeedback(
            haIdentifier
        )

        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()

        fun navigateToAutomaticVitaFresh(
            target: AutomaticVitaFreshNavTarget
        ) = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * When documentType is omitted, DocumentType.UNDEFINED is forwarded along with the array.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ) = NavGraphDirections.navigateToApplianceDocuments(
            applianceDocumentsArray,
            documentType
        )

        /**
         * This takes the same parameters with the same defaults as navigateToCleanPairing but
         * forwards to a different destination. Changing the defaults in one does not change the
         * other.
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
         * Both parameters are Strings forwarded by position, so swapping haIdentifier and
         * mcpItemIdentifier compiles without error.
         */
        fun navigateToApplianceMcpControl(
            haIdentifier: String,
            mcpItemIdentifier: String
        ) = NavGraphDirections.navigateToApplianceMcpControl(
            haIdentifier,
            mcpItemIdentifier
        )

        fun navigateToApplianceHotline(
            haIdentifier: String
        ) = NavGraphDirections.navigateToApplianceHotline(
            haIdentifier
        )

        fun navigateToPasswordChangeSetting(
            ) = NavGraphDirections.navigateToPasswordChangeSetting()

        /**
         * Uses haId as the parameter name, as navigateToAdjustmentDialog does, so named arguments
         * must match that name.
         */
        fun navigateToApplianceOnlineShop(
            haId: String
        ) = NavGraphDirections.navigateToApplianceOnlineShop(
            haId
        )

        /**
         * Note the argument order is pod id first, then appliance id, which is the reverse of
         * navigateToMyGarden. The types differ, so a swapped call fails to compile.
         */
        fun navigateToPodPlanting(
            selectedPodId: Int,
            haIdentifier: String
        ) = NavGraphDirections.navigateToPodPlanting(
            selectedPodId,
            haIdentifier
        )

        fun navigateToAssist(
        ) = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover(
        ) = NavGraphDirections.navigateToDiscover()

        fun navigateToRecipeWebApp(
        ) = NavGraphDirections.navigateToRecipeWebApp()

        /**
         * All four parameters are optional, so a bare call forwards a null validator, a null
         * scanId and both flags as false. sendResult and allowBtPairingPopup are adjacent Booleans
         * forwarded by position, so their order has to match the target.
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

        fun navigateToTeaserList(
            teaserPlacement: String
        ) = NavGraphDirections.navigateToTeaserList(
            teaserPlacement
        )

        fun navigateToAppUpdate(
        ) = NavGraphDirections.navigateToAppUpdate()

        fun navigateToProfileSettings(
        ) = NavGraphDirections.navigateToProfileSettings()

        /**
         * cameFromDash has no default. sectionId and favoriteId are adjacent String? parameters,
         * so swapping them compiles. Both default to null.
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
         * Takes exactly the same parameters as navigateToRefrigerationContentNew, and position
         * defaults to null in both. The two differ only in destination.
         */
        fun navigateToRefrigerationContent(
            haIdentifier: String,
            position: String? = null
        ) = NavGraphDirections.navigateToRefrigerationContent(
            haIdentifier,
            position
        )

        /**
         * Takes a single target object instead of loose arguments, as
         * navigateToAutomaticVitaFresh, navigateToSubmitFeedback and navigateToCleaningRobot also
         * do.
         */
        fun navigateToApplianceControlNav(
            target: ModuleApplianceControlNavTarget
        ) = NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToRefrigerationContentNew(
            haIdentifier: String,
            position: String? = null
        ) = NavGraphDirections.navigateToRefrigerationContentNew(
            haIdentifier,
            position
        )

        /**
         * title and haIdentifier are both Strings in the first two positions, so swapping them
         * compiles. When omitted, ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT are
         * forwarded for the last two parameters.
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

        fun navigateToMyButton(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * With no argument, null is forwarded as preselectedHomeApplianceId.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToSubmitFeedback(
            target: SubmitFeedbackNavTarget
        ) = NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        /**
         * As with navigateToApplianceControlNav, all data arrives inside the target object and is
         * passed on unchanged.
         */
        fun navigateToCleaningRobot(
            target: CleaningRobotNavTarget
        ) = NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToTaskPlanning(haIdentifier: String) =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        /**
         * isSettings defaults to true, the only Boolean parameter in this object whose default is
         * true. A call that passes only haIdentifier therefore forwards true and a null
         * scrollToFmfKey.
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
         * profileSettingsType is a plain Int. haIdentifier is nullable and optional here, while
         * most other methods require a non-null one.
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * Takes the same sectionId and favoriteId pair as navigateToApplianceControl, with the
         * same null defaults, but has no cameFromDash flag.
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

        /**
         * identifier and applianceType are both required Strings forwarded in that order, so
         * swapping them compiles. discoveryResult defaults to null.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ) = NavGraphDirections.navigateToApplianceOnboarding(
            identifier,
            applianceType,
            discoveryResult
        )
    }
}
