/*
 * Offers the navigation actions reachable from the waterbase status screen, each returning a
 * NavDirections value and none navigating by itself. Every function forwards its parameters
 * unchanged and in the same order to the NavGraphDirections function of the same name. The
 * defaults declared here are therefore what a caller gets when it omits an argument. The class has
 * a private constructor and holds no state, and all entry points live in the Actions companion
 * object.
 */
package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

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

class WaterbaseStatusFragmentDirections private constructor() {
    // Every action delegates to the app-wide global navigation actions.
    companion object Actions {
        /**
         * Only haIdentifier is required. For example, navigateToApplianceZoneControl("x") forwards
         * ("x", null, null).
         */
        fun navigateToApplianceZoneControl(
                haIdentifier: String,
                sectionId: String? = null,
                favoriteId: String? = null
        ): NavDirections =
                NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * All data for this destination travels in the single target object, so the signature does
         * not change when that object gains fields.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
                NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * This has the same parameters and defaults as navigateToPairing. A change to one
         * should be mirrored in the other, or the two entry points will diverge.
         */
        fun navigateToCleanPairing(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false
        ): NavDirections =
                NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        /**
         * Takes a CleaningRobotNavTarget, while navigateToCleaningRobotMap takes a plain
         * identifier, so a call site cannot switch between the two by changing only the name.
         */
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
                NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * cameFromDash has no default here, so every caller must pass it explicitly.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections =
                NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToDevelopmentTracking(): NavDirections =
                NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int and the two content fields are nullable Strings. When neither content
         * field is given, both are forwarded as null, and shareAvailable is forwarded as false.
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
         * showStatusOnly defaults to false here and in navigateToFirmwareUpdate.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
                NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        /**
         * Takes the same two parameters in the same order as navigateToFirmwareDownload, so a call
         * can move between the two by changing only the function name.
         */
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
                NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome(): NavDirections =
                NavGraphDirections.navigateToHome()

        /**
         * Nothing here checks the array, so an empty array reaches NavGraphDirections as it is.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
                NavGraphDirections.navigateToInfo(infoModels)

        /**
         * Only url is required. navigateToInternalWebView(url) forwards (url, false, false,
         * false), so openUntrustedUrlsInternal is enabled only when a caller passes true.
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
         * The request type comes from the caller and is forwarded without any check at this level.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections =
                NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * selectedPodId defaults to -1 when omitted and is passed on unchanged. navigateToPodPlanting
         * requires it and takes it as the first argument, so the argument order differs between
         * the two.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
                NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * This function and navigateToApplianceOnlineShop name the identifier haId, while the others use
         * haIdentifier. Named-argument call sites must use the matching name.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
                NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAnalytics(): NavDirections =
                NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution(): NavDirections =
                NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * With no argument, navigateToNotificationCenter() forwards false for
         * cameFromNotificationSettings.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
                NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType falls back to DocumentType.UNDEFINED when omitted, so a caller can pass
         * only the documents array. The array is forwarded without any check.
         */
        fun navigateToApplianceDocuments(
                applianceDocumentsArray: Array<ApplianceDocumentRestData>,
                documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
                NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding(): NavDirections =
                NavGraphDirections.navigateToOnboarding()

        /**
         * Every parameter is optional, so navigateToPairing() forwards (null, null, null, false,
         * false). discoveryResult, vib and pseudoVib are independent nullable values, and none is
         * checked against the others here.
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
         * Both identifiers are required Strings, with the appliance identifier first. Swapping
         * them still compiles, so call sites must keep the order.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
                NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting(): NavDirections =
                NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToApplianceOnlineShop(haId: String): NavDirections =
                NavGraphDirections.navigateToApplianceOnlineShop(haId)

        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings is the only Boolean parameter in this object that defaults to true, so a
         * caller must pass false explicitly to change it. scrollToFmfKey defaults to null.
         */
        fun navigateToApplianceSettings(
                haIdentifier: String,
                isSettings: Boolean = true,
                scrollToFmfKey: String? = null
        ): NavDirections =
                NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a required Int. haIdentifier is nullable only here among the
         * actions that take a parameter by that name, and it defaults to null.
         * cameFromNotificationCenter defaults to false.
         */
        fun navigateToProfileDetailedSettings(
                profileSettingsType: Int,
                haIdentifier: String? = null,
                cameFromNotificationCenter: Boolean = false
        ): NavDirections =
                NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToProfileSettings(): NavDirections =
                NavGraphDirections.navigateToProfileSettings()

        fun navigateToAssist(): NavDirections =
                NavGraphDirections.navigateToAssist()

        fun navigateToDiscover(): NavDirections =
                NavGraphDirections.navigateToDiscover()

        /**
         * All parameters default to null or false, so navigateToQrScanner() with no arguments is a valid
         * call.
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

        fun navigateToRecipeWebApp(): NavDirections =
                NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate(): NavDirections =
                NavGraphDirections.navigateToAppUpdate()

        /**
         * Unlike navigateToApplianceZoneControl, this requires cameFromDash. The section and favorite ids stay
         * optional and default to null.
         */
        fun navigateToApplianceControl(
                haIdentifier: String,
                cameFromDash: Boolean,
                sectionId: String? = null,
                favoriteId: String? = null
        ): NavDirections =
                NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * Has the same signature as navigateToRefrigerationContentNew. position defaults to null,
         * so navigateToRefrigerationContent(id) forwards (id, null).
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections =
                NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        /**
         * Takes a ModuleApplianceControlNavTarget instead of separate arguments, while
         * navigateToApplianceControlNew spells out each of its values as its own parameter.
         */
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
                NavGraphDirections.navigateToApplianceControlNav(target)

        /**
         * Forwards to the separate NavGraphDirections.navigateToRefrigerationContentNew. Despite
         * the matching parameters, it is a different action from navigateToRefrigerationContent.
         */
        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavDirections =
                NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * title, haIdentifier and features are required. Omitting the last two forwards
         * ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT. Here title comes before the
         * identifier, while the other control actions take the identifier first.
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
         * The only parameter is nullable and defaults to null, so navigateToApplianceDash()
         * forwards null as the preselected id.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections =
                NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * A single target object carries all the data for this action, as in the other
         * target-based actions.
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
                NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * Task creation and task planning both take only the appliance identifier but forward to
         * different NavGraphDirections actions.
         */
        fun navigateToTaskCreation(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
                NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both required Strings in that order, so swapping them
         * still compiles. discoveryResult defaults to null, as in the pairing actions.
         */
        fun navigateToApplianceOnboarding(
                identifier: String,
                applianceType: String,
                discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections =
                NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    }
}
