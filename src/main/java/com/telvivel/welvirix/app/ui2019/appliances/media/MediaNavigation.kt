/*
 * Wraps NavGraphDirections functions in same-named functions on a companion object, so callers
 * build a NavDirections here and run the navigation themselves. No function in this file
 * navigates. Several wrappers give Kotlin default values to arguments that are always passed on
 * explicitly, so callers can leave optional ones out. Every function forwards its arguments by
 * position, with no checks and no shared state. Parameter order and types must therefore stay in
 * step with the matching NavGraphDirections function.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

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
 * Holds no state; the private constructor blocks instances, so every entry point is called on the
 * companion object, which gives these screens a single set of routes that all forward unchanged to
 * NavGraphDirections.
 */
class MediaNavigation private constructor() {
    companion object {
        /**
         * A single target object carries every argument, so there is no argument order to keep in
         * step, unlike the multi-argument routes below.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Arguments are passed by position, so their order must match
         * NavGraphDirections.navigateToCleanPairing. vib and pseudoVib are both String?, and the two
         * flags are both Boolean, so a swap there still compiles.
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToCleanPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        /**
         * Takes only the appliance identifier, while navigateToCleaningRobot below takes a whole
         * target object; the two build different directions.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * cameFromDash has no default, so every caller must state it explicitly.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int, while contentText and contentFilePath are both String? defaulting to
         * null, so swapping the two strings still compiles. If both defaults are taken, two nulls
         * are forwarded and the destination decides what to show.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        /**
         * Like the other single-identifier routes in this file, it forwards the string unchanged
         * and does not check that it names a known appliance.
         */
        fun navigateToEasyStart(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * Shares its signature and its false default for showStatusOnly with
         * navigateToFirmwareUpdate; the two differ only in the destination they build.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

        /**
         * The array is forwarded as given, and an empty array is passed on like any other.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * The three Boolean flags after url all default to false and share a type, so positional
         * callers can swap them without a compile error.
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

        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * When the caller omits selectedPodId, -1 is forwarded as the pod id.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * This function and navigateToApplianceOnlineShop name the identifier parameter haId
         * instead of haIdentifier, which matters to callers using named arguments.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * Omitting the flag forwards false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * Omitting documentType forwards DocumentType.UNDEFINED, and the documents array is passed
         * on as given.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

        /**
         * Takes the same parameters and defaults as navigateToCleanPairing but routes to a different
         * direction. Changes to one signature need the same change in the other. The arguments are
         * forwarded by position.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToPairing(
            discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide
        )

        /**
         * Both parameters are String with no defaults, so swapping the appliance identifier and
         * the item identifier still compiles.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToApplianceOnlineShop(haId: String): NavDirections =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before the identifier here, the reverse of navigateToMyGarden. Mixing them
         * up fails to compile only because their types differ.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings is the only Boolean parameter in this file whose default is true, so leaving
         * it out is not the same as passing false. scrollToFmfKey defaults to null.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * Unlike most routes here, the appliance identifier is nullable and defaults to null, so
         * this destination can be built without any appliance. The Int settings type is forwarded
         * first.
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(
                profileSettingsType, haIdentifier, cameFromNotificationCenter
            )

        fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

        /**
         * Every parameter has a default, so navigateToQrScanner() with no arguments forwards a
         * null validator, two false flags and a null scanId. sendResult and allowBtPairingPopup
         * are both Boolean and can be swapped by position without a compile error.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToQrScanner(
                qrScannerValidator, sendResult, allowBtPairingPopup, scanId
            )

        /**
         * teaserPlacement is a plain String with no default, forwarded unchanged.
         */
        fun navigateToTeaserList(teaserPlacement: String): NavDirections =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        /**
         * sectionId and favoriteId are both String? and forwarded by position. Their order must
         * match NavGraphDirections.navigateToApplianceControl.
         */
        fun navigateToApplianceControl(
            haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControl(
                haIdentifier, cameFromDash, sectionId, favoriteId
            )

        /**
         * Shares its signature with navigateToRefrigerationContentNew; choosing one only changes
         * which destination is built, and position defaults to null in both.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        /**
         * Takes a single target object, so argument order does not need to match the
         * NavGraphDirections function here.
         */
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * title and haIdentifier are both String and come first, so swapping them still compiles.
         * When omitted, changeValueMode forwards ChangeValueMode.SYNCHRONOUS and applianceControl
         * forwards ApplianceControl.DEFAULT.
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(
                title, haIdentifier, features, changeValueMode, applianceControl
            )

        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * With no argument, null is forwarded as the preselected appliance id.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * The target object is forwarded whole, so any argument validation depends on how callers
         * build it.
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both String with no defaults, so passing them in the
         * wrong order still compiles. discoveryResult defaults to null.
         */
        fun navigateToApplianceOnboarding(
            identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * Uses the same sectionId and favoriteId order and null defaults as
         * navigateToApplianceControl but has no cameFromDash flag. Keep the two orders the same so
         * callers can pass values from one route to the other.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
