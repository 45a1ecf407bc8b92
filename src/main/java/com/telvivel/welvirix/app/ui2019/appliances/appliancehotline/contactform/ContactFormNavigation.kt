package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform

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
 * Navigation directions reachable from the contact form; each one delegates to the global graph directions.
 */
class ContactFormNavigation private constructor() {
    /**
     * Every call passes all its arguments explicitly, so the defaults declared here are the ones
     * that apply, not any defaults in NavGraphDirections. The private constructor leaves these
     * companion functions as the only entry points.
     */
    companion object {
        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.openAutomaticVitaFresh(target)
        /**
         * All five arguments are forwarded by position, so their order must match
         * NavGraphDirections.startApplianceDiscovery. Reordering two of the Boolean flags would
         * still compile but swap their meaning.
         */
        fun startApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.startApplianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openApplianceOverview(haIdentifier: String) = NavGraphDirections.openApplianceOverview(haIdentifier)
        fun openCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.openCleaningRobot(target)
        /**
         * There is no default for cameFromDash, so every caller must decide it. It is passed by
         * name, so it binds correctly whatever its position in the target signature.
         */
        fun openApplianceDashboard(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.openApplianceDashboard(haIdentifier, cameFromDash = cameFromDash)
        fun openHome() = NavGraphDirections.openHome()
        fun openContentPage(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) = NavGraphDirections.openContentPage(title, contentText, contentFilePath, shareAvailable)
        fun openCalneTec(haIdentifier: String) = NavGraphDirections.openCalneTec(haIdentifier)
        fun openApplianceHelp(haIdentifier: String) = NavGraphDirections.openApplianceHelp(haIdentifier)
        /**
         * showStatusOnly is passed by name. Any parameters of the target that sit between the
         * identifier and this flag keep their own defaults.
         */
        fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.openApplianceStatus(haIdentifier, showStatusOnly = showStatusOnly)
        fun openApplianceOperation(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.openApplianceOperation(haIdentifier, showStatusOnly = showStatusOnly)
        fun openApplianceManual(haIdentifier: String) = NavGraphDirections.openApplianceManual(haIdentifier)
        fun openAppliancesList() = NavGraphDirections.openAppliancesList()
        fun openInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.openInfoModels(infoModels)
        /**
         * The three flags are all Booleans forwarded by position, so the compiler cannot catch a
         * mismatch in their order. Each one is false unless the caller sets it.
         */
        fun openWebUrl(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.openWebUrl(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        fun openApplianceWarranty(haIdentifier: String) = NavGraphDirections.openApplianceWarranty(haIdentifier)
        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.openLocationOrBluetoothRequest(requestType)
        fun openApplianceSupport(haIdentifier: String) = NavGraphDirections.openApplianceSupport(haIdentifier)
        /**
         * The default selectedPodId is forwarded by name exactly as written. It is not checked or
         * replaced here.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.openPodSelection(haIdentifier, selectedPodId = selectedPodId)
        fun openAdjustableItem(haId: String, type: AdjustableItemType) = NavGraphDirections.openAdjustableItem(haId, type)
        fun openAllAppliances() = NavGraphDirections.openAllAppliances()
        fun openHomeOverview() = NavGraphDirections.openHomeOverview()
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.openNotificationSettings(cameFromNotificationSettings)
        fun openApplianceDetail(haIdentifier: String) = NavGraphDirections.openApplianceDetail(haIdentifier)
        fun openApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.openApplianceDocuments(applianceDocumentsArray, documentType)
        fun openAddAppliance() = NavGraphDirections.openAddAppliance()
        /**
         * Takes the same parameters as startApplianceDiscovery, forwarded by position in the same
         * order. Keep the two signatures aligned when either one changes.
         */
        fun openDiscoveredApplianceSetup(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.openDiscoveredApplianceSetup(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.openMcpItem(haIdentifier, mcpItemIdentifier)
        fun openApplianceConnectivity(haIdentifier: String) = NavGraphDirections.openApplianceConnectivity(haIdentifier)
        fun openPrivacy() = NavGraphDirections.openPrivacy()
        fun openApplianceAssistant(haId: String) = NavGraphDirections.openApplianceAssistant(haId)
        /**
         * The pod id comes before the identifier here, the reverse of openPodSelection. Their
         * different types make a swapped call fail to compile.
         */
        fun openPodDetail(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.openPodDetail(selectedPodId, haIdentifier)
        /**
         * Unlike the other Boolean flags in this object, isSettings defaults to true. Callers that
         * want the other mode must pass false.
         */
        fun openApplianceFmf(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.openApplianceFmf(haIdentifier, isSettings = isSettings, scrollToFmfKey = scrollToFmfKey)
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.openProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        fun openWelcome() = NavGraphDirections.openWelcome()
        fun openLegalNotice() = NavGraphDirections.openLegalNotice()
        fun openMain() = NavGraphDirections.openMain()
        /**
         * All four arguments are positional, and both Boolean flags default to false. A null
         * validator and a null scanId are forwarded unchanged.
         */
        fun openQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.openQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        fun openTeaser(teaserPlacement: String) = NavGraphDirections.openTeaser(teaserPlacement)
        fun openHelpCenter() = NavGraphDirections.openHelpCenter()
        fun openAbout() = NavGraphDirections.openAbout()
        /**
         * cameFromDash is required here as it is in openApplianceDashboard. The section and
         * favorite ids may each be null independently.
         */
        fun openFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.openFavorite(haIdentifier, cameFromDash, sectionId, favoriteId)
        fun openApplianceSection(haIdentifier: String, position: String? = null) = NavGraphDirections.openApplianceSection(haIdentifier, position)
        fun openModuleApplianceControl(target: ModuleApplianceControlNavTarget) = NavGraphDirections.openModuleApplianceControl(target)
        fun openApplianceGuide(haIdentifier: String, position: String? = null) = NavGraphDirections.openApplianceGuide(haIdentifier, position)
        /**
         * Unless the caller overrides them, changes use SYNCHRONOUS mode and the DEFAULT control.
         * Both are forwarded by position after the features.
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.openApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)
        fun openApplianceError(haIdentifier: String) = NavGraphDirections.openApplianceError(haIdentifier)
        fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null) = NavGraphDirections.openPreselectedAppliance(preselectedHomeApplianceId)
        fun openApplianceWebGuide(haIdentifier: String) = NavGraphDirections.openApplianceWebGuide(haIdentifier)
        fun openSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.openSubmitFeedback(target)
        fun openApplianceRename(haIdentifier: String) = NavGraphDirections.openApplianceRename(haIdentifier)
        fun openApplianceRemove(haIdentifier: String) = NavGraphDirections.openApplianceRemove(haIdentifier)
        fun openApplianceSettingsDetail(haIdentifier: String) = NavGraphDirections.openApplianceSettingsDetail(haIdentifier)
        fun openApplianceDiagnostics(haIdentifier: String) = NavGraphDirections.openApplianceDiagnostics(haIdentifier)
        /**
         * Both strings are required and go in the same order as declared. Only the discovery
         * result may be omitted.
         */
        fun openApplianceTypeSelection(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.openApplianceTypeSelection(identifier, applianceType, discoveryResult)
        fun openApplianceFavoriteSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.openApplianceFavoriteSection(haIdentifier, sectionId, favoriteId)
    }
}
