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
     * The private constructor means no instance can exist, so every call goes through these
     * companion functions. Callers that use named arguments depend on the parameter names here,
     * including the differing haId and haIdentifier.
     */
    companion object {
        fun toOnboardingComplete(): NavDirections =
            NavGraphDirections.navigateToHome()

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * This takes the same parameters, with the same defaults, as toDiscoveryGuide. Only the
         * factory target differs, so a parameter added to one usually needs adding to the other.
         * With every argument left out, both discovery fields are null and both flags are false.
         */
        fun toDiscoveryWebGuide(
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

        fun toApplianceDetails(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * No return type is declared, so callers get whatever the factory returns. The same
         * applies to toMcpItem, toPodSettings and toApplianceProfile, so changing the factory's
         * return type changes these signatures too.
         */
        fun toApplianceSettings(
            haIdentifier: String,
            cameFromDash: Boolean
        ) = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        fun toHome(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * title is an Int and is forwarded unchanged. With contentText and contentFilePath left
         * out, both reach the factory as null.
         */
        fun toContentPage(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceOverview(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun toApplianceStatus(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        fun toApplianceDashboard(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun toCalneTec(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun toApplianceSupport(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(infoModels)

        /**
         * The three Booleans are forwarded by position. A reordering on either side still compiles
         * but silently swaps the flags.
         */
        fun toWebView(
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

        fun toApplianceWarnings(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun toApplianceConnection(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * The -1 default is passed through unchanged, so the factory receives -1 whenever the
         * caller gives no pod id.
         */
        fun toPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun toAdjustableItem(
            haId: String,
            type: AdjustableItemType
        ): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun toFaultHelp(): NavDirections =
            NavGraphDirections.navigateToAnalytics()

        fun toOnboardingStart(): NavDirections =
            NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun toApplianceProgram(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * When no type is given, the documents are forwarded with DocumentType.UNDEFINED.
         */
        fun toApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
            NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun toFeedback(): NavDirections = NavGraphDirections.navigateToOnboarding()

        /**
         * Same parameters and defaults as toDiscoveryWebGuide. The two Booleans are forwarded
         * positionally, so their order must match the factory's.
         */
        fun toDiscoveryGuide(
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

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun toApplianceUsage(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun toPrivacyPolicy(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        fun toApplianceHelp(haId: String): NavDirections =
            NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * The pod id comes before the appliance identifier here, the reverse of toPodSelection.
         * Both are forwarded positionally, so keep this order in step with the factory.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike most Boolean flags in this class, which default to
         * false.
         */
        fun toApplianceProfile(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ) =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a plain Int forwarded unchecked. Any value the factory accepts
         * passes through, and haIdentifier may be null.
         */
        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(
                profileSettingsType,
                haIdentifier,
                cameFromNotificationCenter
            )

        fun toAppliancesList(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        fun toMain(): NavDirections =
            NavGraphDirections.navigateToAssist()

        fun toDestinationWithoutArguments(): NavDirections =
            NavGraphDirections.navigateToDiscover()

        /**
         * With every argument left out, the scanner gets a null validator and scan id, and both
         * flags are false.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toTeaser(teaserPlacement:String):NavDirections =
            NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun toDashboard():NavDirections =
            NavGraphDirections.navigateToRecipeWebApp()

        fun toSettings():NavDirections =
            NavGraphDirections.navigateToAppUpdate()

        /**
         * sectionId and favoriteId are optional and default to null. cameFromDash has no default
         * and must always be given.
         */
        fun toFavorites(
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

        fun toApplianceSetup(haIdentifier: String, position:String? = null):NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget):NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun toApplianceWizard(haIdentifier: String, position:String? = null):NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * The defaults SYNCHRONOUS and DEFAULT are applied here, so the factory always receives a
         * concrete mode and control even when the caller omits them.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ):NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toApplianceProgramSelection(haIdentifier: String):NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        fun toPreselectedAppliance(
            preselectedHomeApplianceId: String? = null
        ):NavDirections =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun toApplianceSchedule(haIdentifier: String):NavDirections =
            NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget):NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun toApplianceMaintenance(haIdentifier: String):NavDirections =
            NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun toApplianceNotifications(haIdentifier: String):NavDirections =
            NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun toApplianceRemoteStart(haIdentifier: String):NavDirections =
            NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun toApplianceSoftwareUpdate(haIdentifier: String):NavDirections =
            NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun toApplianceTypeSetup(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null):NavDirections =
            NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * This is the only target not built by NavGraphDirections.factory. ActionOnlyNavDirections
         * carries no arguments, and Navigation resolves the action id against the current
         * destination and its parent graphs, so navigating with it from a destination that cannot
         * reach that action throws IllegalArgumentException.
         */
        fun toDevelopmentTracking(): NavDirections = ActionOnlyNavDirections(R.id.actionTrackingFragmentToDevelopmentTrackingFragment)

        fun toApplianceSection(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
