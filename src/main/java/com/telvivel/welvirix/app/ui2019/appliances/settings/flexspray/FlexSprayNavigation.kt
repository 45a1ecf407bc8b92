/*
 * Maps named destination functions onto NavGraphDirections actions, forwarding each function's
 * arguments unchanged and in the same order. The private constructor blocks instances, so callers
 * use the companion functions directly. No state is kept and calls need no order. Each call builds
 * a fresh NavDirections value that does nothing until a caller hands it to a NavController.
 * Default arguments are filled in here, so call sites may omit them while the action still gets a
 * full argument list. Function names and action names often differ, so the action called, not the
 * function's name, decides where the app goes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.flexspray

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

@StabilityInferred(parameters = 0)
class FlexSprayNavigation private constructor() {


    companion object {

        /**
         * Passes the whole target as one argument, so any destination detail travels inside the
         * AutomaticVitaFreshNavTarget instead of in separate parameters.
         */
        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections {
            return NavGraphDirections.navigateToAutomaticVitaFresh(target)
        }

        /**
         * All five parameters are optional: with no arguments the action gets a null discovery
         * result, null vib and pseudoVib, and false for both flags. It has the same parameter list
         * as toApplianceDiscoveryAfterWebGuide but calls navigateToCleanPairing rather than
         * navigateToPairing.
         */
        fun toApplianceDiscovery(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            // Arguments go by position, and vib and pseudoVib are both String?, so swapping them
            // here or in the action would still compile and send each value to the wrong argument.
            return NavGraphDirections.navigateToCleanPairing(
                    discoveryResult,
                    vib,
                    pseudoVib,
                    skipDemoAppliances,
                    goingBackFromWebGuide
            )
        }

        /**
         * Takes only the appliance identifier and returns the cleaning-robot-map action, so that
         * map is the destination whatever the function name says.
         */
        fun toApplianceHome(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        }

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return NavGraphDirections.navigateToCleaningRobot(target)
        }

        /**
         * cameFromDash has no default here, unlike most flags in this object, so every caller must
         * state it.
         */
        fun toApplianceFromDash(haIdentifier: String, cameFromDash: Boolean): NavDirections {
            return NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        }

        /**
         * Takes no arguments, so the returned action carries no argument values.
         */
        fun toHomeScreen(): NavDirections {
            return NavGraphDirections.navigateToDevelopmentTracking()
        }

        /**
         * contentText and contentFilePath both default to null, and nothing here checks that
         * either is set, so a call with neither still builds an action.
         */
        fun toInfoContent(
                title: Int,
                contentText: String? = null,
                contentFilePath: String? = null,
                shareAvailable: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        }

        fun toApplianceOverview(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToEasyStart(haIdentifier)
        }

        fun toCalneTec(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        }

        /**
         * showStatusOnly defaults to false. The function forwards the same two arguments as
         * toApplianceStatusDetail but to the firmware download action.
         */
        fun toApplianceStatus(
                haIdentifier: String,
                showStatusOnly: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        }

        /**
         * Same arguments as toApplianceStatus, but they go to the firmware update action.
         */
        fun toApplianceStatusDetail(
                haIdentifier: String,
                showStatusOnly: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        }

        fun toApplianceMaintenance(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToHolidayMode(haIdentifier)
        }

        fun toSettings(): NavDirections {
            return NavGraphDirections.navigateToHome()
        }

        /**
         * The array is forwarded as given; an empty array is not rejected here.
         */
        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections {
            return NavGraphDirections.navigateToInfo(infoModels)
        }

        /**
         * A call with only url sends false for injectJsInterface, navigationFooterHidden and
         * openUntrustedUrlsInternal. The url itself is not checked here.
         */
        fun toWebView(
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

        fun toApplianceSupport(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        }

        fun toLocationOrBluetoothRequest(
                requestType: LocationOrBluetoothRequestType
        ): NavDirections {
            return NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        }

        fun toApplianceSettings(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToMyButton(haIdentifier)
        }

        /**
         * selectedPodId defaults to -1, which the action receives whenever the caller names no
         * pod; nothing here treats -1 specially.
         */
        fun toPodSelection(
                haIdentifier: String,
                selectedPodId: Int = -1
        ): NavDirections {
            return NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        }

        /**
         * Sends the identifier first and the item type second, matching the adjustment dialog
         * action's order.
         */
        fun toAdjustment(haId: String, type: AdjustableItemType): NavDirections {
            return NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        }

        fun toAppliancesList(): NavDirections {
            return NavGraphDirections.navigateToAnalytics()
        }

        fun toAppliances(): NavDirections {
            return NavGraphDirections.navigateToNoWebViewErrorSolution()
        }

        fun toNotificationSettings(
                cameFromNotificationSettings: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        }

        fun toApplianceCare(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToSolnoNor(haIdentifier)
        }

        /**
         * documentType defaults to DocumentType.UNDEFINED when the caller gives only the document
         * array.
         */
        fun toApplianceDocuments(
                applianceDocumentsArray: Array<ApplianceDocumentRestData>,
                documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        }

        fun toAppliancesOverview(): NavDirections {
            return NavGraphDirections.navigateToOnboarding()
        }

        /**
         * goingBackFromWebGuide defaults to false here too, so the flag is true only when a caller
         * passes it.
         */
        fun toApplianceDiscoveryAfterWebGuide(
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

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        }

        fun toApplianceOther(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        }

        fun toGlobalSettings(): NavDirections {
            return NavGraphDirections.navigateToPasswordChangeSetting()
        }

        fun toApplianceConnect(haId: String): NavDirections {
            return NavGraphDirections.navigateToApplianceOnlineShop(haId)
        }

        /**
         * Takes the pod id first and the identifier second, the reverse of toPodSelection, and the
         * action receives them in this same order.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        }

        /**
         * isSettings defaults to true, the only boolean default in this object that is not false.
         * A null scrollToFmfKey is passed through when the caller names no key.
         */
        fun toFmfSettings(
                haIdentifier: String,
                isSettings: Boolean = true,
                scrollToFmfKey: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        }

        /**
         * profileSettingsType is a plain Int with no range check here, and haIdentifier may be
         * null.
         */
        fun toProfileSettings(
                profileSettingsType: Int,
                haIdentifier: String? = null,
                cameFromNotificationCenter: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToProfileDetailedSettings(
                    profileSettingsType,
                    haIdentifier,
                    cameFromNotificationCenter
            )
        }

        fun toHelp(): NavDirections {
            return NavGraphDirections.navigateToProfileSettings()
        }

        fun toSupport(): NavDirections {
            return NavGraphDirections.navigateToAssist()
        }

        fun toHelpCenter(): NavDirections {
            return NavGraphDirections.navigateToDiscover()
        }

        /**
         * Every parameter is optional: with none given the action gets a null validator, false for
         * both flags and a null scanId.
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

        fun toTeaser(teaserPlacement: String): NavDirections {
            return NavGraphDirections.navigateToTeaserList(teaserPlacement)
        }

        fun toWelcome(): NavDirections {
            return NavGraphDirections.navigateToRecipeWebApp()
        }

        fun toOnboarding(): NavDirections {
            return NavGraphDirections.navigateToAppUpdate()
        }

        /**
         * sectionId and favoriteId default to null independently, so a favorite id can be sent
         * without a section id.
         */
        fun toFavorite(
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

        /**
         * Takes the same arguments as toApplianceMoveToPosition, but this one targets
         * navigateToRefrigerationContent.
         */
        fun toApplianceSortPosition(
                haIdentifier: String,
                position: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNav(target)
        }

        /**
         * The counterpart of toApplianceSortPosition that targets
         * navigateToRefrigerationContentNew; position again defaults to null.
         */
        fun toApplianceMoveToPosition(
                haIdentifier: String,
                position: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        }

        /**
         * title and features must be given, while changeValueMode defaults to SYNCHRONOUS and
         * applianceControl to ApplianceControl.DEFAULT.
         */
        fun toApplianceControl(
                title: String,
                haIdentifier: String,
                features: ApplianceFeatures,
                changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
                ): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNew(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl,
                )
        }

        fun toApplianceRename(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        }

        /**
         * preselectedHomeApplianceId defaults to null and is passed through unchanged.
         */
        fun toQuareTix(
                preselectedHomeApplianceId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        }

        fun toApplianceNotes(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        }

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return NavGraphDirections.navigateToSubmitFeedback(target)
        }

        fun toApplianceUsage(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskCreation(haIdentifier)
        }

        fun toApplianceTroubleshooting(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        }

        fun toApplianceError(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        }

        fun toApplianceProgram(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        }

        /**
         * Takes a generic identifier and an appliance type string; discoveryResult is optional and
         * defaults to null.
         */
        fun toApplianceSetup(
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

        /**
         * Has the same optional section and favorite parameters as toFavorite but no cameFromDash,
         * and it calls the zone control action instead.
         */
        fun toFavoriteSection(
                haIdentifier: String,
                sectionId: String? = null,
                favoriteId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        }
    }
}
