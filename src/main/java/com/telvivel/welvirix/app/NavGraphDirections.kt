/*
 * Builds the NavDirections values for the navigation graph's global actions. Each companion
 * function wraps its parameters in a private data class, or uses ActionOnlyNavDirections when the
 * destination takes no arguments. A NavDirections pairs an action id with an argument Bundle. In
 * these classes the Bundle is built in the arguments getter, which copies each field under a fixed
 * string key. The destination finds each value under that same key string, so renaming a key here
 * breaks the lookup. Custom types are written as Parcelable or Serializable, depending on which of
 * those interfaces their class implements; a reflection check made while the Bundle is built picks
 * the branch.
 */
package com.telvivel.welvirix.app

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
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
import java.util.Arrays

/** Directions for the global actions of the navigation graph. */
class NavGraphDirections private constructor() {

    companion object NavDirectionFactory {

        /**
         * Every parameter is optional. navigateToPairing() yields a bundle with discoveryResult,
         * vib and pseudoVib stored as null and both flags false. The signature is identical to
         * navigateToCleanPairing, but this one resolves to actionGlobalToPairing.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.PairingAction(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        /**
         * Argument-free destinations use ActionOnlyNavDirections, which carries just the id and an
         * empty argument Bundle. The same pattern is used below for analytics, assist, onboarding,
         * discover, home and several settings screens.
         */
        fun navigateToDevelopmentTracking(): NavDirections =
            ActionOnlyNavDirections(R.id.actionGlobalToDevelopmentTrackingFragment)

        fun navigateToAnalytics(): NavDirections =
            ActionOnlyNavDirections(R.id.actionGlobalAnalyticsFragment)

        /**
         * This factory and the three that follow it (cleaning robot, submit feedback, appliance
         * control) each target a different action id. Each writes one object under the same key
         * name, target. If the target's class implements neither Parcelable nor Serializable, the
         * arguments getter throws.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.AutomaticVitaFreshNavAction(target)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.CleaningRobotNavAction(target)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.SubmitFeedbackNavAction(target)

        fun navigateToApplianceControlNav(
            target: ModuleApplianceControlNavTarget
        ): NavDirections = ApplianceControlNavAction(target)

        /**
         * The key here is haId, not haIdentifier. The adjustment dialog and the online shop are
         * the two destinations in this file that use the shorter key.
         */
        fun navigateToAdjustmentDialog(
            haId: String,
            type: AdjustableItemType
        ): NavDirections = AdjustmentDialogAction(haId, type)

        fun navigateToAssist(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalAssistFragment)

        fun navigateToNoWebViewErrorSolution(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalToNoWebViewErrorSolutionFragment)

        /**
         * cameFromNotificationSettings defaults to false and is always put, so the key is present
         * in every bundle this action builds.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections = NotificationCenterAction(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String): NavDirections = ApplianceSolnoNorAction(haIdentifier)

        /**
         * The factory and the data class keep the caller's array reference without copying it. The
         * Bundle is built only when arguments is read, so the written elements are whatever the
         * array holds at that moment. documentType defaults to DocumentType.UNDEFINED.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<out ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections = ApplianceDocumentsAction(applianceDocumentsArray, documentType)

        fun navigateToOnboarding(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalToOnboardingFragment)

        fun navigateToProfileSettings(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalToProfileSettingsFragment)

        /**
         * requestType has no default. A type that is neither Parcelable nor Serializable makes the
         * arguments getter throw UnsupportedOperationException; building the action here does not
         * throw.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections = LocationOrBluetoothPermissionAction(requestType)

        fun navigateToDiscover(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalDiscoverFragment)

        /**
         * All four arguments are optional. A null qrScannerValidator is stored as a null value
         * under its key, and a null scanId is stored as a null string, so every key exists in the
         * bundle.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections = NavGraphDirections.QrScannerAction(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun navigateToTeaserList(teaserPlacement: String): NavDirections = TeaserListAction(teaserPlacement)

        fun navigateToAppUpdate(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalToAppUpdateFragment)

        fun navigateToRecipeWebApp(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalToRecipeWebAppFragment)

        /**
         * cameFromDash is required here, while sectionId and favoriteId default to null.
         * navigateToApplianceZoneControl writes the same sectionId and favoriteId keys but has no
         * cameFromDash.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections = NavGraphDirections.ApplianceControlAction(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * This factory and navigateToRefrigerationContentNew take the same arguments and write the
         * same two keys. They differ only in the action id they resolve to.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.RefrigerationContentAction(haIdentifier, position)

        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections = RemoteDiagnosticsAction(haIdentifier)

        /**
         * Without an argument, preselectedHomeApplianceId is stored as a null string, so the key
         * is present but empty of a value.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections = ApplianceDashAction(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections = DalnomexDrareriaAction(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String): NavDirections = ApplianceHotlineAction(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String): NavDirections = ApplianceInformationAction(haIdentifier)

        /**
         * The appliance id is written under the key identifier rather than haIdentifier, next to
         * applianceType. discoveryResult is optional.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections = ApplianceOnboardingAction(identifier, applianceType, discoveryResult)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.RefrigerationContentNewAction(haIdentifier, position)

        /**
         * title is a String here, whereas navigateToDocumentInteraction takes an Int title.
         * features is required, and building its Bundle throws if ApplianceFeatures is neither
         * Parcelable nor Serializable. changeValueMode and applianceControl default to SYNCHRONOUS
         * and DEFAULT.
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections = NavGraphDirections.ApplianceControlNewAction(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl
            )

        /**
         * Unlike navigateToApplianceControl, this has no optional parameters; both haIdentifier
         * and cameFromDash must be given.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections = NavGraphDirections.CoffeePlaylistAction(haIdentifier, cameFromDash)

        fun navigateToEasyStart(haIdentifier: String): NavDirections = NavGraphDirections.EasyStartAction(haIdentifier)

        fun navigateToTaskCreation(haIdentifier: String): NavDirections = NavGraphDirections.TaskCreationAction(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String): NavDirections = NavGraphDirections.TaskPlanningAction(haIdentifier)

        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections = ApplianceZoneControlAction(haIdentifier, sectionId, favoriteId)

        /**
         * selectedPodId defaults to -1 and is put as an Int. For example, navigateToMyGarden("a")
         * writes selectedPodId=-1 and haIdentifier="a".
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections = NavGraphDirections.MyGardenAction(haIdentifier, selectedPodId)

        /**
         * The parameter order is the reverse of navigateToMyGarden, with selectedPodId first, and
         * there is no default. The two types differ (Int and String), so swapped positional
         * arguments do not type-check.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections = NavGraphDirections.PodPlantingAction(selectedPodId, haIdentifier)

        fun navigateToHolidayMode(haIdentifier: String): NavDirections = HolidayModeAction(haIdentifier)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections = LearningDishwasherFeedbackAction(haIdentifier)

        /**
         * showStatusOnly defaults to false and is always written. navigateToFirmwareUpdate has the
         * same shape but a different action id.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = FirmwareDownloadAction(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = FirmwareUpdateAction(haIdentifier, showStatusOnly)

        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections = ExtendedNetworkSettingsAction(haIdentifier)

        fun navigateToMyButton(haIdentifier: String): NavDirections = MyButtonAction(haIdentifier)

        /**
         * This is a parameter-for-parameter twin of navigateToPairing. It writes the same five
         * keys but resolves to actionGlobalToCleanPairing.
         */
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = NavGraphDirections.CleanPairingAction(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections = NavGraphDirections.CleaningRobotMapAction(haIdentifier)

        /**
         * Only url is required. The three flags default to false, and all four keys are written in
         * every bundle, so the destination sees explicit false values rather than missing keys.
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections = InternalWebViewAction(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToHome(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalToHomeFragment)

        fun navigateToApplianceMedia(haIdentifier: String): NavDirections = ApplianceMediaAction(haIdentifier)

        /**
         * infoModels goes through putParcelableArray, whose parameter is an array of Parcelable.
         * This call therefore builds only because InfoModelExtracted is a Parcelable subtype.
         */
        fun navigateToInfo(infoModels: Array<out InfoModelExtracted>): NavDirections = InfoAction(infoModels)

        /**
         * title is an Int put with putInt. contentText and contentFilePath are both optional and
         * may both be null. Each is then stored as a null string, and shareAvailable is false.
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections = DocumentInteractionAction(title, contentText, contentFilePath, shareAvailable)

        /**
         * profileSettingsType is a required Int. haIdentifier is nullable, so settings not tied to
         * an appliance store a null string under that key.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections = NavGraphDirections.ProfileDetailedSettingsAction(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * isSettings defaults to true. It is the only Boolean parameter in this factory set whose
         * default is true; all the others default to false.
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections = AppliancesSettingsAction(haIdentifier, isSettings, scrollToFmfKey)

        fun navigateToApplianceOnlineShop(haId: String): NavDirections = ApplianceOnlineShopAction(haId)

        fun navigateToPasswordChangeSetting(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalToPasswordChangeSettingFragment)

        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections = ApplianceMcpControlAction(haIdentifier, mcpItemIdentifier)

        /**
         * The contents screen of the older refrigeration flow, opened from a notification. Only
         * haIdentifier is written; position stays unset.
         */
        fun navigateToFridgeContent(haIdentifier: String): NavDirections = FridgeContentAction(haIdentifier)

        /**
         * The detergent dosing web app in the internal web view, under its own action id. The
         * keys are those of navigateToInternalWebView; openUntrustedUrlsInternal is written as
         * false.
         */
        fun navigateToDetergentDosing(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false): NavDirections = DetergentDosingAction(url, injectJsInterface, navigationFooterHidden)
    }

    /**
     * This data class holds the pairing arguments. Its generated equals compares all five fields,
     * so two actions built from equal values are equal. arguments is a computed property, so each
     * read builds a new Bundle from the fields, and mutating a returned Bundle does not affect
     * later reads.
     */
    private data class PairingAction(val discoveryResult: HomeApplianceDiscoveryResult? = null, val vib: String? = null, val pseudoVib: String? = null, val skipDemoAppliances: Boolean = false, val goingBackFromWebGuide: Boolean = false) :
        NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToPairing

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The interface test runs on the declared class HomeApplianceDiscoveryResult, not
                // on the runtime value, so every call takes the same branch. Parcelable is tested
                // first, so a type implementing both interfaces is written as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    // The cast to Parcelable? lets null through. With the default discoveryResult,
                    // the key is stored with a null value rather than being left out.
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    // There is no else branch here. A type that is neither Parcelable nor
                    // Serializable leaves discoveryResult out of the bundle without an error,
                    // while the four keys below are still written.
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }

                // Null vib and pseudoVib are stored as null strings, so both keys exist even when
                // unset. The two Booleans are always written with their values.
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                result.putBoolean("skipDemoAppliances", this.skipDemoAppliances)
                result.putBoolean("goingBackFromWebGuide", this.goingBackFromWebGuide)
                return result
            }

        /**
         * This override prints the graph action name instead of the data class name. With all
         * defaults it reads ActionGlobalToPairing(discoveryResult=null, vib=null, pseudoVib=null,
         * skipDemoAppliances=false, goingBackFromWebGuide=false).
         */
        override fun toString(): String =
            "ActionGlobalToPairing(discoveryResult=$discoveryResult, vib=$vib, pseudoVib=$pseudoVib, skipDemoAppliances=$skipDemoAppliances, goingBackFromWebGuide=$goingBackFromWebGuide)"
    }

    /**
     * type is non-null, so the casts below are to non-null Parcelable and Serializable. The key
     * haId is written before the type check, but the exception in the else branch discards the
     * whole Bundle.
     */
    private data class AdjustmentDialogAction(val haId: String, val type: AdjustableItemType) :
        NavDirections {
        override val actionId: Int =
            R.id.actionGlobalAdjustmentDialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haId", this.haId)
                // Enum classes extend java.lang.Enum, which implements Serializable. An enum
                // AdjustableItemType therefore takes the second branch and never reaches the
                // throw.
                if (Parcelable::class.java.isAssignableFrom(AdjustableItemType::class.java)) {
                    result.putParcelable("type", this.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AdjustableItemType::class.java)
                ) {
                    result.putSerializable("type", this.type as Serializable)
                } else {
                    // The throw happens inside the arguments getter. A bad type surfaces when the
                    // bundle is read, not when navigateToAdjustmentDialog creates the action.
                    throw UnsupportedOperationException(AdjustableItemType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String = "ActionGlobalAdjustmentDialog(haId=$haId, type=$type)"
    }

    /**
     * This class copies PairingAction field for field and uses the same keys; only actionId and
     * the toString name differ. A change to the pairing arguments has to be made in both classes,
     * or the two flows will hand their destinations different bundles.
     */
    private data class CleanPairingAction(val discoveryResult: HomeApplianceDiscoveryResult? = null, val vib: String? = null, val pseudoVib: String? = null, val skipDemoAppliances: Boolean = false, val goingBackFromWebGuide: Boolean = false) :
        NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToCleanPairing

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }

                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                result.putBoolean("skipDemoAppliances", this.skipDemoAppliances)
                result.putBoolean("goingBackFromWebGuide", this.goingBackFromWebGuide)
                return result
            }

        override fun toString(): String =
            "ActionGlobalToCleanPairing(discoveryResult=$discoveryResult, vib=$vib, pseudoVib=$pseudoVib, skipDemoAppliances=$skipDemoAppliances, goingBackFromWebGuide=$goingBackFromWebGuide)"
    }

    /**
     * This action has a single required string. The robot map destination receives only
     * haIdentifier.
     */
    private data class CleaningRobotMapAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToCleaningRobotMapFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToCleaningRobotMapFragment(haIdentifier=$haIdentifier)"
    }

    /**
     * actionId's type is inferred as Int from the R.id field. This id uses the snake_case resource
     * name from the graph, unlike the camelCase ids of most other actions, and it must match that
     * resource name exactly.
     */
    private data class CleaningRobotNavAction(val target: CleaningRobotNavTarget) : NavDirections {
        override val actionId = R.id.action_global_to_cleaning_robot_navigation

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This is the same Parcelable-then-Serializable test used for every custom type in
                // this file. Here a type matching neither throws instead of being skipped.
                if (Parcelable::class.java.isAssignableFrom(CleaningRobotNavTarget::class.java)) {
                    result.putParcelable("target", this.target as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        CleaningRobotNavTarget::class.java
                    )
                ) {
                    result.putSerializable("target", this.target as Serializable)
                } else {
                    throw UnsupportedOperationException(CleaningRobotNavTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String = "ActionGlobalToCleaningRobotNavigation(target=$target)"
    }

    /**
     * Structurally identical to CleaningRobotNavAction, this writes the key target and differs
     * only in the target type and action id.
     */
    private data class AutomaticVitaFreshNavAction(val target: AutomaticVitaFreshNavTarget) :
        NavDirections {
        override val actionId = R.id.action_global_to_automatic_vita_fresh_navigation

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AutomaticVitaFreshNavTarget::class.java)) {
                    result.putParcelable("target", this.target as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        AutomaticVitaFreshNavTarget::class.java
                    )
                ) {
                    result.putSerializable("target", this.target as Serializable)
                } else {
                    throw UnsupportedOperationException(AutomaticVitaFreshNavTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String = "ActionGlobalToAutomaticVitaFreshNavigation(target=$target)"
    }

    /**
     * This follows the same one-key pattern as the other module targets. An unsupported target
     * type makes the arguments getter throw.
     */
    private data class SubmitFeedbackNavAction(val target: SubmitFeedbackNavTarget) : NavDirections {
        override val actionId = R.id.action_global_to_submit_feedback_navigation

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SubmitFeedbackNavTarget::class.java)) {
                    result.putParcelable("target", this.target as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        SubmitFeedbackNavTarget::class.java
                    )
                ) {
                    result.putSerializable("target", this.target as Serializable)
                } else {
                    // This builds the same exception message as the sibling target actions, with
                    // the class name held in a local first.
                    val enumClazz = SubmitFeedbackNavTarget::class.java.name
                    throw UnsupportedOperationException("$enumClazz must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String = "ActionGlobalToSubmitFeedbackNavigation(target=$target)"
    }

    /**
     * This is the fourth target-based action. Its class is ApplianceControlNavAction, and its
     * toString uses the action name ActionGlobalToApplianceControlNavigation.
     */
    private data class ApplianceControlNavAction(val target: ModuleApplianceControlNavTarget) :
        NavDirections {
        override val actionId = R.id.action_global_to_appliance_control_navigation

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ModuleApplianceControlNavTarget::class.java)) {
                    result.putParcelable("target", this.target as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        ModuleApplianceControlNavTarget::class.java
                    )
                ) {
                    result.putSerializable("target", this.target as Serializable)
                } else {
                    throw UnsupportedOperationException(ModuleApplianceControlNavTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String = "ActionGlobalToApplianceControlNavigation(target=$target)"
    }

    /**
     * Both fields are required. The bundle always has exactly the keys haIdentifier and
     * cameFromDash.
     */
    private data class CoffeePlaylistAction(val haIdentifier: String, val cameFromDash: Boolean) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToCoffeePlaylist

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putBoolean("cameFromDash", this.cameFromDash)
                return result
            }

        override fun toString(): String = "ActionGlobalToCoffeePlaylist(haIdentifier=$haIdentifier, cameFromDash=$cameFromDash)"
    }

    /**
     * This is one of many actions that write only haIdentifier. The key string is the same across
     * them, so any of these destinations finds the appliance id under that one name.
     */
    private data class EasyStartAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToEasyStart

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToEasyStart(haIdentifier=$haIdentifier)"
    }

    /**
     * This is a single-key action: the extended network settings screen receives only
     * haIdentifier.
     */
    private data class ExtendedNetworkSettingsAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToExtendedNetworkSettingsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToExtendedNetworkSettingsFragment(haIdentifier=$haIdentifier)"
    }

    /**
     * showStatusOnly is always put, so the default false appears explicitly in the bundle.
     * FirmwareUpdateAction mirrors this class under a different action id.
     */
    private data class FirmwareDownloadAction(val haIdentifier: String, val showStatusOnly: Boolean = false) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToFirmwareDownload

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putBoolean("showStatusOnly", this.showStatusOnly)
                return result
            }

        override fun toString(): String = "ActionGlobalToFirmwareDownload(haIdentifier=$haIdentifier, showStatusOnly=$showStatusOnly)"
    }

    /**
     * This class has the same fields and keys as FirmwareDownloadAction; only actionId and the
     * toString name differ.
     */
    private data class FirmwareUpdateAction(val haIdentifier: String, val showStatusOnly: Boolean = false) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToFirmwareUpdate

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putBoolean("showStatusOnly", this.showStatusOnly)
                return result
            }

        override fun toString(): String = "ActionGlobalToFirmwareUpdate(haIdentifier=$haIdentifier, showStatusOnly=$showStatusOnly)"
    }

    /**
     * This is a single-key action for the holiday mode screen. It writes haIdentifier and nothing
     * else.
     */
    private data class HolidayModeAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToHolidayMode

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToHolidayMode(haIdentifier=$haIdentifier)"
    }

    /**
     * This single-key action writes only haIdentifier, under its own action id.
     */
    private data class DalnomexDrareriaAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToDalnomexDrareria

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToDalnomexDrareria(haIdentifier=$haIdentifier)"
    }

    /**
     * The class default of -1 matches the factory default. The bundle always carries an Int for
     * selectedPodId.
     */
    private data class MyGardenAction(val haIdentifier: String, val selectedPodId: Int = -1) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToMyGardenFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // selectedPodId is put before haIdentifier. Bundle lookup is by key, so the order
                // of puts has no effect on what the destination reads.
                result.putInt("selectedPodId", this.selectedPodId)
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToMyGardenFragment(haIdentifier=$haIdentifier, selectedPodId=$selectedPodId)"
    }

    /**
     * This is a single-key action; the toString name ActionGlobalToMyButton mirrors the action id.
     */
    private data class MyButtonAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToMyButton

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToMyButton(haIdentifier=$haIdentifier)"
    }

    /**
     * url is the one required field. All four keys are written on every read, with the flags put
     * first; the order does not matter for a Bundle.
     */
    private data class InternalWebViewAction(val url: String, val injectJsInterface: Boolean = false, val navigationFooterHidden: Boolean = false, val openUntrustedUrlsInternal: Boolean = false) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToInternalWebViewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("injectJsInterface", this.injectJsInterface)
                result.putBoolean("navigationFooterHidden", this.navigationFooterHidden)
                result.putString("url", this.url)
                // openUntrustedUrlsInternal comes from the field here. In DetergentDosingAction
                // the same key is fixed rather than taken from a field.
                result.putBoolean("openUntrustedUrlsInternal", this.openUntrustedUrlsInternal)
                return result
            }

        override fun toString(): String =
            "ActionGlobalToInternalWebViewFragment(url=$url, injectJsInterface=$injectJsInterface, navigationFooterHidden=$navigationFooterHidden, openUntrustedUrlsInternal=$openUntrustedUrlsInternal)"
    }

    /**
     * The field order is selectedPodId then haIdentifier, matching navigateToPodPlanting's
     * parameter order. Both are required, and no -1 default applies here.
     */
    private data class PodPlantingAction(val selectedPodId: Int, val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToPodPlanting

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("selectedPodId", this.selectedPodId)
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToPodPlanting(selectedPodId=$selectedPodId, haIdentifier=$haIdentifier)"
    }

    /**
     * This single-key action writes only haIdentifier.
     */
    private data class TaskPlanningAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToTaskPlanning

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToTaskPlanning(haIdentifier=$haIdentifier)"
    }

    /**
     * This single-key action writes only haIdentifier. Its action id and toString name carry the
     * Fragment suffix.
     */
    private data class TaskCreationAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToTaskCreationFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToTaskCreationFragment(haIdentifier=$haIdentifier)"
    }

    /**
     * This is the one action that writes teaserPlacement. Its required string is passed through
     * unchanged.
     */
    private data class TeaserListAction(val teaserPlacement: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalTeaserListFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("teaserPlacement", this.teaserPlacement)
                return result
            }

        override fun toString(): String = "ActionGlobalTeaserListFragment(teaserPlacement=$teaserPlacement)"
    }

    /**
     * The bundle is built in three steps: the two strings, then features, then the two optional
     * values. Only features can make the getter throw.
     */
    private data class ApplianceControlNewAction(val title: String, val haIdentifier: String, val features: ApplianceFeatures, val changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, val applianceControl: ApplianceControl = ApplianceControl.DEFAULT) : NavDirections {
        override val actionId: Int = R.id.actionGlobalToApplianceControlNew

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("haIdentifier", this.haIdentifier)
                // features is required and non-null. If ApplianceFeatures implements neither
                // interface, the getter throws before changeValueMode and applianceControl are
                // written.
                if (Parcelable::class.java.isAssignableFrom(ApplianceFeatures::class.java)) {
                    result.putParcelable("features", this.features as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        ApplianceFeatures::class.java
                    )
                ) {
                    result.putSerializable("features", this.features as Serializable)
                } else {
                    throw UnsupportedOperationException(ApplianceFeatures::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // changeValueMode and applianceControl have no throwing branch. A type that is
                // neither Parcelable nor Serializable would simply be left out of the bundle,
                // whereas features throws in that case.
                if (Parcelable::class.java.isAssignableFrom(ChangeValueMode::class.java)) {
                    result.putParcelable("changeValueMode", this.changeValueMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        ChangeValueMode::class.java
                    )
                ) {
                    // The value is passed without a cast, so its declared type already satisfies
                    // putSerializable's Serializable parameter.
                    result.putSerializable("changeValueMode", this.changeValueMode)
                }

                if (Parcelable::class.java.isAssignableFrom(ApplianceControl::class.java)) {
                    result.putParcelable("applianceControl", this.applianceControl as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        ApplianceControl::class.java
                    )
                ) {
                    // The same no-cast note applies here as for changeValueMode.
                    result.putSerializable("applianceControl", this.applianceControl)
                }

                return result
            }

        override fun toString(): String =
            "ActionGlobalToApplianceControlNew(title=$title, haIdentifier=$haIdentifier, features=$features, changeValueMode=$changeValueMode, applianceControl=$applianceControl)"
    }

    /**
     * Four keys are always written. sectionId and favoriteId default to null and are then stored
     * as null strings.
     */
    private data class ApplianceControlAction(val haIdentifier: String, val cameFromDash: Boolean, val sectionId: String? = null, val favoriteId: String? = null) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToApplianceControl

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putBoolean("cameFromDash", this.cameFromDash)
                result.putString("sectionId", this.sectionId)
                result.putString("favoriteId", this.favoriteId)
                return result
            }

        override fun toString(): String =
            "ActionGlobalToApplianceControl(haIdentifier=$haIdentifier, cameFromDash=$cameFromDash, sectionId=$sectionId, favoriteId=$favoriteId)"
    }

    /**
     * Every field is optional. With defaults, the bundle holds a null validator, two false flags
     * and a null scanId.
     */
    private data class QrScannerAction(val qrScannerValidator: QrScannerValidator? = null, val sendResult: Boolean = false, val allowBtPairingPopup: Boolean = false, val scanId: String? = null) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToQrScannerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(QrScannerValidator::class.java)) {
                    // The cast to Parcelable? keeps a null validator as a null value under its key
                    // rather than failing.
                    result.putParcelable("qrScannerValidator", this.qrScannerValidator as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(
                        QrScannerValidator::class.java
                    )
                ) {
                    // The value is passed without a cast, so QrScannerValidator's declared type
                    // already fits putSerializable. A type matching neither interface is skipped
                    // without an error.
                    result.putSerializable("qrScannerValidator", this.qrScannerValidator)
                }

                result.putBoolean("sendResult", this.sendResult)
                result.putBoolean("allowBtPairingPopup", this.allowBtPairingPopup)
                result.putString("scanId", this.scanId)
                return result
            }

        override fun toString(): String =
            "ActionGlobalToQrScannerFragment(qrScannerValidator=$qrScannerValidator, sendResult=$sendResult, allowBtPairingPopup=$allowBtPairingPopup, scanId=$scanId)"
    }

    /**
     * This single-key action for the learning dishwasher feedback screen writes only haIdentifier.
     */
    private data class LearningDishwasherFeedbackAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToLearningDishwasherFeedbackFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToLearningDishwasherFeedbackFragment(haIdentifier=$haIdentifier)"
    }

    /**
     * This single-key action writes only haIdentifier under the hotline action id.
     */
    private data class ApplianceHotlineAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToApplianceHotline

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToApplianceHotline(haIdentifier=$haIdentifier)"
    }

    /**
     * The data class holds an array, so equals and hashCode use the array's identity. Two
     * InfoAction instances built from separate arrays with equal contents are therefore not equal.
     */
    private data class InfoAction(val infoModels: Array<out InfoModelExtracted>) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToInfoFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The array is written as it stands when the getter runs. An empty array produces
                // an empty Parcelable array under infoModels, not a missing key.
                result.putParcelableArray("infoModels", this.infoModels)
                return result
            }

        /**
         * Arrays.toString prints the elements. String interpolation of the array itself would
         * print only its type and hash.
         */
        override fun toString(): String = "ActionGlobalToInfoFragment(infoModels=${Arrays.toString(infoModels)})"
    }

    /**
     * The action has one Boolean field, written on every read whether true or false.
     */
    private data class NotificationCenterAction(val cameFromNotificationSettings: Boolean = false) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToNotificationCenter

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("cameFromNotificationSettings", this.cameFromNotificationSettings)
                return result
            }

        override fun toString(): String = "ActionGlobalToNotificationCenter(cameFromNotificationSettings=$cameFromNotificationSettings)"
    }

    /**
     * profileSettingsType is put with putInt. haIdentifier may be null and is then stored as a
     * null string.
     */
    private data class ProfileDetailedSettingsAction(val profileSettingsType: Int, val haIdentifier: String? = null, val cameFromNotificationCenter: Boolean = false) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToProfileDetailedSettings

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("profileSettingsType", this.profileSettingsType)
                result.putString("haIdentifier", this.haIdentifier)
                result.putBoolean("cameFromNotificationCenter", this.cameFromNotificationCenter)
                return result
            }

        override fun toString(): String =
            "ActionGlobalToProfileDetailedSettings(profileSettingsType=$profileSettingsType, haIdentifier=$haIdentifier, cameFromNotificationCenter=$cameFromNotificationCenter)"
    }

    /**
     * This single-key action writes only haIdentifier.
     */
    private data class ApplianceSolnoNorAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalApplianceSolnoNorFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalApplianceSolnoNorFragment(haIdentifier=$haIdentifier)"
    }

    /**
     * position defaults to null and is always written. The bundle has both keys even when no
     * position is given.
     */
    private data class RefrigerationContentAction(val haIdentifier: String, val position: String? = null) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToRefrigerationContentFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putString("position", this.position)
                return result
            }

        override fun toString(): String = "ActionGlobalToRefrigerationContentFragment(haIdentifier=$haIdentifier, position=$position)"
    }

    /**
     * The fields and keys are the same as in RefrigerationContentAction; only actionId and the
     * toString name differ.
     */
    private data class RefrigerationContentNewAction(val haIdentifier: String, val position: String? = null) :
        NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToRefrigerationContentFragmentNew

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putString("position", this.position)
                return result
            }

        override fun toString(): String = "ActionGlobalToRefrigerationContentFragmentNew(haIdentifier=$haIdentifier, position=$position)"
    }

    /**
     * This single-key action for remote diagnostics writes only haIdentifier.
     */
    private data class RemoteDiagnosticsAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToRemoteDiagnostics

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToRemoteDiagnostics(haIdentifier=$haIdentifier)"
    }

    /**
     * The one field is nullable. The default writes a null string under
     * preselectedHomeApplianceId.
     */
    private data class ApplianceDashAction(val preselectedHomeApplianceId: String? = null) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToApplianceDash

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("preselectedHomeApplianceId", this.preselectedHomeApplianceId)
                return result
            }

        override fun toString(): String = "ActionGlobalToApplianceDash(preselectedHomeApplianceId=$preselectedHomeApplianceId)"
    }

    /**
     * This single-key action for appliance information writes only haIdentifier.
     */
    private data class ApplianceInformationAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToApplianceInformationFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToApplianceInformationFragment(haIdentifier=$haIdentifier)"
    }

    /**
     * Three string keys are written, two of them nullable. There is no cameFromDash key, unlike
     * ApplianceControlAction.
     */
    private data class ApplianceZoneControlAction(val haIdentifier: String, val sectionId: String? = null, val favoriteId: String? = null) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToApplianceZoneControl

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putString("sectionId", this.sectionId)
                result.putString("favoriteId", this.favoriteId)
                return result
            }

        override fun toString(): String =
            "ActionGlobalToApplianceZoneControl(haIdentifier=$haIdentifier, sectionId=$sectionId, favoriteId=$favoriteId)"
    }

    /**
     * The appliance id is stored under identifier. discoveryResult follows the same optional
     * Parcelable-or-Serializable handling as in the pairing actions.
     */
    private data class ApplianceOnboardingAction(val identifier: String, val applianceType: String, val discoveryResult: HomeApplianceDiscoveryResult? = null) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToApplianceOnboarding

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("identifier", this.identifier)
                result.putString("applianceType", this.applianceType)
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    // As in PairingAction, there is no else branch. A type matching neither
                    // interface leaves discoveryResult out while identifier and applianceType
                    // remain.
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }

                return result
            }

        override fun toString(): String =
            "ActionGlobalToApplianceOnboarding(identifier=$identifier, applianceType=$applianceType, discoveryResult=$discoveryResult)"
    }

    /**
     * isSettings defaults to true, and scrollToFmfKey may be null; all three keys are always
     * written. The actionId uses the action_global_ resource name.
     */
    private data class AppliancesSettingsAction(val haIdentifier: String, val isSettings: Boolean = true, val scrollToFmfKey: String? = null) : NavDirections {
        override val actionId: Int =
            R.id.action_global_appliancesSettingsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putBoolean("isSettings", this.isSettings)
                result.putString("scrollToFmfKey", this.scrollToFmfKey)
                return result
            }

        override fun toString(): String =
            "ActionGlobalAppliancesSettingsFragment(haIdentifier=$haIdentifier, isSettings=$isSettings, scrollToFmfKey=$scrollToFmfKey)"
    }

    /**
     * Both strings are required and are written under haIdentifier and mcpItemIdentifier.
     */
    private data class ApplianceMcpControlAction(val haIdentifier: String, val mcpItemIdentifier: String) :
        NavDirections {
        override val actionId: Int =
            R.id.actionGlobalApplianceMcpControlFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putString("mcpItemIdentifier", this.mcpItemIdentifier)
                return result
            }

        override fun toString(): String =
            "ActionGlobalApplianceMcpControlFragment(haIdentifier=$haIdentifier, mcpItemIdentifier=$mcpItemIdentifier)"
    }

    /**
     * The one key is haId, matching the factory's parameter name rather than the haIdentifier used
     * by most other actions.
     */
    private data class ApplianceOnlineShopAction(val haId: String) : NavDirections {
        override val actionId: Int =
            R.id.action_global_applianceOnlineShopFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haId", this.haId)
                return result
            }

        override fun toString(): String = "ActionGlobalApplianceOnlineShopFragment(haId=$haId)"
    }

    /**
     * title is an Int written with putInt. The two content strings and shareAvailable are always
     * written, with nulls kept as null values.
     */
    private data class DocumentInteractionAction(val title: Int, val contentText: String? = null, val contentFilePath: String? = null, val shareAvailable: Boolean = false) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToDocumentInteractionFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("title", this.title)
                result.putString("contentText", this.contentText)
                result.putString("contentFilePath", this.contentFilePath)
                result.putBoolean("shareAvailable", this.shareAvailable)
                return result
            }

        override fun toString(): String =
            "ActionGlobalToDocumentInteractionFragment(title=$title, contentText=$contentText, contentFilePath=$contentFilePath, shareAvailable=$shareAvailable)"
    }

    /**
     * This single-key action writes only haIdentifier under the media action id.
     */
    private data class ApplianceMediaAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.action_global_applianceMediaFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalApplianceMediaFragment(haIdentifier=$haIdentifier)"
    }

    /**
     * Like InfoAction, this class holds an array, so its equals and hashCode compare the array by
     * identity rather than by content.
     */
    private data class ApplianceDocumentsAction(val applianceDocumentsArray: Array<out ApplianceDocumentRestData>, val documentType: DocumentType = DocumentType.UNDEFINED) : NavDirections {
        override val actionId: Int =
            R.id.action_global_applianceDocumentsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // putParcelableArray requires an array of Parcelable, so ApplianceDocumentRestData
                // must be a Parcelable subtype for this line to build.
                result.putParcelableArray("applianceDocumentsArray", this.applianceDocumentsArray)
                // There is no else branch. If DocumentType implements neither interface,
                // documentType is left out without an error, while the documents array is still
                // written.
                if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java)) {
                    result.putParcelable("documentType", this.documentType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
                    result.putSerializable("documentType", this.documentType as Serializable)
                }

                return result
            }

        override fun toString(): String =
            "ActionGlobalApplianceDocumentsFragment(applianceDocumentsArray=${Arrays.toString(applianceDocumentsArray)}, documentType=$documentType)"
    }

    /**
     * requestType is required and non-null. This is one of the classes that throw when the type
     * fits neither interface.
     */
    private data class LocationOrBluetoothPermissionAction(val requestType: LocationOrBluetoothRequestType) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToLocationOrBluetoothPermissionFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(LocationOrBluetoothRequestType::class.java)) {
                    result.putParcelable("requestType", this.requestType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        LocationOrBluetoothRequestType::class.java
                    )
                ) {
                    result.putSerializable("requestType", this.requestType as Serializable)
                } else {
                    // The exception is raised inside the getter, so it surfaces when the arguments
                    // are read, not when navigateToLocationOrBluetoothPermission returns.
                    throw UnsupportedOperationException(LocationOrBluetoothRequestType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String = "ActionGlobalToLocationOrBluetoothPermissionFragment(requestType=$requestType)"
    }

    /**
     * This writes the same haIdentifier key as RefrigerationContentAction but goes to a separate
     * action id.
     */
    private data class FridgeContentAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToFridgeContent

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionGlobalToFridgeContent(haIdentifier=$haIdentifier)"
    }

    /**
     * This class has three fields, but the getter writes four keys.
     */
    private data class DetergentDosingAction(val url: String, val injectJsInterface: Boolean = false, val navigationFooterHidden: Boolean = false) : NavDirections {
        override val actionId: Int =
            R.id.actionGlobalToDetergentDosing

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("injectJsInterface", this.injectJsInterface)
                result.putBoolean("navigationFooterHidden", this.navigationFooterHidden)
                result.putString("url", this.url)
                // Writing the constant gives the bundle the same four keys as
                // InternalWebViewAction's bundle. toString leaves it out because it is not a
                // field.
                result.putBoolean("openUntrustedUrlsInternal", false)
                return result
            }

        override fun toString(): String =
            "ActionGlobalToDetergentDosing(url=$url, injectJsInterface=$injectJsInterface, navigationFooterHidden=$navigationFooterHidden)"
    }
}
