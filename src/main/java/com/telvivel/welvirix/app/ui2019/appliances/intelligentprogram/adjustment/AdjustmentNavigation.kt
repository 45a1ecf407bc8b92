/*
 * Gathers the navigation targets used by the adjustment screens into functions that forward their
 * arguments, in the same order, to the matching NavGraphDirections call and return its result with
 * no other step. The class holds no state and needs no call order. A caller picks a function,
 * passes the appliance identifier or target object it asks for, and hands the returned value on
 * for navigation. Optional parameters get their defaults here, so a caller may omit them, but
 * every value is still forwarded by position.
 */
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
    /**
     * The appliance id is named haId here, while most other functions call it haIdentifier. Both
     * are plain strings passed in the first position.
     */
    fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType) = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

    /**
     * Parameterless destinations like this one pass no appliance context, so the target screen
     * receives no arguments from here.
     */
    fun navigateToHome() = NavGraphDirections.navigateToHome()
    fun navigateToDevelopmentTracking() = NavGraphDirections.navigateToDevelopmentTracking()
    /**
     * teaserPlacement is a required non-null String and is forwarded unchanged. An empty string is
     * not rejected at this layer.
     */
    fun navigateToTeaserList(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)

    fun navigateToAnalytics() = NavGraphDirections.navigateToAnalytics()

    fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()
    fun navigateToProfileSettings() = NavGraphDirections.navigateToProfileSettings()

    fun navigateToNoWebViewErrorSolution() = NavGraphDirections.navigateToNoWebViewErrorSolution()
    fun navigateToPasswordChangeSetting() = NavGraphDirections.navigateToPasswordChangeSetting()

    /**
     * Each function in this group takes only the appliance identifier and forwards it as is, with
     * no check for blank values.
     */
    fun navigateToCleaningRobotMap(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
    fun navigateToEasyStart(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)
    fun navigateToExtendedNetworkSettings(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
    fun navigateToHolidayMode(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)

    /**
     * When called with no argument, null is forwarded, meaning no appliance is preselected. Any
     * non-null id is passed through untouched.
     */
    fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

    /**
     * showStatusOnly defaults to false. navigateToFirmwareUpdate below has the identical signature
     * but targets a different graph action, so mixing them up still compiles.
     */
    fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

    fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
    fun navigateToLearningDishwasherFeedback(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

    /**
     * identifier and applianceType are both required Strings in that order, so swapping them is
     * not caught by the compiler. discoveryResult may be omitted and then forwards null.
     */
    fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

    fun navigateToMyButton(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)
    fun navigateToApplianceMedia(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
    fun navigateToApplianceInformation(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)
    fun navigateToRemoteDiagnostics(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
    /**
     * Unlike navigateToApplianceControl, this function forwards cameFromDash right after the
     * identifier and has no optional trailing ids.
     */
    fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
    fun navigateToDalnomexDrareria(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
    fun navigateToTaskCreation(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)

    /**
     * Uses the haId name again, like navigateToAdjustmentDialog, but it is still just the
     * appliance identifier string.
     */
    fun navigateToApplianceOnlineShop(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
    fun navigateToSolnoNor(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)
    fun navigateToTaskPlanning(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
    fun navigateToApplianceHotline(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

    /**
     * isSettings is the only Boolean parameter in this class whose default is true. Callers that
     * want false must pass it explicitly. scrollToFmfKey defaults to null.
     */
    fun navigateToApplianceSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

    /**
     * title is an Int here, not a String as in navigateToApplianceControlNew. Both content values
     * may be null at once, because nothing here requires either one.
     */
    fun navigateToDocumentInteraction(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false
    ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

    fun navigateToPairing(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false
    ) = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    /**
     * This has the same parameters and order as navigateToPairing but forwards to a different
     * graph action. Keep the two lists in step when changing either one.
     */
    fun navigateToCleanPairing(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false
    ) = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    /**
     * Both identifiers are required Strings, so passing them in the wrong order compiles and
     * reaches the wrong item.
     */
    fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

    /**
     * The three Boolean flags are positional and all default to false. Keep their order matching
     * NavGraphDirections.navigateToInternalWebView, because a swap is not caught at compile time.
     */
    fun navigateToInternalWebView(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false
    ) = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

    /**
     * selectedPodId defaults to -1 when omitted. navigateToPodPlanting takes the same two values in the
     * opposite order, with selectedPodId first and no default.
     */
    fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
    fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

    /**
     * Only profileSettingsType is required. With haIdentifier omitted, null is forwarded, and
     * cameFromNotificationCenter falls back to false.
     */
    fun navigateToProfileDetailedSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

    /**
     * Every parameter has a default, so navigateToQrScanner() with no arguments is valid. It
     * forwards null, false, false, null in that order.
     */
    fun navigateToQrScanner(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null
    ) = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

    fun navigateToAssist() = NavGraphDirections.navigateToAssist()

    fun navigateToDiscover() = NavGraphDirections.navigateToDiscover()
    fun navigateToRecipeWebApp() = NavGraphDirections.navigateToRecipeWebApp()

    fun navigateToAppUpdate() = NavGraphDirections.navigateToAppUpdate()
    /**
     * The whole request travels in the single target object. Nothing is unpacked or checked here.
     */
    fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) = NavGraphDirections.navigateToSubmitFeedback(target)

    /**
     * The array is forwarded as given, and an empty one is not rejected here. If no type is
     * passed, DocumentType.UNDEFINED is sent.
     */
    fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

    fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

    /**
     * navigateToRefrigerationContentNew below takes the same two values with the same default, but
     * resolves to a different graph action.
     */
    fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null) = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
    fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
    /**
     * Like the other target-object functions here, this one passes one prepared object instead of
     * separate identifier arguments.
     */
    fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.navigateToAutomaticVitaFresh(target)
    /**
     * The two optional ids both default to null and are forwarded after the identifier. If only
     * favoriteId is needed, use a named argument.
     */
    fun navigateToApplianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) =
            NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

    /**
     * cameFromDash has no default, so every caller must state it. The two trailing optional ids
     * follow the same order as in navigateToApplianceZoneControl.
     */
    fun navigateToApplianceControl(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) =
            NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

    /**
     * If omitted, changeValueMode is SYNCHRONOUS and applianceControl is ApplianceControl.DEFAULT.
     * title, haIdentifier and features have no defaults and must always be supplied.
     */
    fun navigateToApplianceControlNew(
      title: String,
      haIdentifier: String,
      features: ApplianceFeatures,
      changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
      applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
    ) = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
    fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)
    fun navigateToCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.navigateToCleaningRobot(target)
    /**
     * The array of info models is forwarded as is, with no copy or emptiness check made here.
     */
    fun navigateToInfo(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.navigateToInfo(infoModels)
    /**
     * cameFromNotificationSettings defaults to false, so the plain call
     * navigateToNotificationCenter() forwards false.
     */
    fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

  }
}
