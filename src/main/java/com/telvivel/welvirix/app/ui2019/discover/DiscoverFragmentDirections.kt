/*
 * Builds the NavDirections objects for the navigations the discover screen can start, without
 * navigating or holding any state itself. Nearly every function forwards its arguments, in the
 * same order, to the NavGraphDirections function of the same name, so the global graph decides the
 * destination and how the arguments are packed. The one exception is toTeaserList, which builds a
 * private action class tied to a discover-to-teaser-list action id and fills its own Bundle.
 * Callers hand the returned object to a NavController to perform the move.
 */
package com.telvivel.welvirix.app.ui2019.discover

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

// Navigation actions available from the discover fragment; all but the teaser list
// action are forwarded to the global navigation graph directions.
class DiscoverFragmentDirections private constructor() {

    /**
     * Because the constructor is private, these functions are reached only as
     * DiscoverFragmentDirections.functionName(). Where a function forwards every parameter by
     * position, the defaults declared here are the values callers actually get.
     */
    companion object {

        /**
         * All five parameters are optional, so a bare call asks for pairing with no discovery
         * result, no vib or pseudoVib, and both flags false. vib and pseudoVib are both String?,
         * so swapping their order here or in the forwarded call would still compile but would mix
         * the values up.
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
         * Takes no arguments, so the destination and any arguments it uses come entirely from the
         * global graph action.
         */
        fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * This function and the single-argument ones that follow pass haIdentifier through
         * unchanged. None of them checks for an empty identifier.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToEasyStart(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToHolidayMode(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToMyButton(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        /**
         * position is optional and defaults to null. The New variant below takes the same
         * arguments but targets a separate global action, so the caller's choice of function picks
         * the destination.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * showStatusOnly defaults to false here and in navigateToFirmwareUpdate. The two functions
         * take the same arguments but forward to different global actions.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        /**
         * Unlike navigateToDocumentInteraction, title is a String here. If the last two arguments
         * are left out, SYNCHRONOUS value changes and the DEFAULT control are used.
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(
            title, haIdentifier, features, changeValueMode, applianceControl
        )

        /**
         * sectionId and favoriteId are both nullable Strings that default to null. They are passed
         * by position, so their order has to match the forwarded call.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * Unlike navigateToApplianceZoneControl, cameFromDash has no default and must always be stated.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceControl(
            haIdentifier, cameFromDash, sectionId, favoriteId
        )

        /**
         * isSettings is the only Boolean parameter in this object that defaults to true. A call
         * with just an identifier therefore forwards isSettings = true and a null scroll key.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * Takes no arguments and goes straight to the global home action.
         */
        fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

        /**
         * Builds the fragment-local action rather than using the global one. navigateToTeaserList
         * further down takes the same placement string but forwards it to NavGraphDirections
         * instead.
         */
        fun toTeaserList(teaserPlacement: String): NavDirections =
            ActionDiscoverFragmentToTeaserListFragment(teaserPlacement)

        /**
         * The program download web page, shown in the app's own web view with the JavaScript
         * bridge injected as asked.
         */
        fun toProgramDownload(url: String, injectJsInterface: Boolean, navigationFooterHidden: Boolean): NavDirections =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden)

        /**
         * title is an Int, and both content arguments may be left null at the same time, because
         * nothing here requires either one to be set.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(
            title, contentText, contentFilePath, shareAvailable
        )

        /**
         * The array is forwarded as given, so an empty array reaches the destination unchanged.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()

        fun navigateToCoffeePlaylist(
            haIdentifier: String,
            cameFromDash: Boolean
        ): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        /**
         * The identifier parameter here is named haId rather than haIdentifier. Its value is still
         * forwarded unchanged.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * All three flags default to false, so navigateToInternalWebView(url) forwards the url
         * with false for injectJsInterface, navigationFooterHidden and openUntrustedUrlsInternal.
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToInternalWebView(
            url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal
        )

        fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        /**
         * The request type is forwarded as is, and the global action decides which permission flow
         * to open.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

        fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * Takes the same parameters and defaults as navigateToPairing, but targets the separate back
         * action.
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToCleanPairing(
            discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide
        )

        /**
         * Every parameter is optional, so a bare call forwards a null validator, false for both
         * flags and a null scanId.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections = NavGraphDirections.navigateToQrScanner(
            qrScannerValidator, sendResult, allowBtPairingPopup, scanId
        )

        fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()

        /**
         * Goes through the global graph action, unlike toTeaserList, which uses the discover
         * fragment's own action.
         */
        fun navigateToTeaserList(teaserPlacement: String): NavDirections =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        /**
         * profileSettingsType is a required Int. haIdentifier defaults to null and
         * cameFromNotificationCenter to false.
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(
            profileSettingsType, haIdentifier, cameFromNotificationCenter
        )

        fun navigateToApplianceOnlineShop(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * With no argument, a null preselected appliance id is forwarded.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

        fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both required Strings passed by position, so their
         * order matters. Only discoveryResult is optional.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(
            identifier, applianceType, discoveryResult
        )

        fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        /**
         * Takes a ready-made target object, which is forwarded without being inspected.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * Both identifiers are required Strings passed in the order haIdentifier, then
         * mcpItemIdentifier.
         */
        fun navigateToApplianceMcpControl(
            haIdentifier: String,
            mcpItemIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * When documentType is left out, DocumentType.UNDEFINED is forwarded along with the
         * documents array.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        /**
         * Here selectedPodId has no default, unlike navigateToMyGarden.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * selectedPodId defaults to -1 here, while navigateToPodPlanting requires it. The
         * parameter order is also reversed between the two functions.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * The flag defaults to false, so a bare call forwards false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToSolnoNor(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)
    }

    /**
     * A data class, so two instances with the same placement are equal. It is private and
     * constructed only by toTeaserList.
     */
    private data class ActionDiscoverFragmentToTeaserListFragment(
        val teaserPlacement: String
    ) : NavDirections {
        /**
         * Fixed for every instance to the discover fragment's action toward the teaser list, so
         * only teaserPlacement varies between instances.
         */
        override val actionId: Int =
            R.id.action_discoverFragment_to_teaserListFragment

        /**
         * Declared as a getter, so each read builds a fresh Bundle. Changing a returned bundle has
         * no effect on the action.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key "teaserPlacement" is the name under which the destination reads the
                // argument. Renaming the argument in the graph means changing this literal too.
                result.putString("teaserPlacement", this.teaserPlacement)
                return result
            }
    }
}
