package com.telvivel.welvirix.app.ui2019.appliances.media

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
 * Holds no state and cannot be instantiated; every route is a companion function returning
 * NavDirections. All routes except toVideoPlayer delegate unchanged to NavGraphDirections, so the
 * defaults declared here are exactly what callers get when they omit an argument.
 */
class ApplianceMediaNavigation private constructor() {

    /**
     * Hand-written action for the video player route. Being a data class, two instances with equal
     * haIdentifier and uriPath compare equal.
     */
    private data class ActionApplianceMediaFragmentToApplianceVideoPlayerFragment(
        val haIdentifier: String,
        val uriPath: String,
    ) : NavDirections {
        /**
         * NavController resolves this action id from the current destination, so navigating with
         * it only works where that destination or an enclosing graph defines the action; otherwise
         * navigate throws IllegalArgumentException.
         */
        override val actionId: Int = R.id.action_applianceMediaFragment_to_applianceVideoPlayerFragment

        /**
         * A new Bundle is built on every read. The receiving destination reads its arguments by
         * these key names, so renaming a key here leaves that argument missing there.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("haIdentifier", haIdentifier)
                putString("uriPath", uriPath)
            }
    }

    companion object {

        fun toApplianceFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.toApplianceFavorite(haIdentifier, sectionId, favoriteId)

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            NavGraphDirections.toAutomaticVitaFresh(target)

        /**
         * Arguments are forwarded by position. vib and pseudoVib are both String?, and the two
         * Booleans share a type, so swapping either pair here or in NavGraphDirections still
         * compiles. toDiscoveryFlow takes the same parameters but targets a different route.
         */
        fun toDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections = NavGraphDirections.toDiscovery(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide,
        )

        fun toApplianceOverview(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceOverview(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            NavGraphDirections.toCleaningRobot(target)

        fun toApplianceEntry(haIdentifier: String, cameFromDash: Boolean): NavDirections =
            NavGraphDirections.toApplianceEntry(haIdentifier, cameFromDash)

        fun toStartScreen(): NavDirections = NavGraphDirections.toStartScreen()
        fun toInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections = NavGraphDirections.toInfoContent(
            title,
            contentText,
            contentFilePath,
            shareAvailable,
        )

        fun toApplianceSettings(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceSettings(haIdentifier)

        fun toApplianceStatus(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceStatus(haIdentifier)

        fun toApplianceUsage(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.toApplianceUsage(haIdentifier, showStatusOnly)

        fun toApplianceDetails(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections = NavGraphDirections.toApplianceDetails(haIdentifier, showStatusOnly)

        fun toCalneTecPage(haIdentifier: String): NavDirections =
            NavGraphDirections.toCalneTecPage(haIdentifier)

        fun toHomeOverview(): NavDirections = NavGraphDirections.toHomeOverview()

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            NavGraphDirections.toInfoModels(infoModels)

        /**
         * Three Booleans are passed positionally; their order must match
         * NavGraphDirections.toWebPage, because a mismatch would still compile.
         */
        fun toWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ): NavDirections = NavGraphDirections.toWebPage(
            url,
            injectJsInterface,
            navigationFooterHidden,
            openUntrustedUrlsInternal,
        )

        fun toApplianceRemoteControl(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceRemoteControl(haIdentifier)

        fun toLocationPermission(
            requestType: LocationOrBluetoothRequestType,
        ): NavDirections = NavGraphDirections.toLocationPermission(requestType)

        fun toAppliancePairing(haIdentifier: String): NavDirections =
            NavGraphDirections.toAppliancePairing(haIdentifier)
        /**
         * When selectedPodId is omitted, -1 is forwarded unchanged.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections =
            NavGraphDirections.toPodSelection(haIdentifier, selectedPodId)

        /**
         * This is the only route not built from NavGraphDirections. It uses the action declared
         * above, so it depends on the current destination defining that action.
         */
        fun toVideoPlayer(haIdentifier: String, uriPath: String): NavDirections =
            ActionApplianceMediaFragmentToApplianceVideoPlayerFragment(haIdentifier, uriPath)

        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections =
            NavGraphDirections.toAdjustableItem(haId, type)
        fun toSupportStart(): NavDirections = NavGraphDirections.toSupportStart()
        fun toWelcome(): NavDirections = NavGraphDirections.toWelcome()
        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            NavGraphDirections.toNotificationSettings(cameFromNotificationSettings)

        fun toCalneTec(haIdentifier: String): NavDirections =
            NavGraphDirections.toCalneTec(haIdentifier)

        fun toApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections = NavGraphDirections.toApplianceDocuments(applianceDocumentsArray, documentType)

        fun toOnboarding(): NavDirections = NavGraphDirections.toOnboarding()

        fun toDiscoveryFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections = NavGraphDirections.toDiscoveryFlow(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide,
        )

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String): NavDirections =
            NavGraphDirections.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toApplianceHelp(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceHelp(haIdentifier)

        fun toSupportCenter(): NavDirections = NavGraphDirections.toSupportCenter()

        fun toApplianceIntro(haId: String): NavDirections = NavGraphDirections.toApplianceIntro(haId)

        /**
         * Takes selectedPodId first, the reverse of toPodSelection; because the two types differ,
         * the compiler catches a swap.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections =
            NavGraphDirections.toPodSettings(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike the other defaulted Boolean flags in this file,
         * which default to false.
         */
        fun toApplianceFmf(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections = NavGraphDirections.toApplianceFmf(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a plain Int forwarded without checks; haIdentifier may be null.
         */
        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections = NavGraphDirections.toProfileSettings(
            profileSettingsType,
            haIdentifier,
            cameFromNotificationCenter,
        )

        fun toFeedbackStart(): NavDirections = NavGraphDirections.toFeedbackStart()
        fun toDataPrivacy(): NavDirections = NavGraphDirections.toDataPrivacy()
        fun toTermsOfUse(): NavDirections = NavGraphDirections.toTermsOfUse()

        /**
         * qrScannerValidator and scanId may both be null. The two Booleans are forwarded
         * positionally, so their order must match the NavGraphDirections signature.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections = NavGraphDirections.toQrScanner(
            qrScannerValidator,
            sendResult,
            allowBtPairingPopup,
            scanId,
        )

        fun toTeaser(
            teaserPlacement: String,
        ): NavDirections = NavGraphDirections.toTeaser(teaserPlacement)

        fun toAbout(): NavDirections = NavGraphDirections.toAbout()

        fun toAppSettings(): NavDirections = NavGraphDirections.toAppSettings()

        /**
         * cameFromDash has no default, so every caller must state it; sectionId and favoriteId may
         * be omitted.
         */
        fun toApplianceControlSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.toApplianceControlSection(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceMenu(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.toApplianceMenu(haIdentifier, position)

        fun toModuleControl(
            target: ModuleApplianceControlNavTarget,
        ): NavDirections = NavGraphDirections.toModuleControl(target)

        fun toApplianceSettingsAt(
            haIdentifier: String,
            position: String? = null,
        ): NavDirections = NavGraphDirections.toApplianceSettingsAt(haIdentifier, position)

        /**
         * Only title, haIdentifier and features are required. Callers that omit the rest get
         * SYNCHRONOUS change mode and ApplianceControl.DEFAULT.
         */
        fun toApplianceControlSettings(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections = NavGraphDirections.toApplianceControlSettings(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl,
        )

        fun toApplianceWarranty(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceWarranty(haIdentifier)

        fun toPreselectedAppliance(
            preselectedHomeApplianceId: String? = null,
        ): NavDirections = NavGraphDirections.toPreselectedAppliance(preselectedHomeApplianceId)

        fun toApplianceRecipes(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceRecipes(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections =
            NavGraphDirections.toSubmitFeedback(target)

        fun toApplianceProgramSelection(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceProgramSelection(haIdentifier)

        fun toApplianceProgramOptions(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceProgramOptions(haIdentifier)

        fun toApplianceStatusHistory(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceStatusHistory(haIdentifier)

        fun toApplianceEnergy(haIdentifier: String): NavDirections =
            NavGraphDirections.toApplianceEnergy(haIdentifier)

        fun toApplianceSetup(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = NavGraphDirections.toApplianceSetup(identifier, applianceType, discoveryResult)
    }
}
