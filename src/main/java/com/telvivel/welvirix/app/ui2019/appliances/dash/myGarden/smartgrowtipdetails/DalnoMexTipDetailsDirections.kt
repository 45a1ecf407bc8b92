/*
 * Builds NavDirections, each an action id plus an argument Bundle, for the screens the smart-grow
 * tip details screen can open. Nearly every companion function passes its arguments in the same
 * order to a NavGraphDirections global action and returns the result unchanged, so the defaults
 * declared here are what callers get when they leave an argument out. The one exception is
 * toTipDetails, which builds the private ActionTipDetailsFragmentToTipDetailsFragment for a local
 * action from tip details to tip details. Nothing is shared between calls: each call makes a new
 * object.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails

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
 * The private constructor means no instance is ever created, so all use goes through the companion
 * object's functions.
 */
class DalnoMexTipDetailsDirections private constructor() {
    // Global actions delegate to the app-wide navigation graph directions.
    companion object {
        /**
         * Maps to the graph's development-tracking action, which takes no arguments.
         */
        fun toAbout(): NavDirections {
            return NavGraphDirections.navigateToDevelopmentTracking()
        }

        /**
         * Passes the appliance id and the item type straight to the adjustment dialog action, and
         * neither has a default.
         */
        fun toAdjustment(haId: String, type: AdjustableItemType): NavDirections {
            return NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        }

        /**
         * Opens the cleaning robot map action for the given appliance identifier.
         */
        fun toApplianceAlerts(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        }

        /**
         * discoveryResult defaults to null and is forwarded as null, so a two-argument call gives
         * the onboarding action only the identifier and the type string.
         */
        fun toApplianceByType(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        }

        fun toApplianceConnection(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        }

        /**
         * Forwards to the newer appliance control action. When they are left out, changeValueMode
         * is SYNCHRONOUS and applianceControl is DEFAULT, so a call with only title, id and
         * features uses both of those values.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode,
                    applianceControl)
        }

        fun toApplianceDetails(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        }

        /**
         * Every argument is optional. With none given, the pairing action receives a null
         * discovery result, null vib and pseudoVib, and false for both flags.
         */
        fun toApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances,
                    goingBackFromWebGuide)
        }

        /**
         * Takes the same parameters and defaults as toApplianceDiscovery but targets the clean
         * pairing action, so the function name alone decides which action is used.
         */
        fun toApplianceDiscoveryReturning(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib,
                    skipDemoAppliances, goingBackFromWebGuide)
        }

        /**
         * This function does not copy the documents array. documentType falls back to UNDEFINED
         * when omitted.
         */
        fun toApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        }

        /**
         * Section and favorite ids are both optional and are forwarded to the zone control action
         * as null when left out.
         */
        fun toApplianceFavorites(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        }

        fun toApplianceFeatures(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToEasyStart(haIdentifier)
        }

        /**
         * cameFromDash has no default, so every caller must pass it explicitly.
         */
        fun toApplianceFromDash(haIdentifier: String, cameFromDash: Boolean): NavDirections {
            return NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        }

        fun toApplianceHelp(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToHolidayMode(haIdentifier)
        }

        fun toApplianceHistory(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        }

        fun toCalneTec(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToSolnoNor(haIdentifier)
        }

        fun toApplianceMaintenance(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToMyButton(haIdentifier)
        }

        fun toApplianceNotes(haId: String): NavDirections {
            return NavGraphDirections.navigateToApplianceOnlineShop(haId)
        }

        fun toApplianceNotifications(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        }

        /**
         * toApplianceOverview and toApplianceStatus take the same arguments, and showStatusOnly is
         * false by default in both. This one goes to firmware download and the other to firmware
         * update.
         */
        fun toApplianceOverview(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        }

        fun toApplianceProgram(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        }

        fun toApplianceReport(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        }

        /**
         * isSettings defaults to true and scrollToFmfKey to null, so a call with only the
         * identifier sends (id, true, null) to the settings action.
         */
        fun toApplianceScrolledTo(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        }

        fun toApplianceSettings(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskCreation(haIdentifier)
        }

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        }

        fun toApplianceSupport(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        }

        fun toApplianceUsage(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        }

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections {
            return NavGraphDirections.navigateToAutomaticVitaFresh(target)
        }

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return NavGraphDirections.navigateToCleaningRobot(target)
        }

        fun toDashboard(): NavDirections {
            return NavGraphDirections.navigateToAnalytics()
        }

        /**
         * Unlike toApplianceFavorites, this requires cameFromDash and targets the appliance
         * control action. sectionId and favoriteId stay optional.
         */
        fun toFavorite(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        }

        fun toHome(): NavDirections {
            return NavGraphDirections.navigateToHome()
        }

        fun toHomeOverview(): NavDirections {
            return NavGraphDirections.navigateToNoWebViewErrorSolution()
        }

        /**
         * title is an Int, not text. contentText and contentFilePath both default to null and
         * shareAvailable to false, and all four go unchanged to the document interaction action.
         */
        fun toInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        }

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections {
            return NavGraphDirections.navigateToInfo(infoModels)
        }

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections {
            return NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        }

        fun toLogin(): NavDirections {
            return NavGraphDirections.navigateToPasswordChangeSetting()
        }

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        }

        fun toModuleControl(target: ModuleApplianceControlNavTarget): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNav(target)
        }

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        }

        fun toOnboarding(): NavDirections {
            return NavGraphDirections.navigateToOnboarding()
        }

        fun toOnboardingFlow(): NavDirections {
            return NavGraphDirections.navigateToAssist()
        }

        fun toPlantLibrary(): NavDirections {
            return NavGraphDirections.navigateToDiscover()
        }

        /**
         * selectedPodId defaults to -1 and is forwarded unchanged. For example,
         * toPodSelection("ha1") sends ("ha1", -1) to the my garden action.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections {
            return NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        }

        /**
         * The pod id comes first and the appliance id second, the reverse of toPodSelection.
         * Because one is an Int and the other a String, a swapped call does not compile.
         */
        fun toPodSetup(selectedPodId: Int, haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        }

        fun toPosition(haIdentifier: String, position: String? = null): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }

        fun toPositionSettings(haIdentifier: String, position: String? = null): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        }

        /**
         * A null id, which is the default, is passed on as null to the appliance dash action.
         */
        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        }

        fun toPrivacy(): NavDirections {
            return NavGraphDirections.navigateToRecipeWebApp()
        }

        /**
         * profileSettingsType is a plain Int with no default, while the appliance id and the
         * notification center flag are optional.
         */
        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier,
                    cameFromNotificationCenter)
        }

        /**
         * All four arguments are optional. The validator and scanId default to null, and
         * sendResult and allowBtPairingPopup default to false.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        }

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return NavGraphDirections.navigateToSubmitFeedback(target)
        }

        fun toTeaser(teaserPlacement: String): NavDirections {
            return NavGraphDirections.navigateToTeaserList(teaserPlacement)
        }

        /**
         * This is the only function that does not use NavGraphDirections. It builds the local
         * action from tip details to tip details. podId defaults to the string "0", matching the
         * data class default, so toTipDetails("t7", true, false) carries podId "0".
         */
        fun toTipDetails(
            tipId: String,
            cameFromMyGarden: Boolean,
            cameFromPlantDetails: Boolean,
            podId: String = "0",
        ): NavDirections = ActionTipDetailsFragmentToTipDetailsFragment(tipId,
                cameFromMyGarden,
                cameFromPlantDetails,
                podId)

        fun toUserProfile(): NavDirections {
            return NavGraphDirections.navigateToProfileSettings()
        }

        /**
         * Only url is required. The three flags default to false and are forwarded in order to the
         * internal web view action.
         */
        fun toWebUrl(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden,
                    openUntrustedUrlsInternal)
        }

        fun toWelcome(): NavDirections {
            return NavGraphDirections.navigateToAppUpdate()
        }
    }

    /**
     * Holds the arguments for the tip-to-tip action. Because it is a data class, two instances
     * with the same four fields are equal. It is private, so only toTipDetails creates it.
     */
    private data class ActionTipDetailsFragmentToTipDetailsFragment(
        val tipId: String,
        val cameFromMyGarden: Boolean,
        val cameFromPlantDetails: Boolean,
        val podId: String = "0",
    ) : NavDirections {
        /**
         * The action id comes from the generated R class, and the navigation library resolves it
         * against the graph.
         */
        override val actionId: Int = R.id.action_tipDetailsFragment_to_tipDetailsFragment

        /**
         * A new Bundle is built on each read, so changing a returned Bundle does not affect later
         * reads. For toTipDetails("t7", true, false), it holds podId "0", tipId "t7",
         * cameFromMyGarden true and cameFromPlantDetails false.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These key strings are the contract with whatever reads the arguments. A reader
                // must use exactly these names, or the value comes back missing.
                result.putString("podId", this.podId)
                result.putString("tipId", this.tipId)
                result.putBoolean("cameFromMyGarden", this.cameFromMyGarden)
                result.putBoolean("cameFromPlantDetails", this.cameFromPlantDetails)
                return result
            }
    }
}
