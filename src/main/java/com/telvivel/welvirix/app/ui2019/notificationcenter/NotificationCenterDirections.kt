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
        fun automaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)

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
        ): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun applianceDetail(haIdentifier: String): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun cleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)

        fun applianceOverview(haIdentifier: String, cameFromDash: Boolean): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun home(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        fun infoContent(
                title: Int,
                contentText: String? = null,
                contentFilePath: String? = null,
                shareAvailable: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun applianceSupport(haIdentifier: String): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun applianceHelp(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun applianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun applianceStatusDetails(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun applianceWarranty(haIdentifier: String): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun settings(): NavDirections = NavGraphDirections.navigateToHome()

        fun infoModels(infoModels: Array<InfoModelExtracted>): NavDirections = NavGraphDirections.navigateToInfo(infoModels)

        fun webPage(url: String,
                    injectJsInterface: Boolean = false,
                    navigationFooterHidden: Boolean = false,
                    openUntrustedUrlsInternal: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun applianceProgram(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun locationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun applianceConnection(haIdentifier: String): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * The default of -1 is forwarded unchanged when the caller gives no pod id.
         */
        fun podSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun adjustableItem(haId: String, type: AdjustableItemType): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun welcome(): NavDirections = NavGraphDirections.navigateToAnalytics()

        fun dashboard(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun notificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun applianceCleaning(haIdentifier: String): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        fun applianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
                NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun documentsOverview(): NavDirections = NavGraphDirections.navigateToOnboarding()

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
        ): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun mcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(
                haIdentifier,
                mcpItemIdentifier
        )

        fun appliancePairing(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMedia(
                haIdentifier
        )

        fun tutorial(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun applianceFirmware(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(
                haId
        )

        fun podDetails(selectedPodId: Int, haIdentifier: String): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the other boolean flags in this factory, which
         * default to false.
         */
        fun applianceFeatures(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
                NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * Uses the graph-wide direction. profileSettingsScreen takes identical arguments but
         * builds the action local to the notification center fragment.
         */
        fun profileSettings(
                profileSettingsType: Int,
                haIdentifier: String? = null,
                cameFromNotificationCenter: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun about(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        fun privacy(): NavDirections = NavGraphDirections.navigateToAssist()

        fun legal(): NavDirections = NavGraphDirections.navigateToDiscover()

        fun qrScanner(qrScannerValidator: QrScannerValidator? = null,
                      sendResult: Boolean = false,
                      allowBtPairingPopup: Boolean = false,
                      scanId: String? = null
        ): NavDirections =
                NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun teaser(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(
                teaserPlacement
        )

        fun help(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun support(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        fun favoriteSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
                NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun applianceNotice(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun moduleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)

        fun applianceMessage(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        fun applianceControl(
                title: String,
                haIdentifier: String,
                features: ApplianceFeatures,
                changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun applianceErrors(haIdentifier: String): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun quareTix(preselectedHomeApplianceId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun applianceHistory(haIdentifier: String): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun submitFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)

        fun applianceHealth(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun applianceUsage(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun applianceEvents(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun applianceAlerts(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun applianceTypeDiscovery(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
                NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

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
                NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
