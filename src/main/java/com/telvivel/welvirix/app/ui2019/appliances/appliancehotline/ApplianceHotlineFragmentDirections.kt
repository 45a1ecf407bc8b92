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
 * The private constructor leaves the companion functions as the only way to use this class. No
 * instance is ever created.
 */
class ApplianceHotlineFragmentDirections private constructor() {
  /**
   * Only the contact-form action belongs to this screen. Every other route in the companion
   * delegates to NavGraphDirections.factory. This data class compares by haId and email only,
   * because actionId is not a constructor property.
   */
  private data class ActionApplianceHotlineFragmentToContactFormFragment(
    val haId: String,
    val email: String
  ) : NavDirections {
    /**
     * The keys "haId" and "email" must match the argument names the destination declares. If a key
     * is renamed here alone, the destination reads a missing argument.
     */
    override val arguments: Bundle
      get() {
          // A new Bundle is built on every read, so a caller that changes the returned Bundle does
          // not affect later reads.
          val result = Bundle()
          result.putString("haId", this.haId)
          result.putString("email", this.email)
          return result
      }

    /**
     * The action id resolves through the generated R class. Removing or renaming this action in
     * the navigation graph breaks compilation here rather than failing at runtime.
     */
    override val actionId: Int = R.id.actionApplianceHotlineFragmentToContactFormFragment
  }

  /**
   * Every forwarding call passes all of its arguments positionally and explicitly. As a result,
   * the defaults declared in this file are the ones that apply, never the factory's own. Swapping
   * two same-typed parameters, such as vib and pseudoVib, or sectionId and favoriteId, still
   * compiles but sends the values to the wrong arguments.
   */
  public companion object {
    public fun toSectionFavorite(
      haIdentifier: String,
      sectionId: String? = null,
      favoriteId: String? = null
    ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier,sectionId,favoriteId)

    public fun toVitaFresh(`target`: AutomaticVitaFreshNavTarget): NavDirections =
        NavGraphDirections.navigateToAutomaticVitaFresh(target)

    /**
     * This has the same parameter list and order as toWebGuide. A change to one signature does not
     * carry over to the other.
     */
    public fun toDiscovery(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false
    ): NavDirections =
        NavGraphDirections.navigateToCleanPairing(discoveryResult,vib,pseudoVib,skipDemoAppliances,goingBackFromWebGuide)

    public fun toApplianceHelp(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

    public fun toCleaningRobot(`target`: CleaningRobotNavTarget): NavDirections =
        NavGraphDirections.navigateToCleaningRobot(target)

    /**
     * cameFromDash has no default, so every caller must state it explicitly. The same applies in
     * toApplianceDashboard.
     */
    public fun toApplianceStatus(haIdentifier: String, cameFromDash: Boolean):
        NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier,cameFromDash)

    public fun toHome(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

    public fun toInfoContent(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false
    ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title,contentText,contentFilePath,shareAvailable)

    public fun toApplianceRecipes(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToEasyStart(haIdentifier)

    public fun toCalneTec(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

    public fun toApplianceStatusOnly(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier,showStatusOnly)

    public fun toApplianceUsage(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier,showStatusOnly)

    public fun toApplianceHelpOverview(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToHolidayMode(haIdentifier)

    public fun toTutorial(): NavDirections = NavGraphDirections.navigateToHome()

    /**
     * The array is passed through as given. An empty array is forwarded like any other.
     */
    public fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.navigateToInfo(infoModels)

    public fun toWebContent(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false
    ): NavDirections =
        NavGraphDirections.navigateToInternalWebView(url,injectJsInterface,navigationFooterHidden,openUntrustedUrlsInternal)

    public fun toApplianceConnect(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

    public fun toLocationPermission(requestType: LocationOrBluetoothRequestType): NavDirections
        = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

    public fun toApplianceDetails(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToMyButton(haIdentifier)

    /**
     * When the caller gives no pod id, -1 is forwarded unchanged.
     */
    public fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
        NavGraphDirections.navigateToMyGarden(haIdentifier,selectedPodId)

    /**
     * This is the only route not forwarded to NavGraphDirections.factory. It returns the private
     * action above, so it navigates only from a destination where that action is defined.
     */
    public fun toContactForm(haId: String, email: String): NavDirections =
        ActionApplianceHotlineFragmentToContactFormFragment(haId,email)

    public fun toAdjustment(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.navigateToAdjustmentDialog(haId,type)

    public fun toSupport(): NavDirections = NavGraphDirections.navigateToAnalytics()

    public fun toSupportHome(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

    public fun toNotificationSettings(cameFromNotificationSettings: Boolean = false):
        NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

    public fun toApplianceProgram(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToSolnoNor(haIdentifier)

    /**
     * When the caller omits documentType, UNDEFINED is forwarded.
     */
    public fun toDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType:
        DocumentType = DocumentType.UNDEFINED): NavDirections =
        NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray,documentType)

    public fun toFeedbackHome(): NavDirections = NavGraphDirections.navigateToOnboarding()

    public fun toWebGuide(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false
    ): NavDirections =
        NavGraphDirections.navigateToPairing(discoveryResult,vib,pseudoVib,skipDemoAppliances,goingBackFromWebGuide)

    public fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMcpControl(haIdentifier,mcpItemIdentifier)

    public fun toApplianceWifi(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMedia(haIdentifier)

    public fun toSettings(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

    public fun toApplianceRegistration(haId: String): NavDirections =
        NavGraphDirections.navigateToApplianceOnlineShop(haId)

    /**
     * selectedPodId comes first here, while toPodSelection takes haIdentifier first. Callers using
     * positional arguments must follow each signature as written.
     */
    public fun toPodDetails(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToPodPlanting(selectedPodId,haIdentifier)

    /**
     * isSettings defaults to true, unlike the other Boolean flags in this object, which all
     * default to false.
     */
    public fun toFmfSettings(
      haIdentifier: String,
      isSettings: Boolean = true,
      scrollToFmfKey: String? = null
    ): NavDirections =
        NavGraphDirections.navigateToApplianceSettings(haIdentifier,isSettings,scrollToFmfKey)

    public fun toProfileSettings(
      profileSettingsType: Int,
      haIdentifier: String? = null,
      cameFromNotificationCenter: Boolean = false
    ): NavDirections =
        NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType,haIdentifier,cameFromNotificationCenter)

    public fun toLegal(): NavDirections = NavGraphDirections.navigateToProfileSettings()

    public fun toQrScanner(): NavDirections = NavGraphDirections.navigateToAssist()

    public fun toAbout(): NavDirections = NavGraphDirections.navigateToDiscover()

    public fun toQrScannerWithValidator(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null
    ): NavDirections =
        NavGraphDirections.navigateToQrScanner(qrScannerValidator,sendResult,allowBtPairingPopup,scanId)

    public fun toTeaser(teaserPlacement: String): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)

    public fun toPrivacy(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

    public fun toHelp(): NavDirections = NavGraphDirections.navigateToAppUpdate()

    public fun toApplianceDashboard(
      haIdentifier: String,
      cameFromDash: Boolean,
      sectionId: String? = null,
      favoriteId: String? = null
    ): NavDirections =
        NavGraphDirections.navigateToApplianceControl(haIdentifier,cameFromDash,sectionId,favoriteId)

    public fun toApplianceGuide(haIdentifier: String, position: String? = null): NavDirections =
        NavGraphDirections.navigateToRefrigerationContent(haIdentifier,position)

    public fun toModuleControl(`target`: ModuleApplianceControlNavTarget): NavDirections =
        NavGraphDirections.navigateToApplianceControlNav(target)

    public fun toApplianceProgramGuide(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier,position)

    /**
     * changeValueMode and applianceControl fall back to SYNCHRONOUS and DEFAULT when omitted.
     * Title, haIdentifier and features have no defaults.
     */
    public fun toApplianceControl(
      title: String,
      haIdentifier: String,
      features: ApplianceFeatures,
      changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
      applianceControl: ApplianceControl = ApplianceControl.DEFAULT
    ): NavDirections =
        NavGraphDirections.navigateToApplianceControlNew(title,haIdentifier,features,changeValueMode,applianceControl)

    public fun toApplianceCare(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

    public fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections
        = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

    public fun toApplianceInstructions(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

    public fun toSubmitFeedback(`target`: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.navigateToSubmitFeedback(target)

    public fun toApplianceFaq(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskCreation(haIdentifier)

    public fun toApplianceSupport(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskPlanning(haIdentifier)

    public fun toApplianceOverview(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceHotline(haIdentifier)

    public fun toApplianceSetup(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceInformation(haIdentifier)

    public fun toApplianceDiscovery(
      identifier: String,
      applianceType: String,
      discoveryResult: HomeApplianceDiscoveryResult? = null
    ): NavDirections =
        NavGraphDirections.navigateToApplianceOnboarding(identifier,applianceType,discoveryResult)
  }
}
