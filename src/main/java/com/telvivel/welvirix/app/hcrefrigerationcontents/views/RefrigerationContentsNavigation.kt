package com.telvivel.welvirix.app.hcrefrigerationcontents.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.MainNavGraphDirections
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
     * The constructor is private, so this class is never instantiated and every direction is
     * reached through these companion functions.
     */
    companion object {
        fun toSupportContact() = MainNavGraphDirections.toSupportContact()
        fun toApplianceProgram(haIdentifier: String, showStatusOnly: Boolean = false) =
            MainNavGraphDirections.toApplianceProgram(haIdentifier, showStatusOnly)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) =
            MainNavGraphDirections.toApplianceStatus(haIdentifier, showStatusOnly)

        fun toApplianceVisual(haIdentifier: String) = MainNavGraphDirections.toApplianceVisual(haIdentifier)

        fun toRootDestination() = MainNavGraphDirections.toRootDestination()

        fun toAddAppliance(
            preselectedHomeApplianceId: String? = null,
        ) = MainNavGraphDirections.toAddAppliance(preselectedHomeApplianceId)

        /**
         * toPairingResult and toPairingFlow take the same parameters with the same defaults.
         * Changing one signature without the other makes the two entry points diverge.
         */
        fun toPairingResult(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = MainNavGraphDirections.toPairingResult(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide,
        )

        fun toPairingFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = MainNavGraphDirections.toPairingFlow(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide,
        )

        fun toApplianceOverview(haIdentifier: String) = MainNavGraphDirections.toApplianceOverview(haIdentifier)

        fun toApplianceDetailsSetup(haIdentifier: String) = MainNavGraphDirections.toApplianceDetailsSetup(haIdentifier)

        fun toApplianceMenu(haIdentifier: String) = MainNavGraphDirections.toApplianceMenu(haIdentifier)

        fun toSettingsHome() = MainNavGraphDirections.toSettingsHome()

        fun toCalneTec(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ) = MainNavGraphDirections.toCalneTec(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) =
            MainNavGraphDirections.toApplianceSection(haIdentifier, sectionId, favoriteId)

        fun toApplianceSchedule(haIdentifier: String) = MainNavGraphDirections.toApplianceSchedule(haIdentifier)

        fun toInfoModels(infoModels: Array<InfoModelExtracted>) = MainNavGraphDirections.toInfoModels(infoModels)

        fun toCleaningRobot(target: CleaningRobotNavTarget) = MainNavGraphDirections.toCleaningRobot(target)

        fun toDataPrivacy() = MainNavGraphDirections.toDataPrivacy()

        fun toTeaser(teaserPlacement: String) = MainNavGraphDirections.toTeaser(teaserPlacement)

        fun toAccount(cameFromNotificationSettings: Boolean = false) =
            MainNavGraphDirections.toAccount(cameFromNotificationSettings)

        fun toApplianceHelp(haIdentifier: String) = MainNavGraphDirections.toApplianceHelp(haIdentifier)

        fun toApplianceConnection(haIdentifier: String) = MainNavGraphDirections.toApplianceConnection(haIdentifier)

        fun toApplianceCleaning(haIdentifier: String) = MainNavGraphDirections.toApplianceCleaning(haIdentifier)

        fun toApplianceMaintenance(haIdentifier: String) = MainNavGraphDirections.toApplianceMaintenance(haIdentifier)

        fun toApplianceAlerts(haIdentifier: String) = MainNavGraphDirections.toApplianceAlerts(haIdentifier)

        fun toApplianceSettings(haIdentifier: String) = MainNavGraphDirections.toApplianceSettings(haIdentifier)

        fun toApplianceNotes(haIdentifier: String) = MainNavGraphDirections.toApplianceNotes(haIdentifier)

        fun toApplianceDetails(haId: String) = MainNavGraphDirections.toApplianceDetails(haId)

        /**
         * Unlike the other Boolean flags here, isSettings defaults to true. A caller that omits it
         * opens the settings variant.
         */
        fun toApplianceOptions(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            MainNavGraphDirections.toApplianceOptions(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * documentType falls back to UNDEFINED when the caller does not know the category.
         */
        fun toApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ) = MainNavGraphDirections.toApplianceDocuments(applianceDocumentsArray, documentType)

        fun toAbout() = MainNavGraphDirections.toAbout()

        fun toNotificationSettings() = MainNavGraphDirections.toNotificationSettings()

        fun toApplianceRecipes(haIdentifier: String) = MainNavGraphDirections.toApplianceRecipes(haIdentifier)

        fun toAppSettings() = MainNavGraphDirections.toAppSettings()

        fun toHomeScreen() = MainNavGraphDirections.toHomeScreen()

        /**
         * profileSettingsType is a plain Int passed through unchecked. Its accepted values are
         * decided by the destination.
         */
        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ) = MainNavGraphDirections.toProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * When omitted, changeValueMode is SYNCHRONOUS and applianceControl is DEFAULT.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ) = MainNavGraphDirections.toApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget) =
            MainNavGraphDirections.toModuleApplianceControl(target)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget) = MainNavGraphDirections.toSubmitFeedback(target)

        fun toPodSelection(haIdentifier: String) = MainNavGraphDirections.toPodSelection(haIdentifier)

        fun toPodSettings(haIdentifier: String, selectedPodId: Int = -1) =
            MainNavGraphDirections.toPodSettings(haIdentifier, selectedPodId)

        fun toPodOverview(selectedPodId: Int, haIdentifier: String) =
            MainNavGraphDirections.toPodOverview(selectedPodId, haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
            MainNavGraphDirections.toLocationOrBluetoothRequest(requestType)

        fun toHelp() = MainNavGraphDirections.toHelp()

        fun toLegal() = MainNavGraphDirections.toLegal()

        /**
         * All three flags default to false. Only the URL is required.
         */
        fun toWebContent(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false

        ) = MainNavGraphDirections.toWebContent(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toTextContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ) = MainNavGraphDirections.toTextContent(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceSetup(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ) = MainNavGraphDirections.toApplianceSetup(identifier, applianceType, discoveryResult)

        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ) = MainNavGraphDirections.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toRefrigerationHistory(haIdentifier: String, position: String? = null) =
            MainNavGraphDirections.toRefrigerationHistory(haIdentifier, position)

        fun toRefrigerationContents(haIdentifier: String, position: String? = null) =
            MainNavGraphDirections.toRefrigerationContents(haIdentifier, position)

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String) = MainNavGraphDirections.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toSupport() = MainNavGraphDirections.toSupport()

        fun toApplianceDashboard(haIdentifier: String, cameFromDash: Boolean) = MainNavGraphDirections.toApplianceDashboard(
            haIdentifier,
            cameFromDash
        )

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = MainNavGraphDirections.toAutomaticVitaFresh(target)

        fun toAdjustment(haId: String, type: AdjustableItemType) = MainNavGraphDirections.toAdjustment(haId, type)

        fun toNroSettingsAction(haIdentifier: String): NavDirections = NroSettingsAction(haIdentifier)

        fun toNroDetailSettingsAction(haIdentifier: String, reminder: PridaDexReminder): NavDirections =
            NroDetailSettingsAction(haIdentifier, reminder)

        /**
         * Here position is non-null, while toRefrigerationHistory accepts null. Callers must pick
         * the entry point that matches the value they have.
         */
        fun toHistoryAction(haIdentifier: String, position: String): NavDirections =
            HistoryAction(haIdentifier, position)

        /**
         * imageKey may be null. It is forwarded as-is and is not replaced by a default.
         */
        fun toFeedbackAction(haIdentifier: String, imageKey: String?): NavDirections =
            FeedbackAction(haIdentifier, imageKey)
    }

    /**
     * These action classes are private and are returned only as NavDirections from the factory
     * functions, so callers cannot depend on their concrete types. As data classes, two actions
     * with equal arguments compare equal.
     */
    private data class NroSettingsAction(val haIdentifier: String) : NavDirections {
        /**
         * This action ID is scoped to the refrigeration contents fragment. If the current
         * destination cannot resolve it, NavController.navigate throws IllegalArgumentException.
         * The MainNavGraphDirections calls above are not limited this way.
         */
        override val actionId: Int = R.id.action_refrigerationContentsFragment_to_refrigerationNROSettingsFragment

        /**
         * The getter builds a new Bundle on every read. Changing an argument value never affects a
         * Bundle that has already been handed out.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // These key strings must match the argument names the destination reads. Renaming
                // one here or in the graph makes the destination find no value under its key.
                putString("haIdentifier", haIdentifier)
            }

        /**
         * This text only lists the action and its arguments. Navigation uses actionId and
         * arguments, never this string.
         */
        override fun toString(): String =
            "ActionRefrigerationContentsFragmentToRefrigerationNROSettingsFragment(haIdentifier=" + haIdentifier + ")"
    }

    private data class NroDetailSettingsAction(val haIdentifier: String, val reminder: PridaDexReminder) :
        NavDirections {
        override val actionId: Int =
            R.id.action_refrigerationContentsFragment_to_refrigerationNRODetailSettingsFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("haIdentifier", haIdentifier)
                // The check runs on the declared class PridaDexReminder, not on the runtime
                // instance, so the branch is fixed for every call. Parcelable is tried before
                // Serializable, so a class that implements both is always stored with
                // putParcelable. An enum takes the Serializable branch, because java.lang.Enum
                // implements Serializable.
                if (Parcelable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
                    putParcelable("reminder", reminder as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
                    putSerializable("reminder", reminder as Serializable)
                } else {
                    // This is thrown while the arguments Bundle is being built, so it surfaces
                    // when navigation reads the arguments, not when the action object is created.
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

    private data class HistoryAction(val haIdentifier: String, val position: String) : NavDirections {
        override val actionId: Int = R.id.action_refrigerationContentsFragment_to_refrigerationHistoryFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("haIdentifier", haIdentifier)
                putString("position", position)
            }

        override fun toString(): String =
            "ActionRefrigerationContentsFragmentToRefrigerationHistoryFragment(haIdentifier=" + haIdentifier +
                ", position=" + position + ")"
    }

    private data class FeedbackAction(val haIdentifier: String, val imageKey: String?) : NavDirections {
        override val actionId: Int = R.id.action_refrigerationContentsFragment_to_refrigerationFeedbackFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("haIdentifier", haIdentifier)
                // putString accepts null, so a missing imageKey is stored as a null entry under
                // "imageKey".
                putString("imageKey", imageKey)
            }

        override fun toString(): String =
            "ActionRefrigerationContentsFragmentToRefrigerationFeedbackFragment(haIdentifier=" + haIdentifier +
                ", imageKey=" + imageKey + ")"
    }
}
