package com.telvivel.welvirix.app.ui2019.appliances.media

import androidx.navigation.NavDirections
import com.telvivel.welvirix.app.AppNavDirections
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
 * Holds no state; the private constructor blocks instances, so every entry point is called on the
 * companion object, which gives these screens a single set of routes that all forward unchanged to
 * AppNavDirections.
 */
class MediaNavigation private constructor() {
    companion object {
        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            AppNavDirections.toAutomaticVitaFresh(target = target)

        /**
         * Arguments are passed by position, so their order must match
         * AppNavDirections.toApplianceDiscovery. vib and pseudoVib are both String?, and the two
         * flags are both Boolean, so a swap there still compiles.
         */
        fun toApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            AppNavDirections.toApplianceDiscovery(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        fun toApplianceOverview(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceOverview(haIdentifier = haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            AppNavDirections.toCleaningRobot(target = target)

        fun toApplianceDetails(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            AppNavDirections.toApplianceDetails(haIdentifier = haIdentifier, cameFromDash = cameFromDash)

        fun toHome(): NavDirections = AppNavDirections.toHome()

        /**
         * The call forwards by position, and contentText and contentFilePath share the type
         * String?. A reordered target would still compile with the two values swapped.
         */
        fun toInfo(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections = AppNavDirections.toInfo(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceHelp(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceHelp(haIdentifier = haIdentifier)

        fun toApplianceSetup(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceSetup(haIdentifier = haIdentifier)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            AppNavDirections.toApplianceStatus(haIdentifier = haIdentifier, showStatusOnly = showStatusOnly)

        fun toApplianceSupport(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            AppNavDirections.toApplianceSupport(haIdentifier = haIdentifier, showStatusOnly = showStatusOnly)

        fun toApplianceWarranty(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceWarranty(haIdentifier = haIdentifier)

        fun toStartScreen(): NavDirections = AppNavDirections.toStartScreen()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            AppNavDirections.toInfoModels(infoModels = infoModels)

        /**
         * Named arguments here keep the three Boolean flags matched even if the target reorders
         * its parameters. All three flags default to false.
         */
        fun toWebUrl(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
            AppNavDirections.toWebUrl(
                url = url,
                injectJsInterface = injectJsInterface,
                navigationFooterHidden = navigationFooterHidden,
                openUntrustedUrlsInternal = openUntrustedUrlsInternal
            )

        fun toApplianceRecipes(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceRecipes(haIdentifier = haIdentifier)

        fun toPermissionRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            AppNavDirections.toPermissionRequest(requestType = requestType)

        fun toApplianceConnect(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceConnect(haIdentifier = haIdentifier)

        /**
         * When no pod id is given, -1 is forwarded as selectedPodId.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            AppNavDirections.toPodSelection(haIdentifier = haIdentifier, selectedPodId = selectedPodId)

        fun toAdjustment(haId: String, type: AdjustableItemType): NavDirections =
            AppNavDirections.toAdjustment(haId = haId, type = type)

        fun toSettingsOverview(): NavDirections = AppNavDirections.toSettingsOverview()

        fun toStart(): NavDirections = AppNavDirections.toStart()

        /**
         * The single Boolean is forwarded by position.
         */
        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            AppNavDirections.toNotificationSettings(cameFromNotificationSettings)

        fun toApplianceCare(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceCare(haIdentifier = haIdentifier)

        /**
         * Without an explicit type, DocumentType.UNDEFINED is forwarded.
         */
        fun toDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
            AppNavDirections.toDocuments(applianceDocumentsArray, documentType)

        fun toFeedbackOverview(): NavDirections = AppNavDirections.toFeedbackOverview()

        /**
         * Takes the same parameters and defaults as toApplianceDiscovery but routes to a different
         * direction. Changes to one signature need the same change in the other. The arguments are
         * forwarded by position.
         */
        fun toApplianceDiscoveryAfterBack(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = AppNavDirections.toApplianceDiscoveryAfterBack(
            discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide
        )

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            AppNavDirections.toMcpItem(
                haIdentifier = haIdentifier, mcpItemIdentifier = mcpItemIdentifier
            )

        fun toApplianceProgram(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceProgram(haIdentifier = haIdentifier)

        fun toPermissions(): NavDirections = AppNavDirections.toPermissions()

        fun toApplianceFavorites(haId: String): NavDirections =
            AppNavDirections.toApplianceFavorites(haId = haId)

        /**
         * The pod id comes before the identifier here, the reverse of toPodSelection. Mixing them
         * up fails to compile only because their types differ.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
            AppNavDirections.toPodSettings(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike most flags in this object.
         */
        fun toApplianceSettings(
            haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null
        ): NavDirections =
            AppNavDirections.toApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * Arguments are forwarded by position. haIdentifier may be null.
         */
        fun toProfileSettings(
            profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false
        ): NavDirections =
            AppNavDirections.toProfileSettings(
                profileSettingsType, haIdentifier, cameFromNotificationCenter
            )

        fun toHomeDashboard(): NavDirections = AppNavDirections.toHomeDashboard()

        fun toSupport(): NavDirections = AppNavDirections.toSupport()

        fun toHelpCenter(): NavDirections = AppNavDirections.toHelpCenter()

        /**
         * The arguments are forwarded by position, and sendResult and allowBtPairingPopup are both
         * Boolean, so their order must match the target.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections =
            AppNavDirections.toQrScanner(
                qrScannerValidator, sendResult, allowBtPairingPopup, scanId
            )

        fun toTeaser(teaserPlacement: String): NavDirections =
            AppNavDirections.toTeaser(teaserPlacement)

        fun toWelcomeBack(): NavDirections = AppNavDirections.toWelcomeBack()

        fun toAppSettings(): NavDirections = AppNavDirections.toAppSettings()

        /**
         * sectionId and favoriteId are both String? and forwarded by position. Their order must
         * match AppNavDirections.toApplianceFavoriteSection.
         */
        fun toApplianceFavoriteSection(
            haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null
        ): NavDirections =
            AppNavDirections.toApplianceFavoriteSection(
                haIdentifier, cameFromDash, sectionId, favoriteId
            )

        fun toApplianceProfile(haIdentifier: String, position: String? = null): NavDirections =
            AppNavDirections.toApplianceProfile(haIdentifier, position)

        fun toModuleControl(target: ModuleApplianceControlNavTarget): NavDirections =
            AppNavDirections.toModuleControl(target)

        fun toApplianceNotes(haIdentifier: String, position: String? = null): NavDirections =
            AppNavDirections.toApplianceNotes(haIdentifier, position)

        /**
         * Defaults are ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT. title and
         * haIdentifier are both String, so a positional mismatch would not be caught.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections =
            AppNavDirections.toApplianceControl(
                title, haIdentifier, features, changeValueMode, applianceControl
            )

        fun toApplianceMaintenance(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceMaintenance(haIdentifier)

        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections =
            AppNavDirections.toPreselectedAppliance(preselectedHomeApplianceId)

        fun toApplianceDiagnostics(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceDiagnostics(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            AppNavDirections.toSubmitFeedback(target)

        fun toApplianceUsage(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceUsage(haIdentifier)

        fun toApplianceHistory(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceHistory(haIdentifier)

        fun toApplianceHelpDetails(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceHelpDetails(haIdentifier)

        fun toApplianceReport(haIdentifier: String): NavDirections =
            AppNavDirections.toApplianceReport(haIdentifier)

        /**
         * identifier and applianceType are both String and forwarded by position.
         */
        fun toDiscoveryResult(
            identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections =
            AppNavDirections.toDiscoveryResult(identifier, applianceType, discoveryResult)

        /**
         * Forwards by position. The two optional String? ids must stay in the target's order.
         */
        fun toApplianceFavoriteSettings(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = AppNavDirections.toApplianceFavoriteSettings(haIdentifier, sectionId, favoriteId)
    }
}
