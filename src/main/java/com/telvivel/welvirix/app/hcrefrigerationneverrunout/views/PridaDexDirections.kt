/*
 * Builds Jetpack Navigation direction values for the screens in this package, so that callers pass
 * typed Kotlin arguments with default values instead of assembling bundles by hand. Most requests
 * pass straight through to the graph-wide NavGraphDirections factory. One transition, to the
 * reminder settings, is modelled locally by a private NavDirections class whose argument Bundle is
 * filled only when the Navigation library reads it. The object holds no state of its own, so calls
 * can be made in any order and from any caller that has the arguments ready.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.views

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

/**
 * This is a static facade: the private constructor stops instances from being made. Every call
 * except the reminder action forwards its arguments unchanged to NavGraphDirections, so
 * defaults set here override the ones in the graph.
 */
class PridaDexDirections private constructor() {

    /**
     * Members are reached as PridaDexDirections.navigateToX(...) because the class cannot be
     * instantiated. Nothing in this object calls navigate, so the caller must still hand each
     * returned value to a NavController.
     */
    companion object {
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Every parameter has a default, so a bare call is valid and sends nulls for
         * discoveryResult, vib and pseudoVib and false for both flags. No check is made here that
         * any identifier is present.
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

        fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * cameFromDash has no default, so each caller must state the entry point explicitly.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(
                haIdentifier,
                cameFromDash
            )

        fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * contentText and contentFilePath are both optional and both default to null. Nothing here
         * requires one of them to be set, so a call that gives only a title forwards two nulls.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToEasyStart(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun navigateToHome() = NavGraphDirections.navigateToHome()
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>) =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * The url is forwarded without any validation. The three behaviour flags all default to
         * false, so a call that gives only a url gets the most restricted combination these flags
         * express.
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ) = NavGraphDirections.navigateToInternalWebView(
            url,
            injectJsInterface,
            navigationFooterHidden,
            openUntrustedUrlsInternal
        )

        fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * If no pod is chosen, selectedPodId is forwarded as -1. This method does not range-check
         * the value.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()
        fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        /**
         * documentType falls back to DocumentType.UNDEFINED when omitted. The array itself is
         * forwarded as given, even if it is empty.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()
        /**
         * This takes the same parameters and defaults as navigateToCleanPairing but goes to a
         * different destination, so the two must be kept apart at call sites.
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
            goingBackFromWebGuide
        )

        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()
        fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        /**
         * The argument order here is pod id first, then haIdentifier. This is the reverse of
         * navigateToMyGarden, so positional calls must not be copied between the two.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the boolean flags elsewhere in this object, which
         * default to false. Passing false must be done explicitly.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ) = NavGraphDirections.navigateToApplianceSettings(
            haIdentifier,
            isSettings,
            scrollToFmfKey
        )

        /**
         * profileSettingsType is a raw Int with no enum guarding it. haIdentifier may be null, for
         * settings that are not tied to one appliance.
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ) = NavGraphDirections.navigateToProfileDetailedSettings(
            profileSettingsType,
            haIdentifier,
            cameFromNotificationCenter
        )

        fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()
        fun navigateToAssist() = NavGraphDirections.navigateToAssist()
        fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()
        /**
         * Every argument is optional. A bare call forwards a null validator and scanId, with
         * sendResult and allowBtPairingPopup both false.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ) = NavGraphDirections.navigateToQrScanner(
            qrScannerValidator,
            sendResult,
            allowBtPairingPopup,
            scanId
        )

        fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()
        fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()
        /**
         * sectionId and favoriteId both default to null. Only haIdentifier and cameFromDash are
         * required.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * If omitted, changeValueMode becomes ChangeValueMode.SYNCHRONOUS and applianceControl
         * becomes ApplianceControl.DEFAULT. title, haIdentifier and features must always be
         * supplied.
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ) = NavGraphDirections.navigateToApplianceControlNew(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl
        )

        fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun navigateToSubmitFeedback(
            target: SubmitFeedbackNavTarget,
        ) = NavGraphDirections.navigateToSubmitFeedback(
            target,
        )

        fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        fun navigateToTaskPlanning(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        fun navigateToApplianceInformation(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are required strings and are passed on unchecked.
         * discoveryResult is optional and defaults to null.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ) = NavGraphDirections.navigateToApplianceOnboarding(
            identifier,
            applianceType,
            discoveryResult
        )

        /**
         * This is the one member built locally rather than by NavGraphDirections. It returns the
         * private action class typed as NavDirections, so callers cannot see or construct that
         * class directly.
         */
        fun toNroSettingsReminder(
            haIdentifier: String,
            reminder: PridaDexReminder,
        ): NavDirections = ActionNROSettingsFragmentToNROReminderSettingsFragment(haIdentifier, reminder)

        /**
         * The explicit NavDirections return type pins the public signature. If the delegated
         * factory ever returned something that is not a NavDirections, this line would fail to
         * compile.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(
            haIdentifier,
            sectionId,
            favoriteId
        )
    }

    /**
     * Because this is a data class, equals and hashCode compare both haIdentifier and reminder, so
     * two actions with the same arguments are equal. Being private, it can be created only through
     * toNroSettingsReminder.
     */
    private data class ActionNROSettingsFragmentToNROReminderSettingsFragment(
        val haIdentifier: String,
        val reminder: PridaDexReminder,
    ) : NavDirections {
        /**
         * NavController resolves this id from the current destination. If the action is not
         * reachable from there, navigate throws IllegalArgumentException, so this direction only
         * works from a screen that declares the action.
         */
        override val actionId: Int = R.id.action_NROSettingsFragment_to_NROReminderSettingsFragment

        /**
         * The getter builds a fresh Bundle on every read rather than caching one. Changes to the
         * Bundle returned by one read therefore never reach the next read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The keys "haIdentifier" and "reminder" must match the argument names declared
                // for the target destination. The receiving side looks values up by these strings.
                result.putString("haIdentifier", this.haIdentifier)
                // The check inspects the class PridaDexReminder, not the runtime instance, so the
                // same branch is taken on every call. Parcelable is tested first, so a type
                // implementing both interfaces is stored as a Parcelable.
                if (Parcelable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
                    result.putParcelable("reminder", this.reminder as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
                    // Kotlin enum classes extend java.lang.Enum, which implements Serializable, so
                    // an enum reminder type takes this branch.
                    result.putSerializable("reminder", this.reminder as Serializable)
                } else {
                    // This is reached only if PridaDexReminder implements neither interface. The
                    // exception surfaces whenever arguments is read, typically during navigate,
                    // not when the action is created.
                    throw UnsupportedOperationException(
                        PridaDexReminder::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The Bundle always holds exactly two entries here: the String identifier and the
                // reminder stored under whichever type was chosen above.
                return result
            }
    }
}
