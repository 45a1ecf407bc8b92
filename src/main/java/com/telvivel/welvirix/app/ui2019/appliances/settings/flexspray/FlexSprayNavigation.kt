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

/**
 * Holds no state and cannot be instantiated; every member lives in the companion. Each function
 * forwards its arguments unchanged to NavGraphDirections, so this screen reaches the same
 * destinations as the rest of the graph.
 */
@StabilityInferred(parameters = 0)
class FlexSprayNavigation private constructor() {


    /**
     * Parameter order and defaults mirror NavGraphDirections. Changing a default here changes the
     * value every caller gets when it omits that argument.
     */
    companion object {

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections {
            return NavGraphDirections.toAutomaticVitaFresh(target)
        }

        /**
         * Every parameter is optional. A bare call passes no discovery result, null vib and
         * pseudoVib, and false for both flags.
         */
        fun toApplianceDiscovery(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            // Arguments are positional. Swapping vib with pseudoVib, or the two Boolean flags,
            // still compiles but sends the wrong values.
            return NavGraphDirections.toApplianceDiscovery(
                    discoveryResult,
                    vib,
                    pseudoVib,
                    skipDemoAppliances,
                    goingBackFromWebGuide
            )
        }

        fun toApplianceHome(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceHome(haIdentifier)
        }

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return NavGraphDirections.toCleaningRobot(target)
        }

        fun toApplianceFromDash(haIdentifier: String, cameFromDash: Boolean): NavDirections {
            return NavGraphDirections.toApplianceFromDash(haIdentifier, cameFromDash)
        }

        fun toHomeScreen(): NavDirections {
            return NavGraphDirections.toHomeScreen()
        }

        /**
         * title is an Int and is not checked here. contentText and contentFilePath may both be
         * null, and nothing here requires either one to be set.
         */
        fun toInfoContent(
                title: Int,
                contentText: String? = null,
                contentFilePath: String? = null,
                shareAvailable: Boolean = false
        ): NavDirections {
            return NavGraphDirections.toInfoContent(title, contentText, contentFilePath, shareAvailable)
        }

        fun toApplianceOverview(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceOverview(haIdentifier)
        }

        fun toCalneTec(haIdentifier: String): NavDirections {
            return NavGraphDirections.toCalneTec(haIdentifier)
        }

        fun toApplianceStatus(
                haIdentifier: String,
                showStatusOnly: Boolean = false
        ): NavDirections {
            return NavGraphDirections.toApplianceStatus(haIdentifier, showStatusOnly)
        }

        fun toApplianceStatusDetail(
                haIdentifier: String,
                showStatusOnly: Boolean = false
        ): NavDirections {
            return NavGraphDirections.toApplianceStatusDetail(haIdentifier, showStatusOnly)
        }

        fun toApplianceMaintenance(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceMaintenance(haIdentifier)
        }

        fun toSettings(): NavDirections {
            return NavGraphDirections.toSettings()
        }

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections {
            return NavGraphDirections.toInfoModels(infoModels)
        }

        /**
         * All three flags default to false. The url is passed through without any check here.
         */
        fun toWebView(
                url: String,
                injectJsInterface: Boolean = false,
                navigationFooterHidden: Boolean = false,
                openUntrustedUrlsInternal: Boolean = false
        ): NavDirections {
            // Three adjacent Boolean arguments are passed by position, so a reordering compiles
            // without any error.
            return NavGraphDirections.toWebView(
                    url,
                    injectJsInterface,
                    navigationFooterHidden,
                    openUntrustedUrlsInternal
            )
        }

        fun toApplianceSupport(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceSupport(haIdentifier)
        }

        fun toLocationOrBluetoothRequest(
                requestType: LocationOrBluetoothRequestType
        ): NavDirections {
            return NavGraphDirections.toLocationOrBluetoothRequest(requestType)
        }

        fun toApplianceSettings(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceSettings(haIdentifier)
        }

        /**
         * When the caller gives no pod id, -1 is passed on to the destination.
         */
        fun toPodSelection(
                haIdentifier: String,
                selectedPodId: Int = -1
        ): NavDirections {
            return NavGraphDirections.toPodSelection(haIdentifier, selectedPodId)
        }

        fun toAdjustment(haId: String, type: AdjustableItemType): NavDirections {
            return NavGraphDirections.toAdjustment(haId, type)
        }

        fun toAppliancesList(): NavDirections {
            return NavGraphDirections.toAppliancesList()
        }

        fun toAppliances(): NavDirections {
            return NavGraphDirections.toAppliances()
        }

        fun toNotificationSettings(
                cameFromNotificationSettings: Boolean = false
        ): NavDirections {
            return NavGraphDirections.toNotificationSettings(cameFromNotificationSettings)
        }

        fun toApplianceCare(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceCare(haIdentifier)
        }

        fun toApplianceDocuments(
                applianceDocumentsArray: Array<ApplianceDocumentRestData>,
                documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections {
            return NavGraphDirections.toApplianceDocuments(applianceDocumentsArray, documentType)
        }

        fun toAppliancesOverview(): NavDirections {
            return NavGraphDirections.toAppliancesOverview()
        }

        /**
         * Same parameters and defaults as toApplianceDiscovery, but sent to a different
         * destination. goingBackFromWebGuide still defaults to false here, so callers must pass
         * true themselves.
         */
        fun toApplianceDiscoveryAfterWebGuide(
                discoveryResult: HomeApplianceDiscoveryResult? = null,
                vib: String? = null,
                pseudoVib: String? = null,
                skipDemoAppliances: Boolean = false,
                goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            return NavGraphDirections.toApplianceDiscoveryAfterWebGuide(
                    discoveryResult,
                    vib,
                    pseudoVib,
                    skipDemoAppliances,
                    goingBackFromWebGuide
            )
        }

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections {
            return NavGraphDirections.toMcpItem(haIdentifier, mcpItemIdentifier)
        }

        fun toApplianceOther(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceOther(haIdentifier)
        }

        fun toGlobalSettings(): NavDirections {
            return NavGraphDirections.toGlobalSettings()
        }

        fun toApplianceConnect(haId: String): NavDirections {
            return NavGraphDirections.toApplianceConnect(haId)
        }

        /**
         * The pod id comes first and haIdentifier second, which is the reverse of toPodSelection.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections {
            return NavGraphDirections.toPodSettings(selectedPodId, haIdentifier)
        }

        /**
         * isSettings defaults to true, unlike the other Boolean flags in this object, which
         * default to false.
         */
        fun toFmfSettings(
                haIdentifier: String,
                isSettings: Boolean = true,
                scrollToFmfKey: String? = null
        ): NavDirections {
            return NavGraphDirections.toFmfSettings(haIdentifier, isSettings, scrollToFmfKey)
        }

        /**
         * profileSettingsType is a raw Int passed without validation. haIdentifier may be null.
         */
        fun toProfileSettings(
                profileSettingsType: Int,
                haIdentifier: String? = null,
                cameFromNotificationCenter: Boolean = false
        ): NavDirections {
            return NavGraphDirections.toProfileSettings(
                    profileSettingsType,
                    haIdentifier,
                    cameFromNotificationCenter
            )
        }

        fun toHelp(): NavDirections {
            return NavGraphDirections.toHelp()
        }

        fun toSupport(): NavDirections {
            return NavGraphDirections.toSupport()
        }

        fun toHelpCenter(): NavDirections {
            return NavGraphDirections.toHelpCenter()
        }

        /**
         * With no arguments there is no validator, no result is sent, the pairing popup is not
         * allowed, and scanId is null.
         */
        fun toQrScanner(
                qrScannerValidator: QrScannerValidator? = null,
                sendResult: Boolean = false,
                allowBtPairingPopup: Boolean = false,
                scanId: String? = null
        ): NavDirections {
            return NavGraphDirections.toQrScanner(
                    qrScannerValidator,
                    sendResult,
                    allowBtPairingPopup,
                    scanId
            )
        }

        fun toTeaser(teaserPlacement: String): NavDirections {
            return NavGraphDirections.toTeaser(teaserPlacement)
        }

        fun toWelcome(): NavDirections {
            return NavGraphDirections.toWelcome()
        }

        fun toOnboarding(): NavDirections {
            return NavGraphDirections.toOnboarding()
        }

        /**
         * cameFromDash has no default, so every caller must decide it. sectionId and favoriteId
         * default to null.
         */
        fun toFavorite(
                haIdentifier: String,
                cameFromDash: Boolean,
                sectionId: String? = null,
                favoriteId: String? = null
        ): NavDirections {
            return NavGraphDirections.toFavorite(
                    haIdentifier,
                    cameFromDash,
                    sectionId,
                    favoriteId
            )
        }

        fun toApplianceSortPosition(
                haIdentifier: String,
                position: String? = null
        ): NavDirections {
            return NavGraphDirections.toApplianceSortPosition(haIdentifier, position)
        }

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections {
            return NavGraphDirections.toModuleApplianceControl(target)
        }

        fun toApplianceMoveToPosition(
                haIdentifier: String,
                position: String? = null
        ): NavDirections {
            return NavGraphDirections.toApplianceMoveToPosition(haIdentifier, position)
        }

        /**
         * changeValueMode defaults to SYNCHRONOUS and applianceControl to DEFAULT. title and
         * haIdentifier are both Strings passed by position, so swapping them compiles.
         */
        fun toApplianceControl(
                title: String,
                haIdentifier: String,
                features: ApplianceFeatures,
                changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
                applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
                ): NavDirections {
            return NavGraphDirections.toApplianceControl(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl,
                )
        }

        fun toApplianceRename(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceRename(haIdentifier)
        }

        fun toQuareTix(
                preselectedHomeApplianceId: String? = null
        ): NavDirections {
            return NavGraphDirections.toQuareTix(preselectedHomeApplianceId)
        }

        fun toApplianceNotes(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceNotes(haIdentifier)
        }

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return NavGraphDirections.toSubmitFeedback(target)
        }

        fun toApplianceUsage(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceUsage(haIdentifier)
        }

        fun toApplianceTroubleshooting(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceTroubleshooting(haIdentifier)
        }

        fun toApplianceError(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceError(haIdentifier)
        }

        fun toApplianceProgram(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceProgram(haIdentifier)
        }

        /**
         * identifier and applianceType are both Strings passed by position, so a swap compiles.
         */
        fun toApplianceSetup(
                identifier: String,
                applianceType: String,
                discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections {
            return NavGraphDirections.toApplianceSetup(
                    identifier,
                    applianceType,
                    discoveryResult
            )
        }

        fun toFavoriteSection(
                haIdentifier: String,
                sectionId: String? = null,
                favoriteId: String? = null
        ): NavDirections {
            return NavGraphDirections.toFavoriteSection(haIdentifier, sectionId, favoriteId)
        }
    }
}
