/*
 * Builds the NavDirections used to leave the task planning screen. Every companion function except
 * toTaskCreation forwards its arguments, defaults included and in the same order, to a single
 * NavGraphDirections factory and returns that result unchanged. toTaskCreation instead builds a
 * private action whose id and Bundle are computed in this file. Function names and the factory
 * they call often differ (toHome returns navigateToDevelopmentTracking), so the called factory,
 * not the name, decides where navigation goes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning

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

// Only the task creation action is local to this fragment; all other directions are the graph's global actions.
@Suppress("unused")
class TaskPlanningFragmentDirections private constructor() {

    /**
     * Private, so callers only ever get it as a plain NavDirections from toTaskCreation; as a data
     * class, two instances with the same haIdentifier compare equal.
     */
    private data class ActionTaskPlanningFragmentToTaskCreationFragment(
        val haIdentifier: String
    ) : NavDirections {

        /**
         * Fixed at construction from the generated resource id of the local task creation action.
         */
        override val actionId: Int = R.id.action_taskPlanningFragment_to_taskCreationFragment

        /**
         * A new Bundle is built on every read, so edits to a returned Bundle are not seen by later
         * reads; it holds exactly one entry, keyed "haIdentifier".
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("haIdentifier", haIdentifier)
            }

    }

    companion object {

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) : NavDirections {
            return NavGraphDirections.navigateToAutomaticVitaFresh(target)
        }

        /**
         * Every parameter has a default, so calling with none starts discovery with no result, no
         * identifiers and both flags false; the five values go to navigateToCleanPairing.
         */
        fun toApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) : NavDirections {
            return NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        }

        /**
         * The haIdentifier goes to the cleaning robot map factory, not to a settings one.
         */
        fun toApplianceSettings(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        }

        fun toCleaningRobot(target: CleaningRobotNavTarget) : NavDirections {
            return NavGraphDirections.navigateToCleaningRobot(target)
        }

        /**
         * Both values are required and go to navigateToCoffeePlaylist.
         */
        fun toApplianceOverview(haIdentifier: String, cameFromDash: Boolean) : NavDirections {
            return NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        }

        /**
         * Takes no arguments and returns the graph's development tracking direction.
         */
        fun toHome() : NavDirections {
            return NavGraphDirections.navigateToDevelopmentTracking()
        }

        /**
         * title is an Int, while contentText and contentFilePath both default to null and
         * shareAvailable to false.
         */
        fun toInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) : NavDirections {
            return NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        }

        fun toCalneTec(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToEasyStart(haIdentifier)
        }

        fun toApplianceSetup(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        }

        /**
         * Has the same signature and showStatusOnly default as toApplianceDashboard, but this one
         * leads to firmware download and that one to firmware update.
         */
        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) : NavDirections {
            return NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        }

        fun toApplianceDashboard(haIdentifier: String, showStatusOnly: Boolean = false) : NavDirections {
            return NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        }

        fun toApplianceErrors(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToHolidayMode(haIdentifier)
        }

        /**
         * Returns the graph's home direction, while toHome returns a different one.
         */
        fun toAppGuide() : NavDirections {
            return NavGraphDirections.navigateToHome()
        }

        fun toInfoModels(infoModels: Array<InfoModelExtracted>) : NavDirections {
            return NavGraphDirections.navigateToInfo(infoModels)
        }

        /**
         * Only url is required; each of the three Boolean flags defaults to false.
         */
        fun toWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) : NavDirections {
            return NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        }

        fun toApplianceManual(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        }

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) : NavDirections {
            return NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        }

        fun toApplianceConnect(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToMyButton(haIdentifier)
        }

        /**
         * With no selectedPodId given, -1 is forwarded unchanged to navigateToMyGarden.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1) : NavDirections {
            return NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        }

        /**
         * Takes the appliance id as haId, not haIdentifier, together with the adjustable item
         * type.
         */
        fun toAdjustment(haId: String, type: AdjustableItemType) : NavDirections {
            return NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        }

        fun toAppHelp() : NavDirections {
            return NavGraphDirections.navigateToAnalytics()
        }

        fun toAppHome() : NavDirections {
            return NavGraphDirections.navigateToNoWebViewErrorSolution()
        }

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false) : NavDirections {
            return NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        }

        fun toApplianceSettingsScreen(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToSolnoNor(haIdentifier)
        }

        /**
         * documentType defaults to DocumentType.UNDEFINED when only the array is given.
         */
        fun toDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) : NavDirections {
            return NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        }

        fun toFeedback() : NavDirections {
            return NavGraphDirections.navigateToOnboarding()
        }

        /**
         * Same parameters and defaults as toApplianceDiscovery, but forwards to navigateToPairing
         * instead of navigateToCleanPairing.
         */
        fun toAddApplianceFlow(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) : NavDirections {
            return NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        }

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        }

        fun toApplianceDetail(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        }

        fun toSupport() : NavDirections {
            return NavGraphDirections.navigateToPasswordChangeSetting()
        }

        fun toDevice(haId: String) : NavDirections {
            return NavGraphDirections.navigateToApplianceOnlineShop(haId)
        }

        /**
         * Here the pod id comes before haIdentifier, the reverse of toPodSelection, and it has no
         * default.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        }

        /**
         * isSettings defaults to true, the only Boolean parameter in this file with a true
         * default; scrollToFmfKey defaults to null.
         */
        fun toFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) : NavDirections {
            return NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        }

        /**
         * profileSettingsType is a required Int; haIdentifier may be null and is null by default.
         */
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) : NavDirections {
            return NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        }

        fun toAppStart() : NavDirections {
            return NavGraphDirections.navigateToProfileSettings()
        }

        fun toAppTerms() : NavDirections {
            return NavGraphDirections.navigateToAssist()
        }

        fun toAppLegal() : NavDirections {
            return NavGraphDirections.navigateToDiscover()
        }

        /**
         * All four parameters are optional, so a bare call forwards a null validator, null scanId
         * and both flags false.
         */
        fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) : NavDirections {
            return NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        }

        fun toTeaser(teaserPlacement: String) : NavDirections {
            return NavGraphDirections.navigateToTeaserList(teaserPlacement)
        }

        fun toAppAbout() : NavDirections {
            return NavGraphDirections.navigateToRecipeWebApp()
        }

        fun toAppPrivacy() : NavDirections {
            return NavGraphDirections.navigateToAppUpdate()
        }

        /**
         * cameFromDash is required, while sectionId and favoriteId default to null; the result is
         * the graph's appliance control direction.
         */
        fun toFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) : NavDirections {
            return NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        }

        /**
         * Shares its signature with toPositionDetails; this one leads to
         * navigateToRefrigerationContent and that one to navigateToRefrigerationContentNew.
         */
        fun toPositionSettings(haIdentifier: String, position: String? = null) : NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget) : NavDirections {
            return NavGraphDirections.navigateToApplianceControlNav(target)
        }

        fun toPositionDetails(haIdentifier: String, position: String? = null) : NavDirections {
            return NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        }

        /**
         * Omitted mode and control values become ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT before being forwarded.
         */
        fun toApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) : NavDirections {
            return NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        }

        fun toApplianceMaintenance(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        }

        /**
         * With no argument, a null preselected id goes to navigateToApplianceDash.
         */
        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null) : NavDirections {
            return NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        }

        fun toApplianceProgram(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        }

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget) : NavDirections {
            return NavGraphDirections.navigateToSubmitFeedback(target)
        }

        /**
         * Returns the graph's global task creation direction, whereas toTaskCreation returns this
         * screen's local action; both carry the same haIdentifier.
         */
        fun toApplianceWarnings(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToTaskCreation(haIdentifier)
        }

        /**
         * Returns the graph's task planning direction, the screen these directions start from.
         */
        fun toApplianceHistory(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        }

        fun toApplianceUsage(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        }

        fun toApplianceTroubleshooting(haIdentifier: String) : NavDirections {
            return NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        }

        /**
         * identifier and applianceType are required; only discoveryResult may be left out and then
         * defaults to null.
         */
        fun toApplianceTypeSelection(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) : NavDirections {
            return NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        }

        /**
         * The only function here that builds a local action, so its id comes from this file
         * instead of from NavGraphDirections.
         */
        fun toTaskCreation(haIdentifier: String) : NavDirections {
            return ActionTaskPlanningFragmentToTaskCreationFragment(haIdentifier = haIdentifier)
        }

        /**
         * Like toFavorite but without cameFromDash; it forwards to the zone control factory with
         * sectionId and favoriteId defaulting to null.
         */
        fun toSectionFavorite(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) : NavDirections {
            return NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        }

    }

}
