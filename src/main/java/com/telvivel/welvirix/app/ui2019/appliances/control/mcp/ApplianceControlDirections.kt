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
        NavGraphDirections.navigateToVitaFreshAutomatic(target)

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
    ): NavDirections = NavGraphDirections.navigateToPairing(
        discoveryResult = discoveryResult,
        vib = vib,
        pseudoVib = pseudoVib,
        skipDemoAppliances = skipDemoAppliances,
        goingBackFromWebGuide = goingBackFromWebGuide,
    )

    fun navigateToApplianceOverview(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceOverview(haIdentifier)

    fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
        NavGraphDirections.navigateToCleaningRobot(target)

    /**
     * cameFromDash has no default, so every caller must state it. The same is true of
     * navigateToFavoriteSection.
     */
    fun navigateToApplianceHome(haIdentifier: String, cameFromDash: Boolean): NavDirections =
        NavGraphDirections.navigateToApplianceHome(haIdentifier, cameFromDash)

    fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

    fun navigateToContentPage(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToContentPage(
        title = title,
        contentText = contentText,
        contentFilePath = contentFilePath,
        shareAvailable = shareAvailable,
    )

    fun navigateToCalneTec(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToCalneTec(haIdentifier)

    fun navigateToApplianceSupport(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceSupport(haIdentifier)

    /**
     * showStatusOnly defaults to false, here and in navigateToApplianceStatusDetails.
     */
    fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToApplianceStatus(haIdentifier = haIdentifier,
        showStatusOnly = showStatusOnly)

    fun navigateToApplianceStatusDetails(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToApplianceStatusDetails(haIdentifier = haIdentifier,
        showStatusOnly = showStatusOnly)

    fun navigateToApplianceDocuments(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceDocuments(haIdentifier)

    fun navigateToApplianceDetails(): NavDirections = NavGraphDirections.navigateToApplianceDetails()

    fun navigateToCalneTecModels(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.navigateToCalneTecModels(infoModels)

    /**
     * All three flags stay false unless the caller sets them.
     */
    fun navigateToWebView(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToWebView(
        url = url,
        injectJsInterface = injectJsInterface,
        navigationFooterHidden = navigationFooterHidden,
        openUntrustedUrlsInternal = openUntrustedUrlsInternal,
    )

    fun navigateToApplianceMaintenance(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMaintenance(haIdentifier)

    fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType):
        NavDirections = NavGraphDirections.navigateToLocationOrBluetoothRequest(requestType)

    fun navigateToApplianceConnectionSettings(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceConnectionSettings(haIdentifier)

    /**
     * The type is a non-null Int, so when the caller gives no pod, -1 is sent instead of null.
     */
    fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
        NavGraphDirections.navigateToPodSelection(haIdentifier = haIdentifier, selectedPodId =
        selectedPodId)

    /**
     * The parameter is named haId, as in navigateToApplianceAdjustment, so call sites using named
     * arguments must write haId, not haIdentifier.
     */
    fun navigateToAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.navigateToAdjustableItem(haId, type)

    fun navigateToAddAppliance(): NavDirections = NavGraphDirections.navigateToAddAppliance()

    fun navigateToWelcome(): NavDirections = NavGraphDirections.navigateToWelcome()

    fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false):
        NavDirections = NavGraphDirections.navigateToNotificationSettings(cameFromNotificationSettings =
        cameFromNotificationSettings)

    fun navigateToApplianceSchedule(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceSchedule(haIdentifier)

    /**
     * documentType falls back to DocumentType.UNDEFINED when not given.
     */
    fun navigateToApplianceDocumentViewer(
      applianceDocumentsArray: Array<ApplianceDocumentRestData>,
      documentType: DocumentType = DocumentType.UNDEFINED,
    ): NavDirections = NavGraphDirections.navigateToApplianceDocumentViewer(applianceDocumentsArray =
        applianceDocumentsArray, documentType = documentType)

    fun navigateToSupportCenter(): NavDirections = NavGraphDirections.navigateToSupportCenter()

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
    ): NavDirections = NavGraphDirections.navigateToApplianceSetupFlow(discoveryResult = discoveryResult,
        vib = vib, pseudoVib = pseudoVib, skipDemoAppliances = skipDemoAppliances,
        goingBackFromWebGuide = goingBackFromWebGuide)

    fun navigateToMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
        NavGraphDirections.navigateToMcpControl(haIdentifier, mcpItemIdentifier)

    fun navigateToApplianceProgram(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceProgram(haIdentifier)

    fun navigateToSettings(): NavDirections = NavGraphDirections.navigateToSettings()

    fun navigateToApplianceAdjustment(haId: String): NavDirections =
        NavGraphDirections.navigateToApplianceAdjustment(haId)

    /**
     * selectedPodId comes before haIdentifier here, the reverse of navigateToPodSelection; named
     * arguments keep the mapping right whatever the order.
     */
    fun navigateToPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToPodSettings(selectedPodId = selectedPodId, haIdentifier =
        haIdentifier)

    /**
     * isSettings defaults to true. The first two arguments go by position, scrollToFmfKey by name.
     */
    fun navigateToApplianceFeatures(
      haIdentifier: String,
      isSettings: Boolean = true,
      scrollToFmfKey: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceFeatures(haIdentifier, isSettings,
        scrollToFmfKey = scrollToFmfKey)

    /**
     * profileSettingsType has no default. haIdentifier may stay null, and
     * cameFromNotificationCenter defaults to false.
     */
    fun navigateToProfileSettings(
      profileSettingsType: Int,
      haIdentifier: String? = null,
      cameFromNotificationCenter: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToProfileSettings(profileSettingsType = profileSettingsType,
        haIdentifier = haIdentifier, cameFromNotificationCenter = cameFromNotificationCenter)

    fun navigateToLegal(): NavDirections = NavGraphDirections.navigateToLegal()

    fun navigateToPrivacy(): NavDirections = NavGraphDirections.navigateToPrivacy()

    fun navigateToAbout(): NavDirections = NavGraphDirections.navigateToAbout()

    /**
     * Every parameter is optional. When all are omitted, there is no validator, no result is sent,
     * the pairing popup is not allowed, and there is no scan id.
     */
    fun navigateToQrScanner(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator = qrScannerValidator,
        sendResult = sendResult, allowBtPairingPopup = allowBtPairingPopup, scanId = scanId)

    fun navigateToTeaser(teaserPlacement: String): NavDirections =
        NavGraphDirections.navigateToTeaser(teaserPlacement)

    fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

    fun navigateToAppSettings(): NavDirections = NavGraphDirections.navigateToAppSettings()

    fun navigateToFavoriteSection(
      haIdentifier: String,
      cameFromDash: Boolean,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToFavoriteSection(haIdentifier = haIdentifier,
        cameFromDash = cameFromDash, sectionId = sectionId, favoriteId = favoriteId)

    /**
     * position is nullable and passed by position; it is null when omitted, here and in
     * navigateToApplianceCardDetail.
     */
    fun navigateToApplianceCard(haIdentifier: String, position: String? = null): NavDirections =
        NavGraphDirections.navigateToApplianceCard(haIdentifier, position)

    fun navigateToModuleControl(target: ModuleApplianceControlNavTarget): NavDirections =
        NavGraphDirections.navigateToModuleControl(target)

    fun navigateToApplianceCardDetail(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToApplianceCardDetail(haIdentifier, position)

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
    ): NavDirections = NavGraphDirections.navigateToApplianceControlScreen(title, haIdentifier,
        features, changeValueMode, applianceControl)

    fun navigateToApplianceDashboard(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceDashboard(haIdentifier)

    fun navigateToQuareTix(preselectedHomeApplianceId: String? = null): NavDirections =
        NavGraphDirections.navigateToQuareTix(preselectedHomeApplianceId)

    fun navigateToApplianceWarranty(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceWarranty(haIdentifier)

    fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.navigateToSubmitFeedback(target)

    fun navigateToApplianceError(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceError(haIdentifier)

    fun navigateToApplianceHelp(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceHelp(haIdentifier)

    fun navigateToApplianceRename(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceRename(haIdentifier)

    fun navigateToApplianceDelete(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceDelete(haIdentifier)

    /**
     * identifier and applianceType are both required Strings; passing them by name keeps their
     * order from being mixed up here.
     */
    fun navigateToApplianceCreation(
      identifier: String,
      applianceType: String,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceCreation(identifier = identifier,
        applianceType = applianceType, discoveryResult = discoveryResult)

    fun navigateToApplianceFavorite(
      haIdentifier: String,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceFavorite(haIdentifier = haIdentifier,
        sectionId = sectionId, favoriteId = favoriteId)
  }
}
