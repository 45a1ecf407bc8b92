/*
 * Builds NavDirections for destinations in the app's navigation graph. Each method passes its
 * arguments unchanged to the method of the same name on NavGraphDirections and returns the result.
 * The class holds no state and no method calls another, so calls can be made in any order. Its
 * main work is its Kotlin default values. They are filled in here, so NavGraphDirections always
 * receives every argument, and changing a default here changes the result for every caller that
 * omits that argument. Nothing here performs navigation; each method only builds and returns the
 * directions object.
 */
package com.telvivel.welvirix.app.ui2019.webcontent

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
 * The private constructor means no instance can be created, so every method is reached through the
 * companion, as WebContentNavigation.navigateToHome() or
 * WebContentNavigation.Factory.navigateToHome().
 */
class WebContentNavigation private constructor() {

    companion object Factory {

        /**
         * teaserPlacement is forwarded exactly as given with no check, so an empty string reaches
         * the destination as an empty string.
         */
        fun navigateToTeaserList(teaserPlacement: String): NavDirections =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToDevelopmentTracking(): NavDirections =
            NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * The target object is forwarded as is; navigateToCleaningRobot, navigateToSubmitFeedback
         * and navigateToApplianceControlNav follow the same pattern with their single nav-target
         * argument.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun navigateToAnalytics(): NavDirections =
            NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution(): NavDirections =
            NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToOnboarding(): NavDirections =
            NavGraphDirections.navigateToOnboarding()

        fun navigateToPasswordChangeSetting(): NavDirections =
            NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToAssist(): NavDirections =
            NavGraphDirections.navigateToAssist()

        /**
         * The array is forwarded as passed, so an empty array yields directions carrying an empty
         * array; nothing here filters it.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        fun navigateToDiscover(): NavDirections =
            NavGraphDirections.navigateToDiscover()

        /**
         * Only title, an Int, must be given. contentText and contentFilePath default to null and
         * shareAvailable to false, so navigateToDocumentInteraction(title) yields directions with
         * no text, no file path and sharing off. The wrapper does not choose between the two
         * content arguments; whatever the caller gives, including both or neither, is forwarded.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        /**
         * cameFromNotificationSettings defaults to false; navigateToProfileDetailedSettings
         * carries the mirror flag, cameFromNotificationCenter, which also defaults to false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToRecipeWebApp(): NavDirections =
            NavGraphDirections.navigateToRecipeWebApp()

        /**
         * haIdentifier is a non-null String here and in the other appliance methods, but an empty
         * identifier is not rejected and is forwarded like any other.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToEasyStart(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToProfileSettings(): NavDirections =
            NavGraphDirections.navigateToProfileSettings()

        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * When documentType is omitted, DocumentType.UNDEFINED is sent, never null, so the
         * destination always receives a type value.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        /**
         * navigateToFirmwareDownload and navigateToFirmwareUpdate share the signature
         * (haIdentifier, showStatusOnly = false), so a call to the wrong one still compiles; check
         * the method name when editing either.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        /**
         * position is null when omitted; navigateToRefrigerationContentNew takes the same two
         * arguments and default and differs only in destination.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToHolidayMode(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        /**
         * cameFromDash has no default here, as in navigateToApplianceControl, so every caller must
         * state it.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToMyButton(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        fun navigateToSolnoNor(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * profileSettingsType is a plain Int, so any integer compiles. haIdentifier defaults to
         * null and cameFromNotificationCenter to false, so navigateToProfileDetailedSettings(type)
         * sends a null identifier with the flag off.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToAppUpdate(): NavDirections =
            NavGraphDirections.navigateToAppUpdate()

        /**
         * All three flags default to false. A bare navigateToInternalWebView(url) therefore opens without the
         * JavaScript interface, with the footer shown, and with openUntrustedUrlsInternal off.
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ): NavDirections =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        /**
         * Like navigateToApplianceZoneControl, but cameFromDash is required and comes second, so sectionId
         * and favoriteId shift one position.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * Every argument is optional, so navigateToPairing() with no arguments is a valid call.
         * Keep the parameter list in step with navigateToCleanPairing, which takes the same arguments
         * and defaults.
         */
        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null,
                                vib: String? = null,
                                pseudoVib: String? = null,
                                skipDemoAppliances: Boolean = false,
                                goingBackFromWebGuide: Boolean = false): NavDirections =
            NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)


        /**
         * selectedPodId is a non-null Int, so its omitted value is -1 rather than null.
         * navigateToPodPlanting takes the same two values in the opposite order and with no
         * default.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * identifier and applianceType are required strings. discoveryResult defaults to null,
         * like the nullable discoveryResult of the pairing methods.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        fun navigateToHome(): NavDirections =
            NavGraphDirections.navigateToHome()

        fun navigateToApplianceOnlineShop(haId: String): NavDirections =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * isSettings is the only Boolean in this class that defaults to true, so
         * navigateToApplianceSettings(id) sends true and false must be passed explicitly.
         * scrollToFmfKey defaults to null.
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * Every argument is optional. The validator and scanId default to null and both flags to
         * false, so navigateToQrScanner() is a valid call.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        /**
         * Same parameters and defaults as navigateToPairing, only a different destination.
         */
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null,
                              vib: String? = null,
                              pseudoVib: String? = null,
                              skipDemoAppliances: Boolean = false,
                              goingBackFromWebGuide: Boolean = false): NavDirections =
            NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * The Int comes first, then the identifier. Because the types differ, using
         * navigateToMyGarden's order here fails to compile rather than passing wrong values.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        /**
         * Both identifiers are required Strings, so swapping them still compiles; keep
         * haIdentifier first.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToTaskCreation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * title here is a String, unlike the Int title of navigateToDocumentInteraction.
         * changeValueMode defaults to ChangeValueMode.SYNCHRONOUS and applianceControl to
         * ApplianceControl.DEFAULT, so only title, haIdentifier and features must be given.
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
    }
}
