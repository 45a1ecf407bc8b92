/*
 * Gathers navigation targets behind one holder that cannot be instantiated. Nearly every companion
 * method forwards its arguments unchanged, in order, to the NavGraphDirections factory of the same
 * name and returns whatever that factory produces. The three methods prefixed "to" instead build
 * private NavDirections classes whose action ids start at the applianceControlFragment
 * destination. Callers hand the result to a navigation controller; nothing here holds state or
 * needs a call order. Defaults are written here, so a caller that omits an argument gets the value
 * declared in this file.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control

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
 * The private constructor leaves no way to create an instance, so the class serves only as a
 * namespace for its companion and its nested direction classes.
 */
class ApplianceControlNavigation private constructor() {

    /**
     * Members are called through the class name, for example
     * ApplianceControlNavigation.navigateToHome(), with no instance.
     */
    companion object {

        /**
         * discoveryResult is optional and reaches NavGraphDirections as null when a caller omits
         * it.
         */
        fun navigateToApplianceOnboarding(
            identifier: String, applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * A call with only haIdentifier passes null for both sectionId and favoriteId.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        /**
         * Targets wrapped in a NavTarget type are passed through whole, as is, rather than taking
         * separate arguments here.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * This takes the same five parameters, in the same order, as navigateToPairing but routes
         * to a different destination. Keep the two signatures in step if either changes.
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int, not text. contentText and contentFilePath are both nullable and
         * independent, so a caller may pass either, both or neither, and shareAvailable stays
         * false unless it is set.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToEasyStart(haIdentifier: String) =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * The firmware download and update methods share one shape, and showStatusOnly defaults to
         * false in both.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome() = NavGraphDirections.navigateToHome()

        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * A call with only a url forwards false for all three flags.
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ) =
            NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        /**
         * Takes the same two arguments as navigateToApplianceMcpControl but goes through the
         * private action below rather than through NavGraphDirections. The declared NavDirections
         * return type hides that private class from callers.
         */
        fun toMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            ActionApplianceControlFragmentToApplianceMcpControlFragment(haIdentifier, mcpItemIdentifier)

        fun navigateToMyButton(haIdentifier: String) =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * Shares its argument with navigateToLearningDishwasherFeedback, but the result carries an
         * action id whose name starts at applianceControlFragment rather than a NavGraphDirections
         * target.
         */
        fun toLearningDishwasherFeedback(haIdentifier: String): NavDirections =
            ActionApplianceControlFragmentToLearningDishwasherFeedbackFragment(haIdentifier)

        /**
         * selectedPodId falls back to -1 when the caller gives none, and that value is forwarded
         * unchanged.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun toLearningDishwasherProgramDetails(haIdentifier: String): NavDirections =
            ActionApplianceControlFragmentToLearningDishwasherProgramDetailsFragment(haIdentifier)

        /**
         * The identifier parameter is named haId here, while most methods call it haIdentifier;
         * the value is forwarded the same way.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * cameFromNotificationSettings defaults to false. navigateToProfileDetailedSettings has
         * the matching flag cameFromNotificationCenter.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType falls back to DocumentType.UNDEFINED, so a caller with only the array still
         * reaches the destination.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()

        /**
         * Apart from the destination, this mirrors navigateToCleanPairing, including every
         * default.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The argument order is pod id first, then haIdentifier, which is the reverse of
         * navigateToMyGarden. Both are Int and String, so a swap would not compile, but named
         * arguments keep call sites clear.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings is the one Boolean default in this file set to true, so omitting it forwards
         * true, not false.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ) = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a required Int, while the appliance identifier is optional and
         * nullable.
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ) =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()

        fun navigateToAssist() = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()

        /**
         * Every argument has a default, so navigateToQrScanner() with no arguments forwards null,
         * false, false, null.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ) =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()

        /**
         * cameFromDash has no default, so every call must state it; the section and favorite ids
         * behave as in navigateToApplianceZoneControl.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * This and navigateToRefrigerationContentNew take identical arguments and defaults but
         * forward to different factories.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Unlike navigateToApplianceControl, this needs a title and features. A call that leaves
         * out the last two forwards ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT.
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ) =
            NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * With no argument, null is forwarded as the preselected appliance id.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String) =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * Like the other NavTarget methods, this forwards a single target object unchanged.
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String) =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)
    }

    /**
     * Being a data class gives equality on haIdentifier, so two directions built with the same
     * identifier compare equal.
     */
    private data class ActionApplianceControlFragmentToLearningDishwasherProgramDetailsFragment(val haIdentifier: String) :
        NavDirections {
        /**
         * The id names applianceControlFragment as its source, so the directions fit only where
         * that destination declares this action.
         */
        override val actionId: Int =
            R.id.action_applianceControlFragment_to_learning_dishwasher_program_details_fragment

        /**
         * A getter, not a stored value, so each read builds a fresh Bundle from the current field.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // The key string must match the argument name the destination reads; a mismatch
                // leaves the destination without the identifier.
                putString("haIdentifier", haIdentifier)
            }
    }

    /**
     * Same shape as the class above, differing only in the action id.
     */
    private data class ActionApplianceControlFragmentToLearningDishwasherFeedbackFragment(val haIdentifier: String) :
        NavDirections {
        override val actionId: Int =
            R.id.action_applianceControlFragment_to_learning_dishwasher_feedback_fragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("haIdentifier", haIdentifier)
            }
    }

    /**
     * The only direction class here with two arguments; both end up as String entries in the
     * Bundle.
     */
    private data class ActionApplianceControlFragmentToApplianceMcpControlFragment(
        val haIdentifier: String,
        val mcpItemIdentifier: String
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_applianceControlFragment_to_applianceMcpControlFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // The key matches the parameter name, as in the other two classes.
                putString("haIdentifier", haIdentifier)
                // The second key follows the same rule and has to line up with the argument the
                // destination reads.
                putString("mcpItemIdentifier", mcpItemIdentifier)
            }
    }
}
