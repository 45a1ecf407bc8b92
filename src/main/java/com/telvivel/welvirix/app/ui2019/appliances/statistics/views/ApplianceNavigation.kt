/*
 * Maps app-level navigation requests onto actions of the generated NavGraphDirections class and
 * returns the resulting NavDirections objects, which a caller then hands to a NavController. Every
 * function in the companion object forwards its parameters, in order, to exactly one generated
 * action and does nothing else: no checks, no branching, no stored state. Kotlin defaults declared
 * here are filled in before that call, so when a caller omits an argument the destination receives
 * the value written in this file. Nothing navigates until the returned object is passed to
 * navigate.
 */
package com.telvivel.welvirix.app.ui2019.appliances.statistics.views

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
 * Helper class that provides the navigation directions to the several screens
 * of the app.
 * This class shouldn't ever be instantiated.
 */
class ApplianceNavigation private constructor() {

    /**
     * The functions are called as ApplianceNavigation.toX() through this companion, and none of
     * them reads or writes a shared field, so they can be called in any order.
     */
    companion object {

        /**
         * There is no blank or format check on haId; whatever string the caller gives is the
         * argument the online-shop action receives.
         */
        fun toApplianceHistory(
            haId: String
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceOnlineShop(
                haId
            )
        }

        /**
         * The identifier is the action's only argument, so choosing this function is the whole
         * decision about the destination.
         */
        fun toApplianceMaintenance(
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToCleaningRobotMap(
                haIdentifier
            )
        }

        /**
         * Passes the identifier straight to the easy-start action without inspecting it.
         */
        fun toApplianceWarranty(
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToEasyStart(
                haIdentifier
            )
        }

        /**
         * Passes the identifier straight to the holiday-mode action without inspecting it.
         */
        fun toApplianceNotes(
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToHolidayMode(
                haIdentifier
            )
        }

        /**
         * Needs no input, because the development-tracking action takes no arguments.
         */
        fun toStatistics(): NavDirections {
            return NavGraphDirections.navigateToDevelopmentTracking()
        }

        /**
         * Needs no input, because the analytics action takes no arguments.
         */
        fun toDashboard(): NavDirections {
            return NavGraphDirections.navigateToAnalytics()
        }

        fun toHome(): NavDirections {
            return NavGraphDirections.navigateToHome()
        }

        fun toSettings(): NavDirections {
            return NavGraphDirections.navigateToProfileSettings()
        }

        /**
         * The profileSettingsType Int is forwarded without a range check. A caller that omits the
         * other two sends a null haIdentifier and a false cameFromNotificationCenter. All three go
         * positionally in the order the action declares them.
         */
        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToProfileDetailedSettings(
                profileSettingsType,
                haIdentifier,
                cameFromNotificationCenter
            )
        }

        /**
         * Argument-free; it resolves to the onboarding action.
         */
        fun toWelcome(): NavDirections {
            return NavGraphDirections.navigateToOnboarding()
        }

        /**
         * Argument-free; it resolves to the no-web-view error-solution action.
         */
        fun toAddAppliance(): NavDirections {
            return NavGraphDirections.navigateToNoWebViewErrorSolution()
        }

        /**
         * When position is omitted, null is sent. The signature is the same as
         * toAppliancePositionEdit, which differs only in its target action, so callers pick the
         * screen by picking the function.
         */
        fun toAppliancePosition(
            haIdentifier: String,
            position: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(
                haIdentifier,
                position,
            )
        }

        /**
         * Has the same parameters and defaults as toAppliancePosition, but targets the
         * refrigeration-content-new action.
         */
        fun toAppliancePositionEdit(
            haIdentifier: String,
            position: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContentNew(
                haIdentifier,
                position,
            )
        }

        /**
         * cameFromDash has no default, so every caller must decide it. sectionId and favoriteId
         * fall back to null and share the type String?, so a positional call that swaps them would
         * compile but send each value to the wrong argument.
         */
        fun toFavorites(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControl(
                haIdentifier,
                cameFromDash,
                sectionId,
                favoriteId
            )
        }

        /**
         * Works like toFavorites without the cameFromDash flag. Its two nullable Strings share a
         * type, so named arguments keep them in their proper places.
         */
        fun toFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceZoneControl(
                haIdentifier,
                sectionId,
                favoriteId
            )
        }

        /**
         * isSettings defaults to true, the only Boolean default in this companion that is not
         * false. scrollToFmfKey stays null unless the caller gives it.
         */
        fun toFavoriteSection(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceSettings(
                haIdentifier,
                isSettings,
                scrollToFmfKey
            )
        }

        /**
         * All input arrives in a single target object, which goes to the action as the only
         * argument.
         */
        fun toModuleControl(
            target: ModuleApplianceControlNavTarget
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNav(
                target
            )
        }

        /**
         * Forwards the single CleaningRobotNavTarget to the cleaning-robot action.
         */
        fun toCleaningRobot(
            target: CleaningRobotNavTarget
        ): NavDirections {
            return NavGraphDirections.navigateToCleaningRobot(
                target
            )
        }

        /**
         * When called with no argument, the dash action receives null for
         * preselectedHomeApplianceId.
         */
        fun toPreselectedAppliance(
            preselectedHomeApplianceId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceDash(
                preselectedHomeApplianceId
            )
        }

        /**
         * selectedPodId defaults to -1, and that number is forwarded as it stands; haIdentifier
         * comes first here.
         */
        fun toPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections {
            return NavGraphDirections.navigateToMyGarden(
                haIdentifier,
                selectedPodId
            )
        }

        /**
         * Takes selectedPodId before haIdentifier, the reverse of toPodSelection, with no
         * defaults. The types are Int and String, so the compiler rejects a positional call that
         * swaps them.
         */
        fun toPodSettings(
            selectedPodId: Int,
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToPodPlanting(
                selectedPodId,
                haIdentifier
            )

        /**
         * Every parameter is optional. When all are omitted, the action receives a null validator,
         * false for sendResult and allowBtPairingPopup, and a null scanId.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToQrScanner(
                qrScannerValidator,
                sendResult,
                allowBtPairingPopup,
                scanId
            )
        }

        /**
         * The flag defaults to false and is the only argument of the notification-center action.
         */
        fun toNotificationSettings(
            cameFromNotificationSettings: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToNotificationCenter(
                cameFromNotificationSettings
            )
        }

        /**
         * Argument-free; it resolves to the password-change-setting action.
         */
        fun toHelp(): NavDirections {
            return NavGraphDirections.navigateToPasswordChangeSetting()
        }

        /**
         * Argument-free; it resolves to the assist action.
         */
        fun toAbout(): NavDirections {
            return NavGraphDirections.navigateToAssist()
        }

        /**
         * Argument-free; it resolves to the discover action.
         */
        fun toSupport(): NavDirections {
            return NavGraphDirections.navigateToDiscover()
        }

        /**
         * Argument-free; it resolves to the recipe-web-app action.
         */
        fun toLegal(): NavDirections {
            return NavGraphDirections.navigateToRecipeWebApp()
        }

        /**
         * identifier and applianceType are required Strings, forwarded in that order, so named
         * arguments keep them from being swapped. discoveryResult is null unless the caller passes
         * one.
         */
        fun toApplianceAdd(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceOnboarding(
                identifier,
                applianceType,
                discoveryResult
            )
        }

        /**
         * Passes the identifier straight through to the learning-dishwasher-feedback action.
         */
        fun toApplianceCustomize(
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToLearningDishwasherFeedback(
                haIdentifier
            )
        }

        /**
         * Passes the identifier straight through to the my-button action.
         */
        fun toApplianceRename(
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToMyButton(
                haIdentifier
            )
        }

        /**
         * Passes the identifier straight through to the appliance-media action.
         */
        fun toApplianceDelete(
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceMedia(
                haIdentifier
            )
        }

        /**
         * Passes the identifier straight through to the remote-diagnostics action.
         */
        fun toApplianceLink(
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToRemoteDiagnostics(
                haIdentifier
            )
        }

        /**
         * Has the same signature as toApplianceStatus but targets the firmware-download action;
         * showStatusOnly is false unless given.
         */
        fun toApplianceOverview(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToFirmwareDownload(
                haIdentifier,
                showStatusOnly
            )
        }

        /**
         * Has the same signature as toApplianceOverview but targets the firmware-update action;
         * showStatusOnly is false unless given.
         */
        fun toApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToFirmwareUpdate(
                haIdentifier,
                showStatusOnly
            )
        }

        /**
         * When omitted, changeValueMode falls back to ChangeValueMode.SYNCHRONOUS and
         * applianceControl to ApplianceControl.DEFAULT. title comes before haIdentifier and both
         * are Strings, so positional callers must keep that order.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNew(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl
            )
        }

        /**
         * The placement string is forwarded without any check.
         */
        fun toTeaser(teaserPlacement: String): NavDirections {
            return NavGraphDirections.navigateToTeaserList(teaserPlacement)
        }

        /**
         * Its five optional inputs match toDiscoveryFromWebGuide in type and default; the two
         * functions differ only in their target action. vib and pseudoVib are both String?, so
         * their order matters in positional calls.
         */
        fun toDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide,
            )
        }

        /**
         * Takes the same inputs as toDiscovery, forwarded in the same order, but targets the
         * clean-pairing action.
         */
        fun toDiscoveryFromWebGuide(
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
         * The array reaches the action without any size check. documentType falls back to
         * DocumentType.UNDEFINED when omitted.
         */
        fun toDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceDocuments(
                applianceDocumentsArray,
                documentType
            )
        }

        /**
         * Passes the identifier straight through to the extended-network-settings action.
         */
        fun toApplianceConnect(
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToExtendedNetworkSettings(
                haIdentifier
            )
        }

        /**
         * Passes the identifier straight through to the generated action on the next line.
         */
        fun toApplianceSetup(
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToDalnomexDrareria(
                haIdentifier
            )
        }

        /**
         * Passes the identifier straight through to the appliance-information action.
         */
        fun toApplianceDetails(
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceInformation(
                haIdentifier
            )
        }

        /**
         * cameFromDash is required here, unlike the defaulted flags elsewhere in this companion.
         */
        fun toApplianceAlerts(
            haIdentifier: String,
            cameFromDash: Boolean
        ): NavDirections {
            return NavGraphDirections.navigateToCoffeePlaylist(
                haIdentifier,
                cameFromDash
            )
        }

        /**
         * Written as an expression body; it forwards the identifier to the generated action on the
         * next line.
         */
        fun toCalneTec(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToSolnoNor(
                haIdentifier
            )

        /**
         * Passes the identifier straight through to the task-creation action.
         */
        fun toApplianceCare(
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToTaskCreation(
                haIdentifier
            )
        }

        /**
         * Passes the identifier straight through to the task-planning action.
         */
        fun toApplianceManual(
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToTaskPlanning(
                haIdentifier
            )
        }

        /**
         * title is an Int rather than a String. Nothing here requires contentText or
         * contentFilePath to be set, so both may reach the destination as null. shareAvailable
         * defaults to false.
         */
        fun toInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToDocumentInteraction(
                title,
                contentText,
                contentFilePath,
                shareAvailable
            )
        }

        /**
         * The array is required, but nothing here checks its size or filters its entries.
         */
        fun toInfoModels(
            infoModels: Array<InfoModelExtracted>
        ): NavDirections {
            return NavGraphDirections.navigateToInfo(
                infoModels
            )
        }

        /**
         * Argument-free; it resolves to the app-update action.
         */
        fun toCleaningRobotApproveMessage(): NavDirections {
            return NavGraphDirections.navigateToAppUpdate()
        }

        /**
         * Only url is required. The three flags default to false and are forwarded positionally in
         * the order shown, so a caller who omits them sends false for each.
         */
        fun toWebUrl(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToInternalWebView(
                url,
                injectJsInterface,
                navigationFooterHidden,
                openUntrustedUrlsInternal
            )
        }

        /**
         * Both identifiers are required Strings of the same type, so named arguments guard against
         * swapping them.
         */
        fun toMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceMcpControl(
                haIdentifier,
                mcpItemIdentifier
            )
        }

        /**
         * The request type is forwarded to the permission action as its only argument.
         */
        fun toLocationOrBluetoothRequest(
            requestType: LocationOrBluetoothRequestType
        ): NavDirections {
            return NavGraphDirections.navigateToLocationOrBluetoothPermission(
                requestType
            )
        }

        /**
         * Passes the identifier straight through to the appliance-hotline action.
         */
        fun toProgramSelection(
            haIdentifier: String
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceHotline(
                haIdentifier
            )
        }

        /**
         * A single target object carries all the input for this action.
         */
        fun toAutomaticVitaFresh(
            target: AutomaticVitaFreshNavTarget
        ): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(
            target
        )

        /**
         * haId and type are both required and are forwarded in that order.
         */
        fun toAdjustment(
            haId: String,
            type: AdjustableItemType
        ): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(
            haId,
            type
        )

        /**
         * The feedback target is the action's only argument.
         */
        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)
    }
}
