/*
 * Produces the NavDirections objects used to leave the notification center screen. Each value
 * supplies an action id and an argument Bundle. Nearly every companion function forwards its
 * arguments unchanged and in order to the NavGraphDirections function of the same name, so that
 * function decides the action and the argument keys. profileSettingsScreen is the exception: it
 * builds its direction from the private data class defined here. Nothing is stored between calls,
 * and each call returns a new direction object.
 */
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
 * The private constructor means no instance can be created, so the companion functions are the
 * only usable members.
 */
class NotificationCenterDirections private constructor() {
    /**
     * The only direction built here rather than in NavGraphDirections. It carries the same three
     * arguments as navigateToProfileDetailedSettings but its own action id. Being a data class, two instances with
     * equal arguments are equal.
     */
    private data class ActionNotificationCenterFragmentToProfileDetailedSettings(
            val profileSettingsType: Int,
            val haIdentifier: String? = null,
            val cameFromNotificationCenter: Boolean = false
    ) : NavDirections {

        /**
         * A new Bundle is built on every read, so changing one returned Bundle never affects the
         * next read. The literal keys are the names the destination reads, and renaming a property
         * leaves them unchanged. For example, profileSettingsScreen(3) produces
         * profileSettingsType=3, haIdentifier=null, cameFromNotificationCenter=false.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // putString accepts null, so a missing haIdentifier is stored as a null value
                // under the key rather than being left out.
                result.putInt("profileSettingsType", this.profileSettingsType)
                result.putString("haIdentifier", this.haIdentifier)
                result.putBoolean("cameFromNotificationCenter", this.cameFromNotificationCenter)
                return result
            }

        /**
         * The action id is fixed when the object is created, and the data class's equals ignores
         * it because it is not a constructor property.
         */
        override val actionId: Int = R.id.action_notificationCenterFragment_to_profileDetailedSettings
    }

    companion object NotificationCenterDirectionsFactory {
        /**
         * The whole target object is passed through as one value, so any change to the screen's
         * inputs is a change to AutomaticVitaFreshNavTarget, not to this signature.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Every parameter has a default, so a bare navigateToCleanPairing() is valid. Arguments are
         * forwarded in the same order.
         */
        fun navigateToCleanPairing(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * Takes only the appliance identifier and has no defaults, so a caller must always have
         * one.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * Both arguments are required; cameFromDash has no default here, unlike the optional flags
         * elsewhere in this factory.
         */
        fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int and is required, while contentText and contentFilePath are both optional
         * nullable Strings that a caller may set independently.
         */
        fun navigateToDocumentInteraction(
                title: Int,
                contentText: String? = null,
                contentFilePath: String? = null,
                shareAvailable: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToEasyStart(haIdentifier: String): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * navigateToFirmwareDownload and navigateToFirmwareUpdate take the same parameters with
         * the same default, so only the chosen function name selects the action.
         */
        fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

        /**
         * The array reference is handed straight to NavGraphDirections and is not checked for
         * emptiness.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections = NavGraphDirections.navigateToInfo(infoModels)

        /**
         * The three flags default to false, so navigateToInternalWebView(url) enables none of
         * them.
         */
        fun navigateToInternalWebView(url: String,
                    injectJsInterface: Boolean = false,
                    navigationFooterHidden: Boolean = false,
                    openUntrustedUrlsInternal: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * selectedPodId defaults to -1 and is forwarded as is; this function does not interpret
         * that value.
         */
        fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * The identifier parameter is called haId here rather than haIdentifier, but it is passed
         * in the same first position.
         */
        fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * The flag defaults to false, so the plain call navigateToNotificationCenter() passes
         * false.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * An omitted documentType becomes DocumentType.UNDEFINED before forwarding.
         */
        fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
                NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

        /**
         * Same signature and defaults as navigateToCleanPairing, but it delegates to a separate
         * direction, so the choice between the two decides which action is used.
         */
        fun navigateToPairing(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        /**
         * Both parameters are Strings, so swapping haIdentifier and mcpItemIdentifier at a call
         * site still compiles; the order must be kept by hand.
         */
        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(
                haIdentifier,
                mcpItemIdentifier
        )

        fun navigateToApplianceMedia(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceMedia(
                haIdentifier
        )

        fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToApplianceOnlineShop(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(
                haId
        )

        /**
         * selectedPodId comes before haIdentifier here, the opposite order from
         * navigateToMyGarden; the differing types catch a swap at compile time.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings is the only Boolean in this factory whose default is true, so leaving it out
         * passes true, not false.
         */
        fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
                NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * This is the graph-wide counterpart of profileSettingsScreen; it takes identical
         * arguments but uses the action from NavGraphDirections.
         */
        fun navigateToProfileDetailedSettings(
                profileSettingsType: Int,
                haIdentifier: String? = null,
                cameFromNotificationCenter: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

        /**
         * All four parameters are optional, so navigateToQrScanner() passes a null validator, two
         * false flags and a null scanId.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null,
                      sendResult: Boolean = false,
                      allowBtPairingPopup: Boolean = false,
                      scanId: String? = null
        ): NavDirections =
                NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun navigateToTeaserList(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(
                teaserPlacement
        )

        fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        /**
         * cameFromDash must always be given, while sectionId and favoriteId may be omitted and are
         * then passed as null.
         */
        fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
                NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * navigateToRefrigerationContent and navigateToRefrigerationContentNew share one
         * signature; the function name alone picks the direction.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * An omitted changeValueMode becomes ChangeValueMode.SYNCHRONOUS and an omitted
         * applianceControl becomes ApplianceControl.DEFAULT. title, haIdentifier and features are
         * always required.
         */
        fun navigateToApplianceControlNew(
                title: String,
                haIdentifier: String,
                features: ApplianceFeatures,
                changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * With no argument, null is forwarded as the preselected appliance id.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(haIdentifier: String): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both Strings, so their order at a call site is not
         * checked by the compiler; discoveryResult may be left out.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
                NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * Same arguments and defaults as navigateToProfileDetailedSettings, but navigates through the fragment-local
         * action declared above instead of NavGraphDirections.
         */
        fun profileSettingsScreen(
                profileSettingsType: Int,
                haIdentifier: String? = null,
                cameFromNotificationCenter: Boolean = false
        ): NavDirections =
                ActionNotificationCenterFragmentToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * Takes the same optional sectionId and favoriteId as navigateToApplianceControl but has
         * no cameFromDash parameter.
         */
        fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
                NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
