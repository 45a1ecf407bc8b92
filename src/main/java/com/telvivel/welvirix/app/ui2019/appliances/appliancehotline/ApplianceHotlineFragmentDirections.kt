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
    ): NavDirections = NavGraphDirections.factory.toSectionFavorite(haIdentifier,sectionId,favoriteId)

    public fun toVitaFresh(`target`: AutomaticVitaFreshNavTarget): NavDirections =
        NavGraphDirections.factory.toVitaFresh(target)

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
        NavGraphDirections.factory.toDiscovery(discoveryResult,vib,pseudoVib,skipDemoAppliances,goingBackFromWebGuide)

    public fun toApplianceHelp(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toApplianceHelp(haIdentifier)

    public fun toCleaningRobot(`target`: CleaningRobotNavTarget): NavDirections =
        NavGraphDirections.factory.toCleaningRobot(target)

    /**
     * cameFromDash has no default, so every caller must state it explicitly. The same applies in
     * toApplianceDashboard.
     */
    public fun toApplianceStatus(haIdentifier: String, cameFromDash: Boolean):
        NavDirections = NavGraphDirections.factory.toApplianceStatus(haIdentifier,cameFromDash)

    public fun toHome(): NavDirections = NavGraphDirections.factory.toHome()

    public fun toInfoContent(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false
    ): NavDirections = NavGraphDirections.factory.toInfoContent(title,contentText,contentFilePath,shareAvailable)

    public fun toApplianceRecipes(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toApplianceRecipes(haIdentifier)

    public fun toCalneTec(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toCalneTec(haIdentifier)

    public fun toApplianceStatusOnly(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.factory.toApplianceStatusOnly(haIdentifier,showStatusOnly)

    public fun toApplianceUsage(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.factory.toApplianceUsage(haIdentifier,showStatusOnly)

    public fun toApplianceHelpOverview(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toApplianceHelpOverview(haIdentifier)

    public fun toTutorial(): NavDirections = NavGraphDirections.factory.toTutorial()

    /**
     * The array is passed through as given. An empty array is forwarded like any other.
     */
    public fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.factory.toInfoModels(infoModels)

    public fun toWebContent(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false
    ): NavDirections =
        NavGraphDirections.factory.toWebContent(url,injectJsInterface,navigationFooterHidden,openUntrustedUrlsInternal)

    public fun toApplianceConnect(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toApplianceConnect(haIdentifier)

    public fun toLocationPermission(requestType: LocationOrBluetoothRequestType): NavDirections
        = NavGraphDirections.factory.toLocationPermission(requestType)

    public fun toApplianceDetails(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toApplianceDetails(haIdentifier)

    /**
     * When the caller gives no pod id, -1 is forwarded unchanged.
     */
    public fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
        NavGraphDirections.factory.toPodSelection(haIdentifier,selectedPodId)

    /**
     * This is the only route not forwarded to NavGraphDirections.factory. It returns the private
     * action above, so it navigates only from a destination where that action is defined.
     */
    public fun toContactForm(haId: String, email: String): NavDirections =
        ActionApplianceHotlineFragmentToContactFormFragment(haId,email)

    public fun toAdjustment(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.factory.toAdjustment(haId,type)

    public fun toSupport(): NavDirections = NavGraphDirections.factory.toSupport()

    public fun toSupportHome(): NavDirections = NavGraphDirections.factory.toSupportHome()

    public fun toNotificationSettings(cameFromNotificationSettings: Boolean = false):
        NavDirections = NavGraphDirections.factory.toNotificationSettings(cameFromNotificationSettings)

    public fun toApplianceProgram(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toApplianceProgram(haIdentifier)

    /**
     * When the caller omits documentType, UNDEFINED is forwarded.
     */
    public fun toDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType:
        DocumentType = DocumentType.UNDEFINED): NavDirections =
        NavGraphDirections.factory.toDocuments(applianceDocumentsArray,documentType)

    public fun toFeedbackHome(): NavDirections = NavGraphDirections.factory.toFeedbackHome()

    public fun toWebGuide(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false
    ): NavDirections =
        NavGraphDirections.factory.toWebGuide(discoveryResult,vib,pseudoVib,skipDemoAppliances,goingBackFromWebGuide)

    public fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
        NavGraphDirections.factory.toMcpItem(haIdentifier,mcpItemIdentifier)

    public fun toApplianceWifi(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toApplianceWifi(haIdentifier)

    public fun toSettings(): NavDirections = NavGraphDirections.factory.toSettings()

    public fun toApplianceRegistration(haId: String): NavDirections =
        NavGraphDirections.factory.toApplianceRegistration(haId)

    /**
     * selectedPodId comes first here, while toPodSelection takes haIdentifier first. Callers using
     * positional arguments must follow each signature as written.
     */
    public fun toPodDetails(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toPodDetails(selectedPodId,haIdentifier)

    /**
     * isSettings defaults to true, unlike the other Boolean flags in this object, which all
     * default to false.
     */
    public fun toFmfSettings(
      haIdentifier: String,
      isSettings: Boolean = true,
      scrollToFmfKey: String? = null
    ): NavDirections =
        NavGraphDirections.factory.toFmfSettings(haIdentifier,isSettings,scrollToFmfKey)

    public fun toProfileSettings(
      profileSettingsType: Int,
      haIdentifier: String? = null,
      cameFromNotificationCenter: Boolean = false
    ): NavDirections =
        NavGraphDirections.factory.toProfileSettings(profileSettingsType,haIdentifier,cameFromNotificationCenter)

    public fun toLegal(): NavDirections = NavGraphDirections.factory.toLegal()

    public fun toQrScanner(): NavDirections = NavGraphDirections.factory.toQrScanner()

    public fun toAbout(): NavDirections = NavGraphDirections.factory.toAbout()

    public fun toQrScannerWithValidator(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null
    ): NavDirections =
        NavGraphDirections.factory.toQrScannerWithValidator(qrScannerValidator,sendResult,allowBtPairingPopup,scanId)

    public fun toTeaser(teaserPlacement: String): NavDirections = NavGraphDirections.factory.toTeaser(teaserPlacement)

    public fun toPrivacy(): NavDirections = NavGraphDirections.factory.toPrivacy()

    public fun toHelp(): NavDirections = NavGraphDirections.factory.toHelp()

    public fun toApplianceDashboard(
      haIdentifier: String,
      cameFromDash: Boolean,
      sectionId: String? = null,
      favoriteId: String? = null
    ): NavDirections =
        NavGraphDirections.factory.toApplianceDashboard(haIdentifier,cameFromDash,sectionId,favoriteId)

    public fun toApplianceGuide(haIdentifier: String, position: String? = null): NavDirections =
        NavGraphDirections.factory.toApplianceGuide(haIdentifier,position)

    public fun toModuleControl(`target`: ModuleApplianceControlNavTarget): NavDirections =
        NavGraphDirections.factory.toModuleControl(target)

    public fun toApplianceProgramGuide(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.factory.toApplianceProgramGuide(haIdentifier,position)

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
        NavGraphDirections.factory.toApplianceControl(title,haIdentifier,features,changeValueMode,applianceControl)

    public fun toApplianceCare(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toApplianceCare(haIdentifier)

    public fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections
        = NavGraphDirections.factory.toPreselectedAppliance(preselectedHomeApplianceId)

    public fun toApplianceInstructions(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toApplianceInstructions(haIdentifier)

    public fun toSubmitFeedback(`target`: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.factory.toSubmitFeedback(target)

    public fun toApplianceFaq(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toApplianceFaq(haIdentifier)

    public fun toApplianceSupport(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toApplianceSupport(haIdentifier)

    public fun toApplianceOverview(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toApplianceOverview(haIdentifier)

    public fun toApplianceSetup(haIdentifier: String): NavDirections =
        NavGraphDirections.factory.toApplianceSetup(haIdentifier)

    public fun toApplianceDiscovery(
      identifier: String,
      applianceType: String,
      discoveryResult: HomeApplianceDiscoveryResult? = null
    ): NavDirections =
        NavGraphDirections.factory.toApplianceDiscovery(identifier,applianceType,discoveryResult)
  }
}
