/*
 * Builds the NavDirections used to leave the appliance hotline screen. Every companion method
 * except toContactForm passes its arguments unchanged and in the same order to NavGraphDirections.
 * Those methods therefore point to global graph actions, and toContactForm points to an action
 * local to this screen. Nothing here navigates or keeps state: a caller hands the returned
 * NavDirections to a NavController. Because each wrapper passes every argument explicitly, the
 * defaults declared in this file are the ones that apply, whatever NavGraphDirections declares.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline

import android.os.Bundle

import androidx.navigation.NavDirections

import com.telvivel.welvirix.android.release.R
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
 * The private constructor means no instance can be made, so the class serves only as a holder for
 * its companion's factory methods.
 */
class ApplianceHotlineFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal haId and email are equal and hash alike. Being
   * private, it can only be obtained through toContactForm.
   */
  private data class ActionApplianceHotlineFragmentToContactFormFragment(
    val haId: String,
    val email: String
  ) : NavDirections {
    /**
     * A new Bundle is built on every read, so changes made to one returned Bundle never reach the
     * next. The receiving screen must read the same "haId" and "email" keys as strings, and
     * renaming a key here without renaming it there leaves that value missing.
     */
    override val arguments: Bundle
      get() {
          val result = Bundle()
          result.putString("haId", this.haId)
          result.putString("email", this.email)
          return result
      }

    /**
     * The id comes from the generated R class. Navigation with it works only from a destination
     * whose graph declares this action, which ties this direction to the hotline screen.
     */
    override val actionId: Int = R.id.actionApplianceHotlineFragmentToContactFormFragment
  }

  public companion object {
    /**
     * sectionId and favoriteId default to null. navigateToApplianceControl takes the same pair but
     * puts a required cameFromDash in second place, so positional calls cannot be copied between
     * the two.
     */
    public fun navigateToApplianceZoneControl(
      haIdentifier: String,
      sectionId: String? = null,
      favoriteId: String? = null
    ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier,sectionId,favoriteId)

    /**
     * The backticks only escape the identifier and change nothing at run time. The same holds for
     * the other target parameters.
     */
    public fun navigateToAutomaticVitaFresh(`target`: AutomaticVitaFreshNavTarget): NavDirections =
        NavGraphDirections.navigateToAutomaticVitaFresh(target)

    /**
     * This has the same parameter list and order as navigateToPairing. A change to one signature does not
     * carry over to the other.
     */
    public fun navigateToCleanPairing(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false
    ): NavDirections =
        NavGraphDirections.navigateToCleanPairing(discoveryResult,vib,pseudoVib,skipDemoAppliances,goingBackFromWebGuide)

    public fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

    public fun navigateToCleaningRobot(`target`: CleaningRobotNavTarget): NavDirections =
        NavGraphDirections.navigateToCleaningRobot(target)

    /**
     * cameFromDash has no default, so every caller must state it explicitly. The same applies in
     * navigateToApplianceControl.
     */
    public fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean):
        NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier,cameFromDash)

    public fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

    /**
     * title is an Int, whereas navigateToApplianceControlNew takes a String title. contentText and
     * contentFilePath both default to null, and this wrapper does not check that either is
     * supplied.
     */
    public fun navigateToDocumentInteraction(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false
    ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title,contentText,contentFilePath,shareAvailable)

    public fun navigateToEasyStart(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToEasyStart(haIdentifier)

    public fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

    /**
     * showStatusOnly defaults to false, so navigateToFirmwareDownload("id") passes ("id", false).
     * navigateToFirmwareUpdate has the same shape and default.
     */
    public fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier,showStatusOnly)

    public fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier,showStatusOnly)

    public fun navigateToHolidayMode(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToHolidayMode(haIdentifier)

    public fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

    public fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.navigateToInfo(infoModels)

    /**
     * The three flags all default to false, so a call with only a url passes (url, false, false,
     * false).
     */
    public fun navigateToInternalWebView(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false
    ): NavDirections =
        NavGraphDirections.navigateToInternalWebView(url,injectJsInterface,navigationFooterHidden,openUntrustedUrlsInternal)

    public fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

    public fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections
        = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

    public fun navigateToMyButton(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToMyButton(haIdentifier)

    /**
     * With no pod chosen, -1 is forwarded: navigateToMyGarden("x") becomes
     * NavGraphDirections.navigateToMyGarden("x", -1).
     */
    public fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
        NavGraphDirections.navigateToMyGarden(haIdentifier,selectedPodId)

    /**
     * This is the one factory that does not delegate. It returns the private local action, so its
     * destination and argument keys are fixed in this file and not by NavGraphDirections.
     */
    public fun toContactForm(haId: String, email: String): NavDirections =
        ActionApplianceHotlineFragmentToContactFormFragment(haId,email)

    public fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.navigateToAdjustmentDialog(haId,type)

    public fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()

    public fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

    /**
     * Defaults to false, which is forwarded when the caller gives no value.
     */
    public fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false):
        NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

    public fun navigateToSolnoNor(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToSolnoNor(haIdentifier)

    /**
     * documentType falls back to DocumentType.UNDEFINED when omitted. The array is required and
     * has no default.
     */
    public fun navigateToApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType:
        DocumentType = DocumentType.UNDEFINED): NavDirections =
        NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray,documentType)

    public fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

    /**
     * All five parameters are optional, so navigateToPairing() forwards (null, null, null, false,
     * false).
     */
    public fun navigateToPairing(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false
    ): NavDirections =
        NavGraphDirections.navigateToPairing(discoveryResult,vib,pseudoVib,skipDemoAppliances,goingBackFromWebGuide)

    public fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMcpControl(haIdentifier,mcpItemIdentifier)

    public fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMedia(haIdentifier)

    public fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

    public fun navigateToApplianceOnlineShop(haId: String): NavDirections =
        NavGraphDirections.navigateToApplianceOnlineShop(haId)

    /**
     * selectedPodId comes first here, while navigateToMyGarden takes haIdentifier first. Callers using
     * positional arguments must follow each signature as written.
     */
    public fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToPodPlanting(selectedPodId,haIdentifier)

    /**
     * isSettings is the only Boolean parameter in this companion that defaults to true. A call
     * with just an id therefore forwards (id, true, null).
     */
    public fun navigateToApplianceSettings(
      haIdentifier: String,
      isSettings: Boolean = true,
      scrollToFmfKey: String? = null
    ): NavDirections =
        NavGraphDirections.navigateToApplianceSettings(haIdentifier,isSettings,scrollToFmfKey)

    /**
     * profileSettingsType is a required Int and sits before the optional haIdentifier. A call with
     * only the type forwards (type, null, false).
     */
    public fun navigateToProfileDetailedSettings(
      profileSettingsType: Int,
      haIdentifier: String? = null,
      cameFromNotificationCenter: Boolean = false
    ): NavDirections =
        NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType,haIdentifier,cameFromNotificationCenter)

    public fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

    public fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()

    public fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

    /**
     * Every parameter is optional. A bare call forwards (null, false, false, null), which means no
     * validator and no result is requested.
     */
    public fun navigateToQrScanner(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null
    ): NavDirections =
        NavGraphDirections.navigateToQrScanner(qrScannerValidator,sendResult,allowBtPairingPopup,scanId)

    /**
     * teaserPlacement is required and has no default.
     */
    public fun navigateToTeaserList(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)

    public fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

    public fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

    /**
     * The four values reach NavGraphDirections in declaration order: haIdentifier, cameFromDash,
     * sectionId, favoriteId.
     */
    public fun navigateToApplianceControl(
      haIdentifier: String,
      cameFromDash: Boolean,
      sectionId: String? = null,
      favoriteId: String? = null
    ): NavDirections =
        NavGraphDirections.navigateToApplianceControl(haIdentifier,cameFromDash,sectionId,favoriteId)

    /**
     * position defaults to null. navigateToRefrigerationContentNew takes the same parameters and
     * default but forwards to a different graph action.
     */
    public fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null): NavDirections =
        NavGraphDirections.navigateToRefrigerationContent(haIdentifier,position)

    public fun navigateToApplianceControlNav(`target`: ModuleApplianceControlNavTarget): NavDirections =
        NavGraphDirections.navigateToApplianceControlNav(target)

    public fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier,position)

    /**
     * When omitted, changeValueMode becomes ChangeValueMode.SYNCHRONOUS and applianceControl
     * becomes ApplianceControl.DEFAULT. title, haIdentifier and features must always be given.
     */
    public fun navigateToApplianceControlNew(
      title: String,
      haIdentifier: String,
      features: ApplianceFeatures,
      changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
      applianceControl: ApplianceControl = ApplianceControl.DEFAULT
    ): NavDirections =
        NavGraphDirections.navigateToApplianceControlNew(title,haIdentifier,features,changeValueMode,applianceControl)

    public fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

    /**
     * The id is optional and forwarded as null when absent.
     */
    public fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections
        = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

    public fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

    public fun navigateToSubmitFeedback(`target`: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.navigateToSubmitFeedback(target)

    public fun navigateToTaskCreation(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskCreation(haIdentifier)

    public fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskPlanning(haIdentifier)

    /**
     * Delegates to the graph-level action, so this direction is offered even from the hotline
     * screen itself.
     */
    public fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceHotline(haIdentifier)

    public fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceInformation(haIdentifier)

    /**
     * The first parameter is named identifier, not haIdentifier as elsewhere, so named-argument
     * calls must use this name. discoveryResult alone is optional and defaults to null.
     */
    public fun navigateToApplianceOnboarding(
      identifier: String,
      applianceType: String,
      discoveryResult: HomeApplianceDiscoveryResult? = null
    ): NavDirections =
        NavGraphDirections.navigateToApplianceOnboarding(identifier,applianceType,discoveryResult)
  }
}
