/*
 * Builds NavDirections objects for every route that leaves the refrigeration contents screen, and
 * nothing navigates until a caller passes one to NavController.navigate. Most companion functions
 * forward their arguments unchanged to NavGraphDirections. Four of them (toNroSettingsAction,
 * toNroDetailSettingsAction, toHistoryAction, toFeedbackAction) instead build private
 * NavDirections data classes. Each of those classes pairs a fixed action ID with an arguments
 * Bundle, and the string keys in that Bundle must match the argument names the destination reads.
 * No state is shared: the private constructor leaves the companion as the only way in, so the
 * functions can be called in any order.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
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
import java.io.Serializable

// Navigation directions from the refrigeration contents screen; global actions are forwarded to the main graph.
class RefrigerationContentsNavigation private constructor() {
    /**
     * Every function here is a pure factory. Calling one twice with the same arguments gives two
     * independent direction objects.
     */
    companion object {
        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()
        /**
         * When showStatusOnly is omitted it is false, and it is forwarded unchanged either way.
         * navigateToFirmwareUpdate below uses the same default.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()

        /**
         * Calling this with no argument forwards a null preselectedHomeApplianceId rather than
         * leaving the argument out.
         */
        fun navigateToApplianceDash(
            preselectedHomeApplianceId: String? = null,
        ) = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * navigateToPairing and navigateToCleanPairing take the same parameters with the same defaults.
         * Changing one signature without the other makes the two entry points diverge.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavGraphDirections.navigateToPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide,
        )

        /**
         * Only the NavGraphDirections target differs from navigateToPairing. The parameters and
         * their order are forwarded the same way.
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavGraphDirections.navigateToCleanPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide,
        )

        fun navigateToEasyStart(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome() = NavGraphDirections.navigateToHome()

        /**
         * cameFromDash has no default, so every caller must state it. The section and favorite IDs
         * fall back to null.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * This takes the same section and favorite IDs as navigateToApplianceControl but has no
         * cameFromDash flag.
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        fun navigateToTaskPlanning(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToMyButton(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)

        fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * The parameter is named haId here, not haIdentifier, so callers that use named arguments
         * must use that spelling.
         */
        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * isSettings defaults to true, unlike the other boolean flags in this object, which
         * default to false. A null scrollToFmfKey is forwarded as is.
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * documentType falls back to DocumentType.UNDEFINED rather than null, so the destination
         * always receives a non-null type.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()

        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()

        fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToAssist() = NavGraphDirections.navigateToAssist()

        /**
         * profileSettingsType is a plain Int with no default and no range check here. Whatever
         * value is given goes straight through.
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ) = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * When the last two arguments are omitted, they become ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT.
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        /**
         * -1 is forwarded when the caller names no pod. No range check is made on selectedPodId.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * The argument order is the reverse of navigateToMyGarden (pod first, then haIdentifier),
         * and selectedPodId has no default, so positional calls must take care with the order.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()

        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()

        /**
         * url is passed on without any check, and the three flags are false unless set. For
         * example, navigateToInternalWebView(u) forwards (u, false, false, false).
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false

        ) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        /**
         * title is an Int, not a String. Both content parameters may be null together, and nothing
         * here requires either one to be set.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ) = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * Every parameter has a default, so navigateToQrScanner() with no arguments is a valid
         * call that forwards (null, false, false, null).
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * This and navigateToRefrigerationContent take identical arguments, including a nullable
         * position, and differ only in the NavGraphDirections call they make.
         */
        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()

        /**
         * Like navigateToApplianceControl, this requires cameFromDash explicitly.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToCoffeePlaylist(
            haIdentifier,
            cameFromDash
        )

        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * This uses the same haId spelling as navigateToApplianceOnlineShop.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        /**
         * The declared return type NavDirections keeps the private class hidden, so this function
         * is the only way to build the action.
         */
        fun toNroSettingsAction(haIdentifier: String): NavDirections = NroSettingsAction(haIdentifier)

        /**
         * The reminder is carried as an object and is only put into a Bundle when arguments is
         * read, in NroDetailSettingsAction below.
         */
        fun toNroDetailSettingsAction(haIdentifier: String, reminder: PridaDexReminder): NavDirections =
            NroDetailSettingsAction(haIdentifier, reminder)

        /**
         * Here position is non-null, while navigateToRefrigerationContentNew accepts null. Callers must pick
         * the entry point that matches the value they have.
         */
        fun toHistoryAction(haIdentifier: String, position: String): NavDirections =
            HistoryAction(haIdentifier, position)

        /**
         * imageKey may be null. Unlike the NavGraphDirections functions, it has no default, so
         * callers must pass it even when it is null.
         */
        fun toFeedbackAction(haIdentifier: String, imageKey: String?): NavDirections =
            FeedbackAction(haIdentifier, imageKey)
    }

    /**
     * actionId is declared in the body, so data-class equals and hashCode use haIdentifier alone.
     * Two instances with the same identifier compare equal.
     */
    private data class NroSettingsAction(val haIdentifier: String) : NavDirections {
        /**
         * This action ID is scoped to the refrigeration contents fragment. If the current
         * destination cannot resolve it, NavController.navigate throws IllegalArgumentException.
         * The NavGraphDirections calls above are not limited this way.
         */
        override val actionId: Int = R.id.action_refrigerationContentsFragment_to_refrigerationNROSettingsFragment

        /**
         * The getter builds a new Bundle on every read, so changes to one returned Bundle never
         * show up in later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // The key "haIdentifier" must match the argument name the settings destination
                // declares, or the value will not be found there.
                putString("haIdentifier", haIdentifier)
            }

        /**
         * This overrides the data-class toString so that logs show the navigation action name
         * instead of NroSettingsAction.
         */
        override fun toString(): String =
            "ActionRefrigerationContentsFragmentToRefrigerationNROSettingsFragment(haIdentifier=" + haIdentifier + ")"
    }

    /**
     * Equality here covers both haIdentifier and reminder, so whether two actions are equal
     * depends on PridaDexReminder's own equals.
     */
    private data class NroDetailSettingsAction(val haIdentifier: String, val reminder: PridaDexReminder) :
        NavDirections {
        override val actionId: Int =
            R.id.action_refrigerationContentsFragment_to_refrigerationNRODetailSettingsFragment

        /**
         * The type check below runs again on each read of arguments, because this getter creates a
         * new Bundle every time.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("haIdentifier", haIdentifier)
                // The check runs on the declared class PridaDexReminder, not on the runtime
                // instance, so the branch is fixed for every call. Parcelable is tried before
                // Serializable, so a class that implements both is always stored with
                // putParcelable. An enum takes the Serializable branch, because java.lang.Enum
                // implements Serializable.
                if (Parcelable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
                    // This cast cannot fail, because the branch is only entered when
                    // PridaDexReminder's class is assignable to Parcelable.
                    putParcelable("reminder", reminder as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
                    // This cast cannot fail for the same reason, checked against Serializable.
                    putSerializable("reminder", reminder as Serializable)
                } else {
                    // The exception is thrown from the arguments getter, so the failure appears
                    // when the Bundle is first read, not when toNroDetailSettingsAction builds the
                    // object.
                    throw UnsupportedOperationException(
                        PridaDexReminder::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }

        /**
         * Concatenation calls reminder.toString(), so the output depends on how
         * PridaDexReminder renders itself.
         */
        override fun toString(): String =
            "ActionRefrigerationContentsFragmentToRefrigerationNRODetailSettingsFragment(haIdentifier=" + haIdentifier +
                ", reminder=" + reminder + ")"
    }

    /**
     * Both properties are non-null, so the Bundle always holds a real string under each key.
     */
    private data class HistoryAction(val haIdentifier: String, val position: String) : NavDirections {
        override val actionId: Int = R.id.action_refrigerationContentsFragment_to_refrigerationHistoryFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("haIdentifier", haIdentifier)
                // The destination reads position under this exact key, alongside haIdentifier.
                putString("position", position)
            }

        /**
         * This follows the same naming pattern as the other actions. For example,
         * HistoryAction("a", "top") prints
         * "ActionRefrigerationContentsFragmentToRefrigerationHistoryFragment(haIdentifier=a,
         * position=top)".
         */
        override fun toString(): String =
            "ActionRefrigerationContentsFragmentToRefrigerationHistoryFragment(haIdentifier=" + haIdentifier +
                ", position=" + position + ")"
    }

    /**
     * actionId sits outside the constructor, so equality depends only on haIdentifier and
     * imageKey. A null imageKey equals another null imageKey.
     */
    private data class FeedbackAction(val haIdentifier: String, val imageKey: String?) : NavDirections {
        override val actionId: Int = R.id.action_refrigerationContentsFragment_to_refrigerationFeedbackFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("haIdentifier", haIdentifier)
                // A null imageKey is still stored, so the key is present in the Bundle with a null
                // value rather than missing.
                putString("imageKey", imageKey)
            }

        /**
         * Kotlin string concatenation renders null as "null". So FeedbackAction("a", null) prints
         * "...(haIdentifier=a, imageKey=null)".
         */
        override fun toString(): String =
            "ActionRefrigerationContentsFragmentToRefrigerationFeedbackFragment(haIdentifier=" + haIdentifier +
                ", imageKey=" + imageKey + ")"
    }
}
