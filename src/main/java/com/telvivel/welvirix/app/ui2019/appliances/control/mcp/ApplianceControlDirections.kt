/*
 * Gathers factory functions that each build a NavDirections value for one destination reachable
 * from the MCP control package. Each function in the companion passes its arguments, unchanged and
 * in the same order, to the NavGraphDirections function of the same name and returns its result.
 * The only logic here is therefore the Kotlin default values, which decide what is sent when a
 * caller leaves an argument out. Nothing is stored between calls, so the functions may be called
 * in any order and any number of times.
 */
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
 * The private constructor means no instance can be created; every function lives in the companion
 * object and is called as ApplianceControlDirections.navigateToX(...).
 */
class ApplianceControlDirections private constructor() {
  // Every direction is delegated to the app's global navigation graph directions.
  companion object {
    /**
     * Takes one target object instead of separate values, so everything this destination receives
     * from here travels inside it.
     */
    fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
        NavGraphDirections.navigateToAutomaticVitaFresh(target)

    /**
     * All five parameters have defaults, so navigateToCleanPairing() with no arguments is valid
     * and sends null for discoveryResult, vib and pseudoVib and false for both flags.
     */
    fun navigateToCleanPairing(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    /**
     * haIdentifier is a non-null String; an empty or blank string is not rejected here and is
     * passed on as it is.
     */
    fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

    fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
        NavGraphDirections.navigateToCleaningRobot(target)

    /**
     * cameFromDash has no default, so every caller must state it. The same is true of
     * navigateToApplianceControl.
     */
    fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections =
        NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

    fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

    /**
     * Only title, an Int, is required; contentText and contentFilePath may both be left null, and
     * nothing here checks that at least one of them is set.
     */
    fun navigateToDocumentInteraction(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

    fun navigateToEasyStart(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToEasyStart(haIdentifier)

    fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

    /**
     * showStatusOnly defaults to false, here and in navigateToFirmwareUpdate.
     */
    fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

    fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

    fun navigateToHolidayMode(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToHolidayMode(haIdentifier)

    fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

    /**
     * The same array reference is passed on without a copy in this function, and an empty array
     * goes through without any check.
     */
    fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.navigateToInfo(infoModels)

    /**
     * Only url is required; with just a url, injectJsInterface, navigationFooterHidden and
     * openUntrustedUrlsInternal are all sent as false.
     */
    fun navigateToInternalWebView(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

    fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

    fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType):
        NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

    fun navigateToMyButton(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToMyButton(haIdentifier)

    /**
     * When selectedPodId is left out it is sent as -1, so navigateToMyGarden("id") passes ("id",
     * -1), while an explicit pod id replaces it.
     */
    fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
        NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

    /**
     * The parameter is named haId, as in navigateToApplianceOnlineShop, so call sites using named
     * arguments must write haId, not haIdentifier.
     */
    fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.navigateToAdjustmentDialog(haId, type)

    fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()

    fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

    /**
     * cameFromNotificationSettings defaults to false; navigateToProfileDetailedSettings has the
     * matching flag cameFromNotificationCenter, also false by default.
     */
    fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false):
        NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

    fun navigateToSolnoNor(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToSolnoNor(haIdentifier)

    /**
     * documentType defaults to DocumentType.UNDEFINED, so a caller that passes only the array
     * sends that value rather than null.
     */
    fun navigateToApplianceDocuments(
      applianceDocumentsArray: Array<ApplianceDocumentRestData>,
      documentType: DocumentType = DocumentType.UNDEFINED,
    ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

    fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

    /**
     * Parameters and defaults mirror navigateToCleanPairing, but this leads to a different direction; a
     * change to one signature leaves the other as it is.
     */
    fun navigateToPairing(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    /**
     * Both strings are required and non-null, matching the two required, non-null properties of
     * ApplianceMcpControlFragmentArgs.
     */
    fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

    fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMedia(haIdentifier)

    fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

    fun navigateToApplianceOnlineShop(haId: String): NavDirections =
        NavGraphDirections.navigateToApplianceOnlineShop(haId)

    /**
     * selectedPodId comes before haIdentifier here, the reverse of navigateToMyGarden; named
     * arguments keep the mapping right whatever the order.
     */
    fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

    /**
     * isSettings defaults to true, unlike every other Boolean default in this object, which is
     * false; scrollToFmfKey stays null unless given.
     */
    fun navigateToApplianceSettings(
      haIdentifier: String,
      isSettings: Boolean = true,
      scrollToFmfKey: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

    /**
     * profileSettingsType is a required Int, while haIdentifier is optional here although it is a
     * required String in navigateToApplianceSettings.
     */
    fun navigateToProfileDetailedSettings(
      profileSettingsType: Int,
      haIdentifier: String? = null,
      cameFromNotificationCenter: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

    /**
     * Like the other functions with no parameters, this returns whatever NavGraphDirections builds
     * for the destination, with no input from the caller.
     */
    fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

    fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()

    fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

    /**
     * Every parameter has a default, so a bare call sends a null validator, a null scanId and
     * false for both sendResult and allowBtPairingPopup.
     */
    fun navigateToQrScanner(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

    fun navigateToTeaserList(teaserPlacement: String): NavDirections =
        NavGraphDirections.navigateToTeaserList(teaserPlacement)

    fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

    fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

    /**
     * sectionId and favoriteId default to null; navigateToApplianceZoneControl takes the same pair
     * and the same haIdentifier, but has no cameFromDash.
     */
    fun navigateToApplianceControl(
      haIdentifier: String,
      cameFromDash: Boolean,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

    /**
     * position is nullable and passed by position; it is null when omitted, here and in
     * navigateToRefrigerationContentNew.
     */
    fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections =
        NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

    /**
     * A single-target direction: the ModuleApplianceControlNavTarget value carries everything this
     * destination receives from here.
     */
    fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
        NavGraphDirections.navigateToApplianceControlNav(target)

    fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

    /**
     * title is a String here, unlike the Int title of navigateToDocumentInteraction; a call that
     * passes only title, haIdentifier and features sends ChangeValueMode.SYNCHRONOUS and
     * ApplianceControl.DEFAULT as the last two arguments.
     */
    fun navigateToApplianceControlNew(
      title: String,
      haIdentifier: String,
      features: ApplianceFeatures,
      changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
      applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
    ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier,
        features, changeValueMode, applianceControl)

    fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

    /**
     * preselectedHomeApplianceId is optional and is passed on as null when left out.
     */
    fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections =
        NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

    fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

    fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.navigateToSubmitFeedback(target)

    /**
     * navigateToTaskCreation and navigateToTaskPlanning take the same single haIdentifier but lead
     * to two separate graph directions.
     */
    fun navigateToTaskCreation(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskCreation(haIdentifier)

    fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskPlanning(haIdentifier)

    fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceHotline(haIdentifier)

    fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceInformation(haIdentifier)

    /**
     * The appliance is named by identifier, not haIdentifier, so call sites that use named
     * arguments must write identifier; identifier and applianceType are required, and
     * discoveryResult defaults to null.
     */
    fun navigateToApplianceOnboarding(
      identifier: String,
      applianceType: String,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

    fun navigateToApplianceZoneControl(
      haIdentifier: String,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
  }
}
