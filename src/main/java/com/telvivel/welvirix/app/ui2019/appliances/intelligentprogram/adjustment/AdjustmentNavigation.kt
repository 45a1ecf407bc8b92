package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.adjustment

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

/** Navigation directions of the adjustment screens; each one delegates to the app-wide graph directions. */
class AdjustmentNavigation private constructor() {

  /**
   * The private constructor means no instance is ever created, so callers use these companion
   * functions directly. Every argument is forwarded explicitly, so the defaults declared here, not
   * any in NavGraphDirections, are the ones that take effect.
   */
  companion object {
    fun openAdjustment(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

    fun openHomeScreen() = NavGraphDirections.navigateToHome()
    fun openStartScreen() = NavGraphDirections.navigateToDevelopmentTracking()
    fun openTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

    fun openMain() = NavGraphDirections.navigateToAnalytics()

    fun openWelcome() = NavGraphDirections.navigateToOnboarding()
    fun openSettings() = NavGraphDirections.navigateToProfileSettings()

    fun openDefaultScreen() = NavGraphDirections.navigateToNoWebViewErrorSolution()
    fun openInitialScreen() = NavGraphDirections.navigateToPasswordChangeSetting()

    fun openApplianceStatus(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
    fun openApplianceMode(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)
    fun openApplianceOverview(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
    fun openApplianceDestination(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

    /**
     * The id defaults to null, which is forwarded as is rather than replaced.
     */
    fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

    fun openApplianceCycle(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

    fun openApplianceStatusOnly(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
    fun openApplianceActions(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

    fun openApplianceTypeSelection(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

    fun openApplianceScreen(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)
    fun openAppliancePage(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
    fun openApplianceDetail(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
    fun openApplianceGeneral(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
    fun openApplianceFromDash(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
    fun openApplianceView(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
    fun openApplianceEntry(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

    fun openApplianceHelp(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
    fun openCalneTec(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)
    fun openApplianceSettingsDetail(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
    fun openApplianceSupport(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

    /**
     * isSettings defaults to true. It is the only Boolean flag in this object with that default;
     * all other defaulted flags start as false.
     */
    fun openFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

    /**
     * title is an Int and both content sources are optional. Nothing here checks that exactly one
     * of contentText or contentFilePath is given.
     */
    fun openInfoContent(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false
    ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

    /**
     * The five arguments are passed by position. vib and pseudoVib are both String?, and the last
     * two are both Boolean, so swapping either pair still compiles but sends values to the wrong
     * argument.
     */
    fun openApplianceDiscovery(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false
    ) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    /**
     * This has the same parameters and order as openApplianceDiscovery but forwards to a different
     * graph action. Keep the two lists in step when changing either one.
     */
    fun openApplianceDiscoveryFlow(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false
    ) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    /**
     * Both ids are Strings passed by position, so swapping them still compiles.
     */
    fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

    /**
     * The three Boolean flags are positional and all default to false. Keep their order matching
     * NavGraphDirections.openWebUrl, because a swap is not caught at compile time.
     */
    fun openWebUrl(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false
    ) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

    /**
     * selectedPodId defaults to -1 when omitted. openPodSelection takes the same two values in the
     * opposite order, with selectedPodId first and no default.
     */
    fun openPod(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
    fun openPodSelection(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

    fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

    /**
     * sendResult and allowBtPairingPopup are adjacent Booleans passed by position, so a swap
     * compiles silently.
     */
    fun openQrScanner(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null
    ) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

    fun openAppliances() = NavGraphDirections.navigateToAssist()

    fun openAdjustmentOverview() = NavGraphDirections.navigateToDiscover()
    fun openIntelligentProgramInfo() = NavGraphDirections.navigateToRecipeWebApp()

    fun openSupportOverview() = NavGraphDirections.navigateToAppUpdate()
    fun openSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

    fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

    fun openLocationPermission(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

    fun openPosition(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
    fun openPositionDetail(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
    fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)
    /**
     * sectionId and favoriteId are both optional Strings passed by position. A swap compiles, so
     * keep the order matching the graph action.
     */
    fun openSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

    /**
     * cameFromDash has no default, so every caller must state it. The two trailing optional ids
     * follow the same order as in openSection.
     */
    fun openFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

    /**
     * Only title, haIdentifier and features are required. The mode falls back to SYNCHRONOUS and
     * the control to ApplianceControl.DEFAULT.
     */
    fun openApplianceControl(
      title: String,
      haIdentifier: String,
      features: ApplianceFeatures,
      changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
      applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
    ) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
    fun openModuleControl(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)
    fun openCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)
    fun openInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)
    fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

  }
}
