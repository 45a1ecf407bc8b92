/*
 * Collects the navigation actions the appliance media screen can start as factory functions that
 * return NavDirections values instead of navigating themselves. Almost every function passes its
 * arguments unchanged to the NavGraphDirections action of the same or a nearby name, so the
 * defaults declared here decide what a caller gets when it leaves an argument out. The one local
 * action packs its single nullable argument into a Bundle that is built again on each read. No
 * state is kept between calls, so the functions can be called in any order.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.os.Bundle

import androidx.navigation.NavDirections

import com.telvivel.welvirix.android.release.R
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
 * The private constructor means this class is never instantiated. Every direction lives in the
 * companion object, and all but one forward to NavGraphDirections, so this screen uses the app-wide
 * actions.
 */
class ApplianceMediaDirections private constructor() {
    /**
     * Each function only builds a NavDirections, which the caller then hands to a NavController;
     * nothing here checks whether the target can be reached from the current destination.
     */
    companion object {
        fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()
        /**
         * This and a few other functions name the appliance id haId while most use haIdentifier;
         * the value is forwarded unchanged either way, so the difference matters only to callers
         * that use named arguments.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        /**
         * Callers that omit the last two arguments get ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT. These defaults are applied here, before NavGraphDirections
         * sees the call, so changing them changes every caller that relies on them.
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        fun navigateToEasyStart(haIdentifier: String): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun navigateToApplianceInformation(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        fun navigateToHolidayMode(haIdentifier: String): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun navigateToApplianceOnlineShop(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        fun navigateToSolnoNor(haIdentifier: String): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        fun navigateToMyButton(haIdentifier: String): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)
        fun navigateToTaskPlanning(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        /**
         * sectionId and favoriteId are independent and both default to null, so
         * navigateToApplianceZoneControl(id) forwards (id, null, null).
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        fun navigateToApplianceMedia(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        /**
         * Both status actions default showStatusOnly to false. They take the same arguments and
         * differ only in which NavGraphDirections action they resolve to.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        /**
         * Only the discovery result is optional; identifier and applianceType are plain strings
         * that are forwarded without any check.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        fun navigateToTaskCreation(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        /**
         * This function and the next take one target object rather than separate values and
         * forward it unchanged, so everything the destination gets travels inside that object.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)
        fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()
        /**
         * title is an Int rather than text. The two content arguments are separate and both
         * nullable, so navigateToDocumentInteraction(t) forwards null for both and false for
         * shareAvailable.
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        /**
         * Unlike in the zone control action, cameFromDash has no default and must be passed; the
         * two id arguments after it still default to null.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun navigateToApplianceHotline(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        /**
         * This function and navigateToCleanPairing share the same five parameters with the same
         * defaults and differ only in the action they return. A call with no arguments forwards
         * null for all three values and false for both flags.
         */
        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        /**
         * The array is passed on as given, and documentType falls back to DocumentType.UNDEFINED
         * when left out.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<(ApplianceDocumentRestData)>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray,  documentType)
        fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
        fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()
        fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()
        /**
         * This is the one direction not taken from NavGraphDirections. It builds the private
         * action class below, so leaving out preselectedHomeApplianceId puts a null string into
         * that action's Bundle.
         */
        fun actionToImageFullscreen(preselectedHomeApplianceId: String? = null): NavDirections = ActionApplianceImageFullscreenFragmentToApplianceDashFragment(preselectedHomeApplianceId)
        fun navigateToInfo(infoModels: Array<(InfoModelExtracted)>): NavDirections = NavGraphDirections.navigateToInfo(infoModels)
        fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()
        fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()
        /**
         * requestType has no default, so every caller must say which permission request to show.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)
        /**
         * Leaving the flag out forwards false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        /**
         * selectedPodId defaults to -1, which is passed on here without any check.
         * navigateToPodPlanting below takes the same two values in the opposite order and with no
         * default, so arguments copied by position from one call to the other won't compile.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        /**
         * The function name and its target differ. This one returns the RefrigerationContent
         * action, while actionToPosition below returns RefrigerationContentNew, with the same two
         * arguments and the same null default for position.
         */
        fun actionToPositionSelection(haIdentifier: String, position: String? = null): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }
        fun actionToPosition(haIdentifier: String, position: String? = null): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        }

        /**
         * This one is also named apart from its target: it returns the appliance settings action,
         * with isSettings true unless the caller passes false, and a null scroll key by default.
         */
        fun actionToFmf(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        }

        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        /**
         * profileSettingsType is a bare Int forwarded as given; the appliance id may be null, and
         * cameFromNotificationCenter defaults to false.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        /**
         * Every argument is optional, so navigateToQrScanner() forwards a null validator, false
         * for both flags and a null scanId.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()
        fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)
        fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()
        fun navigateToTeaserList(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        /**
         * Only url is required. The three flags default to false and keep their order, so
         * navigateToInternalWebView(url) forwards (url, false, false, false).
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()
    }

    // Navigates from the fullscreen image to the appliance dashboard.
    private data class ActionApplianceImageFullscreenFragmentToApplianceDashFragment(val preselectedHomeApplianceId: String? = null) : NavDirections {
        /**
         * actionId is declared in the class body, not the constructor, so data class equality and
         * hashing compare only preselectedHomeApplianceId, while every instance carries the same
         * id from R.
         */
        override val actionId: Int = R.id.action_applianceImageFullscreenFragment_to_applianceDashFragment
        override val arguments: Bundle
            get() {
                // The getter builds a new Bundle on every read, so changes a caller makes to one
                // returned Bundle don't reach the next.
                val result = Bundle()
                // putString accepts null, so when no id is preselected the key is still present
                // with a null value; reading the argument back needs this exact key string.
                result.putString("preselectedHomeApplianceId", this.preselectedHomeApplianceId)
                return result
            }
    }
}
