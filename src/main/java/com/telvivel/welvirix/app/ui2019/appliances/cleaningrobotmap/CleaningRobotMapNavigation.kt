package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobotmap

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

// Directions reachable from the cleaning robot map; all delegate to the app-wide navigation directions.
class CleaningRobotMapNavigation private constructor() {
    /**
     * Each entry forwards its arguments in order and returns what AppNavDirections returns.
     * Defaults declared here apply to callers of this object, so changing a default in
     * AppNavDirections alone does not change them.
     */
    companion object {
        fun toApplianceFavoriteSection(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = AppNavDirections.toApplianceFavoriteSection(haIdentifier, sectionId, favoriteId)

        /**
         * Takes the same parameters and defaults as toPseudoApplianceDiscovery. Keep the two lists
         * in step.
         */
        fun toApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = AppNavDirections.toApplianceDiscovery(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        /**
         * title is an Int, while contentText and contentFilePath are optional Strings that are
         * passed on even when both are null.
         */
        fun toTextContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) = AppNavDirections.toTextContent(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) =
            AppNavDirections.toApplianceStatus(haIdentifier, showStatusOnly)

        fun toApplianceStatusDetail(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = AppNavDirections.toApplianceStatusDetail(haIdentifier, showStatusOnly)

        /**
         * Every flag defaults to false, so callers must opt in to the JS interface, a hidden
         * footer or opening untrusted URLs internally.
         */
        fun toWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ) = AppNavDirections.toWebView(
            url,
            injectJsInterface,
            navigationFooterHidden,
            openUntrustedUrlsInternal
        )

        /**
         * When no pod is chosen, -1 is passed on as selectedPodId.
         */
        fun toPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1
        ) = AppNavDirections.toPodSelection(haIdentifier, selectedPodId)

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            AppNavDirections.toNotificationSettings(cameFromNotificationSettings)

        /**
         * Without an explicit type, DocumentType.UNDEFINED is forwarded along with the array.
         */
        fun toDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ) = AppNavDirections.toDocuments(applianceDocumentsArray, documentType)

        fun toPseudoApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = AppNavDirections.toPseudoApplianceDiscovery(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        /**
         * isSettings defaults to true, unlike the other Boolean flags in this object, which
         * default to false.
         */
        fun toApplianceFeatureSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ) = AppNavDirections.toApplianceFeatureSettings(
            haIdentifier,
            isSettings,
            scrollToFmfKey
        )

        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ) = AppNavDirections.toProfileSettings(
            profileSettingsType,
            haIdentifier,
            cameFromNotificationCenter
        )

        /**
         * Every parameter is optional, so toQrScanner() forwards null for the validator and scanId
         * and false for both flags.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ) = AppNavDirections.toQrScanner(
            qrScannerValidator,
            sendResult,
            allowBtPairingPopup,
            scanId
        )

        /**
         * cameFromDash has no default here, unlike the other flags. toApplianceFavoriteSection
         * takes the same ids without it.
         */
        fun toApplianceFavorite(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = AppNavDirections.toApplianceFavorite(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceSection(
            haIdentifier: String,
            position: String? = null
        ) = AppNavDirections.toApplianceSection(haIdentifier, position)

        fun toApplianceSectionEdit(
            haIdentifier: String,
            position: String? = null
        ) = AppNavDirections.toApplianceSectionEdit(haIdentifier, position)

        /**
         * Unless given, changeValueMode is SYNCHRONOUS and applianceControl is DEFAULT.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ) = AppNavDirections.toApplianceControl(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl
        )

        fun toQuareTix(preselectedHomeApplianceId: String? = null) =
            AppNavDirections.toQuareTix(preselectedHomeApplianceId)

        /**
         * identifier and applianceType are both Strings and are forwarded by position. Swapping
         * them still compiles.
         */
        fun toApplianceTypeDiscovery(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) =
            AppNavDirections.toApplianceTypeDiscovery(identifier, applianceType, discoveryResult)

        fun toApplianceFromDash(haIdentifier: String, cameFromDash: Boolean) =
            AppNavDirections.toApplianceFromDash(haIdentifier, cameFromDash)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            AppNavDirections.toAutomaticVitaFresh(target)

        fun toApplianceOverview(haIdentifier: String) =
            AppNavDirections.toApplianceOverview(haIdentifier)

        fun toCleaningRobotTarget(target: CleaningRobotNavTarget) =
            AppNavDirections.toCleaningRobotTarget(target)

        fun toHome() = AppNavDirections.toHome()

        fun toCalneTec(haIdentifier: String) =
            AppNavDirections.toCalneTec(haIdentifier)

        fun toApplianceSettings(haIdentifier: String) =
            AppNavDirections.toApplianceSettings(haIdentifier)

        fun toApplianceSchedule(haIdentifier: String) =
            AppNavDirections.toApplianceSchedule(haIdentifier)

        fun toAppSettings() = AppNavDirections.toAppSettings()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>) =
            AppNavDirections.toInfoModels(infoModels)

        fun toApplianceProgram(haIdentifier: String) =
            AppNavDirections.toApplianceProgram(haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
            AppNavDirections.toLocationOrBluetoothRequest(requestType)

        fun toApplianceDetail(haIdentifier: String) =
            AppNavDirections.toApplianceDetail(haIdentifier)

        /**
         * Uses the name haId where most entries use haIdentifier. The value is forwarded by
         * position either way.
         */
        fun toAdjustItem(haId: String, type: AdjustableItemType) =
            AppNavDirections.toAdjustItem(haId, type)

        fun toDeviceList() = AppNavDirections.toDeviceList()

        fun toRoot() = AppNavDirections.toRoot()

        fun toApplianceHistory(haIdentifier: String) =
            AppNavDirections.toApplianceHistory(haIdentifier)

        fun toSupport() = AppNavDirections.toSupport()

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            AppNavDirections.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toApplianceDocument(haIdentifier: String) =
            AppNavDirections.toApplianceDocument(haIdentifier)

        fun toOnboarding() = AppNavDirections.toOnboarding()

        fun toApplianceHelp(haId: String) = AppNavDirections.toApplianceHelp(haId)

        /**
         * The pod id comes before haIdentifier here, the reverse of toPodSelection. Both are
         * forwarded by position.
         */
        fun toPodDetail(selectedPodId: Int, haIdentifier: String) =
            AppNavDirections.toPodDetail(selectedPodId, haIdentifier)

        fun toSignIn() = AppNavDirections.toSignIn()

        fun toLicenses() = AppNavDirections.toLicenses()

        fun toRegistration() = AppNavDirections.toRegistration()

        fun toTeaser(teaserPlacement: String) = AppNavDirections.toTeaser(teaserPlacement)

        fun toAboutApp() = AppNavDirections.toAboutApp()

        fun toPrivacy() = AppNavDirections.toPrivacy()

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget) =
            AppNavDirections.toModuleApplianceControl(target)

        fun toApplianceReport(haIdentifier: String) =
            AppNavDirections.toApplianceReport(haIdentifier)

        fun toApplianceUsage(haIdentifier: String) =
            AppNavDirections.toApplianceUsage(haIdentifier)

        fun toApplianceConnection(haIdentifier: String) =
            AppNavDirections.toApplianceConnection(haIdentifier)

        fun toApplianceRemoteStart(haIdentifier: String) =
            AppNavDirections.toApplianceRemoteStart(haIdentifier)

        fun toApplianceWarnings(haIdentifier: String) =
            AppNavDirections.toApplianceWarnings(haIdentifier)

        fun toApplianceEnergy(haIdentifier: String) =
            AppNavDirections.toApplianceEnergy(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget) =
            AppNavDirections.toSubmitFeedback(target)
    }
}
