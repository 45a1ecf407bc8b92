package com.telvivel.welvirix.app.ui2019.appliances.media

import android.os.Bundle

import androidx.navigation.NavDirections

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.GlobalDirections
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
 * The private constructor means this class is never instantiated. Every direction lives in the
 * companion object, and all but one forward to GlobalDirections, so this screen uses the app-wide
 * actions.
 */
class ApplianceMediaDirections private constructor() {
    companion object {
        fun actionToAbout(): NavDirections = GlobalDirections.actionToAbout()
        fun actionToAdjustment(haId: String, type: AdjustableItemType): NavDirections = GlobalDirections.actionToAdjustment(haId, type)
        fun actionToApplianceCare(haIdentifier: String): NavDirections = GlobalDirections.actionToApplianceCare(haIdentifier)
        /**
         * With only title, appliance and features given, this builds the same action as passing
         * SYNCHRONOUS and ApplianceControl.DEFAULT explicitly.
         */
        fun actionToApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections = GlobalDirections.actionToApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)
        fun actionToApplianceConnectivity(haIdentifier: String): NavDirections = GlobalDirections.actionToApplianceConnectivity(haIdentifier)
        fun actionToApplianceCustomize(haIdentifier: String): NavDirections = GlobalDirections.actionToApplianceCustomize(haIdentifier)
        fun actionToApplianceDetails(haIdentifier: String): NavDirections = GlobalDirections.actionToApplianceDetails(haIdentifier)
        fun actionToApplianceDetailsFromDash(haIdentifier: String, cameFromDash: Boolean): NavDirections = GlobalDirections.actionToApplianceDetailsFromDash(haIdentifier, cameFromDash)
        fun actionToApplianceDetailsFromId(haIdentifier: String): NavDirections = GlobalDirections.actionToApplianceDetailsFromId(haIdentifier)
        fun actionToApplianceDocuments(haIdentifier: String): NavDirections = GlobalDirections.actionToApplianceDocuments(haIdentifier)
        fun actionToApplianceHelp(haId: String): NavDirections = GlobalDirections.actionToApplianceHelp(haId)
        fun actionToCalneTec(haIdentifier: String): NavDirections = GlobalDirections.actionToCalneTec(haIdentifier)
        fun actionToApplianceProfile(haIdentifier: String): NavDirections = GlobalDirections.actionToApplianceProfile(haIdentifier)
        fun actionToApplianceSchedule(haIdentifier: String): NavDirections = GlobalDirections.actionToApplianceSchedule(haIdentifier)
        fun actionToApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections = GlobalDirections.actionToApplianceSection(haIdentifier, sectionId, favoriteId)
        fun actionToApplianceSettings(haIdentifier: String): NavDirections = GlobalDirections.actionToApplianceSettings(haIdentifier)
        fun actionToApplianceSetup(haIdentifier: String): NavDirections = GlobalDirections.actionToApplianceSetup(haIdentifier)
        /**
         * Both status actions default showStatusOnly to false. They take the same arguments and
         * differ only in which GlobalDirections action they resolve to.
         */
        fun actionToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = GlobalDirections.actionToApplianceStatus(haIdentifier, showStatusOnly)
        fun actionToApplianceStatusOnly(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections = GlobalDirections.actionToApplianceStatusOnly(haIdentifier, showStatusOnly)
        fun actionToApplianceOverview(haIdentifier: String): NavDirections = GlobalDirections.actionToApplianceOverview(haIdentifier)
        fun actionToApplianceTypeDiscovery(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections = GlobalDirections.actionToApplianceTypeDiscovery(identifier, applianceType, discoveryResult)
        fun actionToApplianceWarranty(haIdentifier: String): NavDirections = GlobalDirections.actionToApplianceWarranty(haIdentifier)
        fun actionToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections = GlobalDirections.actionToAutomaticVitaFresh(target)
        fun actionToCleaningRobot(target: CleaningRobotNavTarget): NavDirections = GlobalDirections.actionToCleaningRobot(target)
        fun actionToConnectionSetup(): NavDirections = GlobalDirections.actionToConnectionSetup()
        fun actionToContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections = GlobalDirections.actionToContent(title, contentText, contentFilePath, shareAvailable)
        fun actionToDash(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections = GlobalDirections.actionToDash(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun actionToDetails(haIdentifier: String): NavDirections = GlobalDirections.actionToDetails(haIdentifier)
        /**
         * This and the guide variant below take identical arguments with identical defaults; only
         * the target action differs, so the two stay interchangeable at call sites.
         */
        fun actionToDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = GlobalDirections.actionToDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun actionToDiscoveryWithGuide(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections = GlobalDirections.actionToDiscoveryWithGuide(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        /**
         * Without an explicit type the documents screen receives DocumentType.UNDEFINED.
         */
        fun actionToDocuments(applianceDocumentsArray: Array<(ApplianceDocumentRestData)>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections = GlobalDirections.actionToDocuments(applianceDocumentsArray,  documentType)
        fun actionToFeedbackRoot(): NavDirections = GlobalDirections.actionToFeedbackRoot()
        fun actionToHelp(): NavDirections = GlobalDirections.actionToHelp()
        fun actionToHome(): NavDirections = GlobalDirections.actionToHome()
        /**
         * Unlike its neighbours, this builds a local action whose id leads from the fullscreen
         * image to the dashboard. A null id is forwarded as is.
         */
        fun actionToImageFullscreen(preselectedHomeApplianceId: String? = null): NavDirections = ActionApplianceImageFullscreenFragmentToApplianceDashFragment(preselectedHomeApplianceId)
        fun actionToInfoModels(infoModels: Array<(InfoModelExtracted)>): NavDirections = GlobalDirections.actionToInfoModels(infoModels)
        fun actionToLegalNotice(): NavDirections = GlobalDirections.actionToLegalNotice()
        fun actionToLoading(): NavDirections = GlobalDirections.actionToLoading()
        fun actionToLocationPermission(requestType: LocationOrBluetoothRequestType): NavDirections = GlobalDirections.actionToLocationPermission(requestType)
        fun actionToMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections = GlobalDirections.actionToMcpItem(haIdentifier, mcpItemIdentifier)
        fun actionToModuleControl(target: ModuleApplianceControlNavTarget): NavDirections = GlobalDirections.actionToModuleControl(target)
        fun actionToNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections = GlobalDirections.actionToNotificationSettings(cameFromNotificationSettings)
        /**
         * When no pod is chosen, -1 is passed through unchanged as selectedPodId.
         */
        fun actionToPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections = GlobalDirections.actionToPodSelection(haIdentifier, selectedPodId)
        fun actionToPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections = GlobalDirections.actionToPodSettings(selectedPodId, haIdentifier)
        fun actionToPositionSelection(haIdentifier: String, position: String? = null): NavDirections {
            return GlobalDirections.actionToPositionSelection(haIdentifier, position)
        }
        fun actionToPosition(haIdentifier: String, position: String? = null): NavDirections {
            return GlobalDirections.actionToPosition(haIdentifier, position)
        }

        /**
         * Unlike most flags here, isSettings defaults to true.
         */
        fun actionToFmf(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections {
            return GlobalDirections.actionToFmf(haIdentifier, isSettings, scrollToFmfKey)
        }

        fun actionToPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections = GlobalDirections.actionToPreselectedAppliance(preselectedHomeApplianceId)
        /**
         * The appliance is optional, and the notification-center flag defaults to false.
         */
        fun actionToProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections = GlobalDirections.actionToProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun actionToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections = GlobalDirections.actionToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun actionToSettingsRoot(): NavDirections = GlobalDirections.actionToSettingsRoot()
        fun actionToStart(): NavDirections = GlobalDirections.actionToStart()
        fun actionToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections = GlobalDirections.actionToSubmitFeedback(target)
        fun actionToSupport(): NavDirections = GlobalDirections.actionToSupport()
        fun actionToTeaser(teaserPlacement: String): NavDirections = GlobalDirections.actionToTeaser(teaserPlacement)
        /**
         * All three flags default to false. A plain call opens the url without the JavaScript
         * interface, with the footer shown and openUntrustedUrlsInternal off.
         */
        fun actionToWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections = GlobalDirections.actionToWebPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun actionToWelcome(): NavDirections = GlobalDirections.actionToWelcome()
    }

    // Navigates from the fullscreen image to the appliance dashboard.
    private data class ActionApplianceImageFullscreenFragmentToApplianceDashFragment(val preselectedHomeApplianceId: String? = null) : NavDirections {
        /**
         * The id must match an action declared in the navigation graph, otherwise navigating with
         * these directions fails at runtime.
         */
        override val actionId: Int = R.id.action_applianceImageFullscreenFragment_to_applianceDashFragment
        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read, so changes a caller makes to one result
                // never reach later reads.
                val result = Bundle()
                // The key must equal the argument name the dashboard destination reads. A null id
                // is stored as an explicit null entry.
                result.putString("preselectedHomeApplianceId", this.preselectedHomeApplianceId)
                return result
            }
    }
}
