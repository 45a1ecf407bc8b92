package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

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
 * The constructor is private and the companion never creates an instance, so only the companion's
 * functions are ever called.
 */
class WaterbaseStatusFragmentDirections private constructor() {
    // Every action delegates to the app-wide global navigation actions.
    companion object Actions {
        /**
         * The defaults here are applied before the call is handed on. A caller that omits
         * sectionId or favoriteId therefore passes explicit nulls, not whatever defaults the
         * shared factory declares.
         */
        fun toFavoriteSection(
                haIdentifier: String,
                sectionId: String? = null,
                favoriteId: String? = null
        ): NavDirections =
                NavGraphDirections.factory.toFavoriteSection(haIdentifier = haIdentifier, sectionId = sectionId, favoriteId = favoriteId)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
                NavGraphDirections.factory.toAutomaticVitaFresh(target = target)

        /**
         * This has the same parameters and defaults as toDiscoveryFlowWithBack. A change to one
         * should be mirrored in the other, or the two entry points will diverge.
         */
        fun toDiscoveryFlow(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false
        ): NavDirections =
                NavGraphDirections.factory.toDiscoveryFlow(discoveryResult = discoveryResult, vib = vib, pseudoVib = pseudoVib, skipDemoAppliances = skipDemoAppliances, goingBackFromWebGuide = goingBackFromWebGuide)

        fun toApplianceDetails(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toApplianceDetails(haIdentifier = haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
                NavGraphDirections.factory.toCleaningRobot(target = target)

        fun toApplianceDashboard(haIdentifier: String, cameFromDash: Boolean): NavDirections =
                NavGraphDirections.factory.toApplianceDashboard(haIdentifier = haIdentifier, cameFromDash = cameFromDash)

        fun toHomeScreen(): NavDirections =
                NavGraphDirections.factory.toHomeScreen()

        /**
         * title is an Int, not text. contentText and contentFilePath are both optional and are
         * passed on as given, even when both are null.
         */
        fun toContentPage(
                title: Int,
                contentText: String? = null,
                contentFilePath: String? = null,
                shareAvailable: Boolean = false
        ): NavDirections =
                NavGraphDirections.factory.toContentPage(title = title, contentText = contentText, contentFilePath = contentFilePath, shareAvailable = shareAvailable)

        fun toCalneTec(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toCalneTec(haIdentifier = haIdentifier)

        fun toApplianceWarnings(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toApplianceWarnings(haIdentifier = haIdentifier)

        /**
         * showStatusOnly defaults to false here and in toApplianceOverview.
         */
        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
                NavGraphDirections.factory.toApplianceStatus(haIdentifier = haIdentifier, showStatusOnly = showStatusOnly)

        fun toApplianceOverview(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
                NavGraphDirections.factory.toApplianceOverview(haIdentifier = haIdentifier, showStatusOnly = showStatusOnly)

        fun toApplianceSetup(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toApplianceSetup(haIdentifier = haIdentifier)

        fun toStartDestination(): NavDirections =
                NavGraphDirections.factory.toStartDestination()

        /**
         * The array is passed on as the same reference, so later changes to it by the caller are
         * not isolated from the destination.
         */
        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
                NavGraphDirections.factory.toInfoModels(infoModels = infoModels)

        /**
         * Every flag defaults to false. A call with only url therefore passes false for
         * injectJsInterface, navigationFooterHidden and openUntrustedUrlsInternal.
         */
        fun toWebView(
                url: String,
                injectJsInterface: Boolean = false,
                navigationFooterHidden: Boolean = false,
                openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
                NavGraphDirections.factory.toWebView(url = url, injectJsInterface = injectJsInterface, navigationFooterHidden = navigationFooterHidden, openUntrustedUrlsInternal = openUntrustedUrlsInternal)

        fun toApplianceSupport(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toApplianceSupport(haIdentifier = haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
                NavGraphDirections.factory.toLocationOrBluetoothRequest(requestType = requestType)

        fun toApplianceConnection(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toApplianceConnection(haIdentifier = haIdentifier)

        /**
         * selectedPodId defaults to -1 when omitted and is passed on unchanged. toPodSettings
         * requires it and takes it as the first argument, so the argument order differs between
         * the two.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
                NavGraphDirections.factory.toPodSelection(haIdentifier = haIdentifier, selectedPodId = selectedPodId)

        /**
         * This function and toApplianceWizard name the identifier haId, while the others use
         * haIdentifier. Named-argument call sites must use the matching name.
         */
        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
                NavGraphDirections.factory.toAdjustableItem(haId = haId, type = type)

        fun toAppliancesList(): NavDirections =
                NavGraphDirections.factory.toAppliancesList()

        fun toDashboard(): NavDirections =
                NavGraphDirections.factory.toDashboard()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
                NavGraphDirections.factory.toNotificationSettings(cameFromNotificationSettings = cameFromNotificationSettings)

        fun toApplianceMaintenance(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toApplianceMaintenance(haIdentifier = haIdentifier)

        /**
         * documentType falls back to DocumentType.UNDEFINED when the caller leaves it out.
         */
        fun toApplianceDocuments(
                applianceDocumentsArray: Array<ApplianceDocumentRestData>,
                documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
                NavGraphDirections.factory.toApplianceDocuments(applianceDocumentsArray = applianceDocumentsArray, documentType = documentType)

        fun toAbout(): NavDirections =
                NavGraphDirections.factory.toAbout()

        fun toDiscoveryFlowWithBack(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false
        ): NavDirections =
                NavGraphDirections.factory.toDiscoveryFlowWithBack(discoveryResult = discoveryResult, vib = vib, pseudoVib = pseudoVib, skipDemoAppliances = skipDemoAppliances, goingBackFromWebGuide = goingBackFromWebGuide)

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
                NavGraphDirections.factory.toMcpItem(haIdentifier = haIdentifier, mcpItemIdentifier = mcpItemIdentifier)

        fun toApplianceHelp(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toApplianceHelp(haIdentifier = haIdentifier)

        fun toHelp(): NavDirections =
                NavGraphDirections.factory.toHelp()

        fun toApplianceWizard(haId: String): NavDirections =
                NavGraphDirections.factory.toApplianceWizard(haId = haId)

        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toPodSettings(selectedPodId = selectedPodId, haIdentifier = haIdentifier)

        /**
         * isSettings is the only Boolean in these actions that defaults to true. Omitting it
         * passes true.
         */
        fun toApplianceFmf(
                haIdentifier: String,
                isSettings: Boolean = true,
                scrollToFmfKey: String? = null
        ): NavDirections =
                NavGraphDirections.factory.toApplianceFmf(haIdentifier = haIdentifier, isSettings = isSettings, scrollToFmfKey = scrollToFmfKey)

        /**
         * profileSettingsType is a plain Int that is passed through without any check.
         * haIdentifier may be null.
         */
        fun toProfileSettings(
                profileSettingsType: Int,
                haIdentifier: String? = null,
                cameFromNotificationCenter: Boolean = false
        ): NavDirections =
                NavGraphDirections.factory.toProfileSettings(profileSettingsType = profileSettingsType, haIdentifier = haIdentifier, cameFromNotificationCenter = cameFromNotificationCenter)

        fun toSettings(): NavDirections =
                NavGraphDirections.factory.toSettings()

        fun toSupport(): NavDirections =
                NavGraphDirections.factory.toSupport()

        fun toNotifications(): NavDirections =
                NavGraphDirections.factory.toNotifications()

        /**
         * All parameters default to null or false, so toQrScanner() with no arguments is a valid
         * call.
         */
        fun toQrScanner(
                qrScannerValidator: QrScannerValidator? = null,
                sendResult: Boolean = false,
                allowBtPairingPopup: Boolean = false,
                scanId: String? = null
        ): NavDirections =
                NavGraphDirections.factory.toQrScanner(qrScannerValidator = qrScannerValidator, sendResult = sendResult, allowBtPairingPopup = allowBtPairingPopup, scanId = scanId)

        fun toTeaser(teaserPlacement: String): NavDirections =
                NavGraphDirections.factory.toTeaser(teaserPlacement = teaserPlacement)

        fun toOnboarding(): NavDirections =
                NavGraphDirections.factory.toOnboarding()

        fun toLegal(): NavDirections =
                NavGraphDirections.factory.toLegal()

        /**
         * Unlike toFavoriteSection, this requires cameFromDash. The section and favorite ids stay
         * optional and default to null.
         */
        fun toFavorite(
                haIdentifier: String,
                cameFromDash: Boolean,
                sectionId: String? = null,
                favoriteId: String? = null
        ): NavDirections =
                NavGraphDirections.factory.toFavorite(haIdentifier = haIdentifier, cameFromDash = cameFromDash, sectionId = sectionId, favoriteId = favoriteId)

        fun toApplianceSection(haIdentifier: String, position: String? = null): NavDirections =
                NavGraphDirections.factory.toApplianceSection(haIdentifier = haIdentifier, position = position)

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections =
                NavGraphDirections.factory.toModuleApplianceControl(target = target)

        fun toApplianceSectionDetails(haIdentifier: String, position: String? = null): NavDirections =
                NavGraphDirections.factory.toApplianceSectionDetails(haIdentifier = haIdentifier, position = position)

        /**
         * title, haIdentifier and features are required. changeValueMode defaults to
         * ChangeValueMode.SYNCHRONOUS and applianceControl to ApplianceControl.DEFAULT.
         */
        fun toApplianceControl(
                title: String,
                haIdentifier: String,
                features: ApplianceFeatures,
                changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections =
                NavGraphDirections.factory.toApplianceControl(title = title, haIdentifier = haIdentifier, features = features, changeValueMode = changeValueMode, applianceControl = applianceControl)

        fun toApplianceAlarms(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toApplianceAlarms(haIdentifier = haIdentifier)

        fun toQuareTix(preselectedHomeApplianceId: String? = null): NavDirections =
                NavGraphDirections.factory.toQuareTix(preselectedHomeApplianceId = preselectedHomeApplianceId)

        fun toApplianceRemoteStart(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toApplianceRemoteStart(haIdentifier = haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
                NavGraphDirections.factory.toSubmitFeedback(target = target)

        fun toApplianceEnergy(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toApplianceEnergy(haIdentifier = haIdentifier)

        fun toApplianceWater(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toApplianceWater(haIdentifier = haIdentifier)

        fun toApplianceCare(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toApplianceCare(haIdentifier = haIdentifier)

        fun toApplianceLog(haIdentifier: String): NavDirections =
                NavGraphDirections.factory.toApplianceLog(haIdentifier = haIdentifier)

        /**
         * identifier and applianceType are required Strings. discoveryResult defaults to null.
         */
        fun toApplianceTypeSelection(
                identifier: String,
                applianceType: String,
                discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections =
                NavGraphDirections.factory.toApplianceTypeSelection(identifier = identifier, applianceType = applianceType, discoveryResult = discoveryResult)
    }
}
