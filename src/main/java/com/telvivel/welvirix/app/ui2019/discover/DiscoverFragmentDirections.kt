package com.telvivel.welvirix.app.ui2019.discover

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

// Navigation actions available from the discover fragment; all but the teaser list
// action are forwarded to the global navigation graph directions.
class DiscoverFragmentDirections private constructor() {

    /**
     * Each factory forwards its arguments unchanged and in the same order, so a reordered
     * parameter list silently swaps same-typed values such as haIdentifier and position.
     */
    companion object {

        /**
         * With every parameter left at its default this passes null for the result, vib and
         * pseudoVib, and false for both flags.
         */
        fun toDiscoveryFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.toDiscoveryFlow(
            discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide
        )

        /**
         * Parameterless entries like this yield the same global action each call.
         */
        fun toWelcome(): NavDirections = NavGraphDirections.toWelcome()

        fun toAppliancePairing(haIdentifier: String): NavDirections =
            NavGraphDirections.toAppliancePairing(haIdentifier)

        fun toApplianceSupport(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceSupport(haIdentifier)

        fun toApplianceSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceSettings(haIdentifier)

        fun toApplianceSettingsOverview(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceSettingsOverview(haIdentifier)

        fun toApplianceRename(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceRename(haIdentifier)

        fun toApplianceNaming(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceNaming(haIdentifier)

        fun toApplianceSchedule(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceSchedule(haIdentifier)

        /**
         * Position defaults to null, so callers may omit it and the destination receives null, not
         * an empty string.
         */
        fun toAppliancePosition(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.toAppliancePosition(haIdentifier, position)

        fun toApplianceLocation(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.toApplianceLocation(haIdentifier, position)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.toApplianceStatus(haIdentifier, showStatusOnly)

        fun toApplianceProgramOverview(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections = NavGraphDirections.toApplianceProgramOverview(haIdentifier, showStatusOnly)

        /**
         * When omitted, the mode is SYNCHRONOUS and the control is DEFAULT; only title,
         * haIdentifier and features must be given.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections = NavGraphDirections.toApplianceControl(
            title, haIdentifier, features, changeValueMode, applianceControl
        )

        fun toApplianceSection(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.toApplianceSection(haIdentifier, sectionId, favoriteId)

        /**
         * Unlike toApplianceSection, cameFromDash has no default and must always be stated.
         */
        fun toApplianceSectionFromDash(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.toApplianceSectionFromDash(
            haIdentifier, cameFromDash, sectionId, favoriteId
        )

        /**
         * isSettings defaults to true, unlike the other boolean defaults in this class, which are
         * false.
         */
        fun toApplianceFeatures(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections = NavGraphDirections.toApplianceFeatures(haIdentifier, isSettings, scrollToFmfKey)

        fun toAppSettings(): NavDirections = NavGraphDirections.toAppSettings()

        /**
         * The only entry not routed through NavGraphDirections; it uses an action id declared for
         * the discover fragment instead of a global one.
         */
        fun toTeaserList(teaserPlacement: String): NavDirections =
            ActionDiscoverFragmentToTeaserListFragment(teaserPlacement)

        /**
         * Title is an Int and passes through as given; content text and file path may both be
         * null.
         */
        fun toInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections = NavGraphDirections.toInfoContent(
            title, contentText, contentFilePath, shareAvailable
        )

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.toInfoModels(infoModels)

        fun toAppInfo(): NavDirections = NavGraphDirections.toAppInfo()

        fun toApplianceIntro(
            haIdentifier: String,
            cameFromDash: Boolean
        ): NavDirections = NavGraphDirections.toApplianceIntro(haIdentifier, cameFromDash)

        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.toAdjustableItem(haId, type)

        fun toConnectionHelp(haIdentifier: String): NavDirections =
            NavGraphDirections.toConnectionHelp(haIdentifier)

        /**
         * All three flags default to false, so internal handling of untrusted URLs and JS
         * injection happen only when a caller asks for them.
         */
        fun toWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections = NavGraphDirections.toWebView(
            url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal
        )

        fun toAccountSettings(): NavDirections = NavGraphDirections.toAccountSettings()

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.toLocationOrBluetoothRequest(requestType)

        fun toOnboarding(): NavDirections = NavGraphDirections.toOnboarding()

        fun toStartScreen(): NavDirections = NavGraphDirections.toStartScreen()

        /**
         * Takes the same parameters and defaults as toDiscoveryFlow, but targets the separate back
         * action.
         */
        fun toDiscoveryFlowBack(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.toDiscoveryFlowBack(
            discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide
        )

        /**
         * The validator and scanId default to null, and both booleans to false.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections = NavGraphDirections.toQrScanner(
            qrScannerValidator, sendResult, allowBtPairingPopup, scanId
        )

        fun toQuickStart(): NavDirections = NavGraphDirections.toQuickStart()

        fun toSupport(): NavDirections = NavGraphDirections.toSupport()

        /**
         * Shares the teaserPlacement argument with toTeaserList but goes through the global graph
         * action.
         */
        fun toTeaserSection(teaserPlacement: String): NavDirections =
            NavGraphDirections.toTeaserSection(teaserPlacement)

        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections = NavGraphDirections.toProfileSettings(
            profileSettingsType, haIdentifier, cameFromNotificationCenter
        )

        fun toApplianceProfile(haId: String): NavDirections = NavGraphDirections.toApplianceProfile(haId)

        /**
         * Null is passed on when no appliance is preselected.
         */
        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.toPreselectedAppliance(preselectedHomeApplianceId)

        fun toFavorites(): NavDirections = NavGraphDirections.toFavorites()

        fun toWelviRixHub(): NavDirections = NavGraphDirections.toWelviRixHub()

        fun toApplianceList(): NavDirections = NavGraphDirections.toApplianceList()

        fun toApplianceDetail(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceDetail(haIdentifier)

        fun toApplianceTypeSelection(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections = NavGraphDirections.toApplianceTypeSelection(
            identifier, applianceType, discoveryResult
        )

        fun toApplianceHelp(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceHelp(haIdentifier)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.toAutomaticVitaFresh(target)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.toCleaningRobot(target)

        fun toMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String
        ): NavDirections = NavGraphDirections.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toApplianceReset(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceReset(haIdentifier)

        fun toApplianceMaintenance(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceMaintenance(haIdentifier)

        /**
         * documentType falls back to UNDEFINED when the caller does not specify one.
         */
        fun toApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections = NavGraphDirections.toApplianceDocuments(applianceDocumentsArray, documentType)

        /**
         * Here selectedPodId has no default, unlike toPodSelection.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.toPodSettings(selectedPodId, haIdentifier)

        /**
         * Omitting selectedPodId passes -1 on unchanged.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.toPodSelection(haIdentifier, selectedPodId)

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.toNotificationSettings(cameFromNotificationSettings)

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.toModuleApplianceControl(target)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.toSubmitFeedback(target)

        fun toApplianceUsage(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceUsage(haIdentifier)

        fun toCalneTec(haIdentifier: String): NavDirections =
            NavGraphDirections.toCalneTec(haIdentifier)
    }

    /**
     * Being a data class, two instances with the same teaserPlacement are equal.
     */
    private data class ActionDiscoverFragmentToTeaserListFragment(
        val teaserPlacement: String
    ) : NavDirections {
        /**
         * Fixed for every instance; only the bundle content varies.
         */
        override val actionId: Int =
            R.id.action_discoverFragment_to_teaserListFragment

        /**
         * Built anew on each read, so a caller changing the returned Bundle does not affect later
         * reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key string is what the receiving side gets; renaming it here changes the
                // argument name it must look up.
                result.putString("teaserPlacement", this.teaserPlacement)
                return result
            }
    }
}
