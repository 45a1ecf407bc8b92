package com.telvivel.welvirix.app.hcapplianceonlineshop.fragments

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

/**
 * Navigation directions available from the online shop fragments; each one
 * delegates to the app-wide navigation graph directions.
 */
class OnlineShopNavigation private constructor() {
    /**
     * The constructor is private, so these functions are reached only through the class name. Each
     * one returns whatever the matching AppNavGraphDirections call returns; the return type is
     * inferred, so a change there carries through to callers.
     */
    companion object {
        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            AppNavGraphDirections.openAutomaticVitaFresh(target)

        /**
         * Takes the same parameters, in the same order and with the same defaults, as
         * openDiscoveryFlow, but opens a different direction. A change to one signature is likely
         * needed in the other too, or callers that switch between them will behave differently.
         */
        fun openDiscoveryResult(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = AppNavGraphDirections.openDiscoveryResult(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide,
        )

        fun openApplianceOverview(haIdentifier: String) = AppNavGraphDirections.openApplianceOverview(haIdentifier)

        fun openCleaningRobot(target: CleaningRobotNavTarget) =
            AppNavGraphDirections.openCleaningRobot(target)

        /**
         * cameFromDash has no default, unlike most Boolean flags here, so every caller must state
         * it.
         */
        fun openApplianceWithDash(
            haIdentifier: String,
            cameFromDash: Boolean,
        ) = AppNavGraphDirections.openApplianceWithDash(haIdentifier, cameFromDash)

        fun openWelcome() = AppNavGraphDirections.openWelcome()

        /**
         * Both content arguments may be null at the same time; nothing here requires one of them.
         * The title is an Int and has no default.
         */
        fun openInfoPage(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ) = AppNavGraphDirections.openInfoPage(title, contentText, contentFilePath, shareAvailable)

        fun openApplianceStatus(haIdentifier: String) = AppNavGraphDirections.openApplianceStatus(haIdentifier)

        fun openApplianceSupport(haIdentifier: String) = AppNavGraphDirections.openApplianceSupport(haIdentifier)

        fun openCalneTec(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ) = AppNavGraphDirections.openCalneTec(haIdentifier, showStatusOnly)

        fun openApplianceProgram(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ) = AppNavGraphDirections.openApplianceProgram(haIdentifier, showStatusOnly)

        fun openApplianceDocuments(haIdentifier: String) = AppNavGraphDirections.openApplianceDocuments(haIdentifier)

        fun openStartDestination() = AppNavGraphDirections.openStartDestination()

        fun openInfoModels(infoModels: Array<InfoModelExtracted>) = AppNavGraphDirections.openInfoModels(infoModels)

        /**
         * Every flag defaults to false, so only the url is needed. Each of the three behaviours is
         * passed on only when the caller sets it explicitly.
         */
        fun openWebUrl(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ) = AppNavGraphDirections.openWebUrl(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun openApplianceRepair(haIdentifier: String) = AppNavGraphDirections.openApplianceRepair(haIdentifier)

        fun openLocationOrBluetooth(requestType: LocationOrBluetoothRequestType) =
            AppNavGraphDirections.openLocationOrBluetooth(requestType)

        fun openApplianceConnectionHelp(haIdentifier: String) =
            AppNavGraphDirections.openApplianceConnectionHelp(haIdentifier)

        /**
         * Callers that omit selectedPodId send -1. openPodSettings has no such default, so there a
         * pod id must always be given.
         */
        fun openPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ) = AppNavGraphDirections.openPodSelection(haIdentifier, selectedPodId)

        /**
         * The parameter is named haId rather than haIdentifier. Callers using named arguments must
         * use the name exactly as declared.
         */
        fun openAdjustableItem(
            haId: String,
            type: AdjustableItemType,
        ) = AppNavGraphDirections.openAdjustableItem(haId, type)

        fun openProfileList() = AppNavGraphDirections.openProfileList()

        fun openOnboarding() = AppNavGraphDirections.openOnboarding()

        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            AppNavGraphDirections.openNotificationSettings(cameFromNotificationSettings)

        fun openApplianceDetail(haIdentifier: String) = AppNavGraphDirections.openApplianceDetail(haIdentifier)

        /**
         * Without an explicit type the documents are passed on with DocumentType.UNDEFINED.
         */
        fun openDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ) = AppNavGraphDirections.openDocuments(applianceDocumentsArray, documentType)

        fun openAppSettings() = AppNavGraphDirections.openAppSettings()

        /**
         * Mirrors openDiscoveryResult parameter for parameter, defaults included. Every argument
         * is optional, so a bare call opens the flow with no result, no vib and no pseudoVib.
         */
        fun openDiscoveryFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = AppNavGraphDirections.openDiscoveryFlow(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide,
        )

        fun openApplianceMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String,
        ) = AppNavGraphDirections.openApplianceMcpItem(haIdentifier, mcpItemIdentifier)

        fun openApplianceWarranty(haIdentifier: String) = AppNavGraphDirections.openApplianceWarranty(haIdentifier)

        fun openSetupAssistant() = AppNavGraphDirections.openSetupAssistant()

        fun openApplianceSetup(haId: String) = AppNavGraphDirections.openApplianceSetup(haId)

        /**
         * The pod id comes before the appliance id here, the reverse of openPodSelection. Swapped
         * positional arguments still fail to compile because the types differ (Int and String).
         */
        fun openPodSettings(
            selectedPodId: Int,
            haIdentifier: String,
        ) = AppNavGraphDirections.openPodSettings(selectedPodId, haIdentifier)

        /**
         * isSettings is the only Boolean in this class that defaults to true. A bare call passes
         * true, and scrollToFmfKey stays null unless given.
         */
        fun openFmfSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ) = AppNavGraphDirections.openFmfSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun openProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ) = AppNavGraphDirections.openProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun openCountrySelection() = AppNavGraphDirections.openCountrySelection()

        fun openAppSupport() = AppNavGraphDirections.openAppSupport()

        fun openLegalInfo() = AppNavGraphDirections.openLegalInfo()

        /**
         * All four arguments are optional. A bare call passes a null validator and scanId, with
         * sendResult and allowBtPairingPopup both false.
         */
        fun openQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ) = AppNavGraphDirections.openQrScanner(
            qrScannerValidator,
            sendResult,
            allowBtPairingPopup,
            scanId,
        )

        fun openTeaser(teaserPlacement: String) = AppNavGraphDirections.openTeaser(teaserPlacement)

        fun openTutorial() = AppNavGraphDirections.openTutorial()

        fun openNotifications() = AppNavGraphDirections.openNotifications()

        fun openFavoriteSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ) = AppNavGraphDirections.openFavoriteSection(
            haIdentifier,
            cameFromDash,
            sectionId,
            favoriteId,
        )

        /**
         * The position is sent as null when omitted. openApplianceHighlight declares the same pair
         * of parameters.
         */
        fun openApplianceAtPosition(
            haIdentifier: String,
            position: String? = null,
        ) = AppNavGraphDirections.openApplianceAtPosition(haIdentifier, position)

        fun openModuleControl(target: ModuleApplianceControlNavTarget) =
            AppNavGraphDirections.openModuleControl(target)

        fun openApplianceHighlight(
            haIdentifier: String,
            position: String? = null,
        ) = AppNavGraphDirections.openApplianceHighlight(haIdentifier, position)

        /**
         * Omitting the last two arguments sends ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT. Callers must pass title, haIdentifier and features every time.
         */
        fun openApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ) = AppNavGraphDirections.openApplianceControl(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl,
        )

        fun openApplianceDiagnostics(haIdentifier: String) = AppNavGraphDirections.openApplianceDiagnostics(haIdentifier)

        fun openQuareTix(preselectedHomeApplianceId: String? = null) =
            AppNavGraphDirections.openQuareTix(preselectedHomeApplianceId)

        fun openApplianceHistory(haIdentifier: String) = AppNavGraphDirections.openApplianceHistory(haIdentifier)

        fun openSubmitFeedback(target: SubmitFeedbackNavTarget) = AppNavGraphDirections.openSubmitFeedback(target)

        fun openApplianceFirmware(haIdentifier: String) = AppNavGraphDirections.openApplianceFirmware(haIdentifier)

        fun openApplianceEnergy(haIdentifier: String) = AppNavGraphDirections.openApplianceEnergy(haIdentifier)

        fun openApplianceWater(haIdentifier: String) = AppNavGraphDirections.openApplianceWater(haIdentifier)

        fun openApplianceProgramHistory(haIdentifier: String) =
            AppNavGraphDirections.openApplianceProgramHistory(haIdentifier)

        fun openApplianceByType(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ) = AppNavGraphDirections.openApplianceByType(identifier, applianceType, discoveryResult)

        fun openApplianceSectionEntry(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ) = AppNavGraphDirections.openApplianceSectionEntry(
            haIdentifier,
            sectionId,
            favoriteId,
        )
    }
}
