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
 * Holds only the companion factories; the private constructor keeps anyone from creating an
 * instance.
 */
public class ApplianceControlFragmentDirections private constructor() {

    /**
     * Being a data class, two directions with equal arguments compare equal and share a hash code.
     * Being private, it can only be obtained through toApplianceControl.
     */
    private data class ActionApplianceControlFragmentNewToApplianceControlFragmentNew(
        val title: String,
        val haIdentifier: String,
        val features: ApplianceFeatures,
        val changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
        val applianceControl: ApplianceControl = ApplianceControl.DEFAULT
    ) : NavDirections {
        /**
         * The action leads from this fragment back to the same destination. This lets the screen
         * open another copy of itself with different arguments.
         */
        override val actionId: Int = R.id.action_applianceControlFragmentNew_to_applianceControlFragmentNew

        /**
         * A new Bundle is built on every read, so changing one returned Bundle never affects a
         * later read. Default values are written too, so every key is present whenever its type
         * can be stored.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These keys must match the argument names the destination reads. Renaming one
                // here silently drops that value on the receiving side.
                result.putString("title", this.title)
                result.putString("haIdentifier", this.haIdentifier)
                // The check runs on the declared class at runtime. Parcelable is tried first, so a
                // type implementing both interfaces always travels as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(ApplianceFeatures::class.java)) {
                    result.putParcelable("features", this.features as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplianceFeatures::class.java)) {
                    result.putSerializable("features", this.features as Serializable)
                } else {
                    // Only features fails loudly. Each read of arguments throws if
                    // ApplianceFeatures is neither Parcelable nor Serializable. Kotlin enums
                    // extend java.lang.Enum, which is Serializable, so they take the Serializable
                    // branch.
                    throw UnsupportedOperationException(ApplianceFeatures::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Unlike features, there is no else branch here. If ChangeValueMode were neither
                // Parcelable nor Serializable, the "changeValueMode" key would just be missing,
                // with no error.
                if (Parcelable::class.java.isAssignableFrom(ChangeValueMode::class.java)) {
                    result.putParcelable("changeValueMode", this.changeValueMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ChangeValueMode::class.java)) {
                    result.putSerializable("changeValueMode", this.changeValueMode as Serializable)
                }
                // Same rule as changeValueMode: an unsupported ApplianceControl type leaves the
                // key out instead of throwing.
                if (Parcelable::class.java.isAssignableFrom(ApplianceControl::class.java)) {
                    result.putParcelable("applianceControl", this.applianceControl as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplianceControl::class.java)) {
                    result.putSerializable("applianceControl", this.applianceControl as Serializable)
                }
                return result
            }
    }

    // Apart from toApplianceControl, every action is a global one of the navigation graph.
    public companion object {
        public fun toApplianceFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.toApplianceFavorite(haIdentifier, sectionId, favoriteId)

        public fun toAutomaticVitaFresh(
            target: AutomaticVitaFreshNavTarget
        ): NavDirections = NavGraphDirections.toAutomaticVitaFresh(target)

        public fun toDiscoveryResult(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.toDiscoveryResult(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        public fun toApplianceOverview(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toApplianceOverview(haIdentifier)

        public fun toCleaningRobot(
            target: CleaningRobotNavTarget
        ): NavDirections = NavGraphDirections.toCleaningRobot(target)

        public fun toApplianceStart(
            haIdentifier: String,
            cameFromDash: Boolean
        ): NavDirections = NavGraphDirections.toApplianceStart(haIdentifier, cameFromDash)

        public fun toHomeScreen(): NavDirections = NavGraphDirections.toHomeScreen()

        public fun toInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections = NavGraphDirections.toInfoContent(title, contentText, contentFilePath, shareAvailable)

        public fun toApplianceSetup(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toApplianceSetup(haIdentifier)

        public fun toCalneTec(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toCalneTec(haIdentifier)

        public fun toApplianceMode(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections = NavGraphDirections.toApplianceMode(haIdentifier, showStatusOnly)

        public fun toApplianceStatusView(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections = NavGraphDirections.toApplianceStatusView(haIdentifier, showStatusOnly)

        public fun toApplianceLog(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toApplianceLog(haIdentifier)

        public fun toSettings(): NavDirections = NavGraphDirections.toSettings()

        public fun toInfoModels(
            infoModels: Array<InfoModelExtracted>
        ): NavDirections = NavGraphDirections.toInfoModels(infoModels)

        public fun toWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections = NavGraphDirections.toWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        public fun toApplianceProgram(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toApplianceProgram(haIdentifier)

        public fun toLocationPermission(
            requestType: LocationOrBluetoothRequestType
        ): NavDirections = NavGraphDirections.toLocationPermission(requestType)

        public fun toApplianceConnect(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toApplianceConnect(haIdentifier)

        /**
         * This is the one factory that uses this fragment's own action rather than
         * NavGraphDirections. Its defaults, SYNCHRONOUS and DEFAULT, must stay in step with the
         * data class defaults so both entry points agree.
         */
        public fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections = ActionApplianceControlFragmentNewToApplianceControlFragmentNew(title = title, haIdentifier = haIdentifier, features = features, changeValueMode = changeValueMode, applianceControl = applianceControl)

        public fun toPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections = NavGraphDirections.toPodSelection(haIdentifier, selectedPodId)

        /**
         * The parameter is named haId here, not haIdentifier. Callers using named arguments must
         * spell it this way.
         */
        public fun toAdjustment(
            haId: String,
            type: AdjustableItemType
        ): NavDirections = NavGraphDirections.toAdjustment(haId, type)

        public fun toDeviceSettings(): NavDirections = NavGraphDirections.toDeviceSettings()

        public fun toWelcome(): NavDirections = NavGraphDirections.toWelcome()

        public fun toNotificationSettings(
            cameFromNotificationSettings: Boolean = false
        ): NavDirections = NavGraphDirections.toNotificationSettings(cameFromNotificationSettings)

        public fun toApplianceHelp(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toApplianceHelp(haIdentifier)

        public fun toDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections = NavGraphDirections.toDocuments(applianceDocumentsArray, documentType)

        public fun toAbout(): NavDirections = NavGraphDirections.toAbout()

        /**
         * Takes the same parameters and defaults as toDiscoveryResult but resolves to a different
         * global action. Choosing between them picks the destination, not the data.
         */
        public fun toDiscoveryFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.toDiscoveryFlow(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        public fun toMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String
        ): NavDirections = NavGraphDirections.toMcpItem(haIdentifier, mcpItemIdentifier)

        public fun toApplianceHelpGuide(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toApplianceHelpGuide(haIdentifier)

        public fun toLogin(): NavDirections = NavGraphDirections.toLogin()

        /**
         * Also uses haId rather than haIdentifier, which matters for named-argument calls.
         */
        public fun toApplianceDashboard(
            haId: String
        ): NavDirections = NavGraphDirections.toApplianceDashboard(haId)

        /**
         * selectedPodId comes first here but second in toPodSelection. Positional callers must
         * follow each signature.
         */
        public fun toPodDetail(
            selectedPodId: Int,
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toPodDetail(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, whereas nearly every other Boolean flag in this object
         * defaults to false.
         */
        public fun toFmfSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections = NavGraphDirections.toFmfSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * haIdentifier is optional here, unlike most appliance targets, so this action can open
         * without any appliance.
         */
        public fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections = NavGraphDirections.toProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        public fun toWifiSetup(): NavDirections = NavGraphDirections.toWifiSetup()

        public fun toPrivacy(): NavDirections = NavGraphDirections.toPrivacy()

        public fun toOnboarding(): NavDirections = NavGraphDirections.toOnboarding()

        public fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections = NavGraphDirections.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        public fun toTeaser(
            teaserPlacement: String
        ): NavDirections = NavGraphDirections.toTeaser(teaserPlacement)

        public fun toTermsOfUse(): NavDirections = NavGraphDirections.toTermsOfUse()

        public fun toSupport(): NavDirections = NavGraphDirections.toSupport()

        public fun toApplianceSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.toApplianceSection(haIdentifier, cameFromDash, sectionId, favoriteId)

        public fun toApplianceAlert(
            haIdentifier: String,
            position: String? = null
        ): NavDirections = NavGraphDirections.toApplianceAlert(haIdentifier, position)

        public fun toModuleControl(
            target: ModuleApplianceControlNavTarget
        ): NavDirections = NavGraphDirections.toModuleControl(target)

        public fun toApplianceNotice(
            haIdentifier: String,
            position: String? = null
        ): NavDirections = NavGraphDirections.toApplianceNotice(haIdentifier, position)

        /**
         * Takes exactly the same parameters and defaults as toApplianceControl, but goes through
         * the graph-wide action instead of this fragment's self-action.
         */
        public fun toApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections = NavGraphDirections.toApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        public fun toApplianceRecipe(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toApplianceRecipe(haIdentifier)

        public fun toPreselectedAppliance(
            preselectedHomeApplianceId: String? = null
        ): NavDirections = NavGraphDirections.toPreselectedAppliance(preselectedHomeApplianceId)

        public fun toApplianceUsage(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toApplianceUsage(haIdentifier)

        public fun toFeedback(
            target: SubmitFeedbackNavTarget
        ): NavDirections = NavGraphDirections.toFeedback(target)

        public fun toApplianceWarranty(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toApplianceWarranty(haIdentifier)

        public fun toApplianceMaintenance(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toApplianceMaintenance(haIdentifier)

        public fun toApplianceCare(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toApplianceCare(haIdentifier)

        public fun toApplianceEnergy(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.toApplianceEnergy(haIdentifier)

        /**
         * The parameter is named identifier, not haIdentifier. The applianceType string is passed
         * on unchanged and not checked here.
         */
        public fun toApplianceAddition(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections = NavGraphDirections.toApplianceAddition(identifier, applianceType, discoveryResult)
    }
}
