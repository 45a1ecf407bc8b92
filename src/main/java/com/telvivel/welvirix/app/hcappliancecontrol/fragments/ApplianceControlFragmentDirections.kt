/*
 * Builds the NavDirections objects that the appliance control screen uses to move to other
 * destinations. Nearly every factory in the companion passes its arguments unchanged to
 * NavGraphDirections and returns that result, so defaults declared here decide what an omitted
 * argument becomes. One action, toApplianceControl, is built locally as a private data class whose
 * arguments getter packs its values into a Bundle under fixed string keys. Instances hold only
 * their constructor values and share no state, so the factories can be called in any order and any
 * number of times.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.fragments

import android.os.Bundle
import android.os.Parcelable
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
import java.io.Serializable

/**
 * The private constructor means this class cannot be instantiated; callers reach every action
 * through the companion object.
 */
public class ApplianceControlFragmentDirections private constructor() {

    /**
     * Being a data class, two instances with the same five values are equal and hash alike. The
     * defaults SYNCHRONOUS and DEFAULT repeat those in toApplianceControl, so the two must be
     * changed together.
     */
    private data class ActionApplianceControlFragmentNewToApplianceControlFragmentNew(
        val title: String,
        val haIdentifier: String,
        val features: ApplianceFeatures,
        val changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
        val applianceControl: ApplianceControl = ApplianceControl.DEFAULT
    ) : NavDirections {
        /**
         * The id comes from the generated R class and is the same for every instance; only the
         * arguments differ between directions.
         */
        override val actionId: Int = R.id.action_applianceControlFragmentNew_to_applianceControlFragmentNew

        /**
         * Computed on every read, so each access returns a new Bundle, and changes a caller makes
         * to one returned bundle never show up in the next.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These string keys must match the argument names the receiving destination reads;
                // renaming a key on one side alone makes the value arrive as missing.
                result.putString("title", this.title)
                result.putString("haIdentifier", this.haIdentifier)
                // The check runs on the declared class at runtime, and Parcelable is tested first,
                // so a type implementing both interfaces is stored with putParcelable rather than
                // putSerializable.
                if (Parcelable::class.java.isAssignableFrom(ApplianceFeatures::class.java)) {
                    result.putParcelable("features", this.features as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplianceFeatures::class.java)) {
                    result.putSerializable("features", this.features as Serializable)
                } else {
                    // features is required, so a type that is neither Parcelable nor Serializable
                    // fails here. The exception is thrown when arguments is read, not when the
                    // direction is created.
                    throw UnsupportedOperationException(ApplianceFeatures::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // There is no else branch here, so if ChangeValueMode were neither Parcelable nor
                // Serializable the changeValueMode key would be left out of the bundle without any
                // error.
                if (Parcelable::class.java.isAssignableFrom(ChangeValueMode::class.java)) {
                    result.putParcelable("changeValueMode", this.changeValueMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ChangeValueMode::class.java)) {
                    result.putSerializable("changeValueMode", this.changeValueMode as Serializable)
                }
                // As with changeValueMode, a type matching neither interface leaves the
                // applianceControl key out of the bundle instead of throwing.
                if (Parcelable::class.java.isAssignableFrom(ApplianceControl::class.java)) {
                    result.putParcelable("applianceControl", this.applianceControl as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplianceControl::class.java)) {
                    result.putSerializable("applianceControl", this.applianceControl as Serializable)
                }
                // Keys for title, haIdentifier and features are always present when this line is
                // reached; the other two depend on the checks above.
                return result
            }
    }

    // Apart from toApplianceControl, every action is a global one of the navigation graph.
    public companion object {
        /**
         * Only haIdentifier is required; sectionId and favoriteId are forwarded as null when
         * omitted.
         */
        public fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

        public fun navigateToAutomaticVitaFresh(
            target: AutomaticVitaFreshNavTarget
        ): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Every parameter is optional, so a call with no arguments forwards three nulls and two
         * false values to the global action.
         */
        public fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * Forwards haIdentifier alone, with no optional arguments.
         */
        public fun navigateToCleaningRobotMap(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        public fun navigateToCleaningRobot(
            target: CleaningRobotNavTarget
        ): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * cameFromDash has no default here, so every caller must state it explicitly.
         */
        public fun navigateToCoffeePlaylist(
            haIdentifier: String,
            cameFromDash: Boolean
        ): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        public fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int here, unlike the String title of toApplianceControl. contentText and
         * contentFilePath are both optional and nothing in this method requires either to be set.
         */
        public fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        public fun navigateToEasyStart(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)

        public fun navigateToExtendedNetworkSettings(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * Shares its signature and the false default for showStatusOnly with
         * navigateToFirmwareUpdate; only the global action reached differs.
         */
        public fun navigateToFirmwareDownload(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        public fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        public fun navigateToHolidayMode(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        public fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

        /**
         * The array reference is forwarded as given; this method neither copies nor checks it, so
         * an empty array is passed through too.
         */
        public fun navigateToInfo(
            infoModels: Array<InfoModelExtracted>
        ): NavDirections = NavGraphDirections.navigateToInfo(infoModels)

        /**
         * Only url is required; the three flags default to false, so an omitted flag is sent as
         * false rather than left out.
         */
        public fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        public fun navigateToLearningDishwasherFeedback(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        public fun navigateToLocationOrBluetoothPermission(
            requestType: LocationOrBluetoothRequestType
        ): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        public fun navigateToMyButton(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * The only factory that builds its direction locally instead of delegating to
         * NavGraphDirections. Named arguments are used, so reordering the data class properties
         * does not change which value goes where.
         */
        public fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections = ActionApplianceControlFragmentNewToApplianceControlFragmentNew(title = title, haIdentifier = haIdentifier, features = features, changeValueMode = changeValueMode, applianceControl = applianceControl)

        /**
         * selectedPodId defaults to -1 and is forwarded unchanged; this method gives that value no
         * special meaning.
         */
        public fun navigateToMyGarden(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * The parameter is named haId rather than haIdentifier, so callers using named arguments
         * must use this spelling.
         */
        public fun navigateToAdjustmentDialog(
            haId: String,
            type: AdjustableItemType
        ): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        public fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()

        public fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        public fun navigateToNotificationCenter(
            cameFromNotificationSettings: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        public fun navigateToSolnoNor(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType defaults to DocumentType.UNDEFINED when only the array is passed.
         */
        public fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        public fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

        /**
         * Takes the same parameters and defaults as navigateToCleanPairing but resolves to a different
         * global action. Choosing between them picks the destination, not the data.
         */
        public fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * Both identifiers are required strings; neither is checked here before being forwarded.
         */
        public fun navigateToApplianceMcpControl(
            haIdentifier: String,
            mcpItemIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        public fun navigateToApplianceMedia(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        public fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        public fun navigateToApplianceOnlineShop(
            haId: String
        ): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * selectedPodId comes first here but second in navigateToMyGarden. Positional callers must
         * follow each signature.
         */
        public fun navigateToPodPlanting(
            selectedPodId: Int,
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike every other Boolean default in this companion, which
         * are all false. scrollToFmfKey stays null unless given.
         */
        public fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a required Int and comes first; haIdentifier may be null, which
         * is also its default.
         */
        public fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        public fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        public fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()

        public fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

        /**
         * All four parameters are optional, so a call with no arguments forwards a null validator,
         * false for both flags and a null scanId.
         */
        public fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        public fun navigateToTeaserList(
            teaserPlacement: String
        ): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        public fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        public fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        /**
         * Unlike toApplianceControl and navigateToApplianceControlNew, this action takes
         * haIdentifier and cameFromDash rather than a title and features, and cameFromDash has no
         * default.
         */
        public fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        public fun navigateToRefrigerationContent(
            haIdentifier: String,
            position: String? = null
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        /**
         * Takes a single target object and forwards it whole, so any choice among its contents is
         * left to the global action.
         */
        public fun navigateToApplianceControlNav(
            target: ModuleApplianceControlNavTarget
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)

        public fun navigateToRefrigerationContentNew(
            haIdentifier: String,
            position: String? = null
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Takes exactly the parameters and defaults of toApplianceControl, but resolves through
         * NavGraphDirections to a global action, so choosing between the two picks the action id
         * while the data stays the same.
         */
        public fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        public fun navigateToRemoteDiagnostics(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * With no argument, preselectedHomeApplianceId is forwarded as null.
         */
        public fun navigateToApplianceDash(
            preselectedHomeApplianceId: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        public fun navigateToDalnomexDrareria(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * Like the other target based factories, the whole target object is forwarded unchanged.
         */
        public fun navigateToSubmitFeedback(
            target: SubmitFeedbackNavTarget
        ): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * Same single haIdentifier signature as navigateToTaskPlanning; only the global action
         * reached differs.
         */
        public fun navigateToTaskCreation(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        public fun navigateToTaskPlanning(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        public fun navigateToApplianceHotline(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        public fun navigateToApplianceInformation(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both required strings; only discoveryResult is optional
         * and defaults to null.
         */
        public fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    }
}
