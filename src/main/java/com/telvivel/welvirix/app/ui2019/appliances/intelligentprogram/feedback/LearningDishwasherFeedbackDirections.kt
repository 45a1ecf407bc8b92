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
        NavGraphDirections.toAutomaticVitaFresh(target)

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
    ): NavDirections = NavGraphDirections.toApplianceDiscovery(discoveryResult, vib, pseudoVib,
        skipDemoAppliances, goingBackFromWebGuide)

    public fun toApplianceOverview(haIdentifier: String): NavDirections =
        NavGraphDirections.toApplianceOverview(haIdentifier)

    public fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
        NavGraphDirections.toCleaningRobot(target)

    public fun toCalneTecFromDash(haIdentifier: String, cameFromDash: Boolean):
        NavDirections = NavGraphDirections.toCalneTecFromDash(haIdentifier, cameFromDash)

    public fun toHome(): NavDirections = NavGraphDirections.toHome()

    public fun toContentPage(
      title: Int,
      contentText: String? = null,
      contentFilePath: String? = null,
      shareAvailable: Boolean = false,
    ): NavDirections = NavGraphDirections.toContentPage(title, contentText, contentFilePath,
        shareAvailable)

    public fun toApplianceSettings(haIdentifier: String): NavDirections =
        NavGraphDirections.toApplianceSettings(haIdentifier)

    public fun toApplianceHelp(haIdentifier: String): NavDirections =
        NavGraphDirections.toApplianceHelp(haIdentifier)

    public fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.toApplianceStatus(haIdentifier, showStatusOnly)

    public fun toCalneTec(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.toCalneTec(haIdentifier, showStatusOnly)

    public fun toApplianceSupport(haIdentifier: String): NavDirections =
        NavGraphDirections.toApplianceSupport(haIdentifier)

    public fun toAppInfo(): NavDirections = NavGraphDirections.toAppInfo()

    public fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.toInfoModels(infoModels)

    /**
     * Only url is required; all three flags default to false when omitted.
     */
    public fun toWebPage(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false,
    ): NavDirections = NavGraphDirections.toWebPage(url, injectJsInterface, navigationFooterHidden,
        openUntrustedUrlsInternal)

    public fun toApplianceSetup(haIdentifier: String): NavDirections =
        NavGraphDirections.toApplianceSetup(haIdentifier)

    public fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType):
        NavDirections = NavGraphDirections.toLocationOrBluetoothRequest(requestType)

    public fun toProgramSelection(haIdentifier: String): NavDirections =
        NavGraphDirections.toProgramSelection(haIdentifier)

    /**
     * With no pod given, -1 is forwarded as the selectedPodId.
     */
    public fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
        NavGraphDirections.toPodSelection(haIdentifier, selectedPodId)

    public fun toAdjustment(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.toAdjustment(haId, type)

    public fun toLearningDishwasherInfo(): NavDirections =
        NavGraphDirections.toLearningDishwasherInfo()

    public fun toDefault(): NavDirections = NavGraphDirections.toDefault()

    public fun toNotificationSettings(cameFromNotificationSettings: Boolean = false):
        NavDirections = NavGraphDirections.toNotificationSettings(cameFromNotificationSettings)

    public fun toQuareTix(haIdentifier: String): NavDirections =
        NavGraphDirections.toQuareTix(haIdentifier)

    public fun toApplianceDocuments(
      applianceDocumentsArray: Array<ApplianceDocumentRestData>,
      documentType: DocumentType = DocumentType.UNDEFINED,
    ): NavDirections = NavGraphDirections.toApplianceDocuments(applianceDocumentsArray, documentType)

    public fun toWelcome(): NavDirections = NavGraphDirections.toWelcome()

    public fun toConnectionGuide(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false,
    ): NavDirections = NavGraphDirections.toConnectionGuide(discoveryResult, vib, pseudoVib,
        skipDemoAppliances, goingBackFromWebGuide)

    public fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
        NavGraphDirections.toMcpItem(haIdentifier, mcpItemIdentifier)

    public fun toFeedbackForm(haIdentifier: String): NavDirections =
        NavGraphDirections.toFeedbackForm(haIdentifier)

    public fun toSupportContact(): NavDirections = NavGraphDirections.toSupportContact()

    public fun toApplianceIntro(haId: String): NavDirections =
        NavGraphDirections.toApplianceIntro(haId)

    /**
     * The argument order here is selectedPodId, then haIdentifier. This is the reverse of
     * toPodSelection, and both are Int and String, so a swapped call fails to compile rather than
     * passing silently.
     */
    public fun toSelectedPod(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.toSelectedPod(selectedPodId, haIdentifier)

    /**
     * isSettings defaults to true. Every other defaulted Boolean flag in this object defaults to
     * false.
     */
    public fun toScrollableSettings(
      haIdentifier: String,
      isSettings: Boolean = true,
      scrollToFmfKey: String? = null,
    ): NavDirections = NavGraphDirections.toScrollableSettings(haIdentifier, isSettings,
        scrollToFmfKey)

    public fun toProfileSettings(
      profileSettingsType: Int,
      haIdentifier: String? = null,
      cameFromNotificationCenter: Boolean = false,
    ): NavDirections = NavGraphDirections.toProfileSettings(profileSettingsType, haIdentifier,
        cameFromNotificationCenter)

    public fun toStartPage(): NavDirections = NavGraphDirections.toStartPage()

    public fun toPrivacy(): NavDirections = NavGraphDirections.toPrivacy()

    public fun toHomeScreen(): NavDirections = NavGraphDirections.toHomeScreen()

    public fun toQrScanner(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null,
    ): NavDirections = NavGraphDirections.toQrScanner(qrScannerValidator, sendResult,
        allowBtPairingPopup, scanId)

    public fun toTeaser(teaserPlacement: String): NavDirections =
        NavGraphDirections.toTeaser(teaserPlacement)

    public fun toAbout(): NavDirections = NavGraphDirections.toAbout()

    public fun toTerms(): NavDirections = NavGraphDirections.toTerms()

    public fun toFavorites(
      haIdentifier: String,
      cameFromDash: Boolean,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.toFavorites(haIdentifier, cameFromDash, sectionId,
        favoriteId)

    public fun toPositionedAppliance(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.toPositionedAppliance(haIdentifier, position)

    public fun toModuleControl(target: ModuleApplianceControlNavTarget): NavDirections =
        NavGraphDirections.toModuleControl(target)

    public fun toPositionedSettings(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.toPositionedSettings(haIdentifier, position)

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
    ): NavDirections = NavGraphDirections.toApplianceControl(title, haIdentifier, features,
        changeValueMode, applianceControl)

    public fun toApplianceHistory(haIdentifier: String): NavDirections =
        NavGraphDirections.toApplianceHistory(haIdentifier)

    public fun toAppliancePicker(preselectedHomeApplianceId: String? = null): NavDirections =
        NavGraphDirections.toAppliancePicker(preselectedHomeApplianceId)

    public fun toApplianceSchedule(haIdentifier: String): NavDirections =
        NavGraphDirections.toApplianceSchedule(haIdentifier)

    public fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
        NavGraphDirections.toSubmitFeedback(target)

    public fun toApplianceWarnings(haIdentifier: String): NavDirections =
        NavGraphDirections.toApplianceWarnings(haIdentifier)

    public fun toApplianceTips(haIdentifier: String): NavDirections =
        NavGraphDirections.toApplianceTips(haIdentifier)

    public fun toApplianceWebGuide(haIdentifier: String): NavDirections =
        NavGraphDirections.toApplianceWebGuide(haIdentifier)

    public fun toApplianceGuide(haIdentifier: String): NavDirections =
        NavGraphDirections.toApplianceGuide(haIdentifier)

    public fun toApplianceRegistration(
      identifier: String,
      applianceType: String,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
    ): NavDirections = NavGraphDirections.toApplianceRegistration(identifier, applianceType,
        discoveryResult)

    public fun toFavoriteSection(
      haIdentifier: String,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.toFavoriteSection(haIdentifier, sectionId, favoriteId)

    /**
     * Action id: R.id.action_learningDishwasherFeedbackFragment_to_learning_dishwasher_adjustment_fragment
     */
    public fun toLearningDishwasherFeedbackToAdjustmentAction(haIdentifier: String):
        NavDirections = LearningDishwasherFeedbackToAdjustmentAction(haIdentifier)
  }
}
