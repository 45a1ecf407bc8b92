/*
 * Builds NavDirections for leaving one fragment, through factory functions on the companion object
 * of a class that is never instantiated. All but two functions pass their arguments unchanged and
 * in the same order to a global action on NavGraphDirections, so the destination is set by that
 * call and not by the function's own name. The other two build private data classes that carry an
 * action id declared on this fragment and pack their fields into a fresh Bundle each time
 * arguments is read. A NavDirections pairs an action id with an argument Bundle, which is what
 * NavController.navigate takes; nothing here keeps state between calls.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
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
 * The private constructor leaves the companion functions as the only entry points; the nested data
 * classes are not inner, so they need no outer instance either.
 */
class DalleBexAssistFragmentDirections private constructor() {
    companion object {

        /**
         * The destination comes from NavGraphDirections.navigateToCoffeePlaylist, not from this
         * function's name; both arguments go through unchanged and in order.
         */
        fun applianceControlFromDash(haIdentifier: String, cameFromDash: Boolean): NavDirections {
            return NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        }

        /**
         * Takes the same arguments as dalleBexAssistToApplianceControl but resolves to the global
         * action id. The two differ only in which action the NavController looks up.
         */
        fun navigateToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections {
            // When sectionId and favoriteId are not given, their null defaults are passed on as
            // nulls rather than left out.
            return NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        }

        /**
         * Unlike the appliance-control pair, zone control takes no cameFromDash flag;
         * dalleBexAssistToZoneControl is its counterpart that uses this fragment's local action.
         */
        fun applianceZoneControl(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        }

        // Actions defined on this fragment itself; the other directions come from the global graph.
        fun dalleBexAssistToApplianceControl(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            ActionDalleBexAssistFragmentToApplianceControlFragment(
                haIdentifier,
                cameFromDash,
                sectionId,
                favoriteId
            )

        /**
         * Same three arguments as applianceZoneControl, but the returned object carries this
         * fragment's own zone-control action id instead of a global one.
         */
        fun dalleBexAssistToZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections =
            ActionDalleBexAssistFragmentToApplianceZoneControlFragment(
                haIdentifier,
                sectionId,
                favoriteId
            )

        /**
         * Takes only the appliance identifier, which is the single argument of the global action
         * it calls.
         */
        fun navigateToApplianceSchedule(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        }

        fun navigateToApplianceCycle(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        }

        fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections {
            return NavGraphDirections.navigateToAutomaticVitaFresh(target)
        }

        fun navigateToModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNav(target)
        }

        /**
         * Calling this with no argument sends null as the preselected id.
         */
        fun preselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        }

        fun navigateToApplianceDetails(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        }

        /**
         * Every parameter has a default, so qrScanner() forwards (null, false, false, null) in
         * that order.
         */
        fun qrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        }

        fun mcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        }

        fun navigateToApplianceLog(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToEasyStart(haIdentifier)
        }

        /**
         * Has the same five parameters and defaults as applianceDiscovery below, but resolves to
         * the global pairing action rather than the clean-pairing one.
         */
        fun applianceDiscoveryFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        }

        fun adjustment(haId: String, type: AdjustableItemType): NavDirections {
            return NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        }

        /**
         * identifier and applianceType are required; only the discovery result may be left null.
         */
        fun applianceDiscoveryByType(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        }

        /**
         * applianceOverview has the same signature; the two differ only in the global action they
         * call, so swapping one for the other changes the destination.
         */
        fun applianceStatus(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        }

        fun applianceOverview(haIdentifier: String, showStatusOnly: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        }

        /**
         * Takes no arguments, so the returned directions carry only what the global action itself
         * supplies.
         */
        fun foodImage(): NavDirections {
            return NavGraphDirections.navigateToDevelopmentTracking()
        }

        /**
         * The array is handed to the global action as given; this function does not check it for
         * emptiness.
         */
        fun infoModels(infoModels: Array<InfoModelExtracted>): NavDirections {
            return NavGraphDirections.navigateToInfo(infoModels)
        }

        fun navigateToApplianceDevice(haId: String): NavDirections {
            return NavGraphDirections.navigateToApplianceOnlineShop(haId)
        }

        /**
         * A call with no arguments forwards (null, null, null, false, false), the same as
         * applianceDiscoveryFlow, but to the clean-pairing action.
         */
        fun applianceDiscovery(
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

        fun navigateToApplianceProgram(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        }

        /**
         * isSettings defaults to true, unlike the Boolean flags elsewhere in this object, which
         * default to false; scrollToFmfKey stays null unless given.
         */
        fun fmfSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        }

        /**
         * title is an Int, not a String, and contentText and contentFilePath may both be null at
         * once; nothing here requires either one to be set.
         */
        fun infoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections {
            return NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        }

        /**
         * With no documentType given, DocumentType.UNDEFINED is sent along with the array.
         */
        fun documents(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        }

        fun navigateToHomeAppliances(): NavDirections {
            return NavGraphDirections.navigateToHome()
        }

        /**
         * Only profileSettingsType is required; a call such as profileSettings(2) forwards (2,
         * null, false).
         */
        fun profileSettings(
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

        /**
         * positionSelection has the same signature but calls the "New" refrigeration-content
         * action; the two are not interchangeable.
         */
        fun navigateToPosition(haIdentifier: String, position: String? = null): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }

        fun mcpOverview(): NavDirections {
            return NavGraphDirections.navigateToAnalytics()
        }

        /**
         * The request type is forwarded as the only argument; this function adds no default.
         */
        fun locationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections {
            return NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        }

        fun navigateToApplianceService(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        }

        /**
         * When no pod is given, -1 is forwarded, so podSelection("ha1") sends ("ha1", -1).
         */
        fun podSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections {
            return NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        }

        /**
         * Argument order is reversed from podSelection and there is no default:
         * podSelectionForAppliance(3, "ha1") sends (3, "ha1"), so passing values positionally in
         * podSelection's order would not compile.
         */
        fun podSelectionForAppliance(selectedPodId: Int, haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        }

        fun navigateToApplianceHaView(): NavDirections {
            return NavGraphDirections.navigateToNoWebViewErrorSolution()
        }

        fun navigateToSettingsHome(): NavDirections {
            return NavGraphDirections.navigateToOnboarding()
        }

        /**
         * title, haIdentifier and features are required; the defaults send
         * ChangeValueMode.SYNCHRONOUS and ApplianceControl.DEFAULT.
         */
        fun applianceFeatureControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        }

        fun navigateToApplianceUsage(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToHolidayMode(haIdentifier)
        }

        fun navigateToAccountSettings(): NavDirections {
            return NavGraphDirections.navigateToProfileSettings()
        }

        fun memberStatusConfigBox(): NavDirections {
            return NavGraphDirections.navigateToPasswordChangeSetting()
        }

        fun navigateToApplianceAlarm(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        }

        fun navigateToDashboard(): NavDirections {
            return NavGraphDirections.navigateToAssist()
        }

        /**
         * The flag defaults to false and is the only argument forwarded.
         */
        fun notificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        }

        fun navigateToApplianceWizard(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToMyButton(haIdentifier)
        }

        /**
         * Takes a ready-made target object instead of separate fields and hands it on unchanged,
         * as the other NavTarget functions do.
         */
        fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return NavGraphDirections.navigateToCleaningRobot(target)
        }

        fun navigateToApplianceDiagnosis(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        }

        fun navigateToApplianceSetup(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        }

        /**
         * Like the other single-identifier functions, this one forwards only haIdentifier; its
         * destination is whatever the global action it calls points to.
         */
        fun navigateToApplianceSettings(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        }

        fun navigateToCalneTec(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToSolnoNor(haIdentifier)
        }

        fun navigateToApplianceNotifications(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskCreation(haIdentifier)
        }

        fun navigateToAppliancesMenu(): NavDirections {
            return NavGraphDirections.navigateToDiscover()
        }

        fun navigateToAppliancesOverview(): NavDirections {
            return NavGraphDirections.navigateToRecipeWebApp()
        }

        /**
         * The feedback target is built by the caller and passed through as the action's only
         * argument.
         */
        fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return NavGraphDirections.navigateToSubmitFeedback(target)
        }

        /**
         * teaserPlacement is required and forwarded as a String with no check.
         */
        fun teaser(teaserPlacement: String): NavDirections {
            return NavGraphDirections.navigateToTeaserList(teaserPlacement)
        }

        fun navigateToStart(): NavDirections {
            return NavGraphDirections.navigateToAppUpdate()
        }

        /**
         * url is required and the three flags all default to false, so webView(u) forwards (u,
         * false, false, false).
         */
        fun webView(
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
         * Same parameters and null default for position as navigateToPosition above, but resolves
         * to a different global action.
         */
        fun positionSelection(haIdentifier: String, position: String? = null): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        }
    }

    /**
     * Being a data class, two instances with equal fields compare equal; being private, it can
     * only be obtained through dalleBexAssistToApplianceControl.
     */
    private data class ActionDalleBexAssistFragmentToApplianceControlFragment(
        val haIdentifier: String,
        val cameFromDash: Boolean,
        val sectionId: String? = null,
        val favoriteId: String? = null
    ) : NavDirections {
        /**
         * Resolves to the action declared on this fragment rather than on the global graph; this
         * id is what separates it from navigateToApplianceControl.
         */
        override val actionId: Int =
            R.id.action_dalleBexAssistFragment_to_applianceControlFragment

        /**
         * A new Bundle is built on every read, so changing one returned Bundle does not affect
         * later reads or the fields.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The keys must match the argument names the destination reads; a null sectionId
                // or favoriteId is stored as a null String under its key, not skipped.
                result.putString("haIdentifier", this.haIdentifier)
                result.putBoolean("cameFromDash", this.cameFromDash)
                result.putString("sectionId", this.sectionId)
                result.putString("favoriteId", this.favoriteId)
                return result
            }
    }

    /**
     * Carries the zone-control action id and, unlike its sibling, no cameFromDash field.
     */
    private data class ActionDalleBexAssistFragmentToApplianceZoneControlFragment(
        val haIdentifier: String,
        val sectionId: String? = null,
        val favoriteId: String? = null
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_dalleBexAssistFragment_to_applianceZoneControlFragment

        /**
         * Built fresh on each read, as in the class above, with one key per field.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key set is haIdentifier, sectionId and favoriteId; null optional values are
                // still written under their keys.
                result.putString("haIdentifier", this.haIdentifier)
                result.putString("sectionId", this.sectionId)
                result.putString("favoriteId", this.favoriteId)
                return result
            }
    }
}
