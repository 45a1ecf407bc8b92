/*
 * Turns screen requests into NavDirections values by passing each request to a builder function on
 * the generated NavGraphDirections class. The class cannot be instantiated, so callers use the
 * functions of its companion object directly. Each function forwards its arguments unchanged and
 * in the same order, and adds no checks. The returned object only describes a destination and its
 * arguments; nothing navigates until a caller hands it on. No state is shared between calls, so
 * the functions may be called in any order.
 */
package com.telvivel.welvirix.app.ui2019.recipes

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
 * Forwards navigation direction requests to [NavGraphDirections].
 */
class RecipeNavigator private constructor() {
    /**
     * Holding the functions here lets callers write RecipeNavigator.openX(...) with no instance,
     * which the private constructor would not allow anyway.
     */
    companion object {
        /**
         * The target object is passed through as the single argument of
         * navigateToAutomaticVitaFresh.
         */
        fun openVitaFreshAutomatic(target: AutomaticVitaFreshNavTarget): NavDirections {
            return NavGraphDirections.navigateToAutomaticVitaFresh(target)
        }
        /**
         * Every argument is forwarded positionally and explicitly. So these Kotlin defaults, not
         * any defaults in NavGraphDirections, decide what an omitted argument becomes on this path.
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        }
        /**
         * The URL is forwarded as given, with no parsing or validation here. The three flags
         * default to false, so openWebPage("u") forwards ("u", false, false, false) to
         * navigateToInternalWebView.
         */
        fun openWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        }
        fun openCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return NavGraphDirections.navigateToCleaningRobot(target)
        }
        fun openTeaser(teaserPlacement: String): NavDirections {
            return NavGraphDirections.navigateToTeaserList(teaserPlacement)
        }
        fun openSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return NavGraphDirections.navigateToSubmitFeedback(target)
        }
        fun openModuleControl(target: ModuleApplianceControlNavTarget): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNav(target)
        }
        /**
         * The title and identifier are required. The last two arguments fall back to
         * ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT when omitted, and those enum
         * values are what navigateToApplianceControlNew receives.
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        }
        /**
         * cameFromDash must be given by the caller, while sectionId and favoriteId default to
         * null. The result comes from navigateToApplianceControl, not from the zone-control
         * builder used by openApplianceSection.
         */
        fun openDashboardSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        }
        /**
         * The pod id and identifier are forwarded to navigateToPodPlanting; the id is not checked
         * against any range here.
         */
        fun openPodDetail(selectedPodId: Int, haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        }
        /**
         * Despite the function name, the direction comes from navigateToApplianceInformation with
         * only the identifier.
         */
        fun openRecipeDetails(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        }
        /**
         * Returns navigateToCleaningRobotMap for the identifier; the function name does not
         * reflect that builder.
         */
        fun openApplianceManual(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        }
        /**
         * Returns the navigateToEasyStart direction for the identifier.
         */
        fun openApplianceWarranty(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToEasyStart(haIdentifier)
        }
        fun openApplianceSupport(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        }
        /**
         * title is an Int rather than text. contentText and contentFilePath both default to null,
         * and nothing here requires either to be set. For example, openContentPage(5) forwards (5,
         * null, null, false).
         */
        fun openContentPage(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        }
        /**
         * The identifier and AdjustableItemType are passed to navigateToAdjustmentDialog
         * unchanged.
         */
        fun openAdjustment(haId: String, type: AdjustableItemType): NavDirections {
            return NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        }
        /**
         * isSettings defaults to true, unlike most flags in this class, so omitting it forwards
         * true together with a null scrollToFmfKey.
         */
        fun openApplianceFeatures(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        }
        /**
         * This is the same as openDashboardSection but without cameFromDash, and it targets
         * navigateToApplianceZoneControl.
         */
        fun openApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        }
        fun openApplianceFirmware(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        }
        /**
         * The request type is forwarded as given; the same builder is used whatever
         * LocationOrBluetoothRequestType value is passed.
         */
        fun openLocationRequest(requestType: LocationOrBluetoothRequestType): NavDirections {
            return NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        }
        fun openApplianceUsage(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToHolidayMode(haIdentifier)
        }
        /**
         * selectedPodId defaults to -1, so openPodSelection("x") forwards ("x", -1) to
         * navigateToMyGarden.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections {
            return NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        }
        /**
         * The documents array is passed by reference, and an empty array is forwarded like any
         * other. documentType falls back to DocumentType.UNDEFINED.
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections {
            return NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        }
        /**
         * Every argument is optional, so openDiscoveryGuide() forwards (null, null, null, false,
         * false) to navigateToPairing. openApplianceDiscovery has the same parameters but targets
         * navigateToCleanPairing.
         */
        fun openDiscoveryGuide(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        }
        /**
         * identifier and applianceType are required strings, and the discovery result defaults to
         * null.
         */
        fun openApplianceType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        }
        fun openRecipeList(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        }
        fun openDiscovery(): NavDirections {
            return NavGraphDirections.navigateToDiscover()
        }
        fun openNotifications(): NavDirections {
            return NavGraphDirections.navigateToDevelopmentTracking()
        }
        fun openApplianceFavorites(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToMyButton(haIdentifier)
        }
        /**
         * The InfoModelExtracted array reaches navigateToInfo unchanged, including when it is
         * empty.
         */
        fun openInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections {
            return NavGraphDirections.navigateToInfo(infoModels)
        }
        fun openAppliancePairing(haId: String): NavDirections {
            return NavGraphDirections.navigateToApplianceOnlineShop(haId)
        }
        /**
         * Forwards to navigateToFirmwareDownload. openApplianceStatus takes identical arguments
         * but calls navigateToFirmwareUpdate, so swapping the two changes the destination.
         */
        fun openApplianceOverview(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        }
        fun openApplianceCare(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        }
        fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        }
        fun openSettings(): NavDirections {
            return NavGraphDirections.navigateToProfileSettings()
        }
        /**
         * position defaults to null. openRecipeStep has the same signature but calls
         * navigateToRefrigerationContentNew instead of navigateToRefrigerationContent.
         */
        fun openWebSection(haIdentifier: String, position: String? = null): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }
        fun openRecipeStep(haIdentifier: String, position: String? = null): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        }
        /**
         * cameFromDash has no default here, so callers must always state it. The result is the
         * navigateToCoffeePlaylist direction.
         */
        fun openApplianceDashboard(haIdentifier: String, cameFromDash: Boolean): NavDirections {
            return NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        }
        fun openApplianceProgram(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        }
        fun openRecipeFavorites(): NavDirections {
            return NavGraphDirections.navigateToRecipeWebApp()
        }
        fun openWebApp(): NavDirections {
            return NavGraphDirections.navigateToAnalytics()
        }
        fun openSupport(): NavDirections {
            return NavGraphDirections.navigateToNoWebViewErrorSolution()
        }
        fun openAccount(): NavDirections {
            return NavGraphDirections.navigateToPasswordChangeSetting()
        }
        fun openHomeScreen(): NavDirections {
            return NavGraphDirections.navigateToHome()
        }
        fun openMain(): NavDirections {
            return NavGraphDirections.navigateToAssist()
        }
        /**
         * Both identifiers are required and are forwarded in the order haIdentifier, then
         * mcpItemIdentifier.
         */
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        }
        fun openLogin(): NavDirections {
            return NavGraphDirections.navigateToAppUpdate()
        }
        fun openApplianceHelp(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        }
        /**
         * A null id, the default, is forwarded as null to navigateToApplianceDash.
         */
        fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        }
        /**
         * Same parameters and defaults as openDiscoveryGuide, but the result comes from
         * navigateToCleanPairing.
         */
        fun openApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToCleanPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )
        }
        /**
         * Returns navigateToSolnoNor for the identifier.
         */
        fun openCalneTec(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToSolnoNor(haIdentifier)
        }
        /**
         * All four arguments are optional. openQrScanner() forwards (null, false, false, null), so
         * no validator object is supplied unless the caller passes one.
         */
        fun openQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToQrScanner(
                qrScannerValidator, sendResult, allowBtPairingPopup, scanId
            )
        }
        fun openAppliancePlaceholder(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskCreation(haIdentifier)
        }
        fun openApplianceDetails(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        }
        /**
         * The flag defaults to false and goes to navigateToNotificationCenter unchanged.
         */
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        }
        fun openTutorial(): NavDirections {
            return NavGraphDirections.navigateToOnboarding()
        }
    }
}
