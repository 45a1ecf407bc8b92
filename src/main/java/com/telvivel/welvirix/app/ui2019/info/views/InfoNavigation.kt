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
            NavGraphDirections.navigateToDiscovery(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        fun navigateToApplianceDetails(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceDetails(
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
            NavGraphDirections.navigateToApplianceFromDash(
                haIdentifier,
                cameFromDash
            )

        fun navigateToHome(): NavDirections =
            NavGraphDirections.navigateToHome()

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
            NavGraphDirections.navigateToContent(
                title,
                contentText,
                contentFilePath,
                shareAvailable
            )

        fun navigateToApplianceSettings(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceSettings(
                haIdentifier
            )

        fun navigateToCalneTec(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToCalneTec(
                haIdentifier
            )

        /**
         * showStatusOnly defaults to false here and in navigateToApplianceOverview.
         */
        fun navigateToApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToApplianceStatus(
                haIdentifier,
                showStatusOnly
            )

        fun navigateToApplianceOverview(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToApplianceOverview(
                haIdentifier,
                showStatusOnly
            )

        fun navigateToApplianceHelp(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceHelp(
                haIdentifier
            )

        fun navigateToOverview(): NavDirections =
            NavGraphDirections.navigateToOverview()

        /**
         * The array is forwarded as given, and an empty array passes through unchanged.
         */
        fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfoModels(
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
            NavGraphDirections.navigateToWebUrl(
                url,
                injectJsInterface,
                navigationFooterHidden,
                openUntrustedUrlsInternal
            )

        fun navigateToApplianceSetup(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceSetup(
                haIdentifier
            )

        fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothRequest(
                requestType
            )

        fun navigateToApplianceMaintenance(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceMaintenance(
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
            NavGraphDirections.navigateToPodSelection(
                haIdentifier,
                selectedPodId
            )

        fun navigateToAdjustment(
            haId: String,
            type: AdjustableItemType
        ): NavDirections =
            NavGraphDirections.navigateToAdjustment(
                haId,
                type
            )

        fun navigateToAppliancesOverview(): NavDirections =
            NavGraphDirections.navigateToAppliancesOverview()

        fun navigateToStart(): NavDirections =
            NavGraphDirections.navigateToStart()

        fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationSettings(
                cameFromNotificationSettings
            )

        fun navigateToApplianceDashboard(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceDashboard(
                haIdentifier
            )

        /**
         * Omitting documentType forwards DocumentType.UNDEFINED.
         */
        fun navigateToDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections = NavGraphDirections.navigateToDocuments(
            applianceDocumentsArray,
            documentType
        )

        fun navigateToAccount(): NavDirections =
            NavGraphDirections.navigateToAccount()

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
            NavGraphDirections.navigateToWebGuide(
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
            NavGraphDirections.navigateToMcpItem(
                haIdentifier,
                mcpItemIdentifier
            )

        fun navigateToApplianceFeedback(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceFeedback(
                haIdentifier
            )

        fun navigateToNotifications(): NavDirections =
            NavGraphDirections.navigateToNotifications()

        fun navigateToApplianceSupport(
            haId: String
        ): NavDirections = NavGraphDirections.navigateToApplianceSupport(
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
            NavGraphDirections.navigateToPodDetails(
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
        ): NavDirections = NavGraphDirections.navigateToApplianceOptions(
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
            NavGraphDirections.navigateToProfileSettings(
                profileSettingsType,
                haIdentifier,
                cameFromNotificationCenter
            )

        fun navigateToSettings(): NavDirections =
            NavGraphDirections.navigateToSettings()

        fun navigateToLegal(): NavDirections =
            NavGraphDirections.navigateToLegal()

        /**
         * Uses its own global action and does not call navigateToQrScanner with its defaults.
         */
        fun navigateToQrScannerDefault(): NavDirections =
            NavGraphDirections.navigateToQrScannerDefault()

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
        ): NavDirections = NavGraphDirections.navigateToTeaser(
            teaserPlacement
        )

        fun navigateToDestination(): NavDirections = NavGraphDirections.navigateToDestination()

        fun navigateToHelp(): NavDirections =
            NavGraphDirections.navigateToHelp()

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
            NavGraphDirections.navigateToFavorite(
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
            NavGraphDirections.navigateToApplianceSection(
                haIdentifier,
                position
            )

        fun navigateToModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToModuleApplianceControl(target)

        fun navigateToSection(
            haIdentifier: String,
            position: String? = null
        ): NavDirections =
            NavGraphDirections.navigateToSection(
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
            NavGraphDirections.navigateToApplianceControl(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl
            )

        fun navigateToApplianceTips(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceTips(haIdentifier)

        /**
         * Without a preselectedHomeApplianceId, the destination receives null.
         */
        fun navigateToQuareTix(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToQuareTix(
                preselectedHomeApplianceId
            )

        fun navigateToApplianceWarranty(
            haIdentifier: String
        ): NavDirections = NavGraphDirections.navigateToApplianceWarranty(
            haIdentifier
        )

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToApplianceUsage(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceUsage(
                haIdentifier
            )

        fun navigateToApplianceEnergy(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceEnergy(
                haIdentifier
            )

        fun navigateToApplianceCare(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceCare(
                haIdentifier
            )

        fun navigateToApplianceRecipes(
            haIdentifier: String
        ): NavDirections =
            NavGraphDirections.navigateToApplianceRecipes(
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
            NavGraphDirections.navigateToApplianceType(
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
            NavGraphDirections.navigateToSectionFavorite(
                haIdentifier,
                sectionId,
                favoriteId
            )
    }
}
