package com.telvivel.welvirix.app.hcrefrigerationneverrunout.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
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
 * This is a static facade: the private constructor stops instances from being made. Every call
 * except the reminder action forwards its arguments unchanged to NavGraphDirections, so
 * defaults set here override the ones in the graph.
 */
class PridaDexDirections private constructor() {

    companion object {
        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget) =
            NavGraphDirections.navigateToAutomaticVitaFresh(target)

        fun toApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavGraphDirections.navigateToCleanPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide,
        )

        fun toApplianceSettings(haIdentifier: String) = NavGraphDirections.navigateToCleaningRobotMap(haIdentifier)

        fun toCleaningRobot(target: CleaningRobotNavTarget) =
            NavGraphDirections.navigateToCleaningRobot(target)

        fun toApplianceOverview(haIdentifier: String, cameFromDash: Boolean) =
            NavGraphDirections.navigateToCoffeePlaylist(
                haIdentifier,
                cameFromDash
            )

        fun toWelcome() = NavGraphDirections.navigateToDevelopmentTracking()

        fun toInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ) = NavGraphDirections.navigateToDocumentInteraction(title, contentText, contentFilePath, shareAvailable)

        fun toCalneTec(haIdentifier: String) = NavGraphDirections.navigateToEasyStart(haIdentifier)
        fun toApplianceMenu(haIdentifier: String) = NavGraphDirections.navigateToExtendedNetworkSettings(haIdentifier)
        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareDownload(haIdentifier, showStatusOnly)

        fun toApplianceProgram(haIdentifier: String, showStatusOnly: Boolean = false) =
            NavGraphDirections.navigateToFirmwareUpdate(haIdentifier, showStatusOnly)

        fun toApplianceAlerts(haIdentifier: String) = NavGraphDirections.navigateToHolidayMode(haIdentifier)
        fun toRoot() = NavGraphDirections.navigateToHome()
        fun toInfoModels(infoModels: Array<InfoModelExtracted>) =
            NavGraphDirections.navigateToInfo(infoModels)

        fun toWebView(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ) = NavGraphDirections.navigateToInternalWebView(
            url,
            injectJsInterface,
            navigationFooterHidden,
            openUntrustedUrlsInternal
        )

        fun toApplianceSetup(haIdentifier: String) = NavGraphDirections.navigateToLearningDishwasherFeedback(haIdentifier)
        fun toLocationPermission(requestType: LocationOrBluetoothRequestType) =
            NavGraphDirections.navigateToLocationOrBluetoothPermission(requestType)

        fun toPairing(haIdentifier: String) = NavGraphDirections.navigateToMyButton(haIdentifier)
        /**
         * When no pod is passed, -1 goes through as selectedPodId.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1) =
            NavGraphDirections.navigateToMyGarden(haIdentifier, selectedPodId)

        fun toAdjustment(haId: String, type: AdjustableItemType) =
            NavGraphDirections.navigateToAdjustmentDialog(haId, type)

        fun toSettings() = NavGraphDirections.navigateToAnalytics()
        fun toLanding() = NavGraphDirections.navigateToNoWebViewErrorSolution()
        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false) =
            NavGraphDirections.navigateToNotificationCenter(cameFromNotificationSettings)

        fun toApplianceDetailsPage(haIdentifier: String) = NavGraphDirections.navigateToSolnoNor(haIdentifier)
        fun toDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ) = NavGraphDirections.navigateToApplianceDocuments(applianceDocumentsArray, documentType)

        fun toProfile() = NavGraphDirections.navigateToOnboarding()
        /**
         * This takes the same parameters and defaults as toApplianceDiscovery but goes to a
         * different destination, so the two must be kept apart at call sites.
         */
        fun toDiscoveryWizard(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ) = NavGraphDirections.navigateToPairing(
            discoveryResult,
            vib,
            pseudoVib,
            skipDemoAppliances,
            goingBackFromWebGuide
        )

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String) =
            NavGraphDirections.navigateToApplianceMcpControl(haIdentifier, mcpItemIdentifier)

        fun toApplianceHelp(haIdentifier: String) = NavGraphDirections.navigateToApplianceMedia(haIdentifier)
        fun toTutorial() = NavGraphDirections.navigateToPasswordChangeSetting()
        fun toFirmwareUpdate(haId: String) = NavGraphDirections.navigateToApplianceOnlineShop(haId)
        fun toPodSettings(selectedPodId: Int, haIdentifier: String) =
            NavGraphDirections.navigateToPodPlanting(selectedPodId, haIdentifier)

        /**
         * Unlike most flags here, isSettings defaults to true.
         */
        fun toFavorites(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ) = NavGraphDirections.navigateToApplianceSettings(
            haIdentifier,
            isSettings,
            scrollToFmfKey
        )

        fun toProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ) = NavGraphDirections.navigateToProfileDetailedSettings(
            profileSettingsType,
            haIdentifier,
            cameFromNotificationCenter
        )

        fun toSearch() = NavGraphDirections.navigateToProfileSettings()
        fun toDashboard() = NavGraphDirections.navigateToAssist()
        fun toDeviceList() = NavGraphDirections.navigateToDiscover()
        /**
         * By default no validator is set, no result is sent back and the Bluetooth pairing popup
         * is not allowed.
         */
        fun toQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ) = NavGraphDirections.navigateToQrScanner(
            qrScannerValidator,
            sendResult,
            allowBtPairingPopup,
            scanId
        )

        fun toTeaser(teaserPlacement: String) = NavGraphDirections.navigateToTeaserList(teaserPlacement)
        fun toAbout() = NavGraphDirections.navigateToRecipeWebApp()
        fun toAccount() = NavGraphDirections.navigateToAppUpdate()
        fun toFavoriteSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ) = NavGraphDirections.navigateToApplianceControl(haIdentifier, cameFromDash, sectionId, favoriteId)

        fun toApplianceConnect(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContent(haIdentifier, position)

        fun toModuleControl(target: ModuleApplianceControlNavTarget) =
            NavGraphDirections.navigateToApplianceControlNav(target)

        fun toApplianceCare(haIdentifier: String, position: String? = null) =
            NavGraphDirections.navigateToRefrigerationContentNew(haIdentifier, position)

        /**
         * If the caller gives neither value, changes are applied synchronously with the default
         * control.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ) = NavGraphDirections.navigateToApplianceControlNew(
            title,
            haIdentifier,
            features,
            changeValueMode,
            applianceControl
        )

        fun toMaintenance(haIdentifier: String) = NavGraphDirections.navigateToRemoteDiagnostics(haIdentifier)
        fun toQuareTix(preselectedHomeApplianceId: String? = null) =
            NavGraphDirections.navigateToApplianceDash(preselectedHomeApplianceId)

        fun toReset(haIdentifier: String) = NavGraphDirections.navigateToDalnomexDrareria(haIdentifier)
        fun toSubmitFeedback(
            target: SubmitFeedbackNavTarget,
        ) = NavGraphDirections.navigateToSubmitFeedback(
            target,
        )

        fun toApplianceUsage(haIdentifier: String) = NavGraphDirections.navigateToTaskCreation(haIdentifier)
        fun toEnergy(haIdentifier: String) = NavGraphDirections.navigateToTaskPlanning(haIdentifier)
        fun toWater(haIdentifier: String) = NavGraphDirections.navigateToApplianceHotline(haIdentifier)
        fun toConnectionHelp(haIdentifier: String) = NavGraphDirections.navigateToApplianceInformation(haIdentifier)

        fun toApplianceTypeDiscovery(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ) = NavGraphDirections.navigateToApplianceOnboarding(
            identifier,
            applianceType,
            discoveryResult
        )

        /**
         * This action is local to a single screen, not part of the main graph. Navigating with it
         * from a destination that does not define the action makes the Navigation library throw.
         */
        fun toNroSettingsReminder(
            haIdentifier: String,
            reminder: PridaDexReminder,
        ): NavDirections = ActionNROSettingsFragmentToNROReminderSettingsFragment(haIdentifier, reminder)

        /**
         * The declared NavDirections return type hides the concrete action class from callers.
         */
        fun toSection(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections = NavGraphDirections.navigateToApplianceZoneControl(
            haIdentifier,
            sectionId,
            favoriteId
        )
    }

    /**
     * As a data class, two instances with the same identifier and reminder are equal. The class is
     * private, so callers only ever see it as NavDirections.
     */
    private data class ActionNROSettingsFragmentToNROReminderSettingsFragment(
        val haIdentifier: String,
        val reminder: PridaDexReminder,
    ) : NavDirections {
        /**
         * The action id comes from the generated resources and has to match the action declared in
         * the navigation XML.
         */
        override val actionId: Int = R.id.action_NROSettingsFragment_to_NROReminderSettingsFragment

        /**
         * A fresh Bundle is built on every read, so changes made to a returned bundle do not carry
         * over to the next read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The receiving screen reads its arguments by these exact key strings, so renaming
                // a key here without renaming the argument there breaks the lookup.
                result.putString("haIdentifier", this.haIdentifier)
                // The check is on the declared class, not on the runtime object, so the branch
                // taken is the same on every call. Parcelable is tried first, so a reminder type
                // that implements both interfaces always travels as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
                    result.putParcelable("reminder", this.reminder as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
                    result.putSerializable("reminder", this.reminder as Serializable)
                } else {
                    // This throws on every read of arguments, not at construction, so a bad
                    // reminder type only shows up when navigation asks for the bundle.
                    throw UnsupportedOperationException(
                        PridaDexReminder::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }
}
