/*
 * Collects navigation actions for the compartments screen as factory functions on one holder, and
 * each returns a NavDirections value for the caller to pass on. Nearly all of them forward their
 * arguments and defaults to NavGraphDirections. toApplianceControl instead builds the private
 * ActionCompartmentsFragmentToApplianceControlFragment, which carries an action id local to this
 * screen. That class turns its fields into a Bundle each time its arguments are read, storing each
 * object value as Parcelable or Serializable depending on what its declared type implements. No
 * state is kept between calls, so the factories can be called in any order.
 */
package com.telvivel.welvirix.app.hccompartments.fragments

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
 * The private constructor means no instance can be made, so the companion functions are the only
 * way in.
 */
class FlipPoseUC private constructor() {
    /**
     * Each factory is called on the class itself, for example FlipPoseUC.navigateToHome(), and
     * builds a new NavDirections from its arguments alone.
     */
    companion object {
        /**
         * This is the only factory here that uses an action local to this screen. Every other
         * factory just passes its arguments to NavGraphDirections unchanged, defaults included.
         */
        fun toApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
            ActionCompartmentsFragmentToApplianceControlFragment(title, haIdentifier, features, changeValueMode, applianceControl)

        /**
         * The type value is forwarded as given, and no check on it is made here.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()
        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        /**
         * The array is passed on as given, and documentType falls back to DocumentType.UNDEFINED
         * when the caller leaves it out.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        fun navigateToApplianceHotline(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        fun navigateToApplianceOnlineShop(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        /**
         * Called with only an identifier, this passes isSettings as true and scrollToFmfKey as
         * null.
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()
        fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
        fun navigateToTeaserList(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()
        /**
         * Despite the similar name, this takes haIdentifier and cameFromDash rather than the title
         * and features that toApplianceControl takes, so the two are not interchangeable.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)
        /**
         * The parameters and defaults are the same as toApplianceControl, but this goes through
         * NavGraphDirections instead of the action local to this screen.
         */
        fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        fun navigateToApplianceInformation(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        /**
         * discoveryResult is optional and forwarded as null when it is omitted.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)
        /**
         * navigateToCleanPairing has the same parameters and defaults and differs only in which
         * NavGraphDirections factory it calls.
         */
        fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()
        /**
         * title is an Int here, unlike the String title of toApplianceControl, and contentText and
         * contentFilePath both default to null.
         */
        fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        fun navigateToEasyStart(haIdentifier: String): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun navigateToHolidayMode(haIdentifier: String): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections = NavGraphDirections.navigateToInfo(infoModels)
        /**
         * All three flags default to false, so navigateToInternalWebView(url) passes only the url
         * with every flag off.
         */
        fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun navigateToSolnoNor(haIdentifier: String): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        fun navigateToMyButton(haIdentifier: String): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * The -1 default for selectedPodId is forwarded unchanged, and this wrapper does not
         * interpret it.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()
        fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()
        /**
         * The argument order here is selectedPodId, then haIdentifier. That is the reverse of
         * navigateToMyGarden, so positional calls must not be copied between the two.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        /**
         * profileSettingsType is a plain Int whose range is not checked here.
         */
        fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()
        /**
         * Every parameter has a default, so a call with no arguments is valid and passes a null
         * validator, both flags false and a null scanId.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()
        /**
         * This and navigateToRefrigerationContent below take the same parameters and differ only
         * in which NavGraphDirections factory they call.
         */
        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        fun navigateToApplianceMedia(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)
        fun navigateToTaskCreation(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        fun navigateToTaskPlanning(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
    }

    /**
     * Being a data class, two actions built from the same five values compare equal and share a
     * hash code. Being private, it can only be reached through toApplianceControl.
     */
    private data class ActionCompartmentsFragmentToApplianceControlFragment(
        val title: String,
        val haIdentifier: String,
        val features: ApplianceFeatures,
        val changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
        val applianceControl: ApplianceControl = ApplianceControl.DEFAULT
    ) : NavDirections {
        /**
         * This action is tied to the compartments screen, unlike the NavGraphDirections calls,
         * which can be used from any screen.
         */
        override val actionId: Int = R.id.action_compartmentsFragment_to_applianceControlFragment

        /**
         * Each cast below runs only after the matching isAssignableFrom check has passed, so the
         * cast matches an interface the declared type implements.
         */
        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changing a returned bundle never alters
                // this object's fields.
                val result = Bundle()
                // title and haIdentifier are non-null Strings, so these two keys are set on every
                // read.
                result.putString("title", this.title)
                result.putString("haIdentifier", this.haIdentifier)
                // The check is on the declared class ApplianceFeatures, not on the instance, so
                // the branch taken is the same on every call. Parcelable is tried first, so a type
                // that implements both interfaces is stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(ApplianceFeatures::class.java)) {
                    result.putParcelable("features", this.features as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplianceFeatures::class.java)) {
                    result.putSerializable("features", this.features as Serializable)
                } else {
                    // features has no fallback, so if its type implements neither interface, every
                    // read of arguments throws and this action cannot be used.
                    throw UnsupportedOperationException(ApplianceFeatures::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // There is no else branch here, so if ChangeValueMode implements neither
                // interface, the changeValueMode key is left out of the bundle and no error is
                // raised.
                if (Parcelable::class.java.isAssignableFrom(ChangeValueMode::class.java)) {
                    result.putParcelable("changeValueMode", this.changeValueMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ChangeValueMode::class.java)) {
                    result.putSerializable("changeValueMode", this.changeValueMode as Serializable)
                }
                // applianceControl follows the same rule as changeValueMode: Parcelable is tried
                // first, then Serializable, and the key is left out silently if neither applies.
                if (Parcelable::class.java.isAssignableFrom(ApplianceControl::class.java)) {
                    result.putParcelable("applianceControl", this.applianceControl as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplianceControl::class.java)) {
                    result.putSerializable("applianceControl", this.applianceControl as Serializable)
                }
                // At most five keys come back: title, haIdentifier, features, changeValueMode and
                // applianceControl.
                return result
            }
    }
}
