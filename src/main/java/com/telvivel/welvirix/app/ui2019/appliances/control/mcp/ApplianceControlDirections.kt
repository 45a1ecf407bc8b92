package com.telvivel.welvirix.app.ui2019.appliances.control.mcp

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
 * The constructor is private and nothing creates an instance; callers use only the companion
 * functions.
 */
class ApplianceControlDirections private constructor() {
  // Every direction is delegated to the app's global navigation graph directions.
  companion object {
    fun navigateToVitaFreshAutomatic(target: AutomaticVitaFreshNavTarget): NavDirections =
        NavGraphDirections.navigateToAutomaticVitaFresh(target)

    /**
     * Every parameter is passed on explicitly, so when a caller omits one, these defaults apply,
     * not those of NavGraphDirections. The same holds for every function below.
     */
    fun navigateToPairing(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    fun navigateToApplianceOverview(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

    fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
        NavGraphDirections.navigateToCleaningRobot(target)

    /**
     * cameFromDash has no default, so every caller must state it. The same is true of
     * navigateToFavoriteSection.
     */
    fun navigateToApplianceHome(haIdentifier: String, cameFromDash: Boolean): NavDirections =
        NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

    fun navigateToHome(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

    fun navigateToContentPage(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

    fun navigateToCalneTec(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToEasyStart(haIdentifier)

    fun navigateToApplianceSupport(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

    /**
     * showStatusOnly defaults to false, here and in navigateToApplianceStatusDetails.
     */
    fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

    fun navigateToApplianceStatusDetails(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

    fun navigateToApplianceDocuments(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToHolidayMode(haIdentifier)

    fun navigateToApplianceDetails(): NavDirections = NavGraphDirections.navigateToHome()

    fun navigateToCalneTecModels(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.navigateToInfo(infoModels)

    /**
     * All three flags stay false unless the caller sets them.
     */
    fun navigateToWebView(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

    fun navigateToApplianceMaintenance(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

    fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType):
        NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

    fun navigateToApplianceConnectionSettings(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToMyButton(haIdentifier)

    /**
     * The type is a non-null Int, so when the caller gives no pod, -1 is sent instead of null.
     */
    fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
        NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

    /**
     * The parameter is named haId, as in navigateToApplianceAdjustment, so call sites using named
     * arguments must write haId, not haIdentifier.
     */
    fun navigateToAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.navigateToAdjustmentDialog(haId, type)

    fun navigateToAddAppliance(): NavDirections = NavGraphDirections.navigateToAnalytics()

    fun navigateToWelcome(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

    fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false):
        NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

    fun navigateToApplianceSchedule(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToSolnoNor(haIdentifier)

    /**
     * documentType falls back to DocumentType.UNDEFINED when not given.
     */
    fun navigateToApplianceDocumentViewer(
      applianceDocumentsArray: Array<ApplianceDocumentRestData>,
      documentType: DocumentType = DocumentType.UNDEFINED,
    ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

    fun navigateToSupportCenter(): NavDirections = NavGraphDirections.navigateToOnboarding()

    /**
     * Parameters and defaults mirror navigateToPairing, but this leads to a different direction; a
     * change to one signature leaves the other as it is.
     */
    fun navigateToApplianceSetupFlow(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    fun navigateToMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

    fun navigateToApplianceProgram(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMedia(haIdentifier)

    fun navigateToSettings(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

    fun navigateToApplianceAdjustment(haId: String): NavDirections =
        NavGraphDirections.navigateToApplianceOnlineShop(haId)

    /**
     * selectedPodId comes before haIdentifier here, the reverse of navigateToPodSelection; named
     * arguments keep the mapping right whatever the order.
     */
    fun navigateToPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

    /**
     * isSettings defaults to true. The first two arguments go by position, scrollToFmfKey by name.
     */
    fun navigateToApplianceFeatures(
      haIdentifier: String,
      isSettings: Boolean = true,
      scrollToFmfKey: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

    /**
     * profileSettingsType has no default. haIdentifier may stay null, and
     * cameFromNotificationCenter defaults to false.
     */
    fun navigateToProfileSettings(
      profileSettingsType: Int,
      haIdentifier: String? = null,
      cameFromNotificationCenter: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

    fun navigateToLegal(): NavDirections = NavGraphDirections.navigateToProfileSettings()

    fun navigateToPrivacy(): NavDirections = NavGraphDirections.navigateToAssist()

    fun navigateToAbout(): NavDirections = NavGraphDirections.navigateToDiscover()

    /**
     * Every parameter is optional. When all are omitted, there is no validator, no result is sent,
     * the pairing popup is not allowed, and there is no scan id.
     */
    fun navigateToQrScanner(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

    fun navigateToTeaser(teaserPlacement: String): NavDirections =
        NavGraphDirections.navigateToTeaserList(teaserPlacement)

    fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

    fun navigateToAppSettings(): NavDirections = NavGraphDirections.navigateToAppUpdate()

    fun navigateToFavoriteSection(
      haIdentifier: String,
      cameFromDash: Boolean,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

    /**
     * position is nullable and passed by position; it is null when omitted, here and in
     * navigateToApplianceCardDetail.
     */
    fun navigateToApplianceCard(haIdentifier: String, position: String? = null): NavDirections =
        NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

    fun navigateToModuleControl(target: ModuleApplianceControlNavTarget): NavDirections =
        NavGraphDirections.navigateToApplianceControlNav(target)

    fun navigateToApplianceCardDetail(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

    /**
     * Arguments go by position; title and haIdentifier are both String, so swapping them in either
     * signature would still compile. When omitted, changeValueMode is SYNCHRONOUS and
     * applianceControl is DEFAULT.
     */
    fun navigateToApplianceControlScreen(
      title: String,
      haIdentifier: String,
      features: ApplianceFeatures,
      changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
      applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
    ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier,
        features, changeValueMode, applianceControl)

    fun navigateToApplianceDashboard(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

    fun navigateToQuareTix(preselectedHomeApplianceId: String? = null): NavDirections =
        NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

    fun navigateToApplianceWarranty(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

    fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.navigateToSubmitFeedback(target)

    fun navigateToApplianceError(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskCreation(haIdentifier)

    fun navigateToApplianceHelp(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskPlanning(haIdentifier)

    fun navigateToApplianceRename(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceHotline(haIdentifier)

    fun navigateToApplianceDelete(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceInformation(haIdentifier)

    /**
     * identifier and applianceType are both required Strings; passing them by name keeps their
     * order from being mixed up here.
     */
    fun navigateToApplianceCreation(
      identifier: String,
      applianceType: String,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

    fun navigateToApplianceFavorite(
      haIdentifier: String,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
  }
}
