package com.telvivel.welvirix.app.hcrefrigerationcontents.views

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

// Navigation actions of this screen; each one is taken from the app-wide navigation graph.
class RefrigerationContentsNavigation2 private constructor() {
    /**
     * Every member only builds a NavDirections value and moves nothing by itself. A caller must
     * hand the result to a NavController. The private constructor leaves this companion as the
     * only way in.
     */
    companion object {

        /**
         * Each function forwards its arguments unchanged and in the same order. Kotlin fills any
         * omitted argument from the defaults declared here, so the graph's own defaults never
         * apply through these functions.
         */
        fun navigateToModuleControl(target: ModuleApplianceControlNavTarget): NavDirections =
            NavGraphDirections.navigateToModuleControl(target)

        fun navigateToApplianceSection(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceSection(haIdentifier, position)

        /**
         * An omitted change mode becomes ChangeValueMode.SYNCHRONOUS and an omitted control
         * becomes ApplianceControl.DEFAULT.
         */
        fun navigateToApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT): NavDirections =
            NavGraphDirections.navigateToApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * When the caller gives no pod, -1 is what reaches the destination.
         */
        fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.navigateToPodSelection(haIdentifier, selectedPodId)

        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun navigateToApplianceDashboard(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceDashboard(haIdentifier, mcpItemIdentifier)

        /**
         * This takes the same parameters as navigateToDiscovery but goes to a different graph
         * action. Pick the function by destination, since the argument list cannot tell them
         * apart.
         */
        fun navigateToDiscoveryForAddition(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToDiscoveryForAddition(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        /**
         * The pod id comes before the appliance identifier here, the reverse of the pod selection
         * call. The two types differ, so a swapped positional call fails to compile.
         */
        fun navigateToPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToPodSettings(selectedPodId, haIdentifier)

        fun navigateToZoneSelection(haIdentifier: String, position: String? = null): NavDirections =
            NavGraphDirections.navigateToZoneSelection(haIdentifier, position)

        fun navigateToApplianceSetup(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceSetup(haIdentifier)

        /**
         * Section and favorite ids are optional and default to null.
         */
        fun navigateToFavoriteEntry(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.navigateToFavoriteEntry(haIdentifier, sectionId, favoriteId)

        /**
         * The three flags default to false, so a caller that only gives the URL gets all of them
         * off.
         */
        fun navigateToWebPage(url: String, injectJsInterface: Boolean = false, navigationFooterHidden: Boolean = false, openUntrustedUrlsInternal: Boolean = false): NavDirections =
            NavGraphDirections.navigateToWebPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            NavGraphDirections.navigateToLocationOrBluetoothRequest(requestType)

        fun navigateToApplianceWarranty(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceWarranty(haIdentifier)

        /**
         * The array is forwarded as is, including when it is empty.
         */
        fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.navigateToInfoModels(infoModels)

        fun navigateToAppliances(): NavDirections =
            NavGraphDirections.navigateToAppliances()

        /**
         * The discovery result is optional and defaults to null. The identifier and appliance type
         * are always required.
         */
        fun navigateToApplianceTypeSetup(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
            NavGraphDirections.navigateToApplianceTypeSetup(identifier, applianceType, discoveryResult)

        fun navigateToStartPage(): NavDirections =
            NavGraphDirections.navigateToStartPage()

        /**
         * All arguments are optional, so a bare call forwards nulls and false flags.
         */
        fun navigateToDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToDiscovery(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        /**
         * The title is an Int, not text. Either contentText or contentFilePath may be given, and
         * both default to null.
         */
        fun navigateToTextContent(title: Int, contentText: String? = null, contentFilePath: String? = null, shareAvailable: Boolean = false): NavDirections =
            NavGraphDirections.navigateToTextContent(title, contentText, contentFilePath, shareAvailable)

        fun navigateToOnboarding(): NavDirections =
            NavGraphDirections.navigateToOnboarding()

        fun navigateToApplianceSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceSettings(haIdentifier)

        fun navigateToApplianceDetails(haId: String): NavDirections =
            NavGraphDirections.navigateToApplianceDetails(haId)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToCalneTec(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToCalneTec(haIdentifier)

        /**
         * A null id is forwarded when no appliance is preselected.
         */
        fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections =
            NavGraphDirections.navigateToPreselectedAppliance(preselectedHomeApplianceId)

        /**
         * This flag defaults to false when left out.
         */
        fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.navigateToNotificationSettings(cameFromNotificationSettings)

        fun navigateToTeaser(teaserPlacement: String): NavDirections =
            NavGraphDirections.navigateToTeaser(teaserPlacement)

        /**
         * cameFromDash has no default here, so every caller must choose it explicitly.
         */
        fun navigateToFavorites(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null): NavDirections =
            NavGraphDirections.navigateToFavorites(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun navigateToTermsOfUse(): NavDirections =
            NavGraphDirections.navigateToTermsOfUse()

        fun navigateToApplianceMaintenance(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceMaintenance(haIdentifier)

        /**
         * profileSettingsType is an Int and is forwarded without checks. The appliance identifier
         * may be null.
         */
        fun navigateToProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false): NavDirections =
            NavGraphDirections.navigateToProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * isSettings defaults to true, unlike the other Boolean defaults in this class. A caller
         * that leaves it out gets the settings variant.
         */
        fun navigateToApplianceFeatures(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null): NavDirections =
            NavGraphDirections.navigateToApplianceFeatures(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * The status screen gets the full view unless showStatusOnly is set.
         */
        fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToApplianceStatus(haIdentifier, showStatusOnly)

        fun navigateToApplianceHelp(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceHelp(haIdentifier)

        /**
         * Every argument is optional. A bare call passes no validator, no scan id, and both flags
         * off.
         */
        fun navigateToQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null): NavDirections =
            NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun navigateToAdjustment(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.navigateToAdjustment(haId, type)

        fun navigateToOverview(): NavDirections =
            NavGraphDirections.navigateToOverview()

        fun navigateToAddAppliance(): NavDirections =
            NavGraphDirections.navigateToAddAppliance()

        fun navigateToAppliancesList(): NavDirections =
            NavGraphDirections.navigateToAppliancesList()

        fun navigateToApplianceManual(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceManual(haIdentifier)

        fun navigateToDashboard(): NavDirections =
            NavGraphDirections.navigateToDashboard()

        /**
         * The array is passed on as given, including when it is empty. An omitted type becomes
         * DocumentType.UNDEFINED.
         */
        fun navigateToDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED): NavDirections =
            NavGraphDirections.navigateToDocuments(applianceDocumentsArray, documentType)

        fun navigateToApplianceUsage(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceUsage(haIdentifier)

        fun navigateToMainMenu(): NavDirections =
            NavGraphDirections.navigateToMainMenu()

        fun navigateToSettings(): NavDirections =
            NavGraphDirections.navigateToSettings()

        fun navigateToAppSettings(): NavDirections =
            NavGraphDirections.navigateToAppSettings()

        fun navigateToApplianceNotifications(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceNotifications(haIdentifier)

        fun navigateToApplianceReminders(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceReminders(haIdentifier)

        fun navigateToApplianceRemote(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceRemote(haIdentifier)

        fun navigateToApplianceCare(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceCare(haIdentifier)

        fun navigateToApplianceWiFi(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceWiFi(haIdentifier)

        /**
         * showStatusOnly defaults to false, the same as on the status screen.
         */
        fun navigateToApplianceSummary(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections =
            NavGraphDirections.navigateToApplianceSummary(haIdentifier, showStatusOnly)

        /**
         * As with favorites, cameFromDash must always be given.
         */
        fun navigateToApplianceScreen(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.navigateToApplianceScreen(haIdentifier, cameFromDash)

        fun navigateToApplianceOverview(haIdentifier: String): NavDirections =
            NavGraphDirections.navigateToApplianceOverview(haIdentifier)
    }
}
