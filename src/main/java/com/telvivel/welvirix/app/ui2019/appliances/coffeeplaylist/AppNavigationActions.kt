/*
 * Builds navigation requests: each companion function passes its arguments, in the order declared,
 * to a NavGraphDirections factory and returns the NavDirections it gets back. Most functions call
 * the factory with their own name. Three do not: toApplianceSection, toApplianceAtPosition and
 * toPreselectedAppliance call differently named factories. The private constructor leaves the
 * companion as the only way in, and no function reads or keeps state, so calls may come in any
 * order. Parameters with defaults mostly fall back to null or false, so a call can name only the
 * required values.
 */
package com.telvivel.welvirix.app.ui2019.appliances.coffeeplaylist

import androidx.compose.runtime.internal.StabilityInferred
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
 * No instance can be created, so every call goes through the companion, as in
 * AppNavigationActions.navigateToHome().
 */
@StabilityInferred(parameters = 0)
class AppNavigationActions private constructor() {
    companion object {
        /**
         * The target object is forwarded as received. Whatever it holds is decided by the caller.
         */
        fun navigateToAutomaticVitaFresh(
            target: AutomaticVitaFreshNavTarget,
        ): NavDirections = NavGraphDirections.navigateToAutomaticVitaFresh(target)

        /**
         * Takes the same parameters and defaults as navigateToPairing; changing one without the
         * other makes the two entry points diverge.
         */
        fun navigateToCleanPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections =
            NavGraphDirections.navigateToCleanPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide,
            )

        /**
         * The haIdentifier is required and has no default. The same holds for every
         * single-identifier function below.
         */
        fun navigateToCleaningRobotMap(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun navigateToCleaningRobot(
            target: CleaningRobotNavTarget,
        ): NavDirections = NavGraphDirections.navigateToCleaningRobot(target)

        /**
         * Unlike navigateToCleaningRobotMap, the caller must state cameFromDash here; it has no default.
         */
        fun navigateToCoffeePlaylist(
            haIdentifier: String,
            cameFromDash: Boolean,
        ): NavDirections = NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)

        /**
         * This takes no arguments, so each call yields a request for the same destination with
         * nothing attached.
         */
        fun navigateToDevelopmentTracking(): NavDirections = NavGraphDirections.navigateToDevelopmentTracking()

        /**
         * The title is an Int, unlike the String title of navigateToApplianceControlNew. A call
         * with only a title passes null for both content values and false for shareAvailable.
         */
        fun navigateToDocumentInteraction(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun navigateToEasyStart(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToEasyStart(haIdentifier)

        fun navigateToExtendedNetworkSettings(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)

        /**
         * navigateToFirmwareDownload and navigateToFirmwareUpdate take the same parameters, and both default
         * showStatusOnly to false.
         */
        fun navigateToFirmwareDownload(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections = NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun navigateToFirmwareUpdate(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun navigateToHolidayMode(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToHolidayMode(haIdentifier)

        fun navigateToHome(): NavDirections = NavGraphDirections.navigateToHome()

        /**
         * The array is handed over as received. Anything that changes it between this call and its
         * use is not guarded against here.
         */
        fun navigateToInfo(
            infoModels: Array<InfoModelExtracted>,
        ): NavDirections = NavGraphDirections.navigateToInfo(infoModels)

        /**
         * All three flags default to false. So navigateToInternalWebView(url) forwards (url,
         * false, false, false).
         */
        fun navigateToInternalWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
            NavGraphDirections.navigateToInternalWebView(
                url,
                injectJsInterface,
                navigationFooterHidden,
                openUntrustedUrlsInternal,
            )

        fun navigateToLearningDishwasherFeedback(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)

        /**
         * The request type is the only argument, and it is required.
         */
        fun navigateToLocationOrBluetoothPermission(
            requestType: LocationOrBluetoothRequestType,
        ): NavDirections = NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun navigateToMyButton(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToMyButton(haIdentifier)

        /**
         * When selectedPodId is omitted, -1 is forwarded unchanged. For example,
         * navigateToMyGarden(id) passes (id, -1).
         */
        fun navigateToMyGarden(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections = NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        /**
         * The identifier parameter is named haId here rather than haIdentifier. Callers using
         * named arguments must use that spelling.
         */
        fun navigateToAdjustmentDialog(
            haId: String,
            type: AdjustableItemType,
        ): NavDirections = NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun navigateToAnalytics(): NavDirections = NavGraphDirections.navigateToAnalytics()

        fun navigateToNoWebViewErrorSolution(): NavDirections = NavGraphDirections.navigateToNoWebViewErrorSolution()

        /**
         * When called with no argument, cameFromNotificationSettings is passed as false.
         */
        fun navigateToNotificationCenter(
            cameFromNotificationSettings: Boolean = false,
        ): NavDirections = NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        /**
         * The haIdentifier is forwarded unchanged to the factory of the same name.
         */
        fun navigateToSolnoNor(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToSolnoNor(haIdentifier)

        /**
         * Leaving out documentType sends DocumentType.UNDEFINED along with the array.
         */
        fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun navigateToOnboarding(): NavDirections = NavGraphDirections.navigateToOnboarding()

        /**
         * The target is navigateToPairing, not navigateToCleanPairing. With no arguments, this
         * passes three nulls followed by false and false.
         */
        fun navigateToPairing(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections =
            NavGraphDirections.navigateToPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide,
            )

        /**
         * Both identifiers are Strings, so a positional call with them swapped still compiles.
         * Named arguments keep them apart.
         */
        fun navigateToApplianceMcpControl(
            haIdentifier: String,
            mcpItemIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun navigateToApplianceMedia(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceMedia(haIdentifier)

        fun navigateToPasswordChangeSetting(): NavDirections = NavGraphDirections.navigateToPasswordChangeSetting()

        /**
         * As in navigateToAdjustmentDialog, the parameter is named haId.
         */
        fun navigateToApplianceOnlineShop(
            haId: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnlineShop(haId)

        /**
         * Argument order is the reverse of navigateToMyGarden; the differing types make a swapped
         * positional call fail to compile.
         */
        fun navigateToPodPlanting(
            selectedPodId: Int,
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * isSettings is the only Boolean in this class whose default is true.
         * navigateToApplianceSettings(id) forwards (id, true, null).
         */
        fun navigateToApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is required. The appliance identifier is nullable and defaults to
         * null, so callers can leave out the appliance.
         */
        fun navigateToProfileDetailedSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        fun navigateToProfileSettings(): NavDirections = NavGraphDirections.navigateToProfileSettings()

        /**
         * Like the other zero-argument functions, this forwards nothing.
         */
        fun navigateToAssist(): NavDirections = NavGraphDirections.navigateToAssist()

        fun navigateToDiscover(): NavDirections = NavGraphDirections.navigateToDiscover()

        /**
         * Every parameter is optional, so navigateToQrScanner() with no arguments passes a null validator,
         * a null scanId and both flags false.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections =
            NavGraphDirections.navigateToQrScanner(
                qrScannerValidator,
                sendResult,
                allowBtPairingPopup,
                scanId,
            )

        /**
         * The placement string is forwarded unchanged.
         */
        fun navigateToTeaserList(
            teaserPlacement: String,
        ): NavDirections = NavGraphDirections.navigateToTeaserList(teaserPlacement)

        fun navigateToRecipeWebApp(): NavDirections = NavGraphDirections.navigateToRecipeWebApp()

        fun navigateToAppUpdate(): NavDirections = NavGraphDirections.navigateToAppUpdate()

        /**
         * The name differs from its target: this builds the navigateToApplianceControl request.
         */
        fun toApplianceSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            // Arguments go in the order haIdentifier, cameFromDash, sectionId, favoriteId.
            // navigateToApplianceZoneControl takes the same section and favorite pair, but without
            // cameFromDash.
            return NavGraphDirections.navigateToApplianceControl(
                haIdentifier,
                cameFromDash,
                sectionId,
                favoriteId,
            )
        }

        /**
         * position may be omitted; it is forwarded unchanged, as in navigateToRefrigerationContentNew.
         */
        fun toApplianceAtPosition(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections {
            // This calls navigateToRefrigerationContent, not navigateToRefrigerationContentNew.
            // The two functions differ only in which factory they call.
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }

        /**
         * The whole target object is forwarded, as in navigateToCleaningRobot.
         */
        fun navigateToApplianceControlNav(
            target: ModuleApplianceControlNavTarget,
        ): NavDirections = NavGraphDirections.navigateToApplianceControlNav(target)

        fun navigateToRefrigerationContentNew(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * Omitting the last two arguments sends ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT. The title, haIdentifier and features must always be given.
         */
        fun navigateToApplianceControlNew(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections =
            NavGraphDirections.navigateToApplianceControlNew(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl,
            )

        fun navigateToRemoteDiagnostics(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)

        /**
         * The name differs from its target, which is navigateToApplianceDash. Calling it with no
         * argument forwards null as the preselected id.
         */
        fun toPreselectedAppliance(
            preselectedHomeApplianceId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        }

        /**
         * The haIdentifier is forwarded unchanged to the factory of the same name.
         */
        fun navigateToDalnomexDrareria(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)

        fun navigateToSubmitFeedback(
            target: SubmitFeedbackNavTarget,
        ): NavDirections = NavGraphDirections.navigateToSubmitFeedback(target)

        /**
         * navigateToTaskCreation and navigateToTaskPlanning take the same single argument and
         * differ only in their factory.
         */
        fun navigateToTaskCreation(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToTaskCreation(haIdentifier)

        fun navigateToTaskPlanning(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToTaskPlanning(haIdentifier)

        fun navigateToApplianceHotline(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceHotline(haIdentifier)

        fun navigateToApplianceInformation(
            haIdentifier: String,
        ): NavDirections = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        /**
         * identifier and applianceType are both required Strings, so their order matters in
         * positional calls. discoveryResult defaults to null.
         */
        fun navigateToApplianceOnboarding(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)

        /**
         * Only haIdentifier is required. The section and favorite ids default to null and are
         * forwarded in that order.
         */
        fun navigateToApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
    }
}
