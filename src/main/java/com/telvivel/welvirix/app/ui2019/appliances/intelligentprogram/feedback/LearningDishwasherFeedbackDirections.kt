package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.feedback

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
 * Holds no state and is never instantiated; every direction from this screen is reached through
 * the companion object.
 */
class LearningDishwasherFeedbackDirections private constructor() {
  /**
   * Callers only ever see this as NavDirections, through
   * toLearningDishwasherFeedbackToAdjustmentAction. Being a data class, two instances with the
   * same haIdentifier compare equal.
   */
  private data class LearningDishwasherFeedbackToAdjustmentAction(
    public val haIdentifier: String,
  ) : NavDirections {
    /**
     * This must match the action id declared in the navigation graph resource. Renaming or
     * removing that action there breaks this reference at compile time.
     */
    public override val actionId: Int =
        R.id.action_learningDishwasherFeedbackFragment_to_learning_dishwasher_adjustment_fragment

    /**
     * A new Bundle is built on every read, so edits a caller makes to one returned Bundle never
     * reach later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "haIdentifier" has to match the argument name that the adjustment destination
        // reads. Any other spelling leaves that argument unset on arrival.
        result.putString("haIdentifier", this.haIdentifier)
        return result
      }

    /**
     * This prints the full action name rather than the class name, so logged directions show which
     * graph action they belong to.
     */
    public override fun toString(): String =
        "ActionLearningDishwasherFeedbackFragmentToLearningDishwasherAdjustmentFragment(haIdentifier=" +
            haIdentifier + ")"
  }

  /**
   * Every function below, except the adjustment action, forwards its arguments unchanged to
   * NavGraphDirections. Defaults declared here are applied before that call, so they, not the
   * shared graph's own defaults, decide what an omitted argument becomes.
   */
  public companion object {
    public fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
        NavGraphDirections.navigateToAutomaticVitaFresh(target)

    /**
     * toApplianceDiscovery and toConnectionGuide take the same five parameters with the same
     * defaults. Both forward them positionally, so reordering the parameters here changes which
     * value reaches which argument.
     */
    public fun toApplianceDiscovery(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib,
        skipDemoAppliances, goingBackFromWebGuide)

    public fun toApplianceOverview(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

    public fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
        NavGraphDirections.navigateToCleaningRobot(target)

    public fun toCalneTecFromDash(haIdentifier: String, cameFromDash: Boolean):
        NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

    public fun toHome(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

    public fun toContentPage(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath,
        shareAvailable)

    public fun toApplianceSettings(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToEasyStart(haIdentifier)

    public fun toApplianceHelp(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

    public fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

    public fun toCalneTec(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

    public fun toApplianceSupport(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToHolidayMode(haIdentifier)

    public fun toAppInfo(): NavDirections = NavGraphDirections.navigateToHome()

    public fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.navigateToInfo(infoModels)

    /**
     * Only url is required; all three flags default to false when omitted.
     */
    public fun toWebPage(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden,
        openUntrustedUrlsInternal)

    public fun toApplianceSetup(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

    public fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType):
        NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

    public fun toProgramSelection(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToMyButton(haIdentifier)

    /**
     * With no pod given, -1 is forwarded as the selectedPodId.
     */
    public fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
        NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

    public fun toAdjustment(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.navigateToAdjustmentDialog(haId, type)

    public fun toLearningDishwasherInfo(): NavDirections =
        NavGraphDirections.navigateToAnalytics()

    public fun toDefault(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

    public fun toNotificationSettings(cameFromNotificationSettings: Boolean = false):
        NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

    public fun toQuareTix(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToSolnoNor(haIdentifier)

    public fun toApplianceDocuments(
      applianceDocumentsArray: Array<ApplianceDocumentRestData>,
      documentType: DocumentType = DocumentType.UNDEFINED,
    ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

    public fun toWelcome(): NavDirections = NavGraphDirections.navigateToOnboarding()

    public fun toConnectionGuide(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib,
        skipDemoAppliances, goingBackFromWebGuide)

    public fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

    public fun toFeedbackForm(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMedia(haIdentifier)

    public fun toSupportContact(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

    public fun toApplianceIntro(haId: String): NavDirections =
        NavGraphDirections.navigateToApplianceOnlineShop(haId)

    /**
     * The argument order here is selectedPodId, then haIdentifier. This is the reverse of
     * toPodSelection, and both are Int and String, so a swapped call fails to compile rather than
     * passing silently.
     */
    public fun toSelectedPod(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

    /**
     * isSettings defaults to true. Every other defaulted Boolean flag in this object defaults to
     * false.
     */
    public fun toScrollableSettings(
      haIdentifier: String,
      isSettings: Boolean = true,
      scrollToFmfKey: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings,
        scrollToFmfKey)

    public fun toProfileSettings(
      profileSettingsType: Int,
      haIdentifier: String? = null,
      cameFromNotificationCenter: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier,
        cameFromNotificationCenter)

    public fun toStartPage(): NavDirections = NavGraphDirections.navigateToProfileSettings()

    public fun toPrivacy(): NavDirections = NavGraphDirections.navigateToAssist()

    public fun toHomeScreen(): NavDirections = NavGraphDirections.navigateToDiscover()

    public fun toQrScanner(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult,
        allowBtPairingPopup, scanId)

    public fun toTeaser(teaserPlacement: String): NavDirections =
        NavGraphDirections.navigateToTeaserList(teaserPlacement)

    public fun toAbout(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

    public fun toTerms(): NavDirections = NavGraphDirections.navigateToAppUpdate()

    public fun toFavorites(
      haIdentifier: String,
      cameFromDash: Boolean,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId,
        favoriteId)

    public fun toPositionedAppliance(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

    public fun toModuleControl(target: ModuleApplianceControlNavTarget): NavDirections =
        NavGraphDirections.navigateToApplianceControlNav(target)

    public fun toPositionedSettings(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

    /**
     * When omitted, changeValueMode becomes SYNCHRONOUS and applianceControl becomes DEFAULT
     * before forwarding.
     */
    public fun toApplianceControl(
      title: String,
      haIdentifier: String,
      features: ApplianceFeatures,
      changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
      applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
    ): NavDirections = NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features,
        changeValueMode, applianceControl)

    public fun toApplianceHistory(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

    public fun toAppliancePicker(preselectedHomeApplianceId: String? = null): NavDirections =
        NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

    public fun toApplianceSchedule(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

    public fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.navigateToSubmitFeedback(target)

    public fun toApplianceWarnings(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskCreation(haIdentifier)

    public fun toApplianceTips(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToTaskPlanning(haIdentifier)

    public fun toApplianceWebGuide(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceHotline(haIdentifier)

    public fun toApplianceGuide(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceInformation(haIdentifier)

    public fun toApplianceRegistration(
      identifier: String,
      applianceType: String,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType,
        discoveryResult)

    public fun toFavoriteSection(
      haIdentifier: String,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)

    /**
     * Action id: R.id.action_learningDishwasherFeedbackFragment_to_learning_dishwasher_adjustment_fragment
     */
    public fun toLearningDishwasherFeedbackToAdjustmentAction(haIdentifier: String):
        NavDirections = LearningDishwasherFeedbackToAdjustmentAction(haIdentifier)
  }
}
