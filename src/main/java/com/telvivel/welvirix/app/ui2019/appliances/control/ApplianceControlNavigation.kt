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
 * Holder for navigation targets. The private constructor means it is never instantiated, and
 * callers use only the companion functions. Each function returns a NavDirections that is meant to
 * be passed to NavController.navigate.
 */
class ApplianceControlNavigation private constructor() {

    companion object {

        fun toApplianceRegistration(
            identifier: String, applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ) = NavGraphDirections.factory.toApplianceRegistration(identifier, applianceType, discoveryResult)

        fun toApplianceFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.factory.toApplianceFavorite(haIdentifier, sectionId, favoriteId)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.factory.toAutomaticVitaFresh(target)

        /**
         * This takes the same five parameters, in the same order, as toApplianceLookup but routes
         * to a different destination. Keep the two signatures in step if either changes.
         */
        fun toApplianceDiscoveryFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.factory.toApplianceDiscoveryFlow(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toApplianceOverview(haIdentifier: String) = NavGraphDirections.factory.toApplianceOverview(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.factory.toCleaningRobot(target)

        fun toApplianceCameFromDash(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.factory.toApplianceCameFromDash(haIdentifier, cameFromDash)

        fun toMainScreen() = NavGraphDirections.factory.toMainScreen()

        fun toContentInfo(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) =
            NavGraphDirections.factory.toContentInfo(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceSettingsSection(haIdentifier: String) =
            NavGraphDirections.factory.toApplianceSettingsSection(haIdentifier)

        fun toApplianceLanding(haIdentifier: String) = NavGraphDirections.factory.toApplianceLanding(haIdentifier)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.factory.toApplianceStatus(haIdentifier, showStatusOnly)

        fun toApplianceStatusScreen(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.factory.toApplianceStatusScreen(haIdentifier, showStatusOnly)

        fun toApplianceHistory(haIdentifier: String) = NavGraphDirections.factory.toApplianceHistory(haIdentifier)

        fun toEmptyScreen() = NavGraphDirections.factory.toEmptyScreen()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>) =
            NavGraphDirections.factory.toInfoModels(infoModels)

        /**
         * All three flags default to false, so a plain call with only a URL leaves each of these
         * options off.
         */
        fun toWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ) =
            NavGraphDirections.factory.toWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toApplianceGuide(haIdentifier: String) = NavGraphDirections.factory.toApplianceGuide(haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.factory.toLocationOrBluetoothRequest(requestType)

        /**
         * The explicit NavDirections return type is required. Without it, the inferred type would
         * be the private data class, and a public function may not expose a private type.
         */
        fun toMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            ActionApplianceControlFragmentToApplianceMcpControlFragment(haIdentifier, mcpItemIdentifier)

        fun toApplianceConnectionHelp(haIdentifier: String) =
            NavGraphDirections.factory.toApplianceConnectionHelp(haIdentifier)

        /**
         * Declared as NavDirections for the same reason as toMcpControl: the concrete action class
         * is private.
         */
        fun toLearningDishwasherFeedback(haIdentifier: String): NavDirections =
            ActionApplianceControlFragmentToLearningDishwasherFeedbackFragment(haIdentifier)

        /**
         * When no pod is given, -1 is forwarded unchanged, so the destination receives it as the
         * selected pod id.
         */
        fun toApplianceSelectedPod(haIdentifier: String, selectedPodId: Int = -1) =
            NavGraphDirections.factory.toApplianceSelectedPod(haIdentifier, selectedPodId)

        /**
         * Declared as NavDirections for the same reason as toMcpControl.
         */
        fun toLearningDishwasherProgramDetails(haIdentifier: String): NavDirections =
            ActionApplianceControlFragmentToLearningDishwasherProgramDetailsFragment(haIdentifier)

        fun toAdjustableItem(haId: String, type: AdjustableItemType) =
            NavGraphDirections.factory.toAdjustableItem(haId, type)

        fun toAppliancePairing() = NavGraphDirections.factory.toAppliancePairing()

        fun toSupportHub() = NavGraphDirections.factory.toSupportHub()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.factory.toNotificationSettings(cameFromNotificationSettings)

        fun toApplianceNotices(haIdentifier: String) = NavGraphDirections.factory.toApplianceNotices(haIdentifier)

        fun toApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavGraphDirections.factory.toApplianceDocuments(applianceDocumentsArray, documentType)

        fun toEnergyOverview() = NavGraphDirections.factory.toEnergyOverview()

        /**
         * Apart from the destination, this mirrors toApplianceDiscoveryFlow, including every
         * default.
         */
        fun toApplianceLookup(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.factory.toApplianceLookup(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toMcpItemDetails(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.factory.toMcpItemDetails(haIdentifier, mcpItemIdentifier)

        fun toCalneTec(haIdentifier: String) = NavGraphDirections.factory.toCalneTec(haIdentifier)

        fun toTroubleshooting() = NavGraphDirections.factory.toTroubleshooting()

        fun toApplianceRecipes(haId: String) = NavGraphDirections.factory.toApplianceRecipes(haId)

        /**
         * The argument order is pod id first, then haIdentifier, which is the reverse of
         * toApplianceSelectedPod. Both are Int and String, so a swap would not compile, but named
         * arguments keep call sites clear.
         */
        fun toApplianceProgramPod(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.factory.toApplianceProgramPod(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the other boolean flags here, which default to
         * false.
         */
        fun toApplianceSettingsScroll(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ) = NavGraphDirections.factory.toApplianceSettingsScroll(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is forwarded unchanged as a raw Int. No check limits it to a known
         * set of values.
         */
        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ) =
            NavGraphDirections.factory.toProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toWelcome() = NavGraphDirections.factory.toWelcome()

        fun toTutorial() = NavGraphDirections.factory.toTutorial()

        fun toAccount() = NavGraphDirections.factory.toAccount()

        /**
         * Every parameter is optional. A bare call forwards a null validator and scanId, and
         * sendResult and allowBtPairingPopup stay off.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ) =
            NavGraphDirections.factory.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toTeaser(teaserPlacement: String) = NavGraphDirections.factory.toTeaser(teaserPlacement)

        fun toAddApplianceStart() = NavGraphDirections.factory.toAddApplianceStart()

        fun toHelpCenter() = NavGraphDirections.factory.toHelpCenter()

        fun toApplianceDashboardSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.factory.toApplianceDashboardSection(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceNotifications(haIdentifier: String, position: String? = null) =
            NavGraphDirections.factory.toApplianceNotifications(haIdentifier, position)

        fun toModuleControl(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.factory.toModuleControl(target)

        fun toApplianceControlPosition(haIdentifier: String, position: String? = null) =
            NavGraphDirections.factory.toApplianceControlPosition(haIdentifier, position)

        /**
         * When not given, the change is requested in SYNCHRONOUS mode with
         * ApplianceControl.DEFAULT. Callers that need another mode must pass it explicitly.
         */
        fun toApplianceControlChange(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ) =
            NavGraphDirections.factory.toApplianceControlChange(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toApplianceSchedule(haIdentifier: String) = NavGraphDirections.factory.toApplianceSchedule(haIdentifier)

        fun toQuareTix(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.factory.toQuareTix(preselectedHomeApplianceId)

        fun toApplianceMaintenance(haIdentifier: String) =
            NavGraphDirections.factory.toApplianceMaintenance(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavGraphDirections.factory.toSubmitFeedback(target)

        fun toApplianceOnboarding(haIdentifier: String) = NavGraphDirections.factory.toApplianceOnboarding(haIdentifier)

        fun toApplianceCustomization(haIdentifier: String) =
            NavGraphDirections.factory.toApplianceCustomization(haIdentifier)

        fun toApplianceStatusPage(haIdentifier: String) = NavGraphDirections.factory.toApplianceStatusPage(haIdentifier)

        fun toApplianceServiceInfo(haIdentifier: String) =
            NavGraphDirections.factory.toApplianceServiceInfo(haIdentifier)
    }

    /**
     * This and the two action classes below name actions declared on the appliance control
     * fragment. NavController resolves an action id from the current destination or its enclosing
     * graphs. Navigating with one of these from another destination fails unless that id is
     * reachable there.
     */
    private data class ActionApplianceControlFragmentToLearningDishwasherProgramDetailsFragment(val haIdentifier: String) :
        NavDirections {
        /**
         * This must stay in step with the action id in the navigation graph resource. If the id is
         * renamed there and not here, this stops compiling, because R.id no longer has the field.
         */
        override val actionId: Int =
            R.id.action_applianceControlFragment_to_learning_dishwasher_program_details_fragment

        /**
         * The getter builds a new Bundle on every read, so changes a caller makes to one result
         * never show up in the next.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // The key must match the argument name the destination declares. A mismatch
                // compiles fine, but the target then reads no value.
                putString("haIdentifier", haIdentifier)
            }
    }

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
     * Being a data class, two instances with the same identifiers compare equal, and both fields
     * take part in that equality.
     */
    private data class ActionApplianceControlFragmentToApplianceMcpControlFragment(
        val haIdentifier: String,
        val mcpItemIdentifier: String
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_applianceControlFragment_to_applianceMcpControlFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // Both keys must match the destination's declared argument names. Bundle keys are
                // plain strings, so a typo is not caught when compiling.
                putString("haIdentifier", haIdentifier)
                putString("mcpItemIdentifier", mcpItemIdentifier)
            }
    }
}
