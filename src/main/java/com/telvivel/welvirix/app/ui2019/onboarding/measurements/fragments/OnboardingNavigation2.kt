/*
 * Builds NavDirections for screens across the app, one function per target. Almost every function
 * forwards its arguments unchanged and in the same order to the matching NavGraphDirections call,
 * and fills in defaults where the caller leaves arguments out. toDevelopmentTracking instead wraps
 * a fixed action id. The class keeps no state and has a private constructor, so callers only use
 * the companion functions and hand the result to Navigation, which reads the action id and
 * arguments from it.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments

import androidx.navigation.ActionOnlyNavDirections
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
 * Navigation directions, mostly delegating to [NavGraphDirections].
 */
class OnboardingNavigation2 private constructor() {
    /**
     * All members sit in the companion because the private constructor allows no instances.
     * Nothing here is stored between calls, so call order does not matter.
     */
    companion object {
        fun navigateToHome(): NavDirections =
            NavGraphDirections.navigateToHome()

        /**
         * The whole target object is forwarded as given. This function reads none of its fields,
         * so any check on them happens further along.
         */
        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * This takes the same parameters, with the same defaults, as navigateToPairing. Only the
         * factory target differs, so a parameter added to one usually needs adding to the other.
         * With every argument left out, both discovery fields are null and both flags are false.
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
         * haIdentifier is a plain String that is not checked here, so an empty or unknown
         * identifier reaches the destination unchanged. The same holds for every other function
         * taking an identifier.
         */
        fun navigateToCleaningRobotMap(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        /**
         * As with the other target-object functions, the target is passed through without being
         * inspected.
         */
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * No return type is declared, so callers get whatever the factory returns. The same
         * applies to navigateToApplianceMcpControl, navigateToPodPlanting and navigateToApplianceSettings, so changing the factory's
         * return type changes these signatures too.
         */
        fun navigateToCoffeePlaylist(
            haIdentifier: String,
            cameFromDash: Boolean
        ) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        /**
         * This goes through the factory, unlike toDevelopmentTracking below, which builds its
         * directions from a fixed action id with no arguments.
         */
        fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int, while navigateToApplianceControlNew takes a String title. contentText
         * and contentFilePath both default to null and both may be given. This function does not
         * choose between them, and the destination receives both.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToEasyStart(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToExtendedNetworkSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * Takes the same parameters and default as navigateToFirmwareUpdate and differs only in
         * the factory it calls. A new parameter added to one likely belongs on the other.
         */
        fun navigateToFirmwareDownload(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        /**
         * The array is forwarded as given. An empty array is not rejected here.
         */
        fun navigateToInfo(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * url is not validated here. The three Booleans all default to false and are passed
         * positionally. Reordering them here or in the factory would silently swap their meaning,
         * since the compiler cannot tell them apart.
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

        fun navigateToLearningDishwasherFeedback(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        /**
         * requestType has no default, so every caller must choose one.
         */
        fun navigateToLocationOrBluetoothPermission(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * When selectedPodId is omitted, -1 is forwarded as is. No range check happens in this
         * function.
         */
        fun navigateToMyGarden(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * The identifier parameter is named haId here rather than haIdentifier. It is forwarded
         * the same way.
         */
        fun navigateToAdjustmentDialog(
            haId: String,
            type: AdjustableItemType
        ): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        /**
         * Takes no arguments, so nothing from the caller affects the result. The same is true of
         * the other argument-free functions in this object.
         */
        fun navigateToAnalytics(): NavDirections =
            NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution(): NavDirections =
            NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * Omitting the flag forwards false explicitly. Because Kotlin passes every parameter, the
         * factory's own defaults never take effect through these wrappers.
         */
        fun navigateToNotificationCenter(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun navigateToSolnoNor(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * documentType falls back to DocumentType.UNDEFINED when not given. The array itself is
         * required but may be empty.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

        /**
         * Same parameters and defaults as navigateToCleanPairing. The two Booleans are forwarded
         * positionally, so their order must match the factory's.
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

        fun navigateToApplianceMcpControl(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToApplianceOnlineShop(haId: String): NavDirections =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before the appliance identifier here, the reverse of navigateToMyGarden.
         * Both are forwarded positionally, so keep this order in step with the factory.
         */
        fun navigateToPodPlanting(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings is the only Boolean here that defaults to true. Every other defaulted flag in
         * this object defaults to false. scrollToFmfKey stays null unless given.
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a required Int with no default. haIdentifier is nullable and
         * defaults to null, so this target can be opened without an appliance.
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

        fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        fun navigateToAssist(): NavDirections =
            NavGraphDirections.navigateToAssist()

        fun navigateToDiscover(): NavDirections =
            NavGraphDirections.navigateToDiscover()

        /**
         * Every parameter is optional. With none given, the validator and scanId are null and both
         * flags are false.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * teaserPlacement is a required non-null String and is forwarded without checks.
         */
        fun navigateToTeaserList(teaserPlacement:String):NavDirections =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToRecipeWebApp():NavDirections =
            NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate():NavDirections =
            NavGraphDirections.navigateToAppUpdate()

        /**
         * cameFromDash has no default and must always be given, as in navigateToCoffeePlaylist.
         * sectionId and favoriteId default to null, the same pair navigateToApplianceZoneControl
         * takes.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId:String?=null,
            favoriteId:String?=null
        ):NavDirections =
            NavGraphDirections.navigateToApplianceControl(
                haIdentifier,
                cameFromDash,
                sectionId,
                favoriteId
            )

        /**
         * Takes the same parameters as navigateToRefrigerationContentNew and differs only in the
         * factory it calls. position is nullable and defaults to null.
         */
        fun navigateToRefrigerationContent(haIdentifier: String, position:String? = null):NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        /**
         * The target object is forwarded whole.
         */
        fun navigateToApplianceControlNav(target: ModuleApplianceControlNavTarget):NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        /**
         * Mirrors navigateToRefrigerationContent, so a change to one parameter list likely belongs
         * in the other.
         */
        fun navigateToRefrigerationContentNew(haIdentifier: String, position:String? = null):NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Omitted arguments become ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT, and
         * both are passed explicitly. features has no default and must be supplied.
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ):NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToRemoteDiagnostics(haIdentifier: String):NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * With no argument, null is forwarded as the preselected id.
         */
        fun navigateToApplianceDash(
            preselectedHomeApplianceId: String? = null
        ):NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        /**
         * Forwards only the identifier, like the other single-identifier targets.
         */
        fun navigateToDalnomexDrareria(haIdentifier: String):NavDirections =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        /**
         * The feedback target is forwarded without being inspected.
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget):NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToTaskCreation(haIdentifier: String):NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        /**
         * Takes the same single identifier as navigateToTaskCreation but calls a separate factory
         * function.
         */
        fun navigateToTaskPlanning(haIdentifier: String):NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(haIdentifier: String):NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(haIdentifier: String):NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * The identifier parameter is named identifier here, not haIdentifier. applianceType is a
         * required String, and discoveryResult defaults to null.
         */
        fun navigateToApplianceOnboarding(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null):NavDirections =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * This is the only target not built by NavGraphDirections.factory. ActionOnlyNavDirections
         * carries no arguments, and Navigation resolves the action id against the current
         * destination and its parent graphs, so navigating with it from a destination that cannot
         * reach that action throws IllegalArgumentException.
         */
        fun toDevelopmentTracking(): NavDirections = ActionOnlyNavDirections(R.id.actionTrackingFragmentToDevelopmentTrackingFragment)

        /**
         * Takes the same sectionId and favoriteId pair as navigateToApplianceControl, both null by
         * default, but no cameFromDash flag.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
