package com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence.views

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
 * The private constructor and companion-only members mean this type is never instantiated. Every
 * function only builds a NavDirections from NavGraphDirections.factory, and the caller has to pass
 * it to a NavController.
 */
class SmartSilenceNavigationFacade private constructor() {
    companion object {
        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.factory.toAutomaticVitaFresh(target)

        /**
         * This has the same parameters and defaults as toDiscoveryFlow, so changes to one should
         * be made to the other as well.
         */
        fun toDiscoveryWizard(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.factory.toDiscoveryWizard(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toApplianceDetails(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toApplianceDetails(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.factory.toCleaningRobot(target)

        /**
         * cameFromDash has no default, so every caller has to choose its value. toFavoriteSection
         * does the same.
         */
        fun toApplianceDashboard(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.factory.toApplianceDashboard(haIdentifier, cameFromDash)

        fun toHome(): NavDirections =
            NavGraphDirections.factory.toHome()

        /**
         * contentText and contentFilePath both default to null. Whether one of them must be set is
         * left to the target.
         */
        fun toDocumentViewer(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections = NavGraphDirections.factory.toDocumentViewer(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toApplianceSettings(haIdentifier)

        fun toApplianceHelp(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toApplianceHelp(haIdentifier)

        fun toApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections = NavGraphDirections.factory.toApplianceStatus(haIdentifier, showStatusOnly)

        fun toApplianceOverview(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections = NavGraphDirections.factory.toApplianceOverview(haIdentifier, showStatusOnly)

        fun toCalneTec(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toCalneTec(haIdentifier)

        fun toRoot(): NavDirections =
            NavGraphDirections.factory.toRoot()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.factory.toInfoModels(infoModels)

        /**
         * All three flags default to false. A caller that omits openUntrustedUrlsInternal gets the
         * target's behaviour for false.
         */
        fun toWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections = NavGraphDirections.factory.toWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toApplianceMaintenance(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toApplianceMaintenance(haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.factory.toLocationOrBluetoothRequest(requestType)

        fun toApplianceWarnings(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toApplianceWarnings(haIdentifier)

        /**
         * When the caller gives no pod id, -1 is forwarded, so the target has to accept that
         * value.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.factory.toPodSelection(haIdentifier, selectedPodId)

        /**
         * The parameter is named haId here and in toApplianceSetup, not haIdentifier, so
         * named-argument calls must use haId.
         */
        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.factory.toAdjustableItem(haId, type)

        fun toAddAppliance(): NavDirections =
            NavGraphDirections.factory.toAddAppliance()

        fun toStartScreen(): NavDirections =
            NavGraphDirections.factory.toStartScreen()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.factory.toNotificationSettings(cameFromNotificationSettings)

        fun toApplianceAbout(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toApplianceAbout(haIdentifier)

        /**
         * If no documentType is passed, the factory receives DocumentType.UNDEFINED.
         */
        fun toDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections = NavGraphDirections.factory.toDocuments(applianceDocumentsArray, documentType)

        fun toDiscoverAppliances(): NavDirections =
            NavGraphDirections.factory.toDiscoverAppliances()

        fun toDiscoveryFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.factory.toDiscoveryFlow(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            NavGraphDirections.factory.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toApplianceProgram(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toApplianceProgram(haIdentifier)

        fun toSupport(): NavDirections =
            NavGraphDirections.factory.toSupport()

        fun toApplianceSetup(haId: String): NavDirections =
            NavGraphDirections.factory.toApplianceSetup(haId)

        /**
         * Here selectedPodId comes first, the reverse of toPodSelection. The types differ, so
         * swapped positional arguments fail to compile, but named arguments must match these
         * names.
         */
        fun toPodConfiguration(
            selectedPodId: Int,
            haIdentifier: String
        ): NavDirections = NavGraphDirections.factory.toPodConfiguration(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the other Boolean flags here, which default to
         * false. Callers that omit it get the settings variant.
         */
        fun toApplianceFmf(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections = NavGraphDirections.factory.toApplianceFmf(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * haIdentifier may be null, so profile settings can be opened without an appliance.
         */
        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections = NavGraphDirections.factory.toProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toSettings(): NavDirections =
            NavGraphDirections.factory.toSettings()

        fun toOnboarding(): NavDirections =
            NavGraphDirections.factory.toOnboarding()

        fun toProfile(): NavDirections =
            NavGraphDirections.factory.toProfile()

        /**
         * Every parameter has a default, so toQrScanner() with no arguments is valid. It sends a
         * null validator and a null scanId.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections = NavGraphDirections.factory.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toTeaser(teaserPlacement: String): NavDirections =
            NavGraphDirections.factory.toTeaser(teaserPlacement)

        fun toNotifications(): NavDirections =
            NavGraphDirections.factory.toNotifications()

        fun toPrivacy(): NavDirections =
            NavGraphDirections.factory.toPrivacy()

        /**
         * sectionId and favoriteId default to null, as they do in toSectionFavorite. Only
         * toFavoriteSection takes cameFromDash.
         */
        fun toFavoriteSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.factory.toFavoriteSection(haIdentifier, cameFromDash, sectionId, favoriteId)

        /**
         * position defaults to null here and in toApplianceWidget.
         */
        fun toPositionedAppliance(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.factory.toPositionedAppliance(haIdentifier, position)

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.factory.toModuleApplianceControl(target)

        fun toApplianceWidget(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.factory.toApplianceWidget(haIdentifier, position)

        /**
         * Omitting the last two arguments sends SYNCHRONOUS and DEFAULT. Changing either default
         * changes every call site that leaves it out.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections = NavGraphDirections.factory.toApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toApplianceLog(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toApplianceLog(haIdentifier)

        fun toAppliancePicker(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.factory.toAppliancePicker(preselectedHomeApplianceId)

        fun toApplianceNotes(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toApplianceNotes(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.factory.toSubmitFeedback(target)

        fun toApplianceUsage(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toApplianceUsage(haIdentifier)

        fun toApplianceCare(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toApplianceCare(haIdentifier)

        fun toApplianceEnergy(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toApplianceEnergy(haIdentifier)

        fun toApplianceVerify(haIdentifier: String): NavDirections =
            NavGraphDirections.factory.toApplianceVerify(haIdentifier)

        /**
         * This takes identifier, not haIdentifier. discoveryResult is optional and defaults to
         * null.
         */
        fun toApplianceByType(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections = NavGraphDirections.factory.toApplianceByType(identifier, applianceType, discoveryResult)

        fun toSectionFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = NavGraphDirections.factory.toSectionFavorite(haIdentifier, sectionId, favoriteId)
    }
}
