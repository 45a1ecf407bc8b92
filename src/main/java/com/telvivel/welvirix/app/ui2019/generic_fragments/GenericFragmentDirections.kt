/*
 * Builds navigation requests: each function passes its arguments unchanged, in the same order, to
 * one action of NavGraphDirections and returns the NavDirections it gets back. The returned object
 * holds the action id and argument bundle that NavController.navigate consumes. No function keeps
 * state or checks its inputs, so null, empty or negative values reach the destination as given.
 * The default values declared here are what the destination receives when a caller leaves an
 * argument out. The graph action a function calls, not its own name, decides which destination it
 * leads to.
 */
package com.telvivel.welvirix.app.ui2019.generic_fragments

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.qrscanner.QrScannerValidator
import com.telvivel.welvirix.app.services.rest.data.ApplianceDocumentRestData
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import com.telvivel.welvirix.app.ui2019.info.data.InfoModelExtracted
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceControl
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeatures
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import com.telvivel.welvirix.shared.navigation.navigationdirections.AutomaticVitaFreshNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.CleaningRobotNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.ModuleApplianceControlNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.SubmitFeedbackNavTarget

// Every direction delegates to the global navigation graph directions.
@StabilityInferred(parameters = 0)
class GenericFragmentDirections private constructor() {

    /**
     * Being a named companion of a class whose constructor is private, these functions are called
     * on the class itself, for example GenericFragmentDirections.toHome(), and no instance ever
     * exists.
     */
    companion object Directions {

        /**
         * When no type is given, DocumentType.UNDEFINED is forwarded along with the array.
         */
        fun toDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceDocuments(
                applianceDocumentsArray,
                documentType
            )
        }

        fun toOnboarding(): NavDirections {
            return NavGraphDirections.navigateToOnboarding()
        }

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections {
            return NavGraphDirections.navigateToInfo(infoModels)
        }

        /**
         * Every parameter is optional, so toDiscoveryFlow() yields the pairing action with a null
         * discovery result, null vib and pseudoVib, and both flags false. toDiscovery takes the
         * same parameters but leads to the clean pairing action instead.
         */
        fun toDiscoveryFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )
        }

        /**
         * Takes no arguments and returns the development tracking action.
         */
        fun toTermsOfUse(): NavDirections {
            return NavGraphDirections.navigateToDevelopmentTracking()
        }

        /**
         * Takes no arguments and returns the analytics action.
         */
        fun toLegal(): NavDirections {
            return NavGraphDirections.navigateToAnalytics()
        }

        /**
         * Takes no arguments and returns the action for the no-web-view error solution.
         */
        fun toAbout(): NavDirections {
            return NavGraphDirections.navigateToNoWebViewErrorSolution()
        }

        /**
         * The request type is forwarded as given, with no check on its value.
         */
        fun toLocationOrBluetoothRequest(
            requestType: LocationOrBluetoothRequestType
        ): NavDirections {
            return NavGraphDirections.navigateToLocationOrBluetoothPermission(
                requestType
            )
        }

        /**
         * Passing no id forwards null to the appliance dash action.
         */
        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceDash(
                preselectedHomeApplianceId
            )
        }

        /**
         * The appliance identifier is passed to the cleaning robot map action.
         */
        fun toApplianceNotifications(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        }

        /**
         * The appliance identifier is passed to the easy start action.
         */
        fun toApplianceAlerts(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToEasyStart(haIdentifier)
        }

        /**
         * isSettings is the only Boolean in this object that defaults to true, so
         * toApplianceFeatures(id) sends isSettings = true and a null scroll key to the appliance
         * settings action.
         */
        fun toApplianceFeatures(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceSettings(
                haIdentifier,
                isSettings,
                scrollToFmfKey
            )
        }

        fun toTeaser(teaserPlacement: String): NavDirections {
            return NavGraphDirections.navigateToTeaserList(teaserPlacement)
        }

        fun toPrivacy(): NavDirections {
            return NavGraphDirections.navigateToPasswordChangeSetting()
        }

        /**
         * The appliance id goes first and the item id second, matching the order the MCP control
         * action expects.
         */
        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String):
            NavDirections {
            return NavGraphDirections.navigateToApplianceMcpControl(
                haIdentifier,
                mcpItemIdentifier
            )
        }

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return NavGraphDirections.navigateToCleaningRobot(target)
        }

        fun toApplianceUsage(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToHolidayMode(haIdentifier)
        }

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget):
            NavDirections {
            return NavGraphDirections.navigateToAutomaticVitaFresh(target)
        }

        /**
         * cameFromDash has no default and must always be given. The section and favorite ids
         * default to null. toApplianceFavorite has no cameFromDash argument and leads to the zone
         * control action.
         */
        fun toFavorites(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControl(
                haIdentifier,
                cameFromDash,
                sectionId,
                favoriteId
            )
        }

        fun toApplianceCalibration(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        }

        fun toApplianceSetup(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToMyButton(haIdentifier)
        }

        /**
         * The url is forwarded without validation. The three flags default to false, so
         * toWebPage(url) opens the internal web view with no JS interface, a visible footer, and
         * no internal handling of untrusted URLs.
         */
        fun toWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToInternalWebView(
                url,
                injectJsInterface,
                navigationFooterHidden,
                openUntrustedUrlsInternal
            )
        }

        /**
         * identifier and applianceType are required, and discoveryResult is null unless given.
         */
        fun toApplianceRegistration(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceOnboarding(
                identifier,
                applianceType,
                discoveryResult
            )
        }

        fun toApplianceSupport(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        }

        /**
         * When no pod is chosen, -1 is forwarded to the garden action exactly as given.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections {
            return NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        }

        fun toApplianceConnection(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        }

        fun toSettingsList(): NavDirections {
            return NavGraphDirections.navigateToProfileSettings()
        }

        /**
         * The pod id comes first here, the reverse of toPodSelection, so positional callers must
         * keep this order.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        }

        /**
         * The flag defaults to false and is forwarded to the notification center action.
         */
        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        }

        fun toHome(): NavDirections {
            return NavGraphDirections.navigateToHome()
        }

        /**
         * title is an Int, while contentText and contentFilePath are both optional and both
         * forwarded, even when both are null or both are set.
         */
        fun toInfo(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToDocumentInteraction(
                title,
                contentText,
                contentFilePath,
                shareAvailable
            )
        }

        /**
         * All four arguments are optional, so toQrScanner() sends a null validator, null scanId
         * and both flags false.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToQrScanner(
                qrScannerValidator,
                sendResult,
                allowBtPairingPopup,
                scanId
            )
        }

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return NavGraphDirections.navigateToSubmitFeedback(target)
        }

        /**
         * Unless overridden, values change in SYNCHRONOUS mode with ApplianceControl.DEFAULT, and
         * both are forwarded after features.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNew(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl
            )
        }

        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections {
            return NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        }

        fun toSplash(): NavDirections {
            return NavGraphDirections.navigateToAssist()
        }

        /**
         * Same parameters and defaults as toDiscoveryFlow, but it returns the clean pairing
         * action.
         */
        fun toDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToCleanPairing(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )
        }

        /**
         * Same signature as toApplianceSection, but it leads to the newer refrigeration content
         * action. The position defaults to null in both.
         */
        fun toSectionDetails(haIdentifier: String, position: String? = null):
            NavDirections {
            return NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        }

        fun toWelcome(): NavDirections {
            return NavGraphDirections.navigateToDiscover()
        }

        fun toApplianceHistory(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToSolnoNor(haIdentifier)
        }

        /**
         * Forwards the identifier and an optional null position to the refrigeration content
         * action.
         */
        fun toApplianceSection(
            haIdentifier: String,
            position: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }

        fun toMain(): NavDirections {
            return NavGraphDirections.navigateToRecipeWebApp()
        }

        fun toApplianceDetails(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        }

        fun toApplianceWifi(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        }

        fun toApplianceSchedule(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        }

        fun toApplianceDevice(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        }

        fun toApplianceCourse(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        }

        /**
         * profileSettingsType is a plain Int forwarded without a range check. The appliance id
         * defaults to null and the flag to false.
         */
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false):
            NavDirections {
            return NavGraphDirections.navigateToProfileDetailedSettings(
                profileSettingsType,
                haIdentifier,
                cameFromNotificationCenter
            )
        }

        fun toModuleControl(target: ModuleApplianceControlNavTarget):
            NavDirections {
            return NavGraphDirections.navigateToApplianceControlNav(target)
        }

        /**
         * Pairs with toApplianceDetailStatus: both take the same arguments, but this one returns
         * the firmware download action.
         */
        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false):
            NavDirections {
            return NavGraphDirections.navigateToFirmwareDownload(
                haIdentifier,
                showStatusOnly
            )
        }

        /**
         * Returns the firmware update action, with showStatusOnly defaulting to false.
         */
        fun toApplianceDetailStatus(haIdentifier: String, showStatusOnly: Boolean = false):
            NavDirections {
            return NavGraphDirections.navigateToFirmwareUpdate(
                haIdentifier,
                showStatusOnly
            )
        }

        fun toApplianceRecipes(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskCreation(haIdentifier)
        }

        /**
         * The id is forwarded to the online shop action.
         */
        fun toApplianceOverview(haId: String): NavDirections {
            return NavGraphDirections.navigateToApplianceOnlineShop(haId)
        }

        fun toApplianceFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceZoneControl(
                haIdentifier,
                sectionId,
                favoriteId
            )
        }

        /**
         * Both arguments are required and are forwarded to the coffee playlist action.
         */
        fun toApplianceFromDashboard(haIdentifier: String, cameFromDash: Boolean):
            NavDirections {
            return NavGraphDirections.navigateToCoffeePlaylist(
                haIdentifier,
                cameFromDash
            )
        }

        /**
         * Takes no arguments and returns the app update action.
         */
        fun toDashboard(): NavDirections {
            return NavGraphDirections.navigateToAppUpdate()
        }
    }
}
