/*
 * Builds NavDirections objects for the app's global navigation actions. None of these methods hold
 * state or cause side effects. A caller picks a method, gets back a directions object and hands it
 * to a NavController. No screen changes until that happens, so building one and throwing it away
 * is harmless. Each method passes its parameters on in the order it received them, so the
 * parameter order here is the order the action expects. Defaults in these signatures are resolved
 * in Kotlin and are always passed on explicitly, so an omitted argument still reaches the action
 * with the value shown here.
 */
package com.telvivel.welvirix.app.ui2019.info.views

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

// Every direction delegates to the global actions of the navigation graph.
class InfoNavigation private constructor() {
    /**
     * The private constructor blocks instances, so the companion object is the only entry point
     * and call sites use InfoNavigation.navigateToX(...) directly.
     */
    companion object {
        /**
         * Passes one target object unchanged, so everything the destination needs must already be
         * inside AutomaticVitaFreshNavTarget.
         */
        fun navigateToAutomaticVitaFresh(
            target: AutomaticVitaFreshNavTarget
        ): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(
            target
        )

        /**
         * All five parameters are optional, so navigateToCleanPairing() with no arguments is
         * valid. It sends null for the discovery result and both strings, and false for both
         * flags. vib and pseudoVib are both String?, so a positional swap still compiles; pass
         * them by name.
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToCleanPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        /**
         * Only the identifier travels with this action, and this method does no check on its
         * content, so an empty string is passed on as given.
         */
        fun navigateToCleaningRobotMap(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(
                haIdentifier
            )

        /**
         * Passes one target object unchanged, unlike navigateToCleaningRobotMap, which needs only
         * the identifier string.
         */
        fun navigateToCleaningRobot(
            target: CleaningRobotNavTarget
        ): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * cameFromDash has no default, unlike most flags in this class, so every caller must state
         * it explicitly.
         */
        fun navigateToCoffeePlaylist(
            haIdentifier: String,
            cameFromDash: Boolean
        ): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(
                haIdentifier,
                cameFromDash
            )

        /**
         * Takes no arguments, so there is no input to check; the same holds for the other
         * argument-free methods here.
         */
        fun navigateToDevelopmentTracking(): NavDirections =
            NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int, while both content parameters are nullable strings. A call that passes
         * only title sends null text, a null file path and shareAvailable false. Nothing here
         * requires either content source to be set.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToDocumentInteraction(
                title,
                contentText,
                contentFilePath,
                shareAvailable
            )

        /**
         * The identifier is passed on untouched, with no emptiness check in this method.
         */
        fun navigateToEasyStart(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToEasyStart(
                haIdentifier
            )

        /**
         * Same single-identifier shape as navigateToEasyStart; the two differ only in the global
         * action they select.
         */
        fun navigateToExtendedNetworkSettings(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(
                haIdentifier
            )

        /**
         * showStatusOnly defaults to false here and in navigateToFirmwareUpdate.
         */
        fun navigateToFirmwareDownload(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(
                haIdentifier,
                showStatusOnly
            )

        /**
         * Matches navigateToFirmwareDownload argument for argument. Picking the wrong one of the
         * pair still compiles, so only the method name decides which action is used.
         */
        fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(
                haIdentifier,
                showStatusOnly
            )

        /**
         * Nothing but the identifier is sent, so no current setting travels with this action.
         */
        fun navigateToHolidayMode(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToHolidayMode(
                haIdentifier
            )

        /**
         * Takes no arguments, like navigateToOnboarding and navigateToProfileSettings, so the only
         * choice a caller makes is which method to call.
         */
        fun navigateToHome(): NavDirections =
            NavGraphDirections.navigateToHome()

        /**
         * The array goes through as given, with no copy and no emptiness check in this method, so
         * an empty array is passed on as well.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(
                infoModels
            )

        /**
         * url is the only required value, and the three flags default to false. They are three
         * Booleans in a row, so naming them at call sites keeps injectJsInterface and
         * openUntrustedUrlsInternal from being swapped silently.
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToInternalWebView(
                url,
                injectJsInterface,
                navigationFooterHidden,
                openUntrustedUrlsInternal
            )

        /**
         * One identifier in, one directions object out, with the same shape as
         * navigateToHolidayMode.
         */
        fun navigateToLearningDishwasherFeedback(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(
                haIdentifier
            )

        /**
         * requestType has no default, so callers must choose a LocationOrBluetoothRequestType
         * before they can build the directions.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(
                requestType
            )

        /**
         * Passes the identifier straight to the matching global action.
         */
        fun navigateToMyButton(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToMyButton(
                haIdentifier
            )

        /**
         * selectedPodId is passed on even when it stays at -1, and no range check happens here.
         * navigateToPodPlanting takes the same two values in reverse order and requires the pod
         * id.
         */
        fun navigateToMyGarden(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections =
            NavGraphDirections.navigateToMyGarden(
                haIdentifier,
                selectedPodId
            )

        /**
         * The parameter is named haId here but sits in the same first position. type is required,
         * so these directions cannot be built without an AdjustableItemType.
         */
        fun navigateToAdjustmentDialog(
            haId: String,
            type: AdjustableItemType
        ): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(
                haId,
                type
            )

        /**
         * Argument-free; the directions carry only the action.
         */
        fun navigateToAnalytics(): NavDirections =
            NavGraphDirections.navigateToAnalytics()

        /**
         * Argument-free, like navigateToAnalytics.
         */
        fun navigateToNoWebViewErrorSolution(): NavDirections =
            NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * The flag defaults to false, so only callers that pass true send a different value.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(
                cameFromNotificationSettings
            )

        /**
         * Passes the identifier unchanged to navigateToSolnoNor on the graph.
         */
        fun navigateToSolnoNor(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToSolnoNor(
                haIdentifier
            )

        /**
         * documentType falls back to DocumentType.UNDEFINED when omitted, so a caller with only
         * the documents still sends a non-null enum value.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(
            applianceDocumentsArray,
            documentType
        )

        /**
         * Argument-free.
         */
        fun navigateToOnboarding(): NavDirections =
            NavGraphDirections.navigateToOnboarding()

        /**
         * Takes the same five arguments as navigateToCleanPairing, in the same order. Only the global
         * action differs, so keep both lists aligned when one changes.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        /**
         * Both identifiers are non-null Strings in the order haIdentifier, mcpItemIdentifier. A
         * swap still compiles, so call sites are clearer with named arguments.
         */
        fun navigateToApplianceMcpControl(
            haIdentifier: String,
            mcpItemIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceMcpControl(
                haIdentifier,
                mcpItemIdentifier
            )

        /**
         * Single-identifier method with no extra options.
         */
        fun navigateToApplianceMedia(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(
                haIdentifier
            )

        /**
         * Argument-free.
         */
        fun navigateToPasswordChangeSetting(): NavDirections =
            NavGraphDirections.navigateToPasswordChangeSetting()

        /**
         * Named haId, like navigateToAdjustmentDialog, so named-argument calls must use that
         * spelling rather than haIdentifier.
         */
        fun navigateToApplianceOnlineShop(
            haId: String
        ): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(
            haId
        )

        /**
         * The pod id comes first here, while navigateToMyGarden takes haIdentifier first. Int
         * and String differ, so a swapped call fails to compile rather than misrouting.
         */
        fun navigateToPodPlanting(
            selectedPodId: Int,
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToPodPlanting(
                selectedPodId,
                haIdentifier
            )

        /**
         * isSettings is the only Boolean in this class that defaults to true. A bare call
         * therefore sends true and a null scrollToFmfKey.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(
            haIdentifier,
            isSettings,
            scrollToFmfKey
        )

        /**
         * profileSettingsType is a required Int. haIdentifier is nullable here, unlike in most
         * methods, so these directions can be built without any appliance identifier.
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(
                profileSettingsType,
                haIdentifier,
                cameFromNotificationCenter
            )

        /**
         * Argument-free.
         */
        fun navigateToProfileSettings(): NavDirections =
            NavGraphDirections.navigateToProfileSettings()

        /**
         * Argument-free.
         */
        fun navigateToAssist(): NavDirections =
            NavGraphDirections.navigateToAssist()

        /**
         * Argument-free.
         */
        fun navigateToDiscover(): NavDirections =
            NavGraphDirections.navigateToDiscover()

        /**
         * Every parameter is optional. A bare call sends a null validator, false for both flags
         * and a null scanId.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToQrScanner(
                qrScannerValidator,
                sendResult,
                allowBtPairingPopup,
                scanId
            )

        /**
         * teaserPlacement is a required String with no default and is passed on untouched.
         */
        fun navigateToTeaserList(
            teaserPlacement: String
        ): NavDirections = NavGraphDirections.navigateToTeaserList(
            teaserPlacement
        )

        /**
         * Argument-free, written on one line.
         */
        fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        /**
         * Argument-free.
         */
        fun navigateToAppUpdate(): NavDirections =
            NavGraphDirections.navigateToAppUpdate()

        /**
         * haIdentifier and cameFromDash are required. sectionId and favoriteId are both String?,
         * so a positional swap of those two compiles unnoticed.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControl(
                haIdentifier,
                cameFromDash,
                sectionId,
                favoriteId
            )

        /**
         * Has the same parameter list as navigateToRefrigerationContentNew, but uses a different global action.
         * Either position may be null.
         */
        fun navigateToRefrigerationContent(
            haIdentifier: String,
            position: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(
                haIdentifier,
                position
            )

        /**
         * Takes a single target object, like the other methods here that take a target object.
         */
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        /**
         * position may be left null; nothing here derives it from haIdentifier.
         */
        fun navigateToRefrigerationContentNew(
            haIdentifier: String,
            position: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(
                haIdentifier,
                position
            )

        /**
         * title, haIdentifier and features are required. Omitting the last two sends
         * ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT. title comes before
         * haIdentifier and both are Strings, so positional calls can swap them without a compile
         * error. The trailing comma after applianceControl is allowed in Kotlin and changes
         * nothing.
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl
            )

        /**
         * Written on one line, but it behaves like the other single-identifier methods.
         */
        fun navigateToRemoteDiagnostics(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * The preselected id is optional, and null is passed on when none is given.
         */
        fun navigateToApplianceDash(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(
                preselectedHomeApplianceId
            )

        /**
         * Passes the identifier unchanged to navigateToDalnomexDrareria on the graph.
         */
        fun navigateToDalnomexDrareria(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(
            haIdentifier
        )

        /**
         * Passes the target object through without inspecting it.
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * Shares its signature with navigateToTaskPlanning; only the action differs.
         */
        fun navigateToTaskCreation(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(
                haIdentifier
            )

        /**
         * Same single identifier as navigateToTaskCreation, routed to its own action.
         */
        fun navigateToTaskPlanning(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(
                haIdentifier
            )

        /**
         * Single-identifier method, with no defaults.
         */
        fun navigateToApplianceHotline(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(
                haIdentifier
            )

        /**
         * Single-identifier method, with no defaults.
         */
        fun navigateToApplianceInformation(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(
                haIdentifier
            )

        /**
         * identifier and applianceType are both required Strings in that order. discoveryResult is
         * optional and comes last here, while the pairing methods put it first.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceOnboarding(
                identifier,
                applianceType,
                discoveryResult
            )

        /**
         * Uses the same sectionId and favoriteId pair as navigateToApplianceControl but takes no
         * cameFromDash.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToApplianceZoneControl(
                haIdentifier,
                sectionId,
                favoriteId
            )
    }
}
