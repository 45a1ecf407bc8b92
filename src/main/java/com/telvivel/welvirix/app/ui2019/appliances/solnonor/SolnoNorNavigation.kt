package com.telvivel.welvirix.app.ui2019.appliances.solnonor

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
 * Navigation actions reachable from the bean identification screen; each one forwards
 * to the matching global action of the app's navigation graph.
 */
class SolnoNorNavigation private constructor() {

    /**
     * Every action is a companion function called as SolnoNorNavigation.openX(...); the private
     * constructor means the class itself is never instantiated.
     */
    companion object {

        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.openAutomaticVitaFresh(
                target = target
            )

        /**
         * Every parameter has a default (null or false), so openDiscovery() with no arguments is
         * valid.
         */
        fun openDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.openDiscovery(
                discoveryResult = discoveryResult,
                vib = vib,
                pseudoVib = pseudoVib,
                skipDemoAppliances = skipDemoAppliances,
                goingBackFromWebGuide = goingBackFromWebGuide
            )

        fun openApplianceDetails(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceDetails(
                haIdentifier = haIdentifier
            )

        fun openCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.openCleaningRobot(
                target = target
            )

        fun openApplianceOverview(
            haIdentifier: String,
            cameFromDash: Boolean
        ): NavDirections =
            NavGraphDirections.openApplianceOverview(
                haIdentifier = haIdentifier,
                cameFromDash = cameFromDash
            )

        fun openHomeScreen(): NavDirections =
            NavGraphDirections.openHomeScreen(
            )

        /**
         * title is an Int here, unlike the String title of openApplianceControl; contentText and
         * contentFilePath are both optional and may both be null.
         */
        fun openInfoScreen(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections =
            NavGraphDirections.openInfoScreen(
                title = title,
                contentText = contentText,
                contentFilePath = contentFilePath,
                shareAvailable = shareAvailable
            )

        fun openCalneTec(haIdentifier: String): NavDirections =
            NavGraphDirections.openCalneTec(
                haIdentifier = haIdentifier
            )

        fun openApplianceLink(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceLink(
                haIdentifier = haIdentifier
            )

        fun openApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.openApplianceStatus(
                haIdentifier = haIdentifier,
                showStatusOnly = showStatusOnly
            )

        fun openApplianceStatusDetails(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            NavGraphDirections.openApplianceStatusDetails(
                haIdentifier = haIdentifier,
                showStatusOnly = showStatusOnly
            )

        fun openApplianceService(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceService(
                haIdentifier = haIdentifier
            )

        fun openApplianceGuide(): NavDirections =
            NavGraphDirections.openApplianceGuide(
            )

        fun openInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.openInfoModels(
                infoModels = infoModels
            )

        /**
         * All three flags default to false, so a plain openWebPage(url) injects no JS interface,
         * keeps the footer shown and leaves openUntrustedUrlsInternal off.
         */
        fun openWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
            NavGraphDirections.openWebPage(
                url = url,
                injectJsInterface = injectJsInterface,
                navigationFooterHidden = navigationFooterHidden,
                openUntrustedUrlsInternal = openUntrustedUrlsInternal
            )

        fun openApplianceSupport(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceSupport(
                haIdentifier = haIdentifier
            )

        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.openLocationOrBluetoothRequest(
                requestType = requestType
            )

        fun openApplianceCommunication(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceCommunication(
                haIdentifier = haIdentifier
            )

        /**
         * When no pod is given, -1 is forwarded as is; the parameter is a non-null Int, so there
         * is no null case on this route.
         */
        fun openPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections =
            NavGraphDirections.openPodSelection(
                haIdentifier = haIdentifier,
                selectedPodId = selectedPodId
            )

        /**
         * Named argument is haId here, matching the generated action, while most other actions use
         * haIdentifier; the name must match each action's own parameter.
         */
        fun openAdjustment(
            haId: String,
            type: AdjustableItemType
        ): NavDirections =
            NavGraphDirections.openAdjustment(
                haId = haId,
                type = type
            )

        /**
         * openAppliancesList and openApplianceList are separate actions with near-identical names;
         * swapping one for the other changes the destination.
         */
        fun openAppliancesList(): NavDirections =
            NavGraphDirections.openAppliancesList(
            )

        fun openApplianceWizard(): NavDirections =
            NavGraphDirections.openApplianceWizard(
            )

        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.openNotificationSettings(
                cameFromNotificationSettings = cameFromNotificationSettings
            )

        fun openApplianceHistory(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceHistory(
                haIdentifier = haIdentifier
            )

        /**
         * documentType defaults to DocumentType.UNDEFINED rather than null, so the action always
         * receives a non-null type.
         */
        fun openApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
            NavGraphDirections.openApplianceDocuments(
                applianceDocumentsArray = applianceDocumentsArray,
                documentType = documentType
            )

        fun openApplianceSettings(): NavDirections =
            NavGraphDirections.openApplianceSettings(
            )

        /**
         * Same parameters and defaults as openDiscovery; only the action it forwards to differs,
         * so choosing between the two picks the destination, not the arguments.
         */
        fun openDiscoveryFromWebGuide(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            NavGraphDirections.openDiscoveryFromWebGuide(
                discoveryResult = discoveryResult,
                vib = vib,
                pseudoVib = pseudoVib,
                skipDemoAppliances = skipDemoAppliances,
                goingBackFromWebGuide = goingBackFromWebGuide
            )

        fun openApplianceItem(
            haIdentifier: String,
            mcpItemIdentifier: String
        ): NavDirections =
            NavGraphDirections.openApplianceItem(
                haIdentifier = haIdentifier,
                mcpItemIdentifier = mcpItemIdentifier
            )

        fun openApplianceProgram(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceProgram(
                haIdentifier = haIdentifier
            )

        fun openApplianceTips(): NavDirections =
            NavGraphDirections.openApplianceTips(
            )

        fun openApplianceMaintenance(haId: String): NavDirections =
            NavGraphDirections.openApplianceMaintenance(
                haId = haId
            )

        /**
         * Arguments here are positional, so their order must match the generated action's
         * parameter order; selectedPodId comes first, unlike openPodSelection where haIdentifier
         * leads.
         */
        fun openPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.openPodSettings(
                selectedPodId,
                haIdentifier
            )

        /**
         * isSettings is the only Boolean in this class that defaults to true; a null
         * scrollToFmfKey forwards no scroll key.
         */
        fun openApplianceSettingsFmf(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections =
            NavGraphDirections.openApplianceSettingsFmf(
                haIdentifier = haIdentifier,
                isSettings = isSettings,
                scrollToFmfKey = scrollToFmfKey
            )

        /**
         * profileSettingsType is a required Int; haIdentifier may be null.
         */
        fun openProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections =
            NavGraphDirections.openProfileSettings(
                profileSettingsType = profileSettingsType,
                haIdentifier = haIdentifier,
                cameFromNotificationCenter = cameFromNotificationCenter
            )

        fun openApplianceWarranty(): NavDirections =
            NavGraphDirections.openApplianceWarranty(
            )

        /**
         * Distinct from openAppliancesList above; the two are not interchangeable.
         */
        fun openApplianceList(): NavDirections =
            NavGraphDirections.openApplianceList(
            )

        fun openAppliancePairing(): NavDirections =
            NavGraphDirections.openAppliancePairing(
            )

        /**
         * Every argument is optional; with none given the scanner gets no validator, no scanId,
         * and both flags false.
         */
        fun openQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections =
            NavGraphDirections.openQrScanner(
                qrScannerValidator = qrScannerValidator,
                sendResult = sendResult,
                allowBtPairingPopup = allowBtPairingPopup,
                scanId = scanId
            )

        fun openTeaser(teaserPlacement: String): NavDirections =
            NavGraphDirections.openTeaser(
                teaserPlacement = teaserPlacement
            )

        fun openGlobalScreen(): NavDirections =
            NavGraphDirections.openGlobalScreen(
            )

        fun openApplianceNotes(): NavDirections =
            NavGraphDirections.openApplianceNotes(
            )

        /**
         * cameFromDash has no default here, as in openApplianceOverview; sectionId and favoriteId
         * may be null.
         */
        fun openApplianceFavorite(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.openApplianceFavorite(
                haIdentifier = haIdentifier,
                cameFromDash = cameFromDash,
                sectionId = sectionId,
                favoriteId = favoriteId
            )

        fun openApplianceSection(
            haIdentifier: String,
            position: String? = null
        ): NavDirections =
            NavGraphDirections.openApplianceSection(
                haIdentifier = haIdentifier,
                position = position
            )

        fun openModuleControl(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.openModuleControl(
                target = target
            )

        fun openApplianceSectionDetails(
            haIdentifier: String,
            position: String? = null
        ): NavDirections =
            NavGraphDirections.openApplianceSectionDetails(
                haIdentifier = haIdentifier,
                position = position
            )

        /**
         * title, haIdentifier and features are required; changeValueMode falls back to SYNCHRONOUS
         * and applianceControl to DEFAULT.
         */
        fun openApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections =
            NavGraphDirections.openApplianceControl(
                title = title,
                haIdentifier = haIdentifier,
                features = features,
                changeValueMode = changeValueMode,
                applianceControl = applianceControl
            )

        fun openApplianceSetup(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceSetup(
                haIdentifier = haIdentifier
            )

        fun openPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.openPreselectedAppliance(
                preselectedHomeApplianceId = preselectedHomeApplianceId
            )

        fun openApplianceUsage(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceUsage(
                haIdentifier = haIdentifier
            )

        fun openSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.openSubmitFeedback(
                target = target
            )

        fun openApplianceReset(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceReset(
                haIdentifier = haIdentifier
            )

        fun openApplianceRemoteStart(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceRemoteStart(
                haIdentifier = haIdentifier
            )

        fun openApplianceAlerts(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceAlerts(
                haIdentifier = haIdentifier
            )

        fun openApplianceEnergy(haIdentifier: String): NavDirections =
            NavGraphDirections.openApplianceEnergy(
                haIdentifier = haIdentifier
            )

        /**
         * identifier and applianceType are required; discoveryResult defaults to null.
         */
        fun openApplianceIdentification(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections =
            NavGraphDirections.openApplianceIdentification(
                identifier = identifier,
                applianceType = applianceType,
                discoveryResult = discoveryResult
            )

        /**
         * Same optional sectionId and favoriteId as openApplianceFavorite, but without
         * cameFromDash.
         */
        fun openApplianceSettingsLegacy(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            NavGraphDirections.openApplianceSettingsLegacy(
                haIdentifier = haIdentifier,
                sectionId = sectionId,
                favoriteId = favoriteId
            )
    }
}
