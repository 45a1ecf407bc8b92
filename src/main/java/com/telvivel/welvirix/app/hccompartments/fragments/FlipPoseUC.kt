package com.telvivel.welvirix.app.hccompartments.fragments

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.GlobalNavDirections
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
         * factory just passes its arguments to GlobalNavDirections unchanged, defaults included.
         */
        fun toApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
            ActionCompartmentsFragmentToApplianceControlFragment(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toAdjustment(haId: String, type: AdjustableItemType): NavDirections = GlobalNavDirections.toAdjustment(haId, type)
        fun toFeedbackList(): NavDirections = GlobalNavDirections.toFeedbackList()
        fun toApplianceRemoteStart(haIdentifier: String): NavDirections = GlobalNavDirections.toApplianceRemoteStart(haIdentifier)
        /**
         * If no type is given, DocumentType.UNDEFINED is forwarded, not null.
         */
        fun toDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections = GlobalNavDirections.toDocuments(applianceDocumentsArray, documentType)
        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections = GlobalNavDirections.toMcpItem(haIdentifier, mcpItemIdentifier)
        fun toApplianceSupport(haIdentifier: String): NavDirections = GlobalNavDirections.toApplianceSupport(haIdentifier)
        fun toApplianceRegistration(haId: String): NavDirections = GlobalNavDirections.toApplianceRegistration(haId)
        fun toFmfSection(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections = GlobalNavDirections.toFmfSection(haIdentifier, isSettings, scrollToFmfKey)
        fun toPrivacy(): NavDirections = GlobalNavDirections.toPrivacy()
        fun toLicenses(): NavDirections = GlobalNavDirections.toLicenses()
        fun toTeaser(teaserPlacement: String): NavDirections = GlobalNavDirections.toTeaser(teaserPlacement)
        fun toLegal(): NavDirections = GlobalNavDirections.toLegal()
        fun toApplianceDashboard(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections = GlobalNavDirections.toApplianceDashboard(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun toModuleControl(target: ModuleApplianceControlNavTarget): NavDirections = GlobalNavDirections.toModuleControl(target)
        /**
         * It takes the same arguments as toApplianceControl, but it uses the global action instead
         * of the compartments-local one.
         */
        fun toGlobalApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections = GlobalNavDirections.toGlobalApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)
        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections = GlobalNavDirections.toPreselectedAppliance(preselectedHomeApplianceId)
        fun toApplianceAbout(haIdentifier: String): NavDirections = GlobalNavDirections.toApplianceAbout(haIdentifier)
        fun toApplianceConnect(haIdentifier: String): NavDirections = GlobalNavDirections.toApplianceConnect(haIdentifier)
        fun toApplianceDiscoveryByType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections = GlobalNavDirections.toApplianceDiscoveryByType(identifier, applianceType, discoveryResult)
        fun toApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections = GlobalNavDirections.toApplianceSection(haIdentifier, sectionId, favoriteId)
        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = GlobalNavDirections.toAutomaticVitaFresh(target)
        fun toApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = GlobalNavDirections.toApplianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun toApplianceProgram(haIdentifier: String): NavDirections = GlobalNavDirections.toApplianceProgram(haIdentifier)
        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections = GlobalNavDirections.toCleaningRobot(target)
        fun toApplianceOverview(haIdentifier: String, cameFromDash: Boolean): NavDirections = GlobalNavDirections.toApplianceOverview(haIdentifier, cameFromDash)
        fun toAppInfo(): NavDirections = GlobalNavDirections.toAppInfo()
        fun toContentPage(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections = GlobalNavDirections.toContentPage(title, contentText, contentFilePath, shareAvailable)
        fun toApplianceSettingsEntry(haIdentifier: String): NavDirections = GlobalNavDirections.toApplianceSettingsEntry(haIdentifier)
        fun toApplianceNotes(haIdentifier: String): NavDirections = GlobalNavDirections.toApplianceNotes(haIdentifier)
        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = GlobalNavDirections.toApplianceStatus(haIdentifier, showStatusOnly)
        fun toApplianceStatusDetails(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = GlobalNavDirections.toApplianceStatusDetails(haIdentifier, showStatusOnly)
        fun toApplianceManual(haIdentifier: String): NavDirections = GlobalNavDirections.toApplianceManual(haIdentifier)
        fun toOnboarding(): NavDirections = GlobalNavDirections.toOnboarding()
        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections = GlobalNavDirections.toInfoModels(infoModels)
        fun toWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections = GlobalNavDirections.toWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun toCalneTec(haIdentifier: String): NavDirections = GlobalNavDirections.toCalneTec(haIdentifier)
        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections = GlobalNavDirections.toLocationOrBluetoothRequest(requestType)
        fun toApplianceHistory(haIdentifier: String): NavDirections = GlobalNavDirections.toApplianceHistory(haIdentifier)
        /**
         * The default of -1 is passed on unchanged. This function does no range check on
         * selectedPodId.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections = GlobalNavDirections.toPodSelection(haIdentifier, selectedPodId)
        fun toSettings(): NavDirections = GlobalNavDirections.toSettings()
        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections = GlobalNavDirections.toNotificationSettings(cameFromNotificationSettings)
        fun toHomeOverview(): NavDirections = GlobalNavDirections.toHomeOverview()
        fun toWebGuide(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = GlobalNavDirections.toWebGuide(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun toHome(): NavDirections = GlobalNavDirections.toHome()
        /**
         * The argument order here is selectedPodId, then haIdentifier. That is the reverse of
         * toPodSelection, so positional calls must not be copied between the two.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections = GlobalNavDirections.toPodSettings(selectedPodId, haIdentifier)
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections = GlobalNavDirections.toProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun toAddAppliance(): NavDirections = GlobalNavDirections.toAddAppliance()
        fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections = GlobalNavDirections.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun toSetupStart(): NavDirections = GlobalNavDirections.toSetupStart()
        fun toApplianceDetailAt(haIdentifier: String, position: String? = null): NavDirections = GlobalNavDirections.toApplianceDetailAt(haIdentifier, position)
        fun toApplianceCard(haIdentifier: String, position: String? = null): NavDirections = GlobalNavDirections.toApplianceCard(haIdentifier, position)
        fun toApplianceWarranty(haIdentifier: String): NavDirections = GlobalNavDirections.toApplianceWarranty(haIdentifier)
        fun toApplianceSupportChat(haIdentifier: String): NavDirections = GlobalNavDirections.toApplianceSupportChat(haIdentifier)
        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = GlobalNavDirections.toSubmitFeedback(target)
        fun toApplianceRepair(haIdentifier: String): NavDirections = GlobalNavDirections.toApplianceRepair(haIdentifier)
        fun toApplianceHelp(haIdentifier: String): NavDirections = GlobalNavDirections.toApplianceHelp(haIdentifier)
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
         * This action is tied to the compartments screen, unlike the GlobalNavDirections calls,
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
