/*
 * Builds the navigation requests that leave the appliance dash screen. Each companion function
 * returns a `NavDirections` in one of two ways. Some hand their arguments straight to a
 * `NavGraphDirections` global action. The others wrap them in one of the private data classes
 * below. Each of those classes pairs a fixed `ViewIds` action id with a `Bundle` that is rebuilt
 * on every read of `arguments`. The class holds no state and imposes no call order; callers pass
 * the result to a NavController, which resolves the action id and hands the bundle to the
 * destination.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R.id as ViewIds
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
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
import java.io.Serializable

/**
 * The private constructor means no instance is ever made. Every entry point lives in the companion
 * object, so callers write `ApplianceDashDirections.toX(...)`.
 */
class ApplianceDashDirections private constructor() {
    /**
     * Functions that call `NavGraphDirections` use graph-wide actions. Functions that build a
     * private action class use ids prefixed `action_applianceDashFragment_to_`. The NavController
     * looks those up from the current destination, so they fit navigation that starts on the dash
     * fragment.
     */
    companion object {
        /**
         * `selectedPodId` defaults to -1 and is forwarded unchanged. Here `haIdentifier` comes
         * first, while `toPodSettings` takes the pod id first, so positional calls must follow
         * each function's own order.
         */
        fun toPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1,
        ): NavDirections {
            // The arguments go on in the same order as this function's parameters. With no caller
            // value, the graph action receives -1 for the pod.
            return NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)
        }

        /**
         * Unlike `toPodSelection`, the pod id is required here and comes before the appliance id.
         */
        fun toPodSettings(
            selectedPodId: Int,
            haIdentifier: String,
        ): NavDirections {
            // The pod id and identifier are passed positionally. Swapping them at the call site
            // would not compile, because one is an `Int` and the other a `String`.
            return NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)
        }

        /**
         * `showStatusOnly` is false unless the caller sets it, and it is forwarded unchanged to
         * the graph action.
         */
        fun toApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)
        }

        /**
         * Returns a dash-local action, so it only resolves when the NavController is on a
         * destination that declares that action id.
         */
        fun toApplianceInformation(haIdentifier: String): NavDirections {
            // The identifier is stored and only written into a `Bundle` when the NavController
            // reads `arguments`.
            return InformationAction(haIdentifier)
        }

        fun toApplianceStatistics(haIdentifier: String): NavDirections {
            return StatisticsAction(haIdentifier)
        }

        /**
         * `position` may be omitted. It then travels as a null string rather than being left out
         * of the bundle.
         */
        fun toRefrigerationContents(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections {
            // The same two values go through the graph-wide route in `toApplianceDisplay`; this
            // one uses the dash-local action id.
            return RefrigerationContentsAction(haIdentifier, position)
        }

        fun toDalleBexAssist(haIdentifier: String): NavDirections {
            return DalleBexAssistAction(haIdentifier)
        }

        /**
         * Has the same parameter shape and default as `toApplianceStatus`, but forwards to a
         * different graph action.
         */
        fun toAppliancePreferences(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)
        }

        fun toApplianceSecondary(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)
        }

        fun toApplianceVariants(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToEasyStart(haIdentifier)
        }

        /**
         * Like the other single-identifier local actions, the result carries one string under the
         * key `haIdentifier`.
         */
        fun toInventoryList(haIdentifier: String): NavDirections {
            return InventoryListAction(haIdentifier)
        }

        /**
         * This overload takes an identifier and builds the dash-local action. The no-argument
         * overload further down goes to a graph-wide action instead.
         */
        fun toConnectedDry(haIdentifier: String): NavDirections {
            return ConnectedDryAction(haIdentifier)
        }

        fun toSmartSilenceMode(haIdentifier: String): NavDirections {
            return SmartSilenceModeAction(haIdentifier)
        }

        fun toZenbeNo(haIdentifier: String): NavDirections {
            return ZenbeNoAction(haIdentifier)
        }

        /**
         * `cameFromDash` has no default, so every caller must state it. It is stored as a boolean
         * argument next to the identifier.
         */
        fun toCoffeePlaylist(
            haIdentifier: String,
            cameFromDash: Boolean,
        ): NavDirections {
            return CoffeePlaylistAction(haIdentifier, cameFromDash)
        }

        fun toEasy(haIdentifier: String): NavDirections {
            return EasyAction(haIdentifier)
        }

        /**
         * `isSettings` defaults to true and `scrollToFmfKey` to null. All three values are
         * forwarded positionally to the graph-wide settings action.
         */
        fun toSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceSettings(haIdentifier, isSettings, scrollToFmfKey)
        }

        /**
         * Same parameters and defaults as `toSettings`. The only difference is that the result is
         * the dash-local `ApplianceSettingsAction` rather than a graph-wide action.
         */
        fun toApplianceSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections {
            return ApplianceSettingsAction(haIdentifier, isSettings, scrollToFmfKey)
        }

        fun toCompartments(haIdentifier: String): NavDirections {
            return CompartmentsAction(haIdentifier)
        }

        /**
         * The target object is passed through whole; the caller builds it, and this class never
         * reads or changes it.
         */
        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNav(target)
        }

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections {
            return NavGraphDirections.navigateToAutomaticVitaFresh(target)
        }

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return NavGraphDirections.navigateToSubmitFeedback(target)
        }

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return NavGraphDirections.navigateToCleaningRobot(target)
        }

        /**
         * The request type is forwarded as-is to the permission graph action. No check is made
         * here on which kind is asked for.
         */
        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections {
            return NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)
        }

        /**
         * Builds a dash-local action. `toApplianceSecondary` instead forwards the same kind of
         * identifier to the graph-wide `navigateToCleaningRobotMap`.
         */
        fun toCleaningRobotMap(haIdentifier: String): NavDirections {
            return CleaningRobotMapAction(haIdentifier)
        }

        fun toTaskPlanning(haIdentifier: String): NavDirections {
            return TaskPlanningAction(haIdentifier)
        }

        /**
         * Takes the same `haIdentifier` and optional `position` as `toRefrigerationContents`, but
         * returns the graph-wide action.
         */
        fun toApplianceDisplay(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)
        }

        fun toAutomaticPrograms(haIdentifier: String): NavDirections {
            return AutomaticProgramsAction(haIdentifier)
        }

        fun toMedia(haIdentifier: String): NavDirections {
            return MediaAction(haIdentifier)
        }

        /**
         * Both strings are required. `uriPath` is stored as given, with no parsing or checking
         * before it goes into the bundle.
         */
        fun toFullscreenImage(
            haIdentifier: String,
            uriPath: String,
        ): NavDirections {
            return ImageFullscreenAction(haIdentifier, uriPath)
        }

        /**
         * These two functions name their parameter `haId`. Their action classes store it under the
         * bundle key `haId`, not `haIdentifier`.
         */
        fun toWaterbaseStatus(haId: String): NavDirections {
            return WaterbaseStatusAction(haId)
        }

        fun toOnlineShop(haId: String): NavDirections {
            return OnlineShopAction(haId)
        }

        /**
         * Another single-identifier dash-local action. Only the action id differs from its
         * siblings.
         */
        fun toBlenderScale(haIdentifier: String): NavDirections {
            return BlenderScaleAction(haIdentifier)
        }

        fun toHotline(haIdentifier: String): NavDirections {
            return HotlineAction(haIdentifier)
        }

        fun toHoodFilterSaturation(haIdentifier: String): NavDirections {
            return HoodFilterSaturationAction(haIdentifier)
        }

        fun toApplianceAssistant(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        }

        fun toApplianceGuide(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToHolidayMode(haIdentifier)
        }

        /**
         * `position` defaults to null and is forwarded with the identifier to the graph action.
         */
        fun toCalneTecWithPosition(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)
        }

        fun toEcoDebugOverview(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        }

        /**
         * The three boolean flags all default to false and are forwarded in order. Naming them at
         * call sites guards against silently swapping two flags of the same type.
         */
        fun toExternalWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToInternalWebView(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        }

        /**
         * `sectionId` and `favoriteId` are both optional. Null is forwarded as-is, and these
         * functions pick no default section.
         */
        fun toFavoriteSection(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceZoneControl(haIdentifier, sectionId, favoriteId)
        }

        /**
         * The settings type is a raw `Int` that is not range-checked here. `haIdentifier` may be
         * null, for settings not tied to an appliance.
         */
        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToProfileDetailedSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        }

        fun toSettingsOverview(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToMyButton(haIdentifier)
        }

        /**
         * Same parameters and defaults as `toExternalWebPage`, but wraps them in the dash-local
         * `ShoppingListAction`.
         */
        fun toShoppingList(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ): NavDirections {
            return ShoppingListAction(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        }

        /**
         * The single flag defaults to false and is the only argument sent to the graph action.
         */
        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections {
            return NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)
        }

        /**
         * Same parameters as `toCoffeePlaylist`, but this one returns a graph-wide action while
         * `toCoffeePlaylist` builds the dash-local one.
         */
        fun toApplianceOnboarding(
            haIdentifier: String,
            cameFromDash: Boolean,
        ): NavDirections {
            return NavGraphDirections.navigateToCoffeePlaylist(haIdentifier, cameFromDash)
        }

        /**
         * The array reference is handed over as-is; this function does not copy or filter it. With
         * no `documentType` given, `DocumentType.UNDEFINED` is sent.
         */
        fun toApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)
        }

        /**
         * `changeValueMode` falls back to `SYNCHRONOUS` and `applianceControl` to `DEFAULT`, so a
         * caller may supply only the title, identifier and features.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControlNew(title, haIdentifier, features, changeValueMode, applianceControl)
        }

        /**
         * Pairs with `toApplianceControlFragment`, which takes identical parameters. This one goes
         * through the graph-wide action; that one builds `ApplianceControlAction`.
         */
        fun toApplianceControlFromDash(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)
        }

        /**
         * The four values end up in the bundle of `ApplianceControlAction`. The two optional ids
         * are written even when null.
         */
        fun toApplianceControlFragment(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return ApplianceControlAction(haIdentifier, cameFromDash, sectionId, favoriteId)
        }

        /**
         * Builds a dash-local action with the same optional ids as `toFavoriteSection`, which goes
         * through the graph instead.
         */
        fun toApplianceZoneControl(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return ApplianceZoneControlAction(haIdentifier, sectionId, favoriteId)
        }

        fun toApplianceHelpOverview(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        }

        fun toApplianceHelpTopics(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToSolnoNor(haIdentifier)
        }

        fun toApplianceDiagnostics(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        }

        fun toApplianceDetails(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceInformation(haIdentifier)
        }

        fun toApplianceActions(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        }

        fun toApplianceExtras(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        }

        fun toApplianceHub(haId: String): NavDirections {
            return NavGraphDirections.navigateToApplianceOnlineShop(haId)
        }

        /**
         * Both arguments are required. The adjustable item type is forwarded unchanged to the
         * graph action.
         */
        fun toApplianceAdjustment(
            haId: String,
            type: AdjustableItemType,
        ): NavDirections {
            return NavGraphDirections.navigateToAdjustmentDialog(haId, type)
        }

        /**
         * Both identifiers are required strings. Neither is checked here for being empty or
         * well-formed.
         */
        fun toMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)
        }

        /**
         * With no argument, null is forwarded, meaning no appliance is preselected.
         */
        fun toQuareTix(preselectedHomeApplianceId: String? = null): NavDirections {
            return NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)
        }

        /**
         * `title` is an `Int`, not text. Both content values may be null, and `shareAvailable`
         * defaults to false.
         */
        fun toShareContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)
        }

        fun toApplianceManual(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskCreation(haIdentifier)
        }

        fun toApplianceStatusAlerts(haIdentifier: String): NavDirections {
            return NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        }

        /**
         * The array is passed by reference and may be empty; the length is not checked here.
         */
        fun toCalneTecModels(infoModels: Array<InfoModelExtracted>): NavDirections {
            return NavGraphDirections.navigateToInfo(infoModels)
        }

        /**
         * The no-argument functions from here on carry no bundle values of their own. Each simply
         * returns the graph action it names.
         */
        fun toApplianceSearch(): NavDirections {
            return NavGraphDirections.navigateToDevelopmentTracking()
        }

        fun toAppliancesOverview(): NavDirections {
            return NavGraphDirections.navigateToAnalytics()
        }

        fun toApplianceAssistantOverview(): NavDirections {
            return NavGraphDirections.navigateToAssist()
        }

        fun toShoppingListOverview(): NavDirections {
            return NavGraphDirections.navigateToNoWebViewErrorSolution()
        }

        fun toAddApplianceFromDashboard(): NavDirections {
            return NavGraphDirections.navigateToHome()
        }

        fun toSuggestedApplianceScreen(): NavDirections {
            return NavGraphDirections.navigateToOnboarding()
        }

        fun toNotifications(): NavDirections {
            return NavGraphDirections.navigateToPasswordChangeSetting()
        }

        /**
         * Every parameter is optional. A call with no arguments forwards four nulls or falses plus
         * the default `goingBackFromWebGuide` of false.
         */
        fun toDiscoveryFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        }

        /**
         * Identical parameters and defaults to `toDiscoveryFlow`. It differs only in the graph
         * action it returns.
         */
        fun toApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections {
            return NavGraphDirections.navigateToCleanPairing(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        }

        fun toAddApplianceFromEmptyState(): NavDirections {
            return NavGraphDirections.navigateToProfileSettings()
        }

        /**
         * `identifier` and `applianceType` are required; the discovery result may be left null.
         */
        fun toDiscoveryResult(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToApplianceOnboarding(identifier, applianceType, discoveryResult)
        }

        fun toAppliancePlanner(): NavDirections {
            return NavGraphDirections.navigateToDiscover()
        }

        fun toFeedbackOverview(): NavDirections {
            return NavGraphDirections.navigateToRecipeWebApp()
        }

        /**
         * All four values are optional. `sendResult` and `allowBtPairingPopup` default to false,
         * and the validator and scan id default to null.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections {
            return NavGraphDirections.navigateToQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        }

        /**
         * The placement string is forwarded unchanged. It is the only input to the teaser graph
         * action.
         */
        fun toTeaser(teaserPlacement: String): NavDirections {
            return NavGraphDirections.navigateToTeaserList(teaserPlacement)
        }

        fun toNroSettings(haIdentifier: String): NavDirections {
            return NroSettingsAction(haIdentifier)
        }

        /**
         * The reminder is required. Its bundle form is picked inside `NroReminderSettingsAction`,
         * and that getter throws if the type supports neither Parcelable nor Serializable.
         */
        fun toNroReminderSettings(
            haIdentifier: String,
            reminder: PridaDexReminder,
        ): NavDirections {
            return NroReminderSettingsAction(haIdentifier, reminder)
        }

        /**
         * Kotlin picks this overload when `toConnectedDry` is called with no argument. The
         * one-argument form builds `ConnectedDryAction` instead.
         */
        fun toConnectedDry(): NavDirections {
            return NavGraphDirections.navigateToAppUpdate()
        }
    }

    /**
     * Pattern shared by every private action class here: constructor values become data-class
     * properties, used for `equals` and `hashCode`. `actionId` sits in the body, so it stays out
     * of them. `arguments` builds a bundle from the properties on demand.
     */
    private data class InformationAction(val haIdentifier: String) : NavDirections {
        /**
         * The action id is fixed per class; the NavController resolves it against the current
         * destination.
         */
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceInformationFragment

        /**
         * A new `Bundle` is built on every read, so changes a caller makes to one returned bundle
         * never reach later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key must equal the argument name the destination reads. Renaming it on one
                // side only leaves the receiver without the value.
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        /**
         * Replaces the generated data-class `toString` with the action's own name and its argument
         * values.
         */
        override fun toString(): String = "ActionApplianceDashFragmentToApplianceInformationFragment(haIdentifier=$haIdentifier)"
    }

    private data class HotlineAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceHotlineFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToApplianceHotlineFragment(haIdentifier=$haIdentifier)"
    }

    private data class StatisticsAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceStatisticsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToApplianceStatisticsFragment(haIdentifier=$haIdentifier)"
    }

    /**
     * `position` defaults to null in the constructor too, so the class can be built with the
     * identifier alone.
     */
    private data class RefrigerationContentsAction(
        val haIdentifier: String,
        val position: String? = null,
    ) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceRefrigerationContentsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                // Calling `putString` with null still creates the `position` key, holding a null
                // value.
                result.putString("position", this.position)
                return result
            }

        /**
         * The message is split across two string pieces. The result is one line listing both
         * values, with `position` printed as "null" when absent.
         */
        override fun toString(): String =
            "ActionApplianceDashFragmentToApplianceRefrigerationContentsFragment(haIdentifier=$haIdentifier, position=" +
                "${this.position})"
    }

    private data class DalleBexAssistAction(
        val haIdentifier: String,
    ) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceDalleBexAssistFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToApplianceDalleBexAssistFragment(haIdentifier=$haIdentifier)"
    }

    private data class InventoryListAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_appliancesInventoryListFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToAppliancesInventoryListFragment(haIdentifier=$haIdentifier)"
    }

    private data class ConnectedDryAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_connectedDryFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToConnectedDryFragment(haIdentifier=$haIdentifier)"
    }

    private data class SmartSilenceModeAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_smartSilenceModeFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToSmartSilenceModeFragment(haIdentifier=$haIdentifier)"
    }

    private data class ZenbeNoAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_zenbeNoFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToZenbeNoFragment(haIdentifier=$haIdentifier)"
    }

    /**
     * Both values are required here; the class gives `cameFromDash` no default.
     */
    private data class CoffeePlaylistAction(
        val haIdentifier: String,
        val cameFromDash: Boolean,
    ) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_coffeePlaylistFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                // Stored with `putBoolean`, so the destination must read it as a boolean under the
                // same key.
                result.putBoolean("cameFromDash", this.cameFromDash)
                return result
            }

        override fun toString(): String =
            "ActionApplianceDashFragmentToCoffeePlaylistFragment(haIdentifier=$haIdentifier, cameFromDash=$cameFromDash)"
    }

    private data class EasyAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceEasyFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToApplianceEasyFragment(haIdentifier=$haIdentifier)"
    }

    private data class CompartmentsAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_compartmentsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToCompartmentsFragment(haIdentifier=$haIdentifier)"
    }

    private data class CleaningRobotMapAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceCleaningRobotMapFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToApplianceCleaningRobotMapFragment(haIdentifier=$haIdentifier)"
    }

    /**
     * The property and the bundle key are both `haId`, so the receiving side must use that name
     * rather than `haIdentifier`.
     */
    private data class WaterbaseStatusAction(val haId: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_waterbaseStatusFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key is `haId`, unlike most siblings; `OnlineShopAction` uses the same key.
                result.putString("haId", this.haId)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToWaterbaseStatusFragment(haId=$haId)"
    }

    private data class OnlineShopAction(val haId: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceOnlineShopFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haId", this.haId)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToApplianceOnlineShopFragment(haId=$haId)"
    }

    private data class BlenderScaleAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceBlenderScaleFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToApplianceBlenderScaleFragment(haIdentifier=$haIdentifier)"
    }

    private data class HoodFilterSaturationAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceHoodFilterSaturationFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToApplianceHoodFilterSaturationFragment(haIdentifier=$haIdentifier)"
    }

    private data class NroSettingsAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_NROSettingsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToNROSettingsFragment(haIdentifier=$haIdentifier)"
    }

    /**
     * reminder is non-null. How it is stored depends on which interface the PridaDexReminder
     * type implements, not on the instance.
     */
    private data class NroReminderSettingsAction(
        val haIdentifier: String,
        val reminder: PridaDexReminder,
    ) : NavDirections {
        /**
         * The action id is constant. Only the bundle contents depend on this instance.
         */
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_NROReminderSettingsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                // The `Parcelable` test is made first, so a type implementing both interfaces is
                // stored as `Parcelable`.
                if (Parcelable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
                    // This cast cannot fail here, because the branch is only entered when
                    // `PridaDexReminder` implements `Parcelable` and `reminder` is non-null.
                    result.putParcelable("reminder", this.reminder as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
                    // Stored with `putSerializable` under the same `reminder` key, so the receiver
                    // must read it the matching way.
                    result.putSerializable("reminder", this.reminder as Serializable)
                } else {
                    // Thrown from the `arguments` getter, so it surfaces when the NavController
                    // reads the bundle, not when this object is built.
                    throw UnsupportedOperationException(
                        PridaDexReminder::class.java.name + " must implement Parcelable or" +
                            " Serializable or must be an Enum.",
                    )
                }

                // On either successful branch, the bundle holds exactly two entries: the
                // identifier string and the reminder.
                return result
            }

        /**
         * Prints the reminder through its own `toString` inside the action's description.
         */
        override fun toString(): String =
            "ActionApplianceDashFragmentToNROReminderSettingsFragment(haIdentifier=$haIdentifier, reminder=" +
                "$reminder)"
    }

    private data class TaskPlanningAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_taskPlanningFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToTaskPlanningFragment(haIdentifier=$haIdentifier)"
    }

    private data class AutomaticProgramsAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_automaticProgramsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToAutomaticProgramsFragment(haIdentifier=$haIdentifier)"
    }

    private data class MediaAction(val haIdentifier: String) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceMediaFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }

        override fun toString(): String = "ActionApplianceDashFragmentToApplianceMediaFragment(haIdentifier=$haIdentifier)"
    }

    /**
     * Only `haIdentifier` and `cameFromDash` are required; the two ids default to null.
     */
    private data class ApplianceControlAction(
        val haIdentifier: String,
        val cameFromDash: Boolean,
        val sectionId: String? = null,
        val favoriteId: String? = null,
    ) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceControlFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putBoolean("cameFromDash", this.cameFromDash)
                // Both optional ids are written even when null, so the keys are always present in
                // this bundle.
                result.putString("sectionId", this.sectionId)
                result.putString("favoriteId", this.favoriteId)
                return result
            }

        override fun toString(): String =
            "ActionApplianceDashFragmentToApplianceControlFragment(haIdentifier=$haIdentifier, cameFromDash=" +
                "$cameFromDash, sectionId=${this.sectionId}, favoriteId=${this.favoriteId})"
    }

    /**
     * Both strings are required, and both go into the bundle under their property names.
     */
    private data class ImageFullscreenAction(
        val haIdentifier: String,
        val uriPath: String,
    ) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceImageFullscreenFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putString("uriPath", this.uriPath)
                return result
            }

        override fun toString(): String =
            "ActionApplianceDashFragmentToApplianceImageFullscreenFragment(haIdentifier=$haIdentifier, uriPath=" +
                "$uriPath)"
    }

    /**
     * Like `ApplianceControlAction`, but without `cameFromDash`: one required identifier and two
     * optional ids.
     */
    private data class ApplianceZoneControlAction(
        val haIdentifier: String,
        val sectionId: String? = null,
        val favoriteId: String? = null,
    ) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceZoneControlFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putString("sectionId", this.sectionId)
                result.putString("favoriteId", this.favoriteId)
                return result
            }

        override fun toString(): String =
            "ActionApplianceDashFragmentToApplianceZoneControlFragment(haIdentifier=$haIdentifier, sectionId=" +
                "${this.sectionId}, favoriteId=${this.favoriteId})"
    }

    /**
     * Carries a URL and three flags instead of an appliance identifier. The flags default to
     * false, matching `toShoppingList`.
     */
    private data class ShoppingListAction(
        val url: String,
        val injectJsInterface: Boolean = false,
        val navigationFooterHidden: Boolean = false,
        val openUntrustedUrlsInternal: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_appliancesShoppingListFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // `url` is stored exactly as given; the string is not checked or encoded here.
                result.putString("url", this.url)
                // Each flag is stored with `putBoolean` under its own name. When the caller omits
                // them, all three are written as false.
                result.putBoolean("injectJsInterface", this.injectJsInterface)
                result.putBoolean("navigationFooterHidden", this.navigationFooterHidden)
                result.putBoolean("openUntrustedUrlsInternal", this.openUntrustedUrlsInternal)
                return result
            }

        override fun toString(): String =
            "ActionApplianceDashFragmentToAppliancesShoppingListFragment(url=$url, injectJsInterface=" +
                "$injectJsInterface, navigationFooterHidden=$navigationFooterHidden, openUntrustedUrlsInternal=" +
                "$openUntrustedUrlsInternal)"
    }

    /**
     * The defaults match `toApplianceSettings`: `isSettings` true and `scrollToFmfKey` null.
     */
    private data class ApplianceSettingsAction(
        val haIdentifier: String,
        val isSettings: Boolean = true,
        val scrollToFmfKey: String? = null,
    ) : NavDirections {
        override val actionId: Int = ViewIds.action_applianceDashFragment_to_applianceSettingsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                // Written with `putBoolean`, so the destination receives true unless a caller
                // passes false.
                result.putBoolean("isSettings", this.isSettings)
                // The key to scroll to may be null; the bundle entry is still created with a null
                // value.
                result.putString("scrollToFmfKey", this.scrollToFmfKey)
                return result
            }

        override fun toString(): String =
            "ActionApplianceDashFragmentToApplianceSettingsFragment(haIdentifier=$haIdentifier, isSettings=" +
                "$isSettings, scrollToFmfKey=${this.scrollToFmfKey})"
    }
}
