package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.NavDirections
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

// Every action delegates to the shared global navigation directions.
class DetailsNavigation private constructor() {
    /**
     * The constructor is private, so the class is never instantiated; every action is called on
     * the companion.
     */
    companion object {
        fun openAdjustment(haId: String, type: AdjustableItemType) =
            NavDirections.openAdjustment(haId, type)

        fun openAppliancePreferences(haIdentifier: String) =
            NavDirections.openAppliancePreferences(haIdentifier)

        /**
         * All five arguments are passed on explicitly. The defaults declared here therefore apply
         * to every caller that omits them.
         */
        fun openDeviceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) =
            NavDirections.openDeviceDiscovery(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        fun openApplianceDetail(haIdentifier: String) =
            NavDirections.openApplianceDetail(haIdentifier)

        fun openApplianceSettings(haIdentifier: String, cameFromDash: Boolean) =
            NavDirections.openApplianceSettings(haIdentifier, cameFromDash)

        fun openHome() =
            NavDirections.openHome()

        fun openApplianceSettingsEvent(haIdentifier: String) =
            NavDirections.openApplianceSettingsEvent(haIdentifier)

        /**
         * title is an Int, not a String. contentText and contentFilePath both default to null and
         * are forwarded as they are.
         */
        fun openInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) = NavDirections.openInfoContent(title, contentText, contentFilePath, shareAvailable)

        fun openApplianceOverview(haIdentifier: String) =
            NavDirections.openApplianceOverview(haIdentifier)

        fun openCalneTec(haIdentifier: String) =
            NavDirections.openCalneTec(haIdentifier)

        fun openApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavDirections.openApplianceStatus(haIdentifier, showStatusOnly)

        fun openApplianceStatusDetails(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavDirections.openApplianceStatusDetails(haIdentifier, showStatusOnly)

        fun openApplianceNotifications(haIdentifier: String) =
            NavDirections.openApplianceNotifications(haIdentifier)

        fun openInfoModels(infoModels: Array<InfoModelExtracted>) =
            NavDirections.openInfoModels(infoModels)

        /**
         * A call with only url passes false for all three flags.
         */
        fun openWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ) = NavDirections.openWebPage(
            url,
            injectJsInterface,
            navigationFooterHidden,
            openUntrustedUrlsInternal
        )

        /**
         * selectedPodId defaults to -1 rather than null and is passed on unchanged.
         */
        fun openPodSelection(haIdentifier: String, selectedPodId: Int = -1) =
            NavDirections.openPodSelection(haIdentifier, selectedPodId)

        /**
         * Here selectedPodId comes before haIdentifier, the reverse of openPodSelection. Swapping
         * them fails to compile, because the types differ.
         */
        fun openPodSettings(selectedPodId: Int, haIdentifier: String) =
            NavDirections.openPodSettings(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the other Boolean flags in this class, which default
         * to false.
         */
        fun openFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            NavDirections.openFmfSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun openStart() = NavDirections.openStart()

        fun openSetup() = NavDirections.openSetup()

        fun openHelp() = NavDirections.openHelp()

        fun openTutorial() = NavDirections.openTutorial()

        fun openChromeCast() = NavDirections.openChromeCast()

        fun openDebug() = NavDirections.openDebug()

        fun openLogViewer() = NavDirections.openLogViewer()

        fun openUsageLog() = NavDirections.openUsageLog()

        fun openDashboard() = NavDirections.openDashboard()

        fun openLogUpload() = NavDirections.openLogUpload()

        fun openApplianceTypeSetup(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ) = NavDirections.openApplianceTypeSetup(identifier, applianceType, discoveryResult)

        fun openMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            NavDirections.openMcpItem(haIdentifier, mcpItemIdentifier)

        fun openModuleControl(target: ModuleApplianceControlNavTarget) =
            NavDirections.openModuleControl(target)

        fun openCleaningRobot(target: CleaningRobotNavTarget) =
            NavDirections.openCleaningRobot(target)

        fun openAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavDirections.openAutomaticVitaFresh(target)

        fun openNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            NavDirections.openNotificationSettings(cameFromNotificationSettings)

        fun openSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavDirections.openSubmitFeedback(target)

        /**
         * All four parameters are optional. With no arguments, the validator and scanId are null
         * and both flags are false.
         */
        fun openQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ) = NavDirections.openQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        /**
         * Forwards to openLocationOrBluetoothRequestInternal, not to a method of the same name.
         */
        fun openLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
            NavDirections.openLocationOrBluetoothRequestInternal(requestType)

        fun openApplianceConnection(haIdentifier: String) =
            NavDirections.openApplianceConnection(haIdentifier)

        /**
         * profileSettingsType is a plain Int, so any value compiles. haIdentifier may be null.
         */
        fun openProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) =
            NavDirections.openProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun openApplianceFeedback(haIdentifier: String) =
            NavDirections.openApplianceFeedback(haIdentifier)

        /**
         * Takes the same parameters and defaults as openDeviceDiscovery but calls
         * openDeviceDiscoveryWithWebGuide. A change to one signature does not carry over to the
         * other.
         */
        fun openDeviceDiscoveryWithWebGuide(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavDirections.openDeviceDiscoveryWithWebGuide(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        fun openApplianceTutorial(haIdentifier: String) =
            NavDirections.openApplianceTutorial(haIdentifier)

        fun openQuareTix(preselectedHomeApplianceId: String? = null) =
            NavDirections.openQuareTix(preselectedHomeApplianceId)

        /**
         * changeValueMode defaults to SYNCHRONOUS and applianceControl to DEFAULT. Only title,
         * haIdentifier and features are required.
         */
        fun openApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ) = NavDirections.openApplianceControl(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl
        )

        fun openSectionPlacement(haIdentifier: String, position: String? = null) =
            NavDirections.openSectionPlacement(haIdentifier, position)

        /**
         * cameFromDash has no default here, while sectionId and favoriteId default to null.
         */
        fun openFavorite(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavDirections.openFavorite(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun openApplianceWarnings(haIdentifier: String) =
            NavDirections.openApplianceWarnings(haIdentifier)

        fun openFavoritePlacement(haIdentifier: String, position: String? = null) =
            NavDirections.openFavoritePlacement(haIdentifier, position)

        /**
         * Same as openFavorite but without cameFromDash.
         */
        fun openFavoriteSection(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavDirections.openFavoriteSection(haIdentifier, sectionId, favoriteId)

        fun openTeaser(teaserPlacement: String) =
            NavDirections.openTeaser(teaserPlacement)

        fun openApplianceHelp(haIdentifier: String) =
            NavDirections.openApplianceHelp(haIdentifier)

        fun openApplianceUsage(haIdentifier: String) =
            NavDirections.openApplianceUsage(haIdentifier)

        fun openApplianceSupport(haIdentifier: String) =
            NavDirections.openApplianceSupport(haIdentifier)

        fun openApplianceSupportPage(haIdentifier: String) =
            NavDirections.openApplianceSupportPage(haIdentifier)

        /**
         * documentType defaults to UNDEFINED when the caller gives none.
         */
        fun openDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) =
            NavDirections.openDocuments(applianceDocumentsArray, documentType)

        /**
         * The parameter is named haId, as in openAdjustment, rather than haIdentifier.
         */
        fun openApplianceNotes(haId: String) = NavDirections.openApplianceNotes(haId)
    }
}
