package com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppDirections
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
 * Navigation directions, mostly delegating to [AppDirections].
 */
class OnboardingNavigation private constructor() {
    /**
     * The private constructor means no instance can exist, so every call goes through these
     * companion functions. Callers that use named arguments depend on the parameter names here,
     * including the differing haId and haIdentifier.
     */
    companion object {
        fun toOnboardingComplete(): NavDirections =
            AppDirections.factory.toOnboardingComplete()

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections =
            AppDirections.factory.toAutomaticVitaFresh(target)

        /**
         * This takes the same parameters, with the same defaults, as toDiscoveryGuide. Only the
         * factory target differs, so a parameter added to one usually needs adding to the other.
         * With every argument left out, both discovery fields are null and both flags are false.
         */
        fun toDiscoveryWebGuide(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            AppDirections.factory.toDiscoveryWebGuide(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        fun toApplianceDetails(haIdentifier: String): NavDirections =
            AppDirections.factory.toApplianceDetails(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections =
            AppDirections.factory.toCleaningRobot(target)

        /**
         * No return type is declared, so callers get whatever the factory returns. The same
         * applies to toMcpItem, toPodSettings and toApplianceProfile, so changing the factory's
         * return type changes these signatures too.
         */
        fun toApplianceSettings(
            haIdentifier: String,
            cameFromDash: Boolean
        ) = AppDirections.factory.toApplianceSettings(haIdentifier, cameFromDash)

        fun toHome(): NavDirections = AppDirections.factory.toHome()

        /**
         * title is an Int and is forwarded unchanged. With contentText and contentFilePath left
         * out, both reach the factory as null.
         */
        fun toContentPage(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections =
            AppDirections.factory.toContentPage(title, contentText, contentFilePath, shareAvailable)

        fun toApplianceOverview(haIdentifier: String): NavDirections =
            AppDirections.factory.toApplianceOverview(haIdentifier)

        fun toApplianceStatus(haIdentifier: String): NavDirections =
            AppDirections.factory.toApplianceStatus(haIdentifier)

        fun toApplianceDashboard(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
            AppDirections.factory.toApplianceDashboard(haIdentifier, showStatusOnly)

        fun toCalneTec(
            haIdentifier: String,
            showStatusOnly: Boolean = false,
        ): NavDirections =
            AppDirections.factory.toCalneTec(haIdentifier, showStatusOnly)

        fun toApplianceSupport(haIdentifier: String): NavDirections =
            AppDirections.factory.toApplianceSupport(haIdentifier)

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections =
            AppDirections.factory.toInfoModels(infoModels)

        /**
         * The three Booleans are forwarded by position. A reordering on either side still compiles
         * but silently swaps the flags.
         */
        fun toWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections =
            AppDirections.factory.toWebView(
                url,
                injectJsInterface,
                navigationFooterHidden,
                openUntrustedUrlsInternal
            )

        fun toApplianceWarnings(haIdentifier: String): NavDirections =
            AppDirections.factory.toApplianceWarnings(haIdentifier)

        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType): NavDirections =
            AppDirections.factory.toLocationOrBluetoothRequest(requestType)

        fun toApplianceConnection(haIdentifier: String): NavDirections =
            AppDirections.factory.toApplianceConnection(haIdentifier)

        /**
         * The -1 default is passed through unchanged, so the factory receives -1 whenever the
         * caller gives no pod id.
         */
        fun toPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1
        ): NavDirections =
            AppDirections.factory.toPodSelection(haIdentifier, selectedPodId)

        fun toAdjustableItem(
            haId: String,
            type: AdjustableItemType
        ): NavDirections = AppDirections.factory.toAdjustableItem(haId, type)

        fun toFaultHelp(): NavDirections =
            AppDirections.factory.toFaultHelp()

        fun toOnboardingStart(): NavDirections =
            AppDirections.factory.toOnboardingStart()

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections =
            AppDirections.factory.toNotificationSettings(cameFromNotificationSettings)

        fun toApplianceProgram(haIdentifier: String): NavDirections =
            AppDirections.factory.toApplianceProgram(haIdentifier)

        /**
         * When no type is given, the documents are forwarded with DocumentType.UNDEFINED.
         */
        fun toApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections =
            AppDirections.factory.toApplianceDocuments(applianceDocumentsArray, documentType)

        fun toFeedback(): NavDirections = AppDirections.factory.toFeedback()

        /**
         * Same parameters and defaults as toDiscoveryWebGuide. The two Booleans are forwarded
         * positionally, so their order must match the factory's.
         */
        fun toDiscoveryGuide(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections =
            AppDirections.factory.toDiscoveryGuide(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            AppDirections.factory.toMcpItem(haIdentifier, mcpItemIdentifier)

        fun toApplianceUsage(haIdentifier: String): NavDirections =
            AppDirections.factory.toApplianceUsage(haIdentifier)

        fun toPrivacyPolicy(): NavDirections = AppDirections.factory.toPrivacyPolicy()

        fun toApplianceHelp(haId: String): NavDirections =
            AppDirections.factory.toApplianceHelp(haId)

        /**
         * The pod id comes before the appliance identifier here, the reverse of toPodSelection.
         * Both are forwarded positionally, so keep this order in step with the factory.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String) =
            AppDirections.factory.toPodSettings(selectedPodId, haIdentifier)

        /**
         * isSettings defaults to true, unlike most Boolean flags in this class, which default to
         * false.
         */
        fun toApplianceProfile(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ) =
            AppDirections.factory.toApplianceProfile(haIdentifier, isSettings, scrollToFmfKey)

        /**
         * profileSettingsType is a plain Int forwarded unchecked. Any value the factory accepts
         * passes through, and haIdentifier may be null.
         */
        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ): NavDirections =
            AppDirections.factory.toProfileSettings(
                profileSettingsType,
                haIdentifier,
                cameFromNotificationCenter
            )

        fun toAppliancesList(): NavDirections = AppDirections.factory.toAppliancesList()

        fun toMain(): NavDirections =
            AppDirections.factory.toMain()

        fun toDestinationWithoutArguments(): NavDirections =
            AppDirections.factory.toDestinationWithoutArguments()

        /**
         * With every argument left out, the scanner gets a null validator and scan id, and both
         * flags are false.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ): NavDirections =
            AppDirections.factory.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)

        fun toTeaser(teaserPlacement:String):NavDirections =
            AppDirections.factory.toTeaser(teaserPlacement)

        fun toDashboard():NavDirections =
            AppDirections.factory.toDashboard()

        fun toSettings():NavDirections =
            AppDirections.factory.toSettings()

        /**
         * sectionId and favoriteId are optional and default to null. cameFromDash has no default
         * and must always be given.
         */
        fun toFavorites(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId:String?=null,
            favoriteId:String?=null
        ):NavDirections =
            AppDirections.factory.toFavorites(
                haIdentifier,
                cameFromDash,
                sectionId,
                favoriteId
            )

        fun toApplianceSetup(haIdentifier: String, position:String? = null):NavDirections =
            AppDirections.factory.toApplianceSetup(haIdentifier, position)

        fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget):NavDirections =
            AppDirections.factory.toModuleApplianceControl(target)

        fun toApplianceWizard(haIdentifier: String, position:String? = null):NavDirections =
            AppDirections.factory.toApplianceWizard(haIdentifier, position)

        /**
         * The defaults SYNCHRONOUS and DEFAULT are applied here, so the factory always receives a
         * concrete mode and control even when the caller omits them.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ):NavDirections =
            AppDirections.factory.toApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)

        fun toApplianceProgramSelection(haIdentifier: String):NavDirections =
            AppDirections.factory.toApplianceProgramSelection(haIdentifier)

        fun toPreselectedAppliance(
            preselectedHomeApplianceId: String? = null
        ):NavDirections =
            AppDirections.factory.toPreselectedAppliance(preselectedHomeApplianceId)

        fun toApplianceSchedule(haIdentifier: String):NavDirections =
            AppDirections.factory.toApplianceSchedule(haIdentifier)

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget):NavDirections =
            AppDirections.factory.toSubmitFeedback(target)

        fun toApplianceMaintenance(haIdentifier: String):NavDirections =
            AppDirections.factory.toApplianceMaintenance(haIdentifier)

        fun toApplianceNotifications(haIdentifier: String):NavDirections =
            AppDirections.factory.toApplianceNotifications(haIdentifier)

        fun toApplianceRemoteStart(haIdentifier: String):NavDirections =
            AppDirections.factory.toApplianceRemoteStart(haIdentifier)

        fun toApplianceSoftwareUpdate(haIdentifier: String):NavDirections =
            AppDirections.factory.toApplianceSoftwareUpdate(haIdentifier)

        fun toApplianceTypeSetup(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null):NavDirections =
            AppDirections.factory.toApplianceTypeSetup(identifier, applianceType, discoveryResult)

        /**
         * This is the only target not built by AppDirections.factory. ActionOnlyNavDirections
         * carries no arguments, and Navigation resolves the action id against the current
         * destination and its parent graphs, so navigating with it from a destination that cannot
         * reach that action throws IllegalArgumentException.
         */
        fun toDevelopmentTracking(): NavDirections = ActionOnlyNavDirections(R.id.actionTrackingFragmentToDevelopmentTrackingFragment)

        fun toApplianceSection(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections = AppDirections.factory.toApplianceSection(haIdentifier, sectionId, favoriteId)
    }
}
