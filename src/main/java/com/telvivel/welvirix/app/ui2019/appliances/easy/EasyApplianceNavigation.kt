package com.telvivel.welvirix.app.ui2019.appliances.easy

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
 * Forwards every navigation request to the app's navigation graph directions.
 */
class EasyApplianceNavigation private constructor() {
    /**
     * The private constructor means this class is never instantiated, so these functions are
     * called on the class name. None of them adds logic: each one passes its arguments straight
     * through, and its return type is inferred from the matching NavGraphDirections function, so a
     * change there changes it here too.
     */
    companion object {

        /**
         * Arguments are passed by position. vib and pseudoVib are both String?, and the last two
         * are both Boolean, so swapping either pair would still compile but would deliver the
         * values to the wrong destination argument.
         */
        fun navigateToApplianceSearch(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToApplianceSearch(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        fun navigateToApplianceDashboard(
            haIdentifier: String,
            cameFromDash: Boolean
        ) = NavGraphDirections.navigateToApplianceDashboard(
            haIdentifier,
            cameFromDash
        )

        fun navigateToApplianceList(
        ) = NavGraphDirections.navigateToApplianceList()


        fun navigateToApplianceStatus(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToApplianceStatus(
            haIdentifier,
            showStatusOnly
        )

        fun navigateToApplianceAlerts(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ) = NavGraphDirections.navigateToApplianceAlerts(
            haIdentifier,
            showStatusOnly
        )

        fun navigateToLocationOrBluetoothRequest(
            requestType: LocationOrBluetoothRequestType
        ) = NavGraphDirections.navigateToLocationOrBluetoothRequest(
            requestType
        )

        fun navigateToNotificationSettings(
            cameFromNotificationSettings: Boolean = false
        ) = NavGraphDirections.navigateToNotificationSettings(
            cameFromNotificationSettings
        )

        fun navigateToApplianceDetails(
            haIdentifier: String
        ) = NavGraphDirections.navigateToApplianceDetails(
            haIdentifier
        )

        fun navigateToHomeOverview(
        ) = NavGraphDirections.navigateToHomeOverview()

        /**
         * contentText and contentFilePath both default to null. Nothing here requires that either
         * one is set; both are forwarded as given.
         */
        fun navigateToInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ) = NavGraphDirections.navigateToInfoContent(
            title,
            contentText,
            contentFilePath,
            shareAvailable
        )

        fun navigateToApplianceSettings(
            haIdentifier: String
        ) = NavGraphDirections.navigateToApplianceSettings(
            haIdentifier
        )

        fun navigateToCalneTec(
            haIdentifier: String
        ) = NavGraphDirections.navigateToCalneTec(
            haIdentifier
        )

        fun navigateToApplianceMaintenance(
            haIdentifier: String
        ) = NavGraphDirections.navigateToApplianceMaintenance(
            haIdentifier
        )

        fun navigateToApplianceManual(
            haIdentifier: String
        ) = NavGraphDirections.navigateToApplianceManual(
            haIdentifier
        )

        fun navigateToInfoModels(
            infoModels: Array<InfoModelExtracted>
        ) = NavGraphDirections.navigateToInfoModels(
            infoModels
        )

        /**
         * All three flags are Boolean and forwarded by position, so their order has to match
         * NavGraphDirections.navigateToWebUrl exactly. A mismatch compiles silently. Every flag
         * defaults to false, so a bare url call leaves all three off.
         */
        fun navigateToWebUrl(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ) = NavGraphDirections.navigateToWebUrl(
            url,
            injectJsInterface,
            navigationFooterHidden,
            openUntrustedUrlsInternal
        )

        fun navigateToApplianceConnection(
            haIdentifier: String
        ) = NavGraphDirections.navigateToApplianceConnection(
            haIdentifier
        )

        /**
         * If the caller gives no pod id, -1 is forwarded as selectedPodId, so the destination
         * receives that value.
         */
        fun navigateToPodSelection(
            haIdentifier: String,
            selectedPodId: Int = -1
        ) = NavGraphDirections.navigateToPodSelection(
            haIdentifier,
            selectedPodId
        )

        fun navigateToAdjustment(
            haId: String,
            type: AdjustableItemType
        ) = NavGraphDirections.navigateToAdjustment(
            haId,
            type
        )

        fun navigateToAddAppliance(
        ) = NavGraphDirections.navigateToAddAppliance()

        fun navigateToSelectAppliance(
        ) = NavGraphDirections.navigateToSelectAppliance()

        fun navigateToApplianceProfile(
            haIdentifier: String
        ) = NavGraphDirections.navigateToApplianceProfile(
            haIdentifier
        )

        fun navigateToOnboarding() = NavGraphDirections.navigateToOnboarding()

        fun navigateToVitaFresh(
            target: AutomaticVitaFreshNavTarget
        ) = NavGraphDirections.navigateToVitaFresh(target)

        /**
         * If no type is given, documentType is forwarded as DocumentType.UNDEFINED.
         */
        fun navigateToDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ) = NavGraphDirections.navigateToDocuments(
            applianceDocumentsArray,
            documentType
        )

        /**
         * This takes the same parameters with the same defaults as navigateToApplianceSearch but
         * forwards to a different destination. Changing the defaults in one does not change the
         * other.
         */
        fun navigateToApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ) = NavGraphDirections.navigateToApplianceDiscovery(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        fun navigateToMcpItem(
            haIdentifier: String,
            mcpItemIdentifier: String
        ) = NavGraphDirections.navigateToMcpItem(
            haIdentifier,
            mcpItemIdentifier
        )

        fun navigateToApplianceHelp(
            haIdentifier: String
        ) = NavGraphDirections.navigateToApplianceHelp(
            haIdentifier
        )

        fun navigateToSupport(
            ) = NavGraphDirections.navigateToSupport()

        fun navigateToApplianceOverview(
            haId: String
        ) = NavGraphDirections.navigateToApplianceOverview(
            haId
        )

        /**
         * Note the argument order is pod id first, then appliance id, which is the reverse of
         * navigateToPodSelection. The types differ, so a swapped call fails to compile.
         */
        fun navigateToPodSettings(
            selectedPodId: Int,
            haIdentifier: String
        ) = NavGraphDirections.navigateToPodSettings(
            selectedPodId,
            haIdentifier
        )

        fun navigateToPairingHelp(
        ) = NavGraphDirections.navigateToPairingHelp()

        fun navigateToContactUs(
        ) = NavGraphDirections.navigateToContactUs()

        fun navigateToTutorial(
        ) = NavGraphDirections.navigateToTutorial()

        /**
         * sendResult and allowBtPairingPopup are adjacent Booleans passed by position, so
         * reordering them compiles but swaps their meaning.
         */
        fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null
        ) = NavGraphDirections.navigateToQrScanner(
            qrScannerValidator,
            sendResult,
            allowBtPairingPopup,
            scanId
        )

        fun navigateToTeaser(
            teaserPlacement: String
        ) = NavGraphDirections.navigateToTeaser(
            teaserPlacement
        )

        fun navigateToNotifications(
        ) = NavGraphDirections.navigateToNotifications()

        fun navigateToSettings(
        ) = NavGraphDirections.navigateToSettings()

        /**
         * Both sectionId and favoriteId are optional and may be null together. They are adjacent
         * String? values forwarded by position, so their order must match the destination's.
         */
        fun navigateToFavorite(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToFavorite(
            haIdentifier,
            cameFromDash,
            sectionId,
            favoriteId
        )

        fun navigateToApplianceLayout(
            haIdentifier: String,
            position: String? = null
        ) = NavGraphDirections.navigateToApplianceLayout(
            haIdentifier,
            position
        )

        fun navigateToModuleControl(
            target: ModuleApplianceControlNavTarget
        ) = NavGraphDirections.navigateToModuleControl(target)

        fun navigateToApplianceDashboardPosition(
            haIdentifier: String,
            position: String? = null
        ) = NavGraphDirections.navigateToApplianceDashboardPosition(
            haIdentifier,
            position
        )

        /**
         * When the caller omits the last two arguments, changeValueMode falls back to SYNCHRONOUS
         * and applianceControl to DEFAULT.
         */
        fun navigateToApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ) = NavGraphDirections.navigateToApplianceControl(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl
        )

        fun navigateToApplianceUsage(haIdentifier: String) = NavGraphDirections.navigateToApplianceUsage(haIdentifier)

        fun navigateToPreselectedAppliance(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToPreselectedAppliance(preselectedHomeApplianceId)

        fun navigateToSubmitFeedback(
            target: SubmitFeedbackNavTarget
        ) = NavGraphDirections.navigateToSubmitFeedback(target)

        fun navigateToApplianceGuide(haIdentifier: String) = NavGraphDirections.navigateToApplianceGuide(haIdentifier)

        fun navigateToApplianceWebGuide(haIdentifier: String) = NavGraphDirections.navigateToApplianceWebGuide(haIdentifier)

        fun navigateToApplianceEnergy(haIdentifier: String) = NavGraphDirections.navigateToApplianceEnergy(haIdentifier)

        fun navigateToApplianceCare(haIdentifier: String) = NavGraphDirections.navigateToApplianceCare(haIdentifier)

        fun navigateToCleaningRobot(
            target: CleaningRobotNavTarget
        ) = NavGraphDirections.navigateToCleaningRobot(target)

        fun navigateToApplianceProgramSettings(haIdentifier: String) =
            NavGraphDirections.navigateToApplianceProgramSettings(haIdentifier)

        /**
         * isSettings defaults to true, unlike the other flags in this class, which default to
         * false. A call with only haIdentifier therefore passes true.
         */
        fun navigateToApplianceFeatureSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ) = NavGraphDirections.navigateToApplianceFeatureSettings(
            haIdentifier,
            isSettings,
            scrollToFmfKey
        )

        /**
         * haIdentifier is nullable here, so this destination can be opened without an appliance.
         */
        fun navigateToProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false
        ) = NavGraphDirections.navigateToProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)

        /**
         * sectionId and favoriteId are both String? and forwarded by position, so their order must
         * match the destination's.
         */
        fun navigateToSectionOverview(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ) = NavGraphDirections.navigateToSectionOverview(
            haIdentifier,
            sectionId,
            favoriteId
        )

        /**
         * identifier and applianceType are both non-null Strings passed by position, so swapping
         * them at a call site still compiles.
         */
        fun navigateToApplianceRegistration(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ) = NavGraphDirections.navigateToApplianceRegistration(
            identifier,
            applianceType,
            discoveryResult
        )
    }
}
