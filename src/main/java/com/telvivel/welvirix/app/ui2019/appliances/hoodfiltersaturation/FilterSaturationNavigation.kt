package com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation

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
 * Only the companion members are used; the private constructor stops anyone creating an instance.
 */
class FilterSaturationNavigation private constructor() {
    /**
     * Each function forwards its arguments unchanged and in the same order to the matching
     * NavGraphDirections call, and returns that call's result.
     */
    companion object {
        
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        
        /**
         * Every argument is optional, so a bare call forwards nulls and false flags.
         */
        fun navigateToApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.navigateToApplianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        
        fun navigateToApplianceOverview(haIdentifier: String) = NavGraphDirections.navigateToApplianceOverview(haIdentifier)

        
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)

        
        fun navigateToApplianceDashboard(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.navigateToApplianceDashboard(haIdentifier, cameFromDash)

        
        fun navigateToHome() = NavGraphDirections.navigateToHome()

        
        /**
         * title is an Int, unlike navigateToApplianceControl, which takes a String title.
         */
        fun navigateToInfoPage(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.navigateToInfoPage(title, contentText, contentFilePath, shareAvailable)

        
        fun navigateToApplianceSupport(haIdentifier: String) = NavGraphDirections.navigateToApplianceSupport(haIdentifier)

        
        fun navigateToApplianceGuide(haIdentifier: String) = NavGraphDirections.navigateToApplianceGuide(haIdentifier)

        
        fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToApplianceStatus(haIdentifier, showStatusOnly)

        
        fun navigateToApplianceOptions(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.navigateToApplianceOptions(haIdentifier, showStatusOnly)

        
        fun navigateToApplianceFeatures(haIdentifier: String) = NavGraphDirections.navigateToApplianceFeatures(haIdentifier)

        
        fun navigateToApplianceList() = NavGraphDirections.navigateToApplianceList()

        
        fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfoModels(infoModels)

        
        /**
         * All three flags default to false, so a plain call gets none of the extra behaviour.
         */
        fun navigateToWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.navigateToWebPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        
        fun navigateToApplianceProfile(haIdentifier: String) = NavGraphDirections.navigateToApplianceProfile(haIdentifier)

        
        fun navigateToPermissionRequest(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToPermissionRequest(requestType)

        
        fun navigateToApplianceConnection(haIdentifier: String) = NavGraphDirections.navigateToApplianceConnection(haIdentifier)

        
        /**
         * selectedPodId defaults to -1 when the caller has no pod to pass.
         */
        fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToPodSelection(haIdentifier, selectedPodId)

        
        /**
         * Takes the appliance id as haId and places it before the item type.
         */
        fun navigateToAdjustment(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustment(haId, type)

        
        fun navigateToHelp() = NavGraphDirections.navigateToHelp()

        
        fun navigateToDashboard() = NavGraphDirections.navigateToDashboard()

        
        fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.navigateToNotificationSettings(cameFromNotificationSettings)

        
        fun navigateToApplianceAlerts(haIdentifier: String) = NavGraphDirections.navigateToApplianceAlerts(haIdentifier)

        
        /**
         * documentType defaults to DocumentType.UNDEFINED when the caller does not narrow the
         * documents.
         */
        fun navigateToDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.navigateToDocuments(applianceDocumentsArray, documentType)

        
        fun navigateToAddAppliance() = NavGraphDirections.navigateToAddAppliance()

        
        /**
         * Same parameters, defaults and order as navigateToApplianceDiscovery, so call sites can
         * switch between the two without changes.
         */
        fun navigateToWebGuideSetup(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToWebGuideSetup(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        
        fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.navigateToMcpItem(haIdentifier, mcpItemIdentifier)

        
        fun navigateToApplianceMaintenance(haIdentifier: String) = NavGraphDirections.navigateToApplianceMaintenance(haIdentifier)

        fun navigateToAppSettings() = NavGraphDirections.navigateToAppSettings()

        fun navigateToApplianceHistory(haId: String) = NavGraphDirections.navigateToApplianceHistory(haId)

        
        /**
         * selectedPodId comes before haIdentifier here, the reverse of navigateToPodSelection, and
         * it has no default.
         */
        fun navigateToPodSettings(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.navigateToPodSettings(selectedPodId, haIdentifier)

        
        /**
         * isSettings defaults to true, unlike the other Boolean flags in this class, which default
         * to false.
         */
        fun navigateToFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.navigateToFmfSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is an Int and comes first; haIdentifier is optional.
         */
        fun navigateToProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.navigateToProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        
        fun navigateToLogin() = NavGraphDirections.navigateToLogin()

        fun navigateToAccount() = NavGraphDirections.navigateToAccount()

        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()

        
        /**
         * With no arguments, no validator or scanId is passed and all flags are false.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        
        fun navigateToTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaser(teaserPlacement)

        
        fun navigateToNotifications() = NavGraphDirections.navigateToNotifications()

        /**
         *  Navigate to privacy page.
         *
         */
        fun navigateToPrivacy() = NavGraphDirections.navigateToPrivacy()

        
        /**
         * cameFromDash has no default here, as in navigateToApplianceDashboard, so callers must
         * always state it.
         */
        fun navigateToApplianceSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToApplianceSection(haIdentifier, cameFromDash, sectionId, favoriteId)

        
        fun navigateToFavorite(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToFavorite(haIdentifier, position)

        
        fun navigateToModuleControl(target: ModuleApplianceControlNavTarget) = NavGraphDirections.navigateToModuleControl(target)

        
        fun navigateToApplianceSettingsAt(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToApplianceSettingsAt(haIdentifier, position)

        
        /**
         * When omitted, changes use ChangeValueMode.SYNCHRONOUS and the control is
         * ApplianceControl.DEFAULT.
         */
        fun navigateToApplianceControl(title: String,
                                       haIdentifier: String,
                                       features: ApplianceFeatures,
                                       changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                                       applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.navigateToApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        
        fun navigateToApplianceErrors(haIdentifier: String) = NavGraphDirections.navigateToApplianceErrors(haIdentifier)

        
        fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null) = NavGraphDirections.navigateToPreselectedAppliance(preselectedHomeApplianceId)

        
        fun navigateToApplianceUsage(haIdentifier: String) = NavGraphDirections.navigateToApplianceUsage(haIdentifier)
        
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

        
        fun navigateToApplianceSummary(haIdentifier: String) = NavGraphDirections.navigateToApplianceSummary(haIdentifier)

        
        fun navigateToApplianceWarnings(haIdentifier: String) = NavGraphDirections.navigateToApplianceWarnings(haIdentifier)

        
        fun navigateToApplianceCare(haIdentifier: String) = NavGraphDirections.navigateToApplianceCare(haIdentifier)

        
        fun navigateToApplianceEnergy(haIdentifier: String) = NavGraphDirections.navigateToApplianceEnergy(haIdentifier)

        
        /**
         * identifier and applianceType are both required Strings, so their order must match the
         * call site.
         */
        fun navigateToApplianceType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.navigateToApplianceType(identifier, applianceType, discoveryResult)

        
        fun navigateToQuareTix(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.navigateToQuareTix(haIdentifier, sectionId, favoriteId)
    }
}
