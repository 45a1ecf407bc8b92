/*
 * Builds Navigation-component NavDirections for screens reached from the intelligent-program
 * details screen by handing each call's arguments, in the same order, to the same-named function
 * on NavGraphDirections and returning its result. Defaults are declared on these functions, so
 * callers can leave out optional arguments. Nothing here navigates: the returned NavDirections
 * only describes a destination and its arguments, and the caller must still pass it to navigation.
 * No fields are kept, so calls need no order and do not affect each other.
 */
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
 * The private constructor means no instance can be created, so the functions are reached only
 * through the companion, as IntelligentProgramDetailsNavigation.navigateToHome().
 */
class IntelligentProgramDetailsNavigation private constructor() {
  /**
   * Every function here is a single expression with no checks or branches, so any null, empty or
   * out-of-range value reaches NavGraphDirections as the caller gave it.
   */
  companion object {

    /**
     * The target object is handed over as is, with no further arguments and no defaults.
     */
    fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
      NavGraphDirections.navigateToAutomaticVitaFresh(target)
    /**
     * This has the same parameters and defaults as navigateToPairing, so a call site can switch
     * between the two without touching its arguments.
     */
    fun navigateToCleanPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections =
      NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
    /**
     * The map screen takes only the appliance identifier, which is required and not nullable.
     */
    fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
    fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
      NavGraphDirections.navigateToCleaningRobot(target)
    /**
     * cameFromDash has no default, so each caller must state whether the dash led here.
     */
    fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections =
      NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
    /**
     * Takes no arguments, as do navigateToHome, navigateToAnalytics and navigateToOnboarding.
     */
    fun navigateToDevelopmentTracking(): NavDirections =
      NavGraphDirections.navigateToDevelopmentTracking()
    /**
     * Here title is an Int, while navigateToApplianceControlNew takes title as a String. contentText and
     * contentFilePath are both optional, so a call with only a title is accepted.
     */
    fun navigateToDocumentInteraction(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections =
      NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
    fun navigateToEasyStart(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToEasyStart(haIdentifier)
    fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
    /**
     * showStatusOnly defaults to false, so navigateToFirmwareDownload("ha1") forwards ("ha1",
     * false).
     */
    fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
      NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
    /**
     * Same parameters and default as navigateToFirmwareDownload, so
     * navigateToFirmwareUpdate("ha1") forwards ("ha1", false).
     */
    fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
      NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
    fun navigateToHolidayMode(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToHolidayMode(haIdentifier)
    fun navigateToHome(): NavDirections =
      NavGraphDirections.navigateToHome()
    /**
     * No length check is made here, so an empty array is forwarded like any other.
     */
    fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
      NavGraphDirections.navigateToInfo(infoModels)
    /**
     * All three flags default to false, so navigateToInternalWebView(url) forwards (url, false,
     * false, false).
     */
    fun navigateToInternalWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections =
      NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
    fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
    fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections =
      NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
    fun navigateToMyButton(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToMyButton(haIdentifier)
    /**
     * selectedPodId defaults to -1, so navigateToMyGarden("ha1") forwards ("ha1", -1).
     */
    fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
      NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
    /**
     * The identifier parameter is named haId here, as in navigateToApplianceOnlineShop, while most
     * functions in this object call it haIdentifier.
     */
    fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
      NavGraphDirections.navigateToAdjustmentDialog(haId, type)
    fun navigateToAnalytics(): NavDirections =
      NavGraphDirections.navigateToAnalytics()
    fun navigateToNoWebViewErrorSolution(): NavDirections =
      NavGraphDirections.navigateToNoWebViewErrorSolution()
    /**
     * Defaults to false, so navigateToNotificationCenter() forwards false.
     */
    fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
      NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
    fun navigateToSolnoNor(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToSolnoNor(haIdentifier)
    /**
     * documentType defaults to DocumentType.UNDEFINED when only the array is given.
     */
    fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
      NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
    fun navigateToOnboarding(): NavDirections =
      NavGraphDirections.navigateToOnboarding()
    /**
     * All five parameters are optional, so navigateToPairing() forwards (null, null, null, false,
     * false).
     */
    fun navigateToPairing(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections =
      NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
    /**
     * Both identifiers are required strings, with no defaults.
     */
    fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
      NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
    fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToApplianceMedia(haIdentifier)
    fun navigateToPasswordChangeSetting(): NavDirections =
      NavGraphDirections.navigateToPasswordChangeSetting()
    fun navigateToApplianceOnlineShop(haId: String): NavDirections =
      NavGraphDirections.navigateToApplianceOnlineShop(haId)
    /**
     * The pod id comes first and has no default here, which is the reverse of navigateToMyGarden.
     * Arguments are forwarded by name, so the order cannot swap the values.
     */
    fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
    /**
     * isSettings defaults to true, unlike the other Boolean defaults in this object, which are
     * false; navigateToApplianceSettings("ha1") forwards ("ha1", true, null).
     */
    fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
      NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
    /**
     * profileSettingsType is a required Int, while haIdentifier is nullable and defaults to null,
     * so a call may give no appliance.
     */
    fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections =
      NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
    fun navigateToProfileSettings(): NavDirections =
      NavGraphDirections.navigateToProfileSettings()
    fun navigateToAssist(): NavDirections =
      NavGraphDirections.navigateToAssist()
    fun navigateToDiscover(): NavDirections =
      NavGraphDirections.navigateToDiscover()
    /**
     * Every parameter is optional, so navigateToQrScanner() with no arguments builds a valid direction.
     */
    fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections =
      NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
    /**
     * teaserPlacement is a required String with no default.
     */
    fun navigateToTeaserList(teaserPlacement: String): NavDirections =
      NavGraphDirections.navigateToTeaserList(teaserPlacement)
    fun navigateToRecipeWebApp(): NavDirections =
      NavGraphDirections.navigateToRecipeWebApp()
    fun navigateToAppUpdate(): NavDirections =
      NavGraphDirections.navigateToAppUpdate()
    /**
     * cameFromDash is required, while sectionId and favoriteId default to null;
     * navigateToApplianceControl("ha1", true) forwards ("ha1", true, null, null).
     */
    fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
      NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
    /**
     * position defaults to null, so navigateToRefrigerationContent("ha1") forwards ("ha1", null).
     */
    fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections =
      NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
    /**
     * Takes a single target object, like navigateToAutomaticVitaFresh and navigateToCleaningRobot.
     */
    fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
      NavGraphDirections.navigateToApplianceControlNav(target)
    /**
     * Same parameters and default as navigateToRefrigerationContent, so a call site can switch
     * between the two without changing its arguments.
     */
    fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null): NavDirections =
      NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
    /**
     * title, haIdentifier and features are required; the last two default to
     * ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT, so a three-argument call forwards
     * those two values.
     */
    fun navigateToApplianceControlNew(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
      NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
    /**
     * The appliance identifier is the only argument and has no default.
     */
    fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
    /**
     * preselectedHomeApplianceId defaults to null, so navigateToApplianceDash() forwards null.
     */
    fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections =
      NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
    fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
      NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
    /**
     * The feedback target is forwarded as is, with no defaults.
     */
    fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
      NavGraphDirections.navigateToSubmitFeedback(target)
    /**
     * navigateToTaskCreation and navigateToTaskPlanning both take only a required appliance
     * identifier.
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
     * identifier and applianceType are required strings; discoveryResult defaults to null, so a
     * two-argument call forwards (identifier, applianceType, null).
     */
    fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
      NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
    /**
     * Same as navigateToApplianceControl but with no cameFromDash;
     * navigateToApplianceZoneControl("ha1") forwards ("ha1", null, null).
     */
    fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
      NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
  }
}
