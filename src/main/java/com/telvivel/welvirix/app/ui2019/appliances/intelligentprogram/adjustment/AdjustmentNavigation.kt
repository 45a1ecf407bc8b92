package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.adjustment

import com.telvivel.welvirix.app.AppNavGraphDirections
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
   * any in AppNavGraphDirections, are the ones that take effect.
   */
  companion object {
    fun openAdjustment(haId: String, type: AdjustableItemType) = AppNavGraphDirections.openAdjustment(haId, type)

    fun openHomeScreen() = AppNavGraphDirections.openHomeScreen()
    fun openStartScreen() = AppNavGraphDirections.openStartScreen()
    fun openTeaser(teaserPlacement: String) = AppNavGraphDirections.openTeaser(teaserPlacement)

    fun openMain() = AppNavGraphDirections.openMain()

    fun openWelcome() = AppNavGraphDirections.openWelcome()
    fun openSettings() = AppNavGraphDirections.openSettings()

    fun openDefaultScreen() = AppNavGraphDirections.openDefaultScreen()
    fun openInitialScreen() = AppNavGraphDirections.openInitialScreen()

    fun openApplianceStatus(haIdentifier: String) = AppNavGraphDirections.openApplianceStatus(haIdentifier)
    fun openApplianceMode(haIdentifier: String) = AppNavGraphDirections.openApplianceMode(haIdentifier)
    fun openApplianceOverview(haIdentifier: String) = AppNavGraphDirections.openApplianceOverview(haIdentifier)
    fun openApplianceDestination(haIdentifier: String) = AppNavGraphDirections.openApplianceDestination(haIdentifier)

    /**
     * The id defaults to null, which is forwarded as is rather than replaced.
     */
    fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null) =
            AppNavGraphDirections.openPreselectedAppliance(preselectedHomeApplianceId)

    fun openApplianceCycle(haIdentifier: String, showStatusOnly: Boolean = false) =
            AppNavGraphDirections.openApplianceCycle(haIdentifier, showStatusOnly)

    fun openApplianceStatusOnly(haIdentifier: String, showStatusOnly: Boolean = false) =
            AppNavGraphDirections.openApplianceStatusOnly(haIdentifier, showStatusOnly)
    fun openApplianceActions(haIdentifier: String) = AppNavGraphDirections.openApplianceActions(haIdentifier)

    fun openApplianceTypeSelection(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) =
            AppNavGraphDirections.openApplianceTypeSelection(identifier, applianceType, discoveryResult)

    fun openApplianceScreen(haIdentifier: String) = AppNavGraphDirections.openApplianceScreen(haIdentifier)
    fun openAppliancePage(haIdentifier: String) = AppNavGraphDirections.openAppliancePage(haIdentifier)
    fun openApplianceDetail(haIdentifier: String) = AppNavGraphDirections.openApplianceDetail(haIdentifier)
    fun openApplianceGeneral(haIdentifier: String) = AppNavGraphDirections.openApplianceGeneral(haIdentifier)
    fun openApplianceFromDash(haIdentifier: String, cameFromDash: Boolean) =
            AppNavGraphDirections.openApplianceFromDash(haIdentifier, cameFromDash)
    fun openApplianceView(haIdentifier: String) = AppNavGraphDirections.openApplianceView(haIdentifier)
    fun openApplianceEntry(haIdentifier: String) = AppNavGraphDirections.openApplianceEntry(haIdentifier)

    fun openApplianceHelp(haId: String) = AppNavGraphDirections.openApplianceHelp(haId)
    fun openCalneTec(haIdentifier: String) = AppNavGraphDirections.openCalneTec(haIdentifier)
    fun openApplianceSettingsDetail(haIdentifier: String) = AppNavGraphDirections.openApplianceSettingsDetail(haIdentifier)
    fun openApplianceSupport(haIdentifier: String) = AppNavGraphDirections.openApplianceSupport(haIdentifier)

    /**
     * isSettings defaults to true. It is the only Boolean flag in this object with that default;
     * all other defaulted flags start as false.
     */
    fun openFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            AppNavGraphDirections.openFmfSettings(haIdentifier, isSettings, scrollToFmfKey)

    /**
     * title is an Int and both content sources are optional. Nothing here checks that exactly one
     * of contentText or contentFilePath is given.
     */
    fun openInfoContent(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false
    ) = AppNavGraphDirections.openInfoContent(title, contentText, contentFilePath, shareAvailable)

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
    ) = AppNavGraphDirections.openApplianceDiscovery(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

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
    ) = AppNavGraphDirections.openApplianceDiscoveryFlow(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    /**
     * Both ids are Strings passed by position, so swapping them still compiles.
     */
    fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            AppNavGraphDirections.openMcpItem(haIdentifier, mcpItemIdentifier)

    /**
     * The three Boolean flags are positional and all default to false. Keep their order matching
     * AppNavGraphDirections.openWebUrl, because a swap is not caught at compile time.
     */
    fun openWebUrl(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false
    ) = AppNavGraphDirections.openWebUrl(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

    /**
     * selectedPodId defaults to -1 when omitted. openPodSelection takes the same two values in the
     * opposite order, with selectedPodId first and no default.
     */
    fun openPod(haIdentifier: String, selectedPodId: Int = -1) = AppNavGraphDirections.openPod(haIdentifier, selectedPodId)
    fun openPodSelection(selectedPodId: Int, haIdentifier: String) =
            AppNavGraphDirections.openPodSelection(selectedPodId, haIdentifier)

    fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) =
            AppNavGraphDirections.openProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

    /**
     * sendResult and allowBtPairingPopup are adjacent Booleans passed by position, so a swap
     * compiles silently.
     */
    fun openQrScanner(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null
    ) = AppNavGraphDirections.openQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

    fun openAppliances() = AppNavGraphDirections.openAppliances()

    fun openAdjustmentOverview() = AppNavGraphDirections.openAdjustmentOverview()
    fun openIntelligentProgramInfo() = AppNavGraphDirections.openIntelligentProgramInfo()

    fun openSupportOverview() = AppNavGraphDirections.openSupportOverview()
    fun openSubmitFeedback(target: SubmitFeedbackNavTarget) = AppNavGraphDirections.openSubmitFeedback(target)

    fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            AppNavGraphDirections.openDocuments(applianceDocumentsArray, documentType)

    fun openLocationPermission(requestType: LocationOrBluetoothRequestType) = AppNavGraphDirections.openLocationPermission(requestType)

    fun openPosition(haIdentifier: String, position: String? = null) = AppNavGraphDirections.openPosition(haIdentifier, position)
    fun openPositionDetail(haIdentifier: String, position: String? = null) =
            AppNavGraphDirections.openPositionDetail(haIdentifier, position)
    fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = AppNavGraphDirections.openAutomaticVitaFresh(target)
    /**
     * sectionId and favoriteId are both optional Strings passed by position. A swap compiles, so
     * keep the order matching the graph action.
     */
    fun openSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) =
            AppNavGraphDirections.openSection(haIdentifier, sectionId, favoriteId)

    /**
     * cameFromDash has no default, so every caller must state it. The two trailing optional ids
     * follow the same order as in openSection.
     */
    fun openFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) =
            AppNavGraphDirections.openFavorite(haIdentifier, cameFromDash, sectionId, favoriteId)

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
    ) = AppNavGraphDirections.openApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)
    fun openModuleControl(target: ModuleApplianceControlNavTarget) =
            AppNavGraphDirections.openModuleControl(target)
    fun openCleaningRobot(target: CleaningRobotNavTarget) = AppNavGraphDirections.openCleaningRobot(target)
    fun openInfoModels(infoModels: Array<InfoModelExtracted>) = AppNavGraphDirections.openInfoModels(infoModels)
    fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            AppNavGraphDirections.openNotificationSettings(cameFromNotificationSettings)

  }
}
