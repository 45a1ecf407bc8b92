/*
 * Builds the NavDirections values that the plant details screen uses to leave for other
 * destinations. The functions only create these values; a caller still has to hand each one to a
 * NavController. One function builds the tip details action locally, and its private data class
 * packs the four tip arguments into a Bundle. Every other companion function forwards its
 * arguments unchanged to the matching NavGraphDirections global action. Nothing is stored between
 * calls, so the functions can be called in any order.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails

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
 * The private constructor leaves no way to create an instance, so the companion functions are the
 * only entry points.
 */
public class PlantDetailsFragmentDirections private constructor() {
  /**
   * Being a data class, two tip actions with the same four values compare equal and share a hash
   * code. Because podId defaults to "0", leaving it out gives the same value as passing "0".
   */
  private data class ActionPlantDetailsFragmentToTipDetailsFragment(
    public val tipId: String,
    public val cameFromMyGarden: Boolean,
    public val cameFromPlantDetails: Boolean,
    public val podId: String = "0",
  ) : NavDirections {
    /**
     * This id is the same for every instance and names the tip details action in the navigation
     * graph; only the Bundle varies.
     */
    public override val actionId: Int =
        R.id.action_plantDetailsFragment_to_tipDetailsFragment

    /**
     * The getter has no backing field, so every read builds and fills a new Bundle. A caller that
     * changes one returned Bundle does not affect later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // podId is always written, even when it is the default "0", so the Bundle always holds all
        // four keys. The keys are string literals, so renaming a property does not change its key.
        result.putString("podId", this.podId)
        result.putString("tipId", this.tipId)
        result.putBoolean("cameFromMyGarden", this.cameFromMyGarden)
        result.putBoolean("cameFromPlantDetails", this.cameFromPlantDetails)
        return result
      }
  }

  /**
   * The only function here that does not delegate is navigateToPlantTip. Parameter defaults in the
   * delegating functions are repeated here, so a caller can leave out the same arguments it could
   * leave out on NavGraphDirections.
   */
  public companion object {
    /**
     * podId is a String defaulting to "0". The pod ids taken by navigateToMyGarden and
     * navigateToPodPlanting are Ints, so the two cannot be passed for each other.
     */
    public fun navigateToPlantTip(
      tipId: String,
      cameFromMyGarden: Boolean,
      cameFromPlantDetails: Boolean,
      podId: String = "0",
    ): NavDirections =
        ActionPlantDetailsFragmentToTipDetailsFragment(tipId, cameFromMyGarden, cameFromPlantDetails,
        podId)

    /**
     * sectionId and favoriteId both default to null. Unlike navigateToApplianceControl, this
     * function takes no cameFromDash flag.
     */
    public fun navigateToApplianceZoneControl(
      haIdentifier: String,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections =
        NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

    public fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget):
        NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)

    /**
     * Same arguments and defaults as navigateToPairing, but this leads to a different global
     * action.
     */
    public fun navigateToCleanPairing(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib,
        pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    public fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

    public fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
        NavGraphDirections.navigateToCleaningRobot(target)

    /**
     * cameFromDash has no default, so every caller must decide it.
     */
    public fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean):
        NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

    /**
     * This takes no arguments, so every call produces directions with nothing to pass.
     */
    public fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

    /**
     * title is an Int, while contentText and contentFilePath are both nullable and default to
     * null. Nothing here checks that at least one of them is given.
     */
    public fun navigateToDocumentInteraction(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath,
        shareAvailable)

    public fun navigateToEasyStart(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToEasyStart(haIdentifier)

    public fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

    /**
     * showStatusOnly defaults to false, so a call with only haIdentifier gets the default
     * behaviour of the firmware download action.
     */
    public fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

    /**
     * Same signature and default as navigateToFirmwareDownload, but this leads to a different
     * global action.
     */
    public fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

    public fun navigateToHolidayMode(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToHolidayMode(haIdentifier)

    public fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

    public fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.navigateToInfo(infoModels)

    /**
     * All three Boolean options default to false, so a caller must name each one it wants on. Only
     * url is required.
     */
    public fun navigateToInternalWebView(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface,
        navigationFooterHidden, openUntrustedUrlsInternal)

    public fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

    public fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType):
        NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

    public fun navigateToMyButton(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToMyButton(haIdentifier)

    /**
     * selectedPodId is an Int that defaults to -1 when the caller passes no pod.
     * navigateToPlantTip instead takes its pod id as a String with default "0".
     */
    public fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1):
        NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

    /**
     * The appliance id parameter is called haId here but haIdentifier in most other functions.
     * This matters only when arguments are passed by name.
     */
    public fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.navigateToAdjustmentDialog(haId, type)

    public fun navigateToAnalytics(): NavDirections =
        NavGraphDirections.navigateToAnalytics()

    public fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

    public fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false):
        NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

    public fun navigateToSolnoNor(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToSolnoNor(haIdentifier)

    /**
     * documentType defaults to DocumentType.UNDEFINED, so a caller that passes only the array
     * still produces directions.
     */
    public fun navigateToApplianceDocuments(
      applianceDocumentsArray: Array<ApplianceDocumentRestData>,
      documentType: DocumentType = DocumentType.UNDEFINED,
    ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

    public fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

    /**
     * Every parameter has a default, so navigateToPairing() with no arguments is a valid call. It
     * is forwarded as null discovery result, null vib and pseudoVib, and both flags false.
     */
    public fun navigateToPairing(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib,
        skipDemoAppliances, goingBackFromWebGuide)

    /**
     * Both identifiers are required Strings of the same type, so swapping them compiles without
     * error.
     */
    public fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String):
        NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

    public fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMedia(haIdentifier)

    public fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

    public fun navigateToApplianceOnlineShop(haId: String): NavDirections =
        NavGraphDirections.navigateToApplianceOnlineShop(haId)

    /**
     * The pod id comes before the appliance id, the reverse of navigateToMyGarden. The types
     * differ, so swapped positional arguments will not compile.
     */
    public fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

    /**
     * isSettings is the only Boolean parameter in this object whose default is true. Callers that
     * leave it out get true, and scrollToFmfKey stays null unless given.
     */
    public fun navigateToApplianceSettings(
      haIdentifier: String,
      isSettings: Boolean = true,
      scrollToFmfKey: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings,
        scrollToFmfKey)

    /**
     * profileSettingsType is a required Int. The appliance id may be null here, unlike most
     * functions in this object, where it is required.
     */
    public fun navigateToProfileDetailedSettings(
      profileSettingsType: Int,
      haIdentifier: String? = null,
      cameFromNotificationCenter: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType,
        haIdentifier, cameFromNotificationCenter)

    public fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

    public fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()

    public fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

    /**
     * All four parameters are optional. With no arguments, the validator and scanId are null and
     * both flags are false.
     */
    public fun navigateToQrScanner(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult,
        allowBtPairingPopup, scanId)

    public fun navigateToTeaserList(teaserPlacement: String): NavDirections =
        NavGraphDirections.navigateToTeaserList(teaserPlacement)

    public fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

    public fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

    /**
     * This function combines a required cameFromDash with the two optional section and favorite
     * ids of navigateToApplianceZoneControl.
     */
    public fun navigateToApplianceControl(
      haIdentifier: String,
      cameFromDash: Boolean,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash,
        sectionId, favoriteId)

    /**
     * Same parameters and default as navigateToRefrigerationContentNew, but this leads to a
     * different global action.
     */
    public fun navigateToRefrigerationContent(
      haIdentifier: String,
      position: String? = null,
    ): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

    /**
     * A single target object carries the arguments instead of separate parameters, as it does for
     * the other NavTarget functions.
     */
    public fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections
        = NavGraphDirections.navigateToApplianceControlNav(target)

    public fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

    /**
     * The title is a String here, unlike the Int title of navigateToDocumentInteraction.
     * changeValueMode defaults to SYNCHRONOUS, and applianceControl defaults to
     * ApplianceControl.DEFAULT.
     */
    public fun navigateToApplianceControlNew(
      title: String,
      haIdentifier: String,
      features: ApplianceFeatures,
      changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
      applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
    ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features,
        changeValueMode, applianceControl)

    public fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

    /**
     * The preselected id defaults to null. It is the only argument, so navigateToApplianceDash()
     * is a valid call.
     */
    public fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null):
        NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

    public fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

    public fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.navigateToSubmitFeedback(target)

    public fun navigateToTaskCreation(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskCreation(haIdentifier)

    public fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskPlanning(haIdentifier)

    public fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceHotline(haIdentifier)

    public fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceInformation(haIdentifier)

    /**
     * identifier and applianceType are both required, and discoveryResult defaults to null. This
     * function uses identifier rather than haIdentifier as its parameter name.
     */
    public fun navigateToApplianceOnboarding(
      identifier: String,
      applianceType: String,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType,
        discoveryResult)
  }
}
