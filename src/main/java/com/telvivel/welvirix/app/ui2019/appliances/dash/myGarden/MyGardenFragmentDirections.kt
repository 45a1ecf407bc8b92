/*
 * Builds the NavDirections objects used to navigate away from the my-garden screen. The tip
 * details and plant details actions are served by two private data classes that pair a fixed
 * action id with a Bundle of arguments, and the companion functions named after them create those
 * classes. Every other companion function passes its arguments unchanged to the function of the
 * same name on NavGraphDirections and returns that result. No state is shared: each call returns a
 * new object, and nothing depends on the order of calls.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden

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
 * The private constructor means no instance of this class can be made, so callers reach every
 * direction through the companion object.
 */
class MyGardenFragmentDirections private constructor() {
  /**
   * The arguments for the tip details action. As a data class, two instances built from equal
   * values compare equal, which lets tests check the returned directions by value. The class is
   * private, so callers only see it as NavDirections returned by navigateToTipDetails.
   */
  private data class ActionMyGardenFragmentToTipDetailsFragment(
    val tipId: String,
    val cameFromMyGarden: Boolean,
    val cameFromPlantDetails: Boolean,
    val podId: String = "0"
  ) : NavDirections {
    /**
     * The getter runs on each read and builds a new Bundle every time. A caller that changes one
     * returned bundle therefore has no effect on later reads or on the fields.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The key strings must match what the receiving destination reads. A key renamed here
            // alone would be missing on that side. For example, navigateToTipDetails("t1", true,
            // false) stores podId "0", tipId "t1", cameFromMyGarden true and cameFromPlantDetails
            // false.
            result.putString("podId", this.podId)
            result.putString("tipId", this.tipId)
            result.putBoolean("cameFromMyGarden", this.cameFromMyGarden)
            result.putBoolean("cameFromPlantDetails", this.cameFromPlantDetails)
            return result
        }

    /**
     * The property initializer stores the id in each instance. Navigation uses this id to pick
     * which action of the graph runs.
     */
    override val actionId: Int = R.id.action_myGardenFragment_to_tipDetailsFragment
  }

  /**
   * Holds the two string identifiers for the plant details action. It follows the same pattern as
   * the tip details class, with a fixed action id and a Bundle built on demand.
   */
  private data class ActionMyGardenFragmentToPlantDetailsFragment(
    val haId: String,
    val plantId: String
  ) : NavDirections {
    /**
     * Both values are required strings, so the bundle always holds the two keys, "haId" and
     * "plantId", and never a null from this class.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("haId", this.haId)
            result.putString("plantId", this.plantId)
            return result
        }

    /**
     * This action id differs from the tip details one. Swapping the two ids would send the
     * arguments to a destination that expects other keys.
     */
    override val actionId: Int = R.id.action_myGardenFragment_to_plantDetailsFragment
  }

  /**
   * All members are plain functions with no shared fields, so they can be called from any screen
   * code that holds a NavController.
   */
  companion object {
    /**
     * Forwards the target object whole. Its contents are bundled by NavGraphDirections, not here.
     */
    fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
        NavGraphDirections.navigateToAutomaticVitaFresh(target)

    /**
     * The default podId here must stay the same as the default on the data class. A caller that
     * leaves out podId gets "0" from this function, and the data class default is never used on
     * this path.
     */
    fun navigateToTipDetails(
      tipId: String,
      cameFromMyGarden: Boolean,
      cameFromPlantDetails: Boolean,
      podId: String = "0"
    ): NavDirections = ActionMyGardenFragmentToTipDetailsFragment(tipId, cameFromMyGarden, cameFromPlantDetails,
        podId)

    /**
     * The parameter order is haId, then plantId. Both are Strings, so swapping them compiles and
     * only shows up at run time.
     */
    fun navigateToPlantDetails(haId: String, plantId: String): NavDirections =
        ActionMyGardenFragmentToPlantDetailsFragment(haId, plantId)

    /**
     * The parameters and defaults are the same as in navigateToPairing. Only the
     * factory function called differs, so the two can be mixed up without a compile error.
     */
    fun navigateToCleanPairing(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false
    ): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib,
        skipDemoAppliances, goingBackFromWebGuide)

    /**
     * This and most of the functions below take a single appliance identifier string and pass it
     * on unchanged.
     */
    fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

    fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
        NavGraphDirections.navigateToCleaningRobot(target)

    fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean): NavDirections =
        NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

    /**
     * Takes no arguments, so the result carries only the graph's action for this destination.
     */
    fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

    /**
     * The title is an Int, not text. Both content parameters may be null, and they are forwarded
     * as given without any check that one of them is set.
     */
    fun navigateToDocumentInteraction(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false
    ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath,
        shareAvailable)

    fun navigateToEasyStart(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToEasyStart(haIdentifier)

    fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

    /**
     * showStatusOnly defaults to false when left out. navigateToFirmwareUpdate below has the same
     * shape but calls a different graph function.
     */
    fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

    fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

    fun navigateToHolidayMode(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToHolidayMode(haIdentifier)

    fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

    fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.navigateToInfo(infoModels)

    /**
     * The three flags default to false and are passed through without change. Any checks on the
     * url are left to the receiving side.
     */
    fun navigateToInternalWebView(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false
    ): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden,
        openUntrustedUrlsInternal)

    fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

    fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType):
        NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

    fun navigateToMyButton(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToMyButton(haIdentifier)

    /**
     * The default selectedPodId of -1 is forwarded unchanged. navigateToPodPlanting takes the pod
     * id first, while this function takes it second.
     */
    fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
        NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

    fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.navigateToAdjustmentDialog(haId, type)

    fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()

    fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

    /**
     * Calling it with no argument is the same as passing false.
     */
    fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false):
        NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

    /**
     * Forwards the identifier under the name given, with no other work.
     */
    fun navigateToSolnoNor(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToSolnoNor(haIdentifier)

    /**
     * The documents array is passed on as given. When documentType is left out,
     * DocumentType.UNDEFINED is sent.
     */
    fun navigateToApplianceDocuments(
      applianceDocumentsArray: Array<ApplianceDocumentRestData>,
      documentType: DocumentType = DocumentType.UNDEFINED
    ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

    fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

    /**
     * The parameters are the same as in navigateToCleanPairing, but the call goes to the
     * discovery result destination.
     */
    fun navigateToPairing(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false
    ): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib,
        skipDemoAppliances, goingBackFromWebGuide)

    fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

    fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMedia(haIdentifier)

    fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

    fun navigateToApplianceOnlineShop(haId: String): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)

    /**
     * Here the Int pod id comes before the identifier, unlike navigateToMyGarden. Because the
     * types differ, a swapped call fails to compile.
     */
    fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

    /**
     * isSettings defaults to true, unlike most flags in this object. scrollToFmfKey may be null.
     */
    fun navigateToApplianceSettings(
      haIdentifier: String,
      isSettings: Boolean = true,
      scrollToFmfKey: String? = null
    ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings,
        scrollToFmfKey)

    /**
     * Only profileSettingsType is required. The nullable identifier and the flag fall back to null
     * and false.
     */
    fun navigateToProfileDetailedSettings(
      profileSettingsType: Int,
      haIdentifier: String? = null,
      cameFromNotificationCenter: Boolean = false
    ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier,
        cameFromNotificationCenter)

    fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

    fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()

    fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

    /**
     * Every parameter has a default, so navigateToQrScanner() with no arguments is valid and
     * forwards null, false, false, null.
     */
    fun navigateToQrScanner(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null
    ): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult,
        allowBtPairingPopup, scanId)

    fun navigateToTeaserList(teaserPlacement: String): NavDirections =
        NavGraphDirections.navigateToTeaserList(teaserPlacement)

    fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

    fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

    /**
     * cameFromDash has no default and must be given on each call. The section and favorite ids are
     * optional.
     */
    fun navigateToApplianceControl(
      haIdentifier: String,
      cameFromDash: Boolean,
      sectionId: String? = null,
      favoriteId: String? = null
    ): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

    fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

    fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget):
        NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)

    fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

    /**
     * When left out, changeValueMode is SYNCHRONOUS and applianceControl is DEFAULT. Both values
     * are forwarded as they are.
     */
    fun navigateToApplianceControlNew(
      title: String,
      haIdentifier: String,
      features: ApplianceFeatures,
      changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
      applianceControl: ApplianceControl = ApplianceControl.DEFAULT
    ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features,
        changeValueMode, applianceControl)

    fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

    /**
     * A null preselected id is forwarded as null.
     */
    fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections =
        NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

    /**
     * Forwards the identifier under the name given, with no other work.
     */
    fun navigateToDalnomexDrareria(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

    fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.navigateToSubmitFeedback(target)

    fun navigateToTaskCreation(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskCreation(haIdentifier)

    fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskPlanning(haIdentifier)

    fun navigateToApplianceHotline(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceHotline(haIdentifier)

    fun navigateToApplianceInformation(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceInformation(haIdentifier)

    /**
     * The parameter here is named identifier rather than haIdentifier, but it is forwarded in the
     * same first position.
     */
    fun navigateToApplianceOnboarding(
      identifier: String,
      applianceType: String,
      discoveryResult: HomeApplianceDiscoveryResult? = null
    ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

    /**
     * Works like navigateToApplianceControl without the cameFromDash flag. Both optional ids
     * default to null.
     */
    fun navigateToApplianceZoneControl(
      haIdentifier: String,
      sectionId: String? = null,
      favoriteId: String? = null
    ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
  }
}
