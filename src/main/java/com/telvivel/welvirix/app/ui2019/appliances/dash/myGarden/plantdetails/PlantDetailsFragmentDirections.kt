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
 * Never instantiated: the private constructor leaves only the companion functions, each returning
 * a NavDirections to hand to a navigate call.
 */
public class PlantDetailsFragmentDirections private constructor() {
  /**
   * Private, so navigateToPlantTip is the only way to build one. As a data class, two instances
   * with equal fields compare equal.
   */
  private data class ActionPlantDetailsFragmentToTipDetailsFragment(
    public val tipId: String,
    public val cameFromMyGarden: Boolean,
    public val cameFromPlantDetails: Boolean,
    public val podId: String = "0",
  ) : NavDirections {
    /**
     * Points at the action that leaves plantDetailsFragment in the navigation graph. The
     * navigation controller rejects it from any destination that does not offer this action.
     */
    public override val actionId: Int =
        R.id.action_plantDetailsFragment_to_tipDetailsFragment

    /**
     * A fresh Bundle is built on every read, so changing the returned Bundle does not change this
     * object.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The keys must match the argument names the tip details destination reads. podId is
        // always put, even at its default "0", so the receiver never finds it missing.
        result.putString("podId", this.podId)
        result.putString("tipId", this.tipId)
        result.putBoolean("cameFromMyGarden", this.cameFromMyGarden)
        result.putBoolean("cameFromPlantDetails", this.cameFromPlantDetails)
        return result
      }
  }

  public companion object {
    /**
     * podId is a String defaulting to "0". The pod ids taken by navigateToPodSelection and
     * navigateToPodSettings are Ints, so the two cannot be passed for each other.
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
     * From here on every function forwards to a global action in NavGraphDirections. All arguments
     * are passed on explicitly, so the defaults declared here, not those there, decide what is
     * sent.
     */
    public fun navigateToApplianceSection(
      haIdentifier: String,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections =
        NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

    public fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget):
        NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)

    /**
     * Same arguments and defaults as navigateToDiscoveryFlow, but this leads to a different global
     * action.
     */
    public fun navigateToApplianceDiscovery(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib,
        pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    public fun navigateToApplianceOverview(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

    public fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
        NavGraphDirections.navigateToCleaningRobot(target)

    public fun navigateToApplianceDashboard(haIdentifier: String, cameFromDash: Boolean):
        NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

    public fun navigateToHome(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

    public fun navigateToInfoContent(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath,
        shareAvailable)

    public fun navigateToApplianceSettings(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToEasyStart(haIdentifier)

    public fun navigateToApplianceDetails(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

    public fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

    /**
     * Same signature and default as navigateToApplianceStatus, but this leads to a different
     * global action.
     */
    public fun navigateToApplianceStatusOnly(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

    public fun navigateToApplianceProgram(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToHolidayMode(haIdentifier)

    public fun navigateToOverview(): NavDirections = NavGraphDirections.navigateToHome()

    public fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.navigateToInfo(infoModels)

    /**
     * All three flags default to false, so a call with only the url sends false for each.
     */
    public fun navigateToWebUrl(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface,
        navigationFooterHidden, openUntrustedUrlsInternal)

    public fun navigateToApplianceSetup(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

    public fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType):
        NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

    public fun navigateToApplianceConnect(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToMyButton(haIdentifier)

    /**
     * selectedPodId defaults to -1 and is forwarded as given, with no range check here.
     */
    public fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1):
        NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

    public fun navigateToAdjustment(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.navigateToAdjustmentDialog(haId, type)

    public fun navigateToAppliancesList(): NavDirections =
        NavGraphDirections.navigateToAnalytics()

    public fun navigateToStart(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

    public fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false):
        NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

    public fun navigateToCalneTec(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToSolnoNor(haIdentifier)

    public fun navigateToDocuments(
      applianceDocumentsArray: Array<ApplianceDocumentRestData>,
      documentType: DocumentType = DocumentType.UNDEFINED,
    ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

    public fun navigateToBack(): NavDirections = NavGraphDirections.navigateToOnboarding()

    public fun navigateToDiscoveryFlow(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib,
        skipDemoAppliances, goingBackFromWebGuide)

    public fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String):
        NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

    public fun navigateToApplianceHelp(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMedia(haIdentifier)

    public fun navigateToSettings(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

    public fun navigateToApplianceIdentity(haId: String): NavDirections =
        NavGraphDirections.navigateToApplianceOnlineShop(haId)

    /**
     * The pod id comes before the appliance id, the reverse of navigateToPodSelection. The types
     * differ, so swapped positional arguments will not compile.
     */
    public fun navigateToPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

    /**
     * isSettings defaults to true, unlike every other defaulted Boolean in this file, which
     * defaults to false.
     */
    public fun navigateToApplianceFmf(
      haIdentifier: String,
      isSettings: Boolean = true,
      scrollToFmfKey: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings,
        scrollToFmfKey)

    public fun navigateToProfileSettings(
      profileSettingsType: Int,
      haIdentifier: String? = null,
      cameFromNotificationCenter: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType,
        haIdentifier, cameFromNotificationCenter)

    public fun navigateToAbout(): NavDirections = NavGraphDirections.navigateToProfileSettings()

    public fun navigateToLegal(): NavDirections = NavGraphDirections.navigateToAssist()

    public fun navigateToPrivacy(): NavDirections = NavGraphDirections.navigateToDiscover()

    public fun navigateToQrScanner(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult,
        allowBtPairingPopup, scanId)

    public fun navigateToTeaser(teaserPlacement: String): NavDirections =
        NavGraphDirections.navigateToTeaserList(teaserPlacement)

    public fun navigateToLogin(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

    public fun navigateToRegistration(): NavDirections = NavGraphDirections.navigateToAppUpdate()

    public fun navigateToApplianceFavorite(
      haIdentifier: String,
      cameFromDash: Boolean,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash,
        sectionId, favoriteId)

    public fun navigateToApplianceLocation(
      haIdentifier: String,
      position: String? = null,
    ): NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

    public fun navigateToModuleControl(target: ModuleApplianceControlNavTarget): NavDirections
        = NavGraphDirections.navigateToApplianceControlNav(target)

    public fun navigateToAppliancePosition(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

    /**
     * title comes before haIdentifier here, unlike the other appliance actions, where the
     * appliance id comes first.
     */
    public fun navigateToApplianceControl(
      title: String,
      haIdentifier: String,
      features: ApplianceFeatures,
      changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
      applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
    ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features,
        changeValueMode, applianceControl)

    public fun navigateToApplianceTimer(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

    public fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null):
        NavDirections = NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

    public fun navigateToApplianceWifi(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

    public fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.navigateToSubmitFeedback(target)

    public fun navigateToApplianceRename(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskCreation(haIdentifier)

    public fun navigateToApplianceReset(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskPlanning(haIdentifier)

    public fun navigateToApplianceRemove(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceHotline(haIdentifier)

    public fun navigateToApplianceUpdate(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceInformation(haIdentifier)

    public fun navigateToApplianceAdd(
      identifier: String,
      applianceType: String,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType,
        discoveryResult)
  }
}
