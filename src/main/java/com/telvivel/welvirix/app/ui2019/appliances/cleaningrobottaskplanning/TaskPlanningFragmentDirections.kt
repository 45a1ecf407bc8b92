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
     * This is the only action with its own id. It is private so callers reach it through
     * toTaskCreation. Being a data class, two instances with the same haIdentifier compare equal.
     */
    private data class ActionTaskPlanningFragmentToTaskCreationFragment(
        val haIdentifier: String
    ) : NavDirections {

        /**
         * This id belongs to the action from this fragment, not to a graph-wide action, so it only
         * resolves while this fragment is the current destination.
         */
        override val actionId: Int = R.id.action_taskPlanningFragment_to_taskCreationFragment

        /**
         * A new Bundle is built on each read, so changing a returned bundle never alters this
         * object or a later read.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // The key must match the argument name the task creation destination reads.
                putString("haIdentifier", haIdentifier)
            }

    }

    /**
     * Every factory except toTaskCreation forwards to NavGraphDirections. Each argument is passed
     * by name, so the defaults declared here are the ones callers get, whatever NavGraphDirections
     * declares.
     */
    companion object {

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) : NavDirections {
            return NavGraphDirections.toAutomaticVitaFresh(target = target)
        }

        /**
         * Same parameters and defaults as toAddApplianceFlow, but this forwards to a different
         * graph action.
         */
        fun toApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) : NavDirections {
            return NavGraphDirections.toApplianceDiscovery(discoveryResult = discoveryResult, vib = vib, pseudoVib = pseudoVib, skipDemoAppliances = skipDemoAppliances, goingBackFromWebGuide = goingBackFromWebGuide)
        }

        fun toApplianceSettings(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toApplianceSettings(haIdentifier = haIdentifier)
        }

        fun toCleaningRobot(target: CleaningRobotNavTarget) : NavDirections {
            return NavGraphDirections.toCleaningRobot(target = target)
        }

        /**
         * cameFromDash has no default, so every caller must choose it.
         */
        fun toApplianceOverview(haIdentifier: String, cameFromDash: Boolean) : NavDirections {
            return NavGraphDirections.toApplianceOverview(haIdentifier = haIdentifier, cameFromDash = cameFromDash)
        }

        fun toHome() : NavDirections {
            return NavGraphDirections.toHome()
        }

        fun toInfoContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false) : NavDirections {
            return NavGraphDirections.toInfoContent(title = title, contentText = contentText, contentFilePath = contentFilePath, shareAvailable = shareAvailable)
        }

        fun toCalneTec(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toCalneTec(haIdentifier = haIdentifier)
        }

        fun toApplianceSetup(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toApplianceSetup(haIdentifier = haIdentifier)
        }

        /**
         * Same parameters and default as toApplianceDashboard, but this forwards to a different
         * graph action.
         */
        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) : NavDirections {
            return NavGraphDirections.toApplianceStatus(haIdentifier = haIdentifier, showStatusOnly = showStatusOnly)
        }

        fun toApplianceDashboard(haIdentifier: String, showStatusOnly: Boolean = false) : NavDirections {
            return NavGraphDirections.toApplianceDashboard(haIdentifier = haIdentifier, showStatusOnly = showStatusOnly)
        }

        fun toApplianceErrors(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toApplianceErrors(haIdentifier = haIdentifier)
        }

        fun toAppGuide() : NavDirections {
            return NavGraphDirections.toAppGuide()
        }

        fun toInfoModels(infoModels: Array<InfoModelExtracted>) : NavDirections {
            return NavGraphDirections.toInfoModels(infoModels = infoModels)
        }

        /**
         * All three flags default to false, so each behaviour must be requested explicitly.
         */
        fun toWebView(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false) : NavDirections {
            return NavGraphDirections.toWebView(url = url, injectJsInterface = injectJsInterface, navigationFooterHidden = navigationFooterHidden, openUntrustedUrlsInternal = openUntrustedUrlsInternal)
        }

        fun toApplianceManual(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toApplianceManual(haIdentifier = haIdentifier)
        }

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) : NavDirections {
            return NavGraphDirections.toLocationOrBluetoothRequest(requestType = requestType)
        }

        fun toApplianceConnect(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toApplianceConnect(haIdentifier = haIdentifier)
        }

        /**
         * When the caller omits selectedPodId, -1 is passed on. toPodSettings has no such default.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1) : NavDirections {
            return NavGraphDirections.toPodSelection(haIdentifier = haIdentifier, selectedPodId = selectedPodId)
        }

        /**
         * This parameter is named haId, not haIdentifier, so named-argument calls must use haId.
         */
        fun toAdjustment(haId: String, type: AdjustableItemType) : NavDirections {
            return NavGraphDirections.toAdjustment(haId = haId, type = type)
        }

        fun toAppHelp() : NavDirections {
            return NavGraphDirections.toAppHelp()
        }

        fun toAppHome() : NavDirections {
            return NavGraphDirections.toAppHome()
        }

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false) : NavDirections {
            return NavGraphDirections.toNotificationSettings(cameFromNotificationSettings = cameFromNotificationSettings)
        }

        fun toApplianceSettingsScreen(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toApplianceSettingsScreen(haIdentifier = haIdentifier)
        }

        /**
         * When no type is given, documentType falls back to DocumentType.UNDEFINED.
         */
        fun toDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) : NavDirections {
            return NavGraphDirections.toDocuments(applianceDocumentsArray = applianceDocumentsArray, documentType = documentType)
        }

        fun toFeedback() : NavDirections {
            return NavGraphDirections.toFeedback()
        }

        /**
         * Same parameters and defaults as toApplianceDiscovery, but this forwards to a different
         * graph action.
         */
        fun toAddApplianceFlow(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) : NavDirections {
            return NavGraphDirections.toAddApplianceFlow(discoveryResult = discoveryResult, vib = vib, pseudoVib = pseudoVib, skipDemoAppliances = skipDemoAppliances, goingBackFromWebGuide = goingBackFromWebGuide)
        }

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String) : NavDirections {
            return NavGraphDirections.toMcpItem(haIdentifier = haIdentifier, mcpItemIdentifier = mcpItemIdentifier)
        }

        fun toApplianceDetail(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toApplianceDetail(haIdentifier = haIdentifier)
        }

        fun toSupport() : NavDirections {
            return NavGraphDirections.toSupport()
        }

        /**
         * Like toAdjustment, this takes haId rather than haIdentifier.
         */
        fun toDevice(haId: String) : NavDirections {
            return NavGraphDirections.toDevice(haId = haId)
        }

        /**
         * selectedPodId comes first here, while toPodSelection takes haIdentifier first.
         * Positional calls must follow this order.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String) : NavDirections {
            return NavGraphDirections.toPodSettings(selectedPodId = selectedPodId, haIdentifier = haIdentifier)
        }

        /**
         * isSettings defaults to true, unlike the other Boolean defaults in this class, which are
         * false.
         */
        fun toFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) : NavDirections {
            return NavGraphDirections.toFmfSettings(haIdentifier = haIdentifier, isSettings = isSettings, scrollToFmfKey = scrollToFmfKey)
        }

        /**
         * profileSettingsType is required, but haIdentifier may be null.
         */
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) : NavDirections {
            return NavGraphDirections.toProfileSettings(profileSettingsType = profileSettingsType, haIdentifier = haIdentifier, cameFromNotificationCenter = cameFromNotificationCenter)
        }

        fun toAppStart() : NavDirections {
            return NavGraphDirections.toAppStart()
        }

        fun toAppTerms() : NavDirections {
            return NavGraphDirections.toAppTerms()
        }

        fun toAppLegal() : NavDirections {
            return NavGraphDirections.toAppLegal()
        }

        /**
         * Every argument is optional, so toQrScanner() with no arguments is a valid call.
         */
        fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) : NavDirections {
            return NavGraphDirections.toQrScanner(qrScannerValidator = qrScannerValidator, sendResult = sendResult, allowBtPairingPopup = allowBtPairingPopup, scanId = scanId)
        }

        fun toTeaser(teaserPlacement: String) : NavDirections {
            return NavGraphDirections.toTeaser(teaserPlacement = teaserPlacement)
        }

        fun toAppAbout() : NavDirections {
            return NavGraphDirections.toAppAbout()
        }

        fun toAppPrivacy() : NavDirections {
            return NavGraphDirections.toAppPrivacy()
        }

        /**
         * cameFromDash is required here, but toSectionFavorite has no such parameter.
         */
        fun toFavorite(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) : NavDirections {
            return NavGraphDirections.toFavorite(haIdentifier = haIdentifier, cameFromDash = cameFromDash, sectionId = sectionId, favoriteId = favoriteId)
        }

        fun toPositionSettings(haIdentifier: String, position: String? = null) : NavDirections {
            return NavGraphDirections.toPositionSettings(haIdentifier = haIdentifier, position = position)
        }

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget) : NavDirections {
            return NavGraphDirections.toModuleApplianceControl(target = target)
        }

        fun toPositionDetails(haIdentifier: String, position: String? = null) : NavDirections {
            return NavGraphDirections.toPositionDetails(haIdentifier = haIdentifier, position = position)
        }

        /**
         * When omitted, values are changed in SYNCHRONOUS mode and ApplianceControl.DEFAULT is
         * used.
         */
        fun toApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) : NavDirections {
            return NavGraphDirections.toApplianceControl(title = title, haIdentifier = haIdentifier, features = features, changeValueMode = changeValueMode, applianceControl = applianceControl)
        }

        fun toApplianceMaintenance(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toApplianceMaintenance(haIdentifier = haIdentifier)
        }

        /**
         * preselectedHomeApplianceId may be null, which sends no appliance preselection.
         */
        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null) : NavDirections {
            return NavGraphDirections.toPreselectedAppliance(preselectedHomeApplianceId = preselectedHomeApplianceId)
        }

        fun toApplianceProgram(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toApplianceProgram(haIdentifier = haIdentifier)
        }

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget) : NavDirections {
            return NavGraphDirections.toSubmitFeedback(target = target)
        }

        fun toApplianceWarnings(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toApplianceWarnings(haIdentifier = haIdentifier)
        }

        fun toApplianceHistory(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toApplianceHistory(haIdentifier = haIdentifier)
        }

        fun toApplianceUsage(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toApplianceUsage(haIdentifier = haIdentifier)
        }

        fun toApplianceTroubleshooting(haIdentifier: String) : NavDirections {
            return NavGraphDirections.toApplianceTroubleshooting(haIdentifier = haIdentifier)
        }

        /**
         * identifier and applianceType are required plain Strings, while discoveryResult is
         * optional.
         */
        fun toApplianceTypeSelection(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) : NavDirections {
            return NavGraphDirections.toApplianceTypeSelection(identifier = identifier, applianceType = applianceType, discoveryResult = discoveryResult)
        }

        /**
         * This is the only factory that builds the local action instead of a graph action.
         */
        fun toTaskCreation(haIdentifier: String) : NavDirections {
            return ActionTaskPlanningFragmentToTaskCreationFragment(haIdentifier = haIdentifier)
        }

        fun toSectionFavorite(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) : NavDirections {
            return NavGraphDirections.toSectionFavorite(haIdentifier = haIdentifier, sectionId = sectionId, favoriteId = favoriteId)
        }

    }

}
