package com.telvivel.welvirix.app.ui2019.appliances.zenbeno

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
 * Navigation directions reachable from the sleep/wake cycle screens; every call is forwarded
 * to the app-wide [NavDirections].
 */
class ZenbeNoDirections private constructor() {
    /**
     * Every function has an expression body, so its return type is inferred from the NavDirections
     * call it forwards to. If that type changes there, it changes here too, and this file still
     * compiles. The private constructor leaves only these companion members usable.
     */
    companion object {
        fun navigateToAdjustment(
            haId: String,
            type: AdjustableItemType
        ) = NavDirections.navigateToAdjustment(haId, type)

        fun navigateToAppSettings() =
            NavDirections.navigateToAppSettings()

        fun navigateToApplianceOverview(haIdentifier: String) =
            NavDirections.navigateToApplianceOverview(haIdentifier)

        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Defaults declared here apply when a caller omits an argument. All five values are always
         * passed explicitly, so any defaults on the NavDirections side never take effect through
         * this route.
         */
        fun navigateToConnectAppliance(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavDirections.navigateToConnectAppliance(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToApplianceSettings(
            haIdentifier: String,
            cameFromDash: Boolean,
        ) = NavDirections.navigateToApplianceSettings(haIdentifier, cameFromDash)

        fun navigateToCleaningRobot(target: CleaningRobotNavTarget) =
            NavDirections.navigateToCleaningRobot(target)

        /**
         * Both contentText and contentFilePath are optional, and nothing here checks them. Both
         * may be null, or both may be set.
         */
        fun navigateToContentPage(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ) = NavDirections.navigateToContentPage(title, contentText, contentFilePath, shareAvailable)

        /**
         * The array reference is forwarded without a copy. Omitting documentType sends
         * DocumentType.UNDEFINED.
         */
        fun navigateToDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ) =
            NavDirections.navigateToDocuments(applianceDocumentsArray, documentType)

        fun navigateToApplianceConnectivity(haIdentifier: String) =
            NavDirections.navigateToApplianceConnectivity(haIdentifier)

        fun navigateToApplianceCare(haIdentifier: String) =
            NavDirections.navigateToApplianceCare(haIdentifier)

        fun navigateToApplianceEnergy(haIdentifier: String) =
            NavDirections.navigateToApplianceEnergy(haIdentifier)

        fun navigateToApplianceErrors(haIdentifier: String) =
            NavDirections.navigateToApplianceErrors(haIdentifier)

        fun navigateToApplianceFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ) = NavDirections.navigateToApplianceFavorite(haIdentifier, sectionId, favoriteId)

        fun navigateToApplianceHistory(haIdentifier: String) =
            NavDirections.navigateToApplianceHistory(haIdentifier)

        fun navigateToCalneTec(haIdentifier: String) =
            NavDirections.navigateToCalneTec(haIdentifier)

        /**
         * The array reference is forwarded as is; no copy is made here.
         */
        fun navigateToCalneTecModels(infoModels: Array<InfoModelExtracted>) =
            NavDirections.navigateToCalneTecModels(infoModels)

        fun navigateToApplianceNotes(haIdentifier: String) =
            NavDirections.navigateToApplianceNotes(haIdentifier)

        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ) = NavDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        fun navigateToApplianceProfile(haIdentifier: String) =
            NavDirections.navigateToApplianceProfile(haIdentifier)

        fun navigateToApplianceRemoteStart(haIdentifier: String) =
            NavDirections.navigateToApplianceRemoteStart(haIdentifier)

        fun navigateToApplianceSection(haIdentifier: String, position: String? = null) =
            NavDirections.navigateToApplianceSection(haIdentifier, position)

        fun navigateToApplianceSectionEdit(haIdentifier: String, position: String? = null) =
            NavDirections.navigateToApplianceSectionEdit(haIdentifier, position)

        /**
         * This takes the same five parameters, with the same defaults, as
         * navigateToConnectAppliance. Only the NavDirections target differs.
         */
        fun navigateToApplianceSetupFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavDirections.navigateToApplianceSetupFlow(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)

        fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavDirections.navigateToApplianceStatus(haIdentifier, showStatusOnly)

        fun navigateToApplianceSupport(haIdentifier: String) =
            NavDirections.navigateToApplianceSupport(haIdentifier)

        fun navigateToAppInfo() =
            NavDirections.navigateToAppInfo()

        fun navigateToApplianceWifi(haIdentifier: String) =
            NavDirections.navigateToApplianceWifi(haIdentifier)

        fun navigateToApplianceDetails(haIdentifier: String) =
            NavDirections.navigateToApplianceDetails(haIdentifier)

        fun navigateToApplianceDashboard(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ) =
            NavDirections.navigateToApplianceDashboard(haIdentifier, showStatusOnly)

        fun navigateToApplianceSetupGuide(haIdentifier: String) =
            NavDirections.navigateToApplianceSetupGuide(haIdentifier)

        fun navigateToFavorites(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ) =
            NavDirections.navigateToFavorites(
                haIdentifier,
                cameFromDash,
                sectionId,
                favoriteId
            )

        /**
         * isSettings defaults to true, unlike every other Boolean flag in this class, which
         * defaults to false.
         */
        fun navigateToFmfSettings(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) =
            NavDirections.navigateToFmfSettings(haIdentifier, isSettings, scrollToFmfKey)

        fun navigateToHelp() =
            NavDirections.navigateToHelp()

        fun navigateToHome() =
            NavDirections.navigateToHome()

        fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) =
            NavDirections.navigateToLocationOrBluetoothRequest(requestType)

        fun navigateToLogin() =
            NavDirections.navigateToLogin()

        fun navigateToMainMenu() =
            NavDirections.navigateToMainMenu()

        fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            NavDirections.navigateToMcpItem(haIdentifier, mcpItemIdentifier)

        fun navigateToModuleApplianceControl(target: ModuleApplianceControlNavTarget) =
            NavDirections.navigateToModuleApplianceControl(target)

        /**
         * When omitted, ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT are still passed
         * explicitly, so these two values are what the target receives.
         */
        fun navigateToApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ) = NavDirections.navigateToApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            NavDirections.navigateToNotificationSettings(cameFromNotificationSettings)

        fun navigateToNotifications() =
            NavDirections.navigateToNotifications()

        fun navigateToOnboarding() =
            NavDirections.navigateToOnboarding()

        /**
         * When no pod id is given, -1 is forwarded unchanged. No range check happens here.
         */
        fun navigateToPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ) = NavDirections.navigateToPodSelection(haIdentifier, selectedPodId)

        /**
         * The pod id comes before the appliance identifier, the reverse of navigateToPodSelection.
         * Positional calls must follow this order, or the two values are swapped silently.
         */
        fun navigateToPodSettings(selectedPodId: Int, haIdentifier: String) =
            NavDirections.navigateToPodSettings(selectedPodId, haIdentifier)

        fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null) =
            NavDirections.navigateToPreselectedAppliance(preselectedHomeApplianceId)

        fun navigateToProgramSelection(haId: String) =
            NavDirections.navigateToProgramSelection(haId)

        /**
         * profileSettingsType is a plain Int and passes through without validation.
         */
        fun navigateToProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ) = NavDirections.navigateToProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * Every argument is optional. A bare call forwards a null validator, a null scanId and
         * both flags as false.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ) = NavDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun navigateToRegistration() =
            NavDirections.navigateToRegistration()

        fun navigateToStart() =
            NavDirections.navigateToStart()

        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget) =
            NavDirections.navigateToSubmitFeedback(target)

        fun navigateToTeaser(teaserPlacement: String) =
            NavDirections.navigateToTeaser(teaserPlacement)

        /**
         * All three flags default to false and are forwarded in declaration order. Each must be
         * set explicitly to switch it on.
         */
        fun navigateToWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ) = NavDirections.navigateToWebPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)

        fun navigateToWelcome() =
            NavDirections.navigateToWelcome()
    }
}
