package com.telvivel.welvirix.app.ui2019.recipes

import androidx.navigation.NavDirections
import com.telvivel.welvirix.app.AppDirections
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
 * Forwards navigation direction requests to [AppDirections].
 */
class RecipeNavigator private constructor() {
    /**
     * Nothing can construct this class, so these companion functions are its only entry points.
     * Each one only builds and returns directions. Nothing navigates until a caller hands the
     * result to a navigation controller.
     */
    companion object {
        fun openVitaFreshAutomatic(target: AutomaticVitaFreshNavTarget): NavDirections {
            return AppDirections.openVitaFreshAutomatic(target)
        }
        /**
         * Every argument is forwarded positionally and explicitly. So these Kotlin defaults, not
         * any defaults in AppDirections, decide what an omitted argument becomes on this path.
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections {
            return AppDirections.openProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        }
        /**
         * All three flags default to false and are forwarded in this order. Adding a boolean in
         * the middle would shift every later flag for positional callers.
         */
        fun openWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections {
            return AppDirections.openWebPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        }
        fun openCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return AppDirections.openCleaningRobot(target)
        }
        fun openTeaser(teaserPlacement: String): NavDirections {
            return AppDirections.openTeaser(teaserPlacement)
        }
        fun openSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return AppDirections.openSubmitFeedback(target)
        }
        fun openModuleControl(target: ModuleApplianceControlNavTarget): NavDirections {
            return AppDirections.openModuleControl(target)
        }
        /**
         * Omitting the last two arguments forwards ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT.
         */
        fun openApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections {
            return AppDirections.openApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)
        }
        /**
         * sectionId and favoriteId share a type and are forwarded by position. Reordering either
         * side silently exchanges them. cameFromDash has no default, so callers must always state
         * it.
         */
        fun openDashboardSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections {
            return AppDirections.openDashboardSection(haIdentifier, cameFromDash, sectionId, favoriteId)
        }
        fun openPodDetail(selectedPodId: Int, haIdentifier: String): NavDirections {
            return AppDirections.openPodDetail(selectedPodId, haIdentifier)
        }
        fun openRecipeDetails(haIdentifier: String): NavDirections {
            return AppDirections.openRecipeDetails(haIdentifier)
        }
        fun openApplianceManual(haIdentifier: String): NavDirections {
            return AppDirections.openApplianceManual(haIdentifier)
        }
        fun openApplianceWarranty(haIdentifier: String): NavDirections {
            return AppDirections.openApplianceWarranty(haIdentifier)
        }
        fun openApplianceSupport(haIdentifier: String): NavDirections {
            return AppDirections.openApplianceSupport(haIdentifier)
        }
        fun openContentPage(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections {
            return AppDirections.openContentPage(title, contentText, contentFilePath, shareAvailable)
        }
        fun openAdjustment(haId: String, type: AdjustableItemType): NavDirections {
            return AppDirections.openAdjustment(haId, type)
        }
        /**
         * isSettings defaults to true, unlike the other boolean flags in this navigator, which
         * default to false.
         */
        fun openApplianceFeatures(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections {
            return AppDirections.openApplianceFeatures(haIdentifier, isSettings, scrollToFmfKey)
        }
        /**
         * Same section and favorite pair as openDashboardSection, without the cameFromDash flag.
         */
        fun openApplianceSection(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections {
            return AppDirections.openApplianceSection(haIdentifier, sectionId, favoriteId)
        }
        fun openApplianceFirmware(haIdentifier: String): NavDirections {
            return AppDirections.openApplianceFirmware(haIdentifier)
        }
        fun openLocationRequest(requestType: LocationOrBluetoothRequestType): NavDirections {
            return AppDirections.openLocationRequest(requestType)
        }
        fun openApplianceUsage(haIdentifier: String): NavDirections {
            return AppDirections.openApplianceUsage(haIdentifier)
        }
        /**
         * With no pod given, -1 is forwarded unchanged as the selected pod id.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections {
            return AppDirections.openPodSelection(haIdentifier, selectedPodId)
        }
        /**
         * documentType falls back to DocumentType.UNDEFINED when not given.
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections {
            return AppDirections.openDocuments(applianceDocumentsArray, documentType)
        }
        /**
         * Same parameter list and defaults as openApplianceDiscovery, but it returns a different
         * direction. A change to one signature does not carry over to the other.
         */
        fun openDiscoveryGuide(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false): NavDirections {
            return AppDirections.openDiscoveryGuide(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        }
        fun openApplianceType(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections {
            return AppDirections.openApplianceType(identifier, applianceType, discoveryResult)
        }
        fun openRecipeList(haIdentifier: String): NavDirections {
            return AppDirections.openRecipeList(haIdentifier)
        }
        fun openDiscovery(): NavDirections {
            return AppDirections.openDiscovery()
        }
        fun openNotifications(): NavDirections {
            return AppDirections.openNotifications()
        }
        fun openApplianceFavorites(haIdentifier: String): NavDirections {
            return AppDirections.openApplianceFavorites(haIdentifier)
        }
        fun openInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections {
            return AppDirections.openInfoModels(infoModels)
        }
        fun openAppliancePairing(haId: String): NavDirections {
            return AppDirections.openAppliancePairing(haId)
        }
        fun openApplianceOverview(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections {
            return AppDirections.openApplianceOverview(haIdentifier, showStatusOnly)
        }
        fun openApplianceCare(haIdentifier: String): NavDirections {
            return AppDirections.openApplianceCare(haIdentifier)
        }
        fun openApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections {
            return AppDirections.openApplianceStatus(haIdentifier, showStatusOnly)
        }
        fun openSettings(): NavDirections {
            return AppDirections.openSettings()
        }
        fun openWebSection(haIdentifier: String, position: String? = null): NavDirections {
            return AppDirections.openWebSection(haIdentifier, position)
        }
        fun openRecipeStep(haIdentifier: String, position: String? = null): NavDirections {
            return AppDirections.openRecipeStep(haIdentifier, position)
        }
        fun openApplianceDashboard(haIdentifier: String, cameFromDash: Boolean): NavDirections {
            return AppDirections.openApplianceDashboard(haIdentifier, cameFromDash)
        }
        fun openApplianceProgram(haIdentifier: String): NavDirections {
            return AppDirections.openApplianceProgram(haIdentifier)
        }
        fun openRecipeFavorites(): NavDirections {
            return AppDirections.openRecipeFavorites()
        }
        fun openWebApp(): NavDirections {
            return AppDirections.openWebApp()
        }
        fun openSupport(): NavDirections {
            return AppDirections.openSupport()
        }
        fun openAccount(): NavDirections {
            return AppDirections.openAccount()
        }
        fun openHomeScreen(): NavDirections {
            return AppDirections.openHomeScreen()
        }
        fun openMain(): NavDirections {
            return AppDirections.openMain()
        }
        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections {
            return AppDirections.openMcpItem(haIdentifier, mcpItemIdentifier)
        }
        fun openLogin(): NavDirections {
            return AppDirections.openLogin()
        }
        fun openApplianceHelp(haIdentifier: String): NavDirections {
            return AppDirections.openApplianceHelp(haIdentifier)
        }
        fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections {
            return AppDirections.openPreselectedAppliance(preselectedHomeApplianceId)
        }
        /**
         * Mirrors openDiscoveryGuide argument for argument. Only the returned direction differs.
         */
        fun openApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            return AppDirections.openApplianceDiscovery(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )
        }
        fun openCalneTec(haIdentifier: String): NavDirections {
            return AppDirections.openCalneTec(haIdentifier)
        }
        /**
         * Every argument is optional. A bare call forwards a null validator, false for both flags
         * and a null scanId.
         */
        fun openQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections {
            return AppDirections.openQrScanner(
                qrScannerValidator, sendResult, allowBtPairingPopup, scanId
            )
        }
        fun openAppliancePlaceholder(haIdentifier: String): NavDirections {
            return AppDirections.openAppliancePlaceholder(haIdentifier)
        }
        fun openApplianceDetails(haIdentifier: String): NavDirections {
            return AppDirections.openApplianceDetails(haIdentifier)
        }
        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections {
            return AppDirections.openNotificationSettings(cameFromNotificationSettings)
        }
        fun openTutorial(): NavDirections {
            return AppDirections.openTutorial()
        }
    }
}
