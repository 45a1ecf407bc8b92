package com.telvivel.welvirix.app.ui2019.notificationcenter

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
 * Never instantiated. All directions come from the companion, and every one but
 * profileSettingsScreen delegates to NavGraphDirections.
 */
class NotificationCenterDirections private constructor() {
    /**
     * The only direction built here rather than in NavGraphDirections. It carries the same three
     * arguments as profileSettings but its own action id. Being a data class, two instances with
     * equal arguments are equal.
     */
    private data class ActionNotificationCenterFragmentToProfileDetailedSettings(
            val profileSettingsType: Int,
            val haIdentifier: String? = null,
            val cameFromNotificationCenter: Boolean = false
    ) : NavDirections {

        /**
         * A new Bundle is built on each read, so changing one returned Bundle does not affect
         * later reads. The keys must match the argument names declared for the target destination,
         * or the receiving side won't find them.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("profileSettingsType", this.profileSettingsType)
                // A null haIdentifier is still written under its key, so the key is present with a
                // null value rather than absent.
                result.putString("haIdentifier", this.haIdentifier)
                result.putBoolean("cameFromNotificationCenter", this.cameFromNotificationCenter)
                return result
            }

        /**
         * The action id is tied to the notification center fragment, so it resolves only while the
         * current destination knows this action.
         */
        override val actionId: Int = R.id.action_notificationCenterFragment_to_profileDetailedSettings
    }

    companion object NotificationCenterDirectionsFactory {
        fun automaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.automaticVitaFresh(target)

        /**
         * Every parameter has a default, so a bare applianceDiscovery() is valid. Arguments are
         * forwarded in the same order.
         */
        fun applianceDiscovery(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.applianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun applianceDetail(haIdentifier: String): NavDirections = NavGraphDirections.applianceDetail(haIdentifier)

        fun cleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.cleaningRobot(target)

        fun applianceOverview(haIdentifier: String, cameFromDash: Boolean): NavDirections = NavGraphDirections.applianceOverview(haIdentifier, cameFromDash)

        fun home(): NavDirections = NavGraphDirections.home()

        fun infoContent(
                title: Int,
                contentText: String? = null,
                contentFilePath: String? = null,
                shareAvailable: Boolean = false
        ): NavDirections = NavGraphDirections.infoContent(title, contentText, contentFilePath, shareAvailable)

        fun applianceSupport(haIdentifier: String): NavDirections = NavGraphDirections.applianceSupport(haIdentifier)

        fun applianceHelp(haIdentifier: String): NavDirections = NavGraphDirections.applianceHelp(haIdentifier)

        fun applianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.applianceStatus(haIdentifier, showStatusOnly)

        fun applianceStatusDetails(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.applianceStatusDetails(haIdentifier, showStatusOnly)

        fun applianceWarranty(haIdentifier: String): NavDirections = NavGraphDirections.applianceWarranty(haIdentifier)

        fun settings(): NavDirections = NavGraphDirections.settings()

        fun infoModels(infoModels: Array<InfoModelExtracted>): NavDirections = NavGraphDirections.infoModels(infoModels)

        fun webPage(url: String,
                    injectJsInterface: Boolean = false,
                    navigationFooterHidden: Boolean = false,
                    openUntrustedUrlsInternal: Boolean = false
        ): NavDirections = NavGraphDirections.webPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun applianceProgram(haIdentifier: String): NavDirections = NavGraphDirections.applianceProgram(haIdentifier)

        fun locationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections = NavGraphDirections.locationOrBluetoothRequest(requestType)

        fun applianceConnection(haIdentifier: String): NavDirections = NavGraphDirections.applianceConnection(haIdentifier)

        /**
         * The default of -1 is forwarded unchanged when the caller gives no pod id.
         */
        fun podSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections = NavGraphDirections.podSelection(haIdentifier, selectedPodId)

        fun adjustableItem(haId: String, type: AdjustableItemType): NavDirections = NavGraphDirections.adjustableItem(haId, type)

        fun welcome(): NavDirections = NavGraphDirections.welcome()

        fun dashboard(): NavDirections = NavGraphDirections.dashboard()

        fun notificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections = NavGraphDirections.notificationSettings(cameFromNotificationSettings)

        fun applianceCleaning(haIdentifier: String): NavDirections = NavGraphDirections.applianceCleaning(haIdentifier)

        fun applianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
                NavGraphDirections.applianceDocuments(applianceDocumentsArray, documentType)

        fun documentsOverview(): NavDirections = NavGraphDirections.documentsOverview()

        /**
         * Same signature and defaults as applianceDiscovery, but it delegates to a separate
         * direction, so the choice between the two decides which action is used.
         */
        fun applianceDiscoveryFromWebGuide(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.applianceDiscoveryFromWebGuide(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun mcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections = NavGraphDirections.mcpItem(
                haIdentifier,
                mcpItemIdentifier
        )

        fun appliancePairing(haIdentifier: String): NavDirections = NavGraphDirections.appliancePairing(
                haIdentifier
        )

        fun tutorial(): NavDirections = NavGraphDirections.tutorial()

        fun applianceFirmware(haId: String): NavDirections = NavGraphDirections.applianceFirmware(
                haId
        )

        fun podDetails(selectedPodId: Int, haIdentifier: String): NavDirections = NavGraphDirections.podDetails(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the other boolean flags in this factory, which
         * default to false.
         */
        fun applianceFeatures(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
                NavGraphDirections.applianceFeatures(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * Uses the graph-wide direction. profileSettingsScreen takes identical arguments but
         * builds the action local to the notification center fragment.
         */
        fun profileSettings(
                profileSettingsType: Int,
                haIdentifier: String? = null,
                cameFromNotificationCenter: Boolean = false
        ): NavDirections = NavGraphDirections.profileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun about(): NavDirections = NavGraphDirections.about()

        fun privacy(): NavDirections = NavGraphDirections.privacy()

        fun legal(): NavDirections = NavGraphDirections.legal()

        fun qrScanner(qrScannerValidator: QrScannerValidator? = null,
                      sendResult: Boolean = false,
                      allowBtPairingPopup: Boolean = false,
                      scanId: String? = null
        ): NavDirections =
                NavGraphDirections.qrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun teaser(teaserPlacement: String): NavDirections = NavGraphDirections.teaser(
                teaserPlacement
        )

        fun help(): NavDirections = NavGraphDirections.help()

        fun support(): NavDirections = NavGraphDirections.support()

        fun favoriteSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
                NavGraphDirections.favoriteSection(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun applianceNotice(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.applianceNotice(haIdentifier, position)

        fun moduleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.moduleApplianceControl(target)

        fun applianceMessage(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.applianceMessage(haIdentifier, position)

        fun applianceControl(
                title: String,
                haIdentifier: String,
                features: ApplianceFeatures,
                changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections = NavGraphDirections.applianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun applianceErrors(haIdentifier: String): NavDirections = NavGraphDirections.applianceErrors(haIdentifier)

        fun quareTix(preselectedHomeApplianceId: String? = null): NavDirections = NavGraphDirections.quareTix(preselectedHomeApplianceId)

        fun applianceHistory(haIdentifier: String): NavDirections = NavGraphDirections.applianceHistory(haIdentifier)

        fun submitFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.submitFeedback(target)

        fun applianceHealth(haIdentifier: String): NavDirections = NavGraphDirections.applianceHealth(haIdentifier)

        fun applianceUsage(haIdentifier: String): NavDirections = NavGraphDirections.applianceUsage(haIdentifier)

        fun applianceEvents(haIdentifier: String): NavDirections = NavGraphDirections.applianceEvents(haIdentifier)

        fun applianceAlerts(haIdentifier: String): NavDirections = NavGraphDirections.applianceAlerts(haIdentifier)

        fun applianceTypeDiscovery(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
                NavGraphDirections.applianceTypeDiscovery(identifier, applianceType, discoveryResult)

        /**
         * Same arguments and defaults as profileSettings, but navigates through the fragment-local
         * action declared above instead of NavGraphDirections.
         */
        fun profileSettingsScreen(
                profileSettingsType: Int,
                haIdentifier: String? = null,
                cameFromNotificationCenter: Boolean = false
        ): NavDirections =
                ActionNotificationCenterFragmentToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun sectionFavorite(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
                NavGraphDirections.sectionFavorite(haIdentifier, sectionId, favoriteId)
    }
}
