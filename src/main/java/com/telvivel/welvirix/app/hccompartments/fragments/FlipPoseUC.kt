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
 * The private constructor means this class is never instantiated. It is used only through the
 * companion's factory functions, each of which returns a NavDirections.
 */
class FlipPoseUC private constructor() {
    companion object {
        /**
         * This is the only factory here that uses an action local to this screen. Every other
         * factory just passes its arguments to NavGraphDirections unchanged, defaults included.
         */
        fun toApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
            ActionCompartmentsFragmentToApplianceControlFragment(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toAdjustment(haId: String, type: AdjustableItemType): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        fun toFeedbackList(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()
        fun toApplianceRemoteStart(haIdentifier: String): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        /**
         * If no type is given, DocumentType.UNDEFINED is forwarded, not null.
         */
        fun toDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        fun toApplianceSupport(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        fun toApplianceRegistration(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        fun toFmfSection(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        fun toPrivacy(): NavDirections = NavGraphDirections.navigateToAnalytics()
        fun toLicenses(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()
        fun toTeaser(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        fun toLegal(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()
        fun toApplianceDashboard(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun toModuleControl(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)
        /**
         * It takes the same arguments as toApplianceControl, but it uses the global action instead
         * of the compartments-local one.
         */
        fun toGlobalApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        fun toApplianceAbout(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        fun toApplianceConnect(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        fun toApplianceDiscoveryByType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        fun toApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)
        fun toApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun toApplianceProgram(haIdentifier: String): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)
        fun toApplianceOverview(haIdentifier: String, cameFromDash: Boolean): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        fun toAppInfo(): NavDirections = NavGraphDirections.navigateToAssist()
        fun toContentPage(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        fun toApplianceSettingsEntry(haIdentifier: String): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun toApplianceNotes(haIdentifier: String): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        fun toApplianceStatusDetails(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        fun toApplianceManual(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun toOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()
        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections = NavGraphDirections.navigateToInfo(infoModels)
        fun toWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun toCalneTec(haIdentifier: String): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        fun toApplianceHistory(haIdentifier: String): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * The default of -1 is passed on unchanged. This function does no range check on
         * selectedPodId.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        fun toSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()
        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        fun toHomeOverview(): NavDirections = NavGraphDirections.navigateToHome()
        fun toWebGuide(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun toHome(): NavDirections = NavGraphDirections.navigateToDiscover()
        /**
         * The argument order here is selectedPodId, then haIdentifier. That is the reverse of
         * toPodSelection, so positional calls must not be copied between the two.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun toAddAppliance(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()
        fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun toSetupStart(): NavDirections = NavGraphDirections.navigateToAppUpdate()
        fun toApplianceDetailAt(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        fun toApplianceCard(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        fun toApplianceWarranty(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun toApplianceSupportChat(haIdentifier: String): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)
        fun toApplianceRepair(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        fun toApplianceHelp(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
    }

    /**
     * Being a data class gives equals and hashCode over all five arguments plus the fixed
     * actionId. Two directions with the same values therefore compare equal.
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
         * The casts below are guarded by runtime class checks, so the compiler cannot verify them.
         */
        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on each access, so changes a caller makes to one returned
                // Bundle do not carry over to the next read.
                val result = Bundle()
                // These string keys are what the destination looks up. Renaming a key here without
                // renaming it there means the value is not found.
                result.putString("title", this.title)
                result.putString("haIdentifier", this.haIdentifier)
                // The type check runs on every read because one template handles any argument
                // class. Parcelable is tested first, so a class that implements both interfaces is
                // stored as a Parcelable. If it implements neither, reading arguments throws
                // instead of building a Bundle without the required features.
                if (Parcelable::class.java.isAssignableFrom(ApplianceFeatures::class.java)) {
                    // The cast cannot fail, because the isAssignableFrom check above proves
                    // ApplianceFeatures is a Parcelable.
                    result.putParcelable("features", this.features as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplianceFeatures::class.java)) {
                    result.putSerializable("features", this.features as Serializable)
                } else {
                    throw UnsupportedOperationException(ApplianceFeatures::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Unlike features, this branch has no else. If ChangeValueMode is neither
                // Parcelable nor Serializable, the "changeValueMode" key is left out and no error
                // is raised.
                if (Parcelable::class.java.isAssignableFrom(ChangeValueMode::class.java)) {
                    result.putParcelable("changeValueMode", this.changeValueMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ChangeValueMode::class.java)) {
                    result.putSerializable("changeValueMode", this.changeValueMode as Serializable)
                }
                // Same as changeValueMode: if ApplianceControl implements neither interface, the
                // key is left out without an error.
                if (Parcelable::class.java.isAssignableFrom(ApplianceControl::class.java)) {
                    result.putParcelable("applianceControl", this.applianceControl as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplianceControl::class.java)) {
                    result.putSerializable("applianceControl", this.applianceControl as Serializable)
                }
                return result
            }
    }
}
