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
        NavGraphDirections.navigateToApplianceSection(haIdentifier, sectionId, favoriteId)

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
    ): NavDirections = NavGraphDirections.navigateToApplianceDiscovery(discoveryResult, vib,
        pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

    public fun navigateToApplianceOverview(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceOverview(haIdentifier)

    public fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
        NavGraphDirections.navigateToCleaningRobot(target)

    public fun navigateToApplianceDashboard(haIdentifier: String, cameFromDash: Boolean):
        NavDirections = NavGraphDirections.navigateToApplianceDashboard(haIdentifier, cameFromDash)

    public fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

    public fun navigateToInfoContent(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToInfoContent(title, contentText, contentFilePath,
        shareAvailable)

    public fun navigateToApplianceSettings(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceSettings(haIdentifier)

    public fun navigateToApplianceDetails(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceDetails(haIdentifier)

    public fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToApplianceStatus(haIdentifier, showStatusOnly)

    /**
     * Same signature and default as navigateToApplianceStatus, but this leads to a different
     * global action.
     */
    public fun navigateToApplianceStatusOnly(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToApplianceStatusOnly(haIdentifier, showStatusOnly)

    public fun navigateToApplianceProgram(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceProgram(haIdentifier)

    public fun navigateToOverview(): NavDirections = NavGraphDirections.navigateToOverview()

    public fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.navigateToInfoModels(infoModels)

    /**
     * All three flags default to false, so a call with only the url sends false for each.
     */
    public fun navigateToWebUrl(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToWebUrl(url, injectJsInterface,
        navigationFooterHidden, openUntrustedUrlsInternal)

    public fun navigateToApplianceSetup(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceSetup(haIdentifier)

    public fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType):
        NavDirections = NavGraphDirections.navigateToLocationOrBluetoothRequest(requestType)

    public fun navigateToApplianceConnect(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceConnect(haIdentifier)

    /**
     * selectedPodId defaults to -1 and is forwarded as given, with no range check here.
     */
    public fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1):
        NavDirections = NavGraphDirections.navigateToPodSelection(haIdentifier, selectedPodId)

    public fun navigateToAdjustment(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.navigateToAdjustment(haId, type)

    public fun navigateToAppliancesList(): NavDirections =
        NavGraphDirections.navigateToAppliancesList()

    public fun navigateToStart(): NavDirections = NavGraphDirections.navigateToStart()

    public fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false):
        NavDirections = NavGraphDirections.navigateToNotificationSettings(cameFromNotificationSettings)

    public fun navigateToCalneTec(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToCalneTec(haIdentifier)

    public fun navigateToDocuments(
      applianceDocumentsArray: Array<ApplianceDocumentRestData>,
      documentType: DocumentType = DocumentType.UNDEFINED,
    ): NavDirections = NavGraphDirections.navigateToDocuments(applianceDocumentsArray, documentType)

    public fun navigateToBack(): NavDirections = NavGraphDirections.navigateToBack()

    public fun navigateToDiscoveryFlow(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToDiscoveryFlow(discoveryResult, vib, pseudoVib,
        skipDemoAppliances, goingBackFromWebGuide)

    public fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String):
        NavDirections = NavGraphDirections.navigateToMcpItem(haIdentifier, mcpItemIdentifier)

    public fun navigateToApplianceHelp(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceHelp(haIdentifier)

    public fun navigateToSettings(): NavDirections = NavGraphDirections.navigateToSettings()

    public fun navigateToApplianceIdentity(haId: String): NavDirections =
        NavGraphDirections.navigateToApplianceIdentity(haId)

    /**
     * The pod id comes before the appliance id, the reverse of navigateToPodSelection. The types
     * differ, so swapped positional arguments will not compile.
     */
    public fun navigateToPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToPodSettings(selectedPodId, haIdentifier)

    /**
     * isSettings defaults to true, unlike every other defaulted Boolean in this file, which
     * defaults to false.
     */
    public fun navigateToApplianceFmf(
      haIdentifier: String,
      isSettings: Boolean = true,
      scrollToFmfKey: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceFmf(haIdentifier, isSettings,
        scrollToFmfKey)

    public fun navigateToProfileSettings(
      profileSettingsType: Int,
      haIdentifier: String? = null,
      cameFromNotificationCenter: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToProfileSettings(profileSettingsType,
        haIdentifier, cameFromNotificationCenter)

    public fun navigateToAbout(): NavDirections = NavGraphDirections.navigateToAbout()

    public fun navigateToLegal(): NavDirections = NavGraphDirections.navigateToLegal()

    public fun navigateToPrivacy(): NavDirections = NavGraphDirections.navigateToPrivacy()

    public fun navigateToQrScanner(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult,
        allowBtPairingPopup, scanId)

    public fun navigateToTeaser(teaserPlacement: String): NavDirections =
        NavGraphDirections.navigateToTeaser(teaserPlacement)

    public fun navigateToLogin(): NavDirections = NavGraphDirections.navigateToLogin()

    public fun navigateToRegistration(): NavDirections = NavGraphDirections.navigateToRegistration()

    public fun navigateToApplianceFavorite(
      haIdentifier: String,
      cameFromDash: Boolean,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceFavorite(haIdentifier, cameFromDash,
        sectionId, favoriteId)

    public fun navigateToApplianceLocation(
      haIdentifier: String,
      position: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceLocation(haIdentifier, position)

    public fun navigateToModuleControl(target: ModuleApplianceControlNavTarget): NavDirections
        = NavGraphDirections.navigateToModuleControl(target)

    public fun navigateToAppliancePosition(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToAppliancePosition(haIdentifier, position)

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
    ): NavDirections = NavGraphDirections.navigateToApplianceControl(title, haIdentifier, features,
        changeValueMode, applianceControl)

    public fun navigateToApplianceTimer(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceTimer(haIdentifier)

    public fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null):
        NavDirections = NavGraphDirections.navigateToPreselectedAppliance(preselectedHomeApplianceId)

    public fun navigateToApplianceWifi(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceWifi(haIdentifier)

    public fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.navigateToSubmitFeedback(target)

    public fun navigateToApplianceRename(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceRename(haIdentifier)

    public fun navigateToApplianceReset(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceReset(haIdentifier)

    public fun navigateToApplianceRemove(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceRemove(haIdentifier)

    public fun navigateToApplianceUpdate(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceUpdate(haIdentifier)

    public fun navigateToApplianceAdd(
      identifier: String,
      applianceType: String,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceAdd(identifier, applianceType,
        discoveryResult)
  }
}
