package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.details

import androidx.navigation.NavDirections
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
 * No instance can be made, because the constructor is private. Every member lives in the companion
 * and forwards its arguments unchanged to NavGraphDirections.factory, so the defaults declared
 * here are the ones callers get.
 */
class IntelligentProgramDetailsNavigation private constructor() {
  companion object {

    fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
      NavGraphDirections.factory.toAutomaticVitaFresh(target = target)
    /**
     * This has the same parameters and defaults as toApplianceDiscovery, so a call site can switch
     * between the two without touching its arguments.
     */
    fun toAddAppliance(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections =
      NavGraphDirections.factory.toAddAppliance(discoveryResult = discoveryResult, vib = vib, pseudoVib = pseudoVib, skipDemoAppliances = skipDemoAppliances, goingBackFromWebGuide = goingBackFromWebGuide)
    fun toCalneTec(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toCalneTec(haIdentifier = haIdentifier)
    fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
      NavGraphDirections.factory.toCleaningRobot(target = target)
    fun toApplianceOverview(haIdentifier: String, cameFromDash: Boolean): NavDirections =
      NavGraphDirections.factory.toApplianceOverview(haIdentifier = haIdentifier, cameFromDash = cameFromDash)
    fun toHomeScreen(): NavDirections =
      NavGraphDirections.factory.toHomeScreen()
    /**
     * Here title is an Int, while toApplianceControl takes title as a String. contentText and
     * contentFilePath are both optional, so a call with only a title is accepted.
     */
    fun toInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections =
      NavGraphDirections.factory.toInfoContent(title = title, contentText = contentText, contentFilePath = contentFilePath, shareAvailable = shareAvailable)
    fun toApplianceGuide(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toApplianceGuide(haIdentifier = haIdentifier)
    fun toApplianceSetup(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toApplianceSetup(haIdentifier = haIdentifier)
    fun toApplianceDetail(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
      NavGraphDirections.factory.toApplianceDetail(haIdentifier = haIdentifier, showStatusOnly = showStatusOnly)
    fun toApplianceProgram(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
      NavGraphDirections.factory.toApplianceProgram(haIdentifier = haIdentifier, showStatusOnly = showStatusOnly)
    fun toApplianceMaintenance(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toApplianceMaintenance(haIdentifier = haIdentifier)
    fun toSupport(): NavDirections =
      NavGraphDirections.factory.toSupport()
    /**
     * The array is handed to the factory as given. This function neither checks it for emptiness
     * nor filters it.
     */
    fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
      NavGraphDirections.factory.toInfoModels(infoModels = infoModels)
    /**
     * All three flags default to false, so a call with only a url leaves them off.
     */
    fun toWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections =
      NavGraphDirections.factory.toWebView(url = url, injectJsInterface = injectJsInterface, navigationFooterHidden = navigationFooterHidden, openUntrustedUrlsInternal = openUntrustedUrlsInternal)
    fun toApplianceSupport(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toApplianceSupport(haIdentifier = haIdentifier)
    fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
      NavGraphDirections.factory.toLocationOrBluetoothRequest(requestType = requestType)
    fun toApplianceSettingsItem(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toApplianceSettingsItem(haIdentifier = haIdentifier)
    /**
     * When the caller gives no pod id, -1 is forwarded as is.
     */
    fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
      NavGraphDirections.factory.toPodSelection(haIdentifier = haIdentifier, selectedPodId = selectedPodId)
    /**
     * This uses haId rather than haIdentifier. The name has to match the factory's parameter,
     * because the call uses named arguments.
     */
    fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
      NavGraphDirections.factory.toAdjustableItem(haId = haId, type = type)
    fun toDashboard(): NavDirections =
      NavGraphDirections.factory.toDashboard()
    fun toWelcome(): NavDirections =
      NavGraphDirections.factory.toWelcome()
    fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
      NavGraphDirections.factory.toNotificationSettings(cameFromNotificationSettings = cameFromNotificationSettings)
    fun toApplianceNotifications(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toApplianceNotifications(haIdentifier = haIdentifier)
    /**
     * If no document type is given, DocumentType.UNDEFINED is forwarded.
     */
    fun toApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
      NavGraphDirections.factory.toApplianceDocuments(applianceDocumentsArray = applianceDocumentsArray, documentType = documentType)
    fun toAppSettings(): NavDirections =
      NavGraphDirections.factory.toAppSettings()
    fun toApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections =
      NavGraphDirections.factory.toApplianceDiscovery(discoveryResult = discoveryResult, vib = vib, pseudoVib = pseudoVib, skipDemoAppliances = skipDemoAppliances, goingBackFromWebGuide = goingBackFromWebGuide)
    fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
      NavGraphDirections.factory.toMcpItem(haIdentifier = haIdentifier, mcpItemIdentifier = mcpItemIdentifier)
    fun toApplianceDashboard(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toApplianceDashboard(haIdentifier = haIdentifier)
    fun toLoginHelp(): NavDirections =
      NavGraphDirections.factory.toLoginHelp()
    fun toApplianceSetupStatus(haId: String): NavDirections =
      NavGraphDirections.factory.toApplianceSetupStatus(haId = haId)
    /**
     * The pod id comes first and has no default here, which is the reverse of toPodSelection.
     * Arguments are forwarded by name, so the order cannot swap the values.
     */
    fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toPodSettings(selectedPodId = selectedPodId, haIdentifier = haIdentifier)
    /**
     * isSettings defaults to true, unlike every other Boolean in this object, which defaults to
     * false. Omitting it is not the same as passing false.
     */
    fun toFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
      NavGraphDirections.factory.toFmfSettings(haIdentifier = haIdentifier, isSettings = isSettings, scrollToFmfKey = scrollToFmfKey)
    /**
     * profileSettingsType is required, while haIdentifier may be null. A call with only the type
     * therefore carries no appliance.
     */
    fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections =
      NavGraphDirections.factory.toProfileSettings(profileSettingsType = profileSettingsType, haIdentifier = haIdentifier, cameFromNotificationCenter = cameFromNotificationCenter)
    fun toAppTour(): NavDirections =
      NavGraphDirections.factory.toAppTour()
    fun toNotificationCenter(): NavDirections =
      NavGraphDirections.factory.toNotificationCenter()
    fun toHelp(): NavDirections =
      NavGraphDirections.factory.toHelp()
    /**
     * Every parameter is optional, so toQrScanner() with no arguments builds a valid direction.
     */
    fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections =
      NavGraphDirections.factory.toQrScanner(qrScannerValidator = qrScannerValidator, sendResult = sendResult, allowBtPairingPopup = allowBtPairingPopup, scanId = scanId)
    fun toTeaser(teaserPlacement: String): NavDirections =
      NavGraphDirections.factory.toTeaser(teaserPlacement = teaserPlacement)
    fun toTutorial(): NavDirections =
      NavGraphDirections.factory.toTutorial()
    fun toSupportContact(): NavDirections =
      NavGraphDirections.factory.toSupportContact()
    /**
     * cameFromDash has no default and must always be given. sectionId and favoriteId may both stay
     * null.
     */
    fun toApplianceSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
      NavGraphDirections.factory.toApplianceSection(haIdentifier = haIdentifier, cameFromDash = cameFromDash, sectionId = sectionId, favoriteId = favoriteId)
    fun toApplianceTeaser(haIdentifier: String, position: String? = null): NavDirections =
      NavGraphDirections.factory.toApplianceTeaser(haIdentifier = haIdentifier, position = position)
    fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections =
      NavGraphDirections.factory.toModuleApplianceControl(target = target)
    fun toApplianceRecipe(haIdentifier: String, position: String? = null): NavDirections =
      NavGraphDirections.factory.toApplianceRecipe(haIdentifier = haIdentifier, position = position)
    /**
     * With only title, haIdentifier and features given, the change mode is SYNCHRONOUS and the
     * control is DEFAULT.
     */
    fun toApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
      NavGraphDirections.factory.toApplianceControl(title = title, haIdentifier = haIdentifier, features = features, changeValueMode = changeValueMode, applianceControl = applianceControl)
    fun toApplianceSettingsPage(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toApplianceSettingsPage(haIdentifier = haIdentifier)
    fun toHomeQuareTix(preselectedHomeApplianceId: String? = null): NavDirections =
      NavGraphDirections.factory.toHomeQuareTix(preselectedHomeApplianceId = preselectedHomeApplianceId)
    fun toApplianceHelp(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toApplianceHelp(haIdentifier = haIdentifier)
    fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
      NavGraphDirections.factory.toSubmitFeedback(target = target)
    fun toApplianceWarranty(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toApplianceWarranty(haIdentifier = haIdentifier)
    fun toApplianceLog(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toApplianceLog(haIdentifier = haIdentifier)
    fun toApplianceUpdate(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toApplianceUpdate(haIdentifier = haIdentifier)
    fun toApplianceReset(haIdentifier: String): NavDirections =
      NavGraphDirections.factory.toApplianceReset(haIdentifier = haIdentifier)
    /**
     * identifier and applianceType are required. The discovery result is optional and is forwarded
     * as null when omitted.
     */
    fun toApplianceIdentifier(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
      NavGraphDirections.factory.toApplianceIdentifier(identifier = identifier, applianceType = applianceType, discoveryResult = discoveryResult)
    fun toApplianceFavorite(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
      NavGraphDirections.factory.toApplianceFavorite(haIdentifier = haIdentifier, sectionId = sectionId, favoriteId = favoriteId)
  }
}
