package com.telvivel.welvirix.app.hcrefrigerationneverrunout.views

import androidx.navigation.NavDirections as NavigationDirections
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

/**
 * Navigation directions for the Never Run Out views; every call is forwarded to the app's [NavDirections].
 */
class PridaDexNavigation private constructor() {
    /**
     * Every function only hands its arguments to NavDirections.factory and returns the result
     * unchanged, and the private constructor leaves the companion as the only entry point.
     * Arguments are passed on by position. Where neighbours share a type (vib and pseudoVib,
     * sectionId and favoriteId, adjacent Boolean flags), a swapped order still compiles and
     * silently mixes values.
     */
    companion object {
        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavigationDirections =
                NavDirections.factory.toAutomaticVitaFresh(target)

        /**
         * Null is the default and is passed on as is.
         */
        fun toQuareTix(preselectedHomeApplianceId: String? = null): NavigationDirections =
                NavDirections.factory.toQuareTix(preselectedHomeApplianceId)

        /**
         * This has the same parameters and defaults as toApplianceDiscovery and differs only in
         * which factory function builds the directions, so keep the two signatures in step.
         */
        fun toApplianceDiscoveryBack(discoveryResult: HomeApplianceDiscoveryResult? = null,
                                     vib: String? = null, pseudoVib: String? = null,
                                     skipDemoAppliances: Boolean = false,
                                     goingBackFromWebGuide: Boolean = false): NavigationDirections =
                NavDirections.factory.toApplianceDiscoveryBack(discoveryResult, vib,
                        pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toApplianceDiscovery(discoveryResult: HomeApplianceDiscoveryResult? = null,
                                 vib: String? = null, pseudoVib: String? = null,
                                 skipDemoAppliances: Boolean = false,
                                 goingBackFromWebGuide: Boolean = false): NavigationDirections =
                NavDirections.factory.toApplianceDiscovery(discoveryResult, vib,
                        pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun toAppWelcome(): NavigationDirections =
                NavDirections.factory.toAppWelcome()

        fun toApplianceReport(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceReport(haIdentifier)

        fun toApplianceWarnings(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceWarnings(haIdentifier)

        fun toApplianceRemote(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceRemote(haIdentifier)

        fun toApplianceTimer(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceTimer(haIdentifier)

        fun toApplianceFaults(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceFaults(haIdentifier)

        fun toApplianceLogs(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceLogs(haIdentifier)

        /**
         * showStatusOnly defaults to false, as in toApplianceStatusDetails.
         */
        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavigationDirections =
                NavDirections.factory.toApplianceStatus(haIdentifier, showStatusOnly)

        fun toApplianceHistory(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceHistory(haIdentifier)

        /**
         * A caller that passes only title, haIdentifier and features gets
         * ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT. Changing either default
         * changes all such call sites at once.
         */
        fun toApplianceControl(title: String,
                               haIdentifier: String,
                               features: ApplianceFeatures,
                               changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                               applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavigationDirections =
                NavDirections.factory.toApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toApplianceAlerts(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceAlerts(haIdentifier)

        fun toApplianceErrors(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceErrors(haIdentifier)

        fun toApplianceTypeSetup(identifier: String, applianceType: String,
                                 discoveryResult: HomeApplianceDiscoveryResult? = null): NavigationDirections =
                NavDirections.factory.toApplianceTypeSetup(identifier, applianceType, discoveryResult)

        fun toApplianceDetails(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceDetails(haIdentifier)

        fun toAppSettings(): NavigationDirections =
                NavDirections.factory.toAppSettings()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavigationDirections =
                NavDirections.factory.toNotificationSettings(cameFromNotificationSettings)

        fun toApplianceConnection(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceConnection(haIdentifier)

        fun toApplianceStatusDetails(haIdentifier: String, showStatusOnly: Boolean = false): NavigationDirections =
                NavDirections.factory.toApplianceStatusDetails(haIdentifier, showStatusOnly)

        fun toApplianceSchedule(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceSchedule(haIdentifier)

        fun toAppOverview(): NavigationDirections =
                NavDirections.factory.toAppOverview()

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavigationDirections =
                NavDirections.factory.toLocationOrBluetoothRequest(requestType)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavigationDirections =
                NavDirections.factory.toSubmitFeedback(target)

        /**
         * title is an Int, while contentText and contentFilePath are nullable Strings. Both may be
         * null and neither is checked here.
         */
        fun toInfoPage(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavigationDirections =
                NavDirections.factory.toInfoPage(title, contentText, contentFilePath, shareAvailable)

        /**
         * All three flags default to false, and url is passed on without any check.
         */
        fun toWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false,
                      openUntrustedUrlsInternal: Boolean = false): NavigationDirections =
                NavDirections.factory.toWebPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun toApplianceNotes(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceNotes(haIdentifier)

        /**
         * The array is handed over as given, even when empty. documentType falls back to
         * DocumentType.UNDEFINED when omitted.
         */
        fun toDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>,
                        documentType: DocumentType = DocumentType.UNDEFINED): NavigationDirections =
                NavDirections.factory.toDocuments(applianceDocumentsArray, documentType)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavigationDirections =
                NavDirections.factory.toCleaningRobot(target)

        fun toPosition(haIdentifier: String, position: String? = null): NavigationDirections =
                NavDirections.factory.toPosition(haIdentifier, position)

        fun toApplianceProgram(haIdentifier: String): NavigationDirections =
                NavDirections.factory.toApplianceProgram(haIdentifier)

        fun toPositionDetails(haIdentifier: String, position: String? = null): NavigationDirections =
                NavDirections.factory.toPositionDetails(haIdentifier, position)

        /**
         * Unlike every other Boolean default in this class, isSettings defaults to true.
         */
        fun toApplianceSection(haIdentifier: String, isSettings: Boolean = true,
                               scrollToFmfKey: String? = null): NavigationDirections =
                NavDirections.factory.toApplianceSection(haIdentifier, isSettings, scrollToFmfKey)

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavigationDirections = NavDirections.factory.toModuleApplianceControl(target)

        fun toCustomerFeedback(): NavigationDirections = NavDirections.factory.toCustomerFeedback()

        fun toAppTutorial(): NavigationDirections = NavDirections.factory.toAppTutorial()

        fun toHome(): NavigationDirections = NavDirections.factory.toHome()

        fun toQrScanner(qrScannerValidator: QrScannerValidator? = null,
                        sendResult: Boolean = false, allowBtPairingPopup: Boolean = false,
                        scanId: String? = null): NavigationDirections =
                NavDirections.factory.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toQrScannerStart(): NavigationDirections = NavDirections.factory.toQrScannerStart()

        fun toTeaser(teaserPlacement: String): NavigationDirections =
                NavDirections.factory.toTeaser(teaserPlacement)

        fun toAppAbout(): NavigationDirections = NavDirections.factory.toAppAbout()

        fun toAppHelp(): NavigationDirections = NavDirections.factory.toAppHelp()

        fun toAppInfo(): NavigationDirections = NavDirections.factory.toAppInfo()

        fun toAppHome(): NavigationDirections = NavDirections.factory.toAppHome()

        /**
         * cameFromDash has no default, so every caller must supply it. sectionId and favoriteId
         * are both String? and must stay in this order when passed on.
         */
        fun toFavorite(haIdentifier: String, cameFromDash: Boolean,
                       sectionId: String? = null,
                       favoriteId: String? = null): NavigationDirections =
            NavDirections.factory.toFavorite(haIdentifier, cameFromDash,
                    sectionId, favoriteId)

        /**
         * When no pod is given, selectedPodId is -1.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavigationDirections =
                NavDirections.factory.toPodSelection(haIdentifier, selectedPodId)

        /**
         * The pod id comes first and the appliance id second, the reverse of toPodSelection.
         * Because the types differ, a swapped call fails to compile instead of passing wrong
         * values.
         */
        fun toProfileSelection(selectedPodId: Int, haIdentifier: String): NavigationDirections =
                NavDirections.factory.toProfileSelection(selectedPodId, haIdentifier)

        fun toAdjustment(haId: String, type: AdjustableItemType): NavigationDirections =
                NavDirections.factory.toAdjustment(haId, type)

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavigationDirections =
                NavDirections.factory.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toInfoModels(infoModels: Array<InfoModelExtracted>):NavigationDirections =
                NavDirections.factory.toInfoModels(infoModels)

        fun toApplianceFavoriteSection(haIdentifier: String,
                                      sectionId: String? = null,
                                      favoriteId: String? = null): NavigationDirections =
                NavDirections.factory.toApplianceFavoriteSection(haIdentifier, sectionId, favoriteId)

        fun toApplianceOverview(haIdentifier: String, cameFromDash: Boolean): NavigationDirections =
                NavDirections.factory.toApplianceOverview(haIdentifier, cameFromDash)

        /**
         * profileSettingsType is a plain Int that is not checked here. haIdentifier may be null.
         */
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null,
                              cameFromNotificationCenter: Boolean = false): NavigationDirections =
                NavDirections.factory.toProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun toApplianceSettings(haId: String): NavigationDirections =
                NavDirections.factory.toApplianceSettings(haId)

    }
}
