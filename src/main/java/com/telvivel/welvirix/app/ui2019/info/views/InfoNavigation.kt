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
     * The constructor is private, so these members are only reached through the companion. Each
     * method only builds a NavDirections value. Nothing navigates until a caller hands it to a
     * NavController. Every argument is passed explicitly, so the defaults declared here decide
     * what the destination receives, not any defaults declared in the graph.
     */
    companion object {
        fun navigateToAutomaticVitaFresh(
            target: AutomaticVitaFreshNavTarget
        ): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(
            target
        )

        /**
         * Arguments are forwarded by position. vib and pseudoVib share a type, and so do the two
         * Booleans. Reordering either list, here or in NavGraphDirections, would swap values
         * without a type error.
         */
        fun navigateToDiscovery(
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

        fun navigateToApplianceDetails(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToCleaningRobotMap(
                haIdentifier
            )

        fun navigateToCleaningRobot(
            target: CleaningRobotNavTarget
        ): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToApplianceFromDash(
            haIdentifier: String,
            cameFromDash: Boolean
        ): NavDirections =
            NavGraphDirections.navigateToCoffeePlaylist(
                haIdentifier,
                cameFromDash
            )

        fun navigateToHome(): NavDirections =
            NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * contentText and contentFilePath may both be omitted, and null is then forwarded for
         * each.
         */
        fun navigateToContent(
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

        fun navigateToApplianceSettings(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToEasyStart(
                haIdentifier
            )

        fun navigateToCalneTec(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToExtendedNetworkSettings(
                haIdentifier
            )

        /**
         * showStatusOnly defaults to false here and in navigateToApplianceOverview.
         */
        fun navigateToApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToFirmwareDownload(
                haIdentifier,
                showStatusOnly
            )

        fun navigateToApplianceOverview(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToFirmwareUpdate(
                haIdentifier,
                showStatusOnly
            )

        fun navigateToApplianceHelp(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToHolidayMode(
                haIdentifier
            )

        fun navigateToOverview(): NavDirections =
            NavGraphDirections.navigateToHome()

        /**
         * The array is forwarded as given, and an empty array passes through unchanged.
         */
        fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfo(
                infoModels
            )

        /**
         * All three flags default to false, so a call with only url forwards false for each.
         */
        fun navigateToWebUrl(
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

        fun navigateToApplianceSetup(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToLearningDishwasherFeedback(
                haIdentifier
            )

        fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(
                requestType
            )

        fun navigateToApplianceMaintenance(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToMyButton(
                haIdentifier
            )

        /**
         * The -1 default is forwarded unchanged, so the destination receives -1 whenever the
         * caller passes no selectedPodId.
         */
        fun navigateToPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections =
            NavGraphDirections.navigateToMyGarden(
                haIdentifier,
                selectedPodId
            )

        fun navigateToAdjustment(
            haId: String,
            type: AdjustableItemType
        ): NavDirections =
            NavGraphDirections.navigateToAdjustmentDialog(
                haId,
                type
            )

        fun navigateToAppliancesOverview(): NavDirections =
            NavGraphDirections.navigateToAnalytics()

        fun navigateToStart(): NavDirections =
            NavGraphDirections.navigateToNoWebViewErrorSolution()

        fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationCenter(
                cameFromNotificationSettings
            )

        fun navigateToApplianceDashboard(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToSolnoNor(
                haIdentifier
            )

        /**
         * Omitting documentType forwards DocumentType.UNDEFINED.
         */
        fun navigateToDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(
            applianceDocumentsArray,
            documentType
        )

        fun navigateToAccount(): NavDirections =
            NavGraphDirections.navigateToOnboarding()

        /**
         * Takes the same five arguments as navigateToDiscovery, in the same order. Only the global
         * action differs, so keep both lists aligned when one changes.
         */
        fun navigateToWebGuide(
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
         * Both identifiers are Strings and forwarded by position, so swapped arguments compile.
         * Naming them at the call site avoids that.
         */
        fun navigateToMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceMcpControl(
                haIdentifier,
                mcpItemIdentifier
            )

        fun navigateToApplianceFeedback(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceMedia(
                haIdentifier
            )

        fun navigateToNotifications(): NavDirections =
            NavGraphDirections.navigateToPasswordChangeSetting()

        fun navigateToApplianceSupport(
            haId: String
        ): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(
            haId
        )

        /**
         * The pod id comes first here, while navigateToPodSelection takes haIdentifier first. Int
         * and String differ, so a swapped call fails to compile rather than misrouting.
         */
        fun navigateToPodDetails(
            selectedPodId: Int,
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToPodPlanting(
                selectedPodId,
                haIdentifier
            )

        /**
         * isSettings defaults to true, the reverse of the other Boolean flags in this class.
         * Omitting it forwards true.
         */
        fun navigateToApplianceOptions(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(
            haIdentifier,
            isSettings,
            scrollToFmfKey
        )

        /**
         * Only profileSettingsType is required. haIdentifier is forwarded as null when omitted.
         */
        fun navigateToProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(
                profileSettingsType,
                haIdentifier,
                cameFromNotificationCenter
            )

        fun navigateToSettings(): NavDirections =
            NavGraphDirections.navigateToProfileSettings()

        fun navigateToLegal(): NavDirections =
            NavGraphDirections.navigateToAssist()

        /**
         * Uses its own global action and does not call navigateToQrScanner with its defaults.
         */
        fun navigateToQrScannerDefault(): NavDirections =
            NavGraphDirections.navigateToDiscover()

        /**
         * All four arguments may be omitted, which forwards null, false, false and null.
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

        fun navigateToTeaser(
            teaserPlacement: String
        ): NavDirections = NavGraphDirections.navigateToTeaserList(
            teaserPlacement
        )

        fun navigateToDestination(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToHelp(): NavDirections =
            NavGraphDirections.navigateToAppUpdate()

        /**
         * sectionId and favoriteId are both nullable Strings forwarded by position, and each
         * becomes null when omitted. cameFromDash has no default and must always be given.
         */
        fun navigateToFavorite(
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
         * Has the same parameter list as navigateToSection, but uses a different global action.
         * Either position may be null.
         */
        fun navigateToApplianceSection(
            haIdentifier: String,
            position: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToRefrigerationContent(
                haIdentifier,
                position
            )

        fun navigateToModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToSection(
            haIdentifier: String,
            position: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToRefrigerationContentNew(
                haIdentifier,
                position
            )

        /**
         * title and haIdentifier are both Strings forwarded by position. When omitted,
         * changeValueMode becomes SYNCHRONOUS and applianceControl becomes
         * ApplianceControl.DEFAULT.
         */
        fun navigateToApplianceControl(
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

        fun navigateToApplianceTips(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * Without a preselectedHomeApplianceId, the destination receives null.
         */
        fun navigateToQuareTix(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceDash(
                preselectedHomeApplianceId
            )

        fun navigateToApplianceWarranty(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(
            haIdentifier
        )

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToApplianceUsage(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskCreation(
                haIdentifier
            )

        fun navigateToApplianceEnergy(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToTaskPlanning(
                haIdentifier
            )

        fun navigateToApplianceCare(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceHotline(
                haIdentifier
            )

        fun navigateToApplianceRecipes(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceInformation(
                haIdentifier
            )

        /**
         * identifier and applianceType are both Strings forwarded by position, so their order must
         * match the action's argument order.
         */
        fun navigateToApplianceType(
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
         * Uses the same sectionId and favoriteId pair as navigateToFavorite but takes no
         * cameFromDash.
         */
        fun navigateToSectionFavorite(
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
