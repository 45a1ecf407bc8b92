package com.telvivel.welvirix.app.ui2019.appliances.coffeeplaylist

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.telvivel.welvirix.app.AppNavGraphDirections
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

@StabilityInferred(parameters = 0)
class AppNavigationActions private constructor() {
    companion object {
        fun toAutomaticVitaFresh(
            target: AutomaticVitaFreshNavTarget,
        ): NavDirections = AppNavGraphDirections.factory.toAutomaticVitaFresh(target)

        /**
         * Takes the same parameters and defaults as toDiscoveryWithGuide; changing one without the
         * other makes the two entry points diverge.
         */
        fun toApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections =
            AppNavGraphDirections.factory.toApplianceDiscovery(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide,
            )

        fun toApplianceDetail(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceDetail(haIdentifier)

        fun toCleaningRobot(
            target: CleaningRobotNavTarget,
        ): NavDirections = AppNavGraphDirections.factory.toCleaningRobot(target)

        /**
         * Unlike toApplianceDetail, the caller must state cameFromDash here; it has no default.
         */
        fun toApplianceDetailFromDash(
            haIdentifier: String,
            cameFromDash: Boolean,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceDetailFromDash(haIdentifier, cameFromDash)

        fun toStartScreen(): NavDirections = AppNavGraphDirections.factory.toStartScreen()

        /**
         * Only title is required; content text and file path may be omitted, and sharing is off by
         * default.
         */
        fun toContentDocument(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections = AppNavGraphDirections.factory.toContentDocument(title, contentText, contentFilePath, shareAvailable)

        fun toCalneTec(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toCalneTec(haIdentifier)

        fun toApplianceGuide(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceGuide(haIdentifier)

        /**
         * toApplianceStatus and toApplianceOverview take the same parameters, and both default
         * showStatusOnly to false.
         */
        fun toApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections = AppNavGraphDirections.factory.toApplianceStatus(haIdentifier, showStatusOnly)

        fun toApplianceOverview(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceOverview(haIdentifier, showStatusOnly)

        fun toApplianceOptions(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceOptions(haIdentifier)

        fun toDashboard(): NavDirections = AppNavGraphDirections.factory.toDashboard()

        fun toInfoModels(
            infoModels: Array<InfoModelExtracted>,
        ): NavDirections = AppNavGraphDirections.factory.toInfoModels(infoModels)

        /**
         * All three flags default to false, so a call with just url passes false for each.
         */
        fun toWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
            AppNavGraphDirections.factory.toWebPage(
                url,
                injectJsInterface,
                navigationFooterHidden,
                openUntrustedUrlsInternal,
            )

        fun toApplianceHelp(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceHelp(haIdentifier)

        fun toLocationOrBluetoothRequest(
            requestType: LocationOrBluetoothRequestType,
        ): NavDirections = AppNavGraphDirections.factory.toLocationOrBluetoothRequest(requestType)

        fun toApplianceWifi(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceWifi(haIdentifier)

        /**
         * When no pod is given, -1 is passed on as selectedPodId.
         */
        fun toPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections = AppNavGraphDirections.factory.toPodSelection(haIdentifier, selectedPodId)

        fun toAdjustableItem(
            haId: String,
            type: AdjustableItemType,
        ): NavDirections = AppNavGraphDirections.factory.toAdjustableItem(haId, type)

        fun toWelcome(): NavDirections = AppNavGraphDirections.factory.toWelcome()

        fun toMainScreen(): NavDirections = AppNavGraphDirections.factory.toMainScreen()

        fun toNotificationSettings(
            cameFromNotificationSettings: Boolean = false,
        ): NavDirections = AppNavGraphDirections.factory.toNotificationSettings(cameFromNotificationSettings)

        fun toApplianceCare(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceCare(haIdentifier)

        /**
         * documentType falls back to DocumentType.UNDEFINED when the caller omits it.
         */
        fun toApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceDocuments(applianceDocumentsArray, documentType)

        fun toOnboarding(): NavDirections = AppNavGraphDirections.factory.toOnboarding()

        fun toDiscoveryWithGuide(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections =
            AppNavGraphDirections.factory.toDiscoveryWithGuide(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide,
            )

        fun toMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toApplianceProgram(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceProgram(haIdentifier)

        fun toSupport(): NavDirections = AppNavGraphDirections.factory.toSupport()

        fun toApplianceStart(
            haId: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceStart(haId)

        /**
         * Argument order is the reverse of toPodSelection; the differing types make a swapped
         * positional call fail to compile.
         */
        fun toPodSettings(
            selectedPodId: Int,
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toPodSettings(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true here, unlike every other Boolean default in this class,
         * which is false.
         */
        fun toApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a plain Int passed through unchecked; only haIdentifier and the
         * notification-center flag are optional.
         */
        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections =
            AppNavGraphDirections.factory.toProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toAccount(): NavDirections = AppNavGraphDirections.factory.toAccount()

        fun toNotifications(): NavDirections = AppNavGraphDirections.factory.toNotifications()

        fun toLegal(): NavDirections = AppNavGraphDirections.factory.toLegal()

        /**
         * Every parameter is optional, so toQrScanner() with no arguments passes a null validator,
         * a null scanId and both flags false.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections =
            AppNavGraphDirections.factory.toQrScanner(
                qrScannerValidator,
                sendResult,
                allowBtPairingPopup,
                scanId,
            )

        fun toTeaser(
            teaserPlacement: String,
        ): NavDirections = AppNavGraphDirections.factory.toTeaser(teaserPlacement)

        fun toAppSettings(): NavDirections = AppNavGraphDirections.factory.toAppSettings()

        fun toLicenses(): NavDirections = AppNavGraphDirections.factory.toLicenses()

        /**
         * sectionId and favoriteId are independent and either may be null; cameFromDash has no
         * default and must be given.
         */
        fun toApplianceSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return AppNavGraphDirections.factory.toApplianceSection(
                haIdentifier,
                cameFromDash,
                sectionId,
                favoriteId,
            )
        }

        /**
         * position may be omitted; it is forwarded unchanged, as in toPositionDetail.
         */
        fun toApplianceAtPosition(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections {
            return AppNavGraphDirections.factory.toApplianceAtPosition(haIdentifier, position)
        }

        fun toModuleApplianceControl(
            target: ModuleApplianceControlNavTarget,
        ): NavDirections = AppNavGraphDirections.factory.toModuleApplianceControl(target)

        fun toPositionDetail(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = AppNavGraphDirections.factory.toPositionDetail(haIdentifier, position)

        /**
         * Unless given, the destination is built with ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections =
            AppNavGraphDirections.factory.toApplianceControl(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl,
            )

        fun toApplianceUsage(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceUsage(haIdentifier)

        /**
         * preselectedHomeApplianceId may be omitted; null is then forwarded to the factory.
         */
        fun toPreselectedAppliance(
            preselectedHomeApplianceId: String? = null,
        ): NavDirections {
            return AppNavGraphDirections.factory.toPreselectedAppliance(preselectedHomeApplianceId)
        }

        fun toApplianceMaintenance(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceMaintenance(haIdentifier)

        fun toSubmitFeedback(
            target: SubmitFeedbackNavTarget,
        ): NavDirections = AppNavGraphDirections.factory.toSubmitFeedback(target)

        fun toApplianceWarranty(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceWarranty(haIdentifier)

        fun toApplianceReport(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceReport(haIdentifier)

        fun toApplianceLog(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceLog(haIdentifier)

        fun toApplianceTroubleshoot(
            haIdentifier: String,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceTroubleshoot(haIdentifier)

        /**
         * identifier and applianceType are both required Strings in that order; discoveryResult
         * may be omitted.
         */
        fun toApplianceByType(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = AppNavGraphDirections.factory.toApplianceByType(identifier, applianceType, discoveryResult)

        /**
         * Same section and favorite parameters as toApplianceSection, but without cameFromDash.
         */
        fun toSectionFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = AppNavGraphDirections.factory.toSectionFavorite(haIdentifier, sectionId, favoriteId)
    }
}
