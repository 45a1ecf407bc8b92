package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.details

import androidx.navigation.NavDirections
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
 * No instance can be made, because the constructor is private. Every member lives in the companion
 * and forwards its arguments unchanged to NavGraphDirections.factory, so the defaults declared
 * here are the ones callers get.
 */
class IntelligentProgramDetailsNavigation private constructor() {
  companion object {

    fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
      NavGraphDirections.navigateToAutomaticVitaFresh(target)
    /**
     * This has the same parameters and defaults as toApplianceDiscovery, so a call site can switch
     * between the two without touching its arguments.
     */
    fun toAddAppliance(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections =
      NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
    fun toCalneTec(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
    fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
      NavGraphDirections.navigateToCleaningRobot(target)
    fun toApplianceOverview(haIdentifier: String, cameFromDash: Boolean): NavDirections =
      NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
    fun toHomeScreen(): NavDirections =
      NavGraphDirections.navigateToDevelopmentTracking()
    /**
     * Here title is an Int, while toApplianceControl takes title as a String. contentText and
     * contentFilePath are both optional, so a call with only a title is accepted.
     */
    fun toInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections =
      NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
    fun toApplianceGuide(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToEasyStart(haIdentifier)
    fun toApplianceSetup(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
    fun toApplianceDetail(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
      NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
    fun toApplianceProgram(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
      NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
    fun toApplianceMaintenance(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToHolidayMode(haIdentifier)
    fun toSupport(): NavDirections =
      NavGraphDirections.navigateToHome()
    /**
     * The array is handed to the factory as given. This function neither checks it for emptiness
     * nor filters it.
     */
    fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
      NavGraphDirections.navigateToInfo(infoModels)
    /**
     * All three flags default to false, so a call with only a url leaves them off.
     */
    fun toWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections =
      NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
    fun toApplianceSupport(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
    fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
      NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
    fun toApplianceSettingsItem(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToMyButton(haIdentifier)
    /**
     * When the caller gives no pod id, -1 is forwarded as is.
     */
    fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
      NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
    /**
     * This uses haId rather than haIdentifier. The name has to match the factory's parameter,
     * because the call uses named arguments.
     */
    fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
      NavGraphDirections.navigateToAdjustmentDialog(haId, type)
    fun toDashboard(): NavDirections =
      NavGraphDirections.navigateToAnalytics()
    fun toWelcome(): NavDirections =
      NavGraphDirections.navigateToNoWebViewErrorSolution()
    fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
      NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
    fun toApplianceNotifications(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToSolnoNor(haIdentifier)
    /**
     * If no document type is given, DocumentType.UNDEFINED is forwarded.
     */
    fun toApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
      NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
    fun toAppSettings(): NavDirections =
      NavGraphDirections.navigateToOnboarding()
    fun toApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections =
      NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
    fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
      NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
    fun toApplianceDashboard(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToApplianceMedia(haIdentifier)
    fun toLoginHelp(): NavDirections =
      NavGraphDirections.navigateToPasswordChangeSetting()
    fun toApplianceSetupStatus(haId: String): NavDirections =
      NavGraphDirections.navigateToApplianceOnlineShop(haId)
    /**
     * The pod id comes first and has no default here, which is the reverse of toPodSelection.
     * Arguments are forwarded by name, so the order cannot swap the values.
     */
    fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
    /**
     * isSettings defaults to true, unlike every other Boolean in this object, which defaults to
     * false. Omitting it is not the same as passing false.
     */
    fun toFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
      NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
    /**
     * profileSettingsType is required, while haIdentifier may be null. A call with only the type
     * therefore carries no appliance.
     */
    fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections =
      NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
    fun toAppTour(): NavDirections =
      NavGraphDirections.navigateToProfileSettings()
    fun toNotificationCenter(): NavDirections =
      NavGraphDirections.navigateToAssist()
    fun toHelp(): NavDirections =
      NavGraphDirections.navigateToDiscover()
    /**
     * Every parameter is optional, so toQrScanner() with no arguments builds a valid direction.
     */
    fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections =
      NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
    fun toTeaser(teaserPlacement: String): NavDirections =
      NavGraphDirections.navigateToTeaserList(teaserPlacement)
    fun toTutorial(): NavDirections =
      NavGraphDirections.navigateToRecipeWebApp()
    fun toSupportContact(): NavDirections =
      NavGraphDirections.navigateToAppUpdate()
    /**
     * cameFromDash has no default and must always be given. sectionId and favoriteId may both stay
     * null.
     */
    fun toApplianceSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
      NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
    fun toApplianceTeaser(haIdentifier: String, position: String? = null): NavDirections =
      NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
    fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections =
      NavGraphDirections.navigateToApplianceControlNav(target)
    fun toApplianceRecipe(haIdentifier: String, position: String? = null): NavDirections =
      NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
    /**
     * With only title, haIdentifier and features given, the change mode is SYNCHRONOUS and the
     * control is DEFAULT.
     */
    fun toApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
      NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
    fun toApplianceSettingsPage(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
    fun toHomeQuareTix(preselectedHomeApplianceId: String? = null): NavDirections =
      NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
    fun toApplianceHelp(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
    fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
      NavGraphDirections.navigateToSubmitFeedback(target)
    fun toApplianceWarranty(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToTaskCreation(haIdentifier)
    fun toApplianceLog(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToTaskPlanning(haIdentifier)
    fun toApplianceUpdate(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToApplianceHotline(haIdentifier)
    fun toApplianceReset(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToApplianceInformation(haIdentifier)
    /**
     * identifier and applianceType are required. The discovery result is optional and is forwarded
     * as null when omitted.
     */
    fun toApplianceIdentifier(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
      NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    fun toApplianceFavorite(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
      NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
  }
}
