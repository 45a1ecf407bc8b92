/*
 * Builds the NavDirections that the learning dishwasher feedback screen uses to move to other
 * destinations. The companion methods hand their arguments unchanged to NavGraphDirections, in the
 * same order, and return whatever it builds. The one local action is a private data class that
 * carries a fixed action id and puts haIdentifier into a Bundle under the key "haIdentifier".
 * Defaults declared on these methods apply whenever a caller leaves an argument out, so changing a
 * default here changes what every such caller sends.
 */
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
 * The private constructor blocks any instance, so callers reach everything through the companion
 * object.
 */
class LearningDishwasherFeedbackDirections private constructor() {
  /**
   * As a data class it compares equal to another instance exactly when haIdentifier is equal.
   * Being private, it can only be obtained through toLearningDishwasherFeedbackToAdjustmentAction,
   * which returns it typed as NavDirections.
   */
  private data class LearningDishwasherFeedbackToAdjustmentAction(
    public val haIdentifier: String,
  ) : NavDirections {
    /**
     * The navigation graph must define this action on the destination that is current when it is
     * used. Otherwise NavController rejects the navigation at runtime.
     */
    public override val actionId: Int =
        R.id.action_learningDishwasherFeedbackFragment_to_learning_dishwasher_adjustment_fragment

    /**
     * The getter builds a new Bundle on each read, so changes made to one returned Bundle never
     * show up in a later read.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key must match the argument name declared on the target destination for that screen
        // to read the value. For example, haIdentifier "A1" yields a Bundle holding haIdentifier =
        // "A1".
        result.putString("haIdentifier", this.haIdentifier)
        return result
      }

    /**
     * This overrides the generated data class text so that logs show the action name instead of
     * the class name.
     */
    public override fun toString(): String =
        "ActionLearningDishwasherFeedbackFragmentToLearningDishwasherAdjustmentFragment(haIdentifier=" +
            haIdentifier + ")"
  }

  /**
   * Apart from the last method, each method here only forwards to the NavGraphDirections method of
   * the same name. None of them adds checks or changes any value.
   */
  public companion object {
    /**
     * The target object is passed whole, so every field it carries reaches the destination
     * unchanged.
     */
    public fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
        NavGraphDirections.navigateToAutomaticVitaFresh(target)

    /**
     * navigateToCleanPairing and navigateToPairing take the same five parameters with the same
     * defaults. Both forward them positionally, so reordering the parameters here changes which
     * value reaches which argument.
     */
    public fun navigateToCleanPairing(
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      vib: String? = null,
      pseudoVib: String? = null,
      skipDemoAppliances: Boolean = false,
      goingBackFromWebGuide: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib,
        skipDemoAppliances, goingBackFromWebGuide)

    public fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

    public fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
        NavGraphDirections.navigateToCleaningRobot(target)

    public fun navigateToCoffeePlaylist(haIdentifier: String, cameFromDash: Boolean):
        NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

    public fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

    /**
     * contentText and contentFilePath both default to null, and nothing here requires that either
     * of them is set.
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
     * showStatusOnly defaults to false, so a call that gives only haIdentifier sends false.
     */
    public fun navigateToFirmwareDownload(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

    /**
     * The parameter list and default are the same as in navigateToFirmwareDownload, and only the
     * target destination differs.
     */
    public fun navigateToFirmwareUpdate(haIdentifier: String, showStatusOnly: Boolean = false):
        NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

    public fun navigateToHolidayMode(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToHolidayMode(haIdentifier)

    public fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

    public fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
        NavGraphDirections.navigateToInfo(infoModels)

    public fun navigateToInternalWebView(
      url: String,
      injectJsInterface: Boolean = false,
      navigationFooterHidden: Boolean = false,
      openUntrustedUrlsInternal: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden,
        openUntrustedUrlsInternal)

    public fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

    public fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType):
        NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

    public fun navigateToMyButton(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToMyButton(haIdentifier)

    /**
     * When a caller omits selectedPodId, -1 is forwarded as is. Nothing here checks the range of
     * the value.
     */
    public fun navigateToMyGarden(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
        NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

    public fun navigateToAdjustmentDialog(haId: String, type: AdjustableItemType): NavDirections =
        NavGraphDirections.navigateToAdjustmentDialog(haId, type)

    public fun navigateToAnalytics(): NavDirections =
        NavGraphDirections.navigateToAnalytics()

    public fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

    /**
     * The no-argument call sends cameFromNotificationSettings = false.
     */
    public fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false):
        NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

    public fun navigateToSolnoNor(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToSolnoNor(haIdentifier)

    /**
     * documentType falls back to DocumentType.UNDEFINED when not given. The array is forwarded as
     * received, including an empty one.
     */
    public fun navigateToApplianceDocuments(
      applianceDocumentsArray: Array<ApplianceDocumentRestData>,
      documentType: DocumentType = DocumentType.UNDEFINED,
    ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

    public fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

    /**
     * Argument values reach their targets exactly as in navigateToCleanPairing, so the two methods
     * must be edited together to stay consistent.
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
     * Both parameters are Strings, so swapping haIdentifier and mcpItemIdentifier still compiles
     * and silently sends the wrong values.
     */
    public fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

    public fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToApplianceMedia(haIdentifier)

    public fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

    public fun navigateToApplianceOnlineShop(haId: String): NavDirections =
        NavGraphDirections.navigateToApplianceOnlineShop(haId)

    /**
     * The argument order here is selectedPodId, then haIdentifier. This is the reverse of
     * navigateToMyGarden, and both are Int and String, so a swapped call fails to compile rather than
     * passing silently.
     */
    public fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String): NavDirections =
        NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

    /**
     * isSettings defaults to true, unlike the Boolean parameters elsewhere in this object, which
     * default to false.
     */
    public fun navigateToApplianceSettings(
      haIdentifier: String,
      isSettings: Boolean = true,
      scrollToFmfKey: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings,
        scrollToFmfKey)

    /**
     * haIdentifier is nullable here and defaults to null, so callers can open these settings
     * without naming an appliance.
     */
    public fun navigateToProfileDetailedSettings(
      profileSettingsType: Int,
      haIdentifier: String? = null,
      cameFromNotificationCenter: Boolean = false,
    ): NavDirections = NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier,
        cameFromNotificationCenter)

    public fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

    public fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()

    public fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

    /**
     * Every parameter is optional, so navigateToQrScanner() with no arguments sends null, false,
     * false and null.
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
     * cameFromDash has no default and must always be given. sectionId and favoriteId fall back to
     * null.
     */
    public fun navigateToApplianceControl(
      haIdentifier: String,
      cameFromDash: Boolean,
      sectionId: String? = null,
      favoriteId: String? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId,
        favoriteId)

    /**
     * position defaults to null. Both parameters are Strings, so swapping them still compiles.
     */
    public fun navigateToRefrigerationContent(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

    public fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
        NavGraphDirections.navigateToApplianceControlNav(target)

    /**
     * The signature matches navigateToRefrigerationContent, and only the destination differs.
     */
    public fun navigateToRefrigerationContentNew(haIdentifier: String, position: String? = null):
        NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

    /**
     * title is a String here, while navigateToDocumentInteraction takes an Int title. Omitting the
     * last two arguments sends ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT.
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
     * With no argument, null is forwarded as preselectedHomeApplianceId.
     */
    public fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections =
        NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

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
     * identifier and applianceType are both Strings, so their order is checked only by position.
     * discoveryResult defaults to null.
     */
    public fun navigateToApplianceOnboarding(
      identifier: String,
      applianceType: String,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
    ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType,
        discoveryResult)

    /**
     * This takes the same arguments as navigateToApplianceControl, minus cameFromDash.
     */
    public fun navigateToApplianceZoneControl(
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
