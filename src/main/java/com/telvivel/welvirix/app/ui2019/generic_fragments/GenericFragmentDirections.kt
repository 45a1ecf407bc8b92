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
     * Named companion, so callers write GenericFragmentDirections.toX(...); the private
     * constructor leaves this object as the only entry point. Every function passes all its
     * arguments, in the same order, to the NavGraphDirections function of the same name, so the
     * defaults declared here are the ones that take effect.
     */
    companion object Directions {

        /**
         * documentType falls back to DocumentType.UNDEFINED when the caller gives none.
         */
        fun toDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED
        ): NavDirections {
            return NavGraphDirections.toDocuments(
                applianceDocumentsArray,
                documentType
            )
        }

        fun toOnboarding(): NavDirections {
            return NavGraphDirections.toOnboarding()
        }

        fun toInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections {
            return NavGraphDirections.toInfoModels(infoModels)
        }

        /**
         * Same parameters and defaults as toDiscovery, but it routes to the separate
         * toDiscoveryFlow direction, so the two are not interchangeable. With no arguments, all
         * three nullable values are null and both flags are false.
         */
        fun toDiscoveryFlow(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            return NavGraphDirections.toDiscoveryFlow(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )
        }

        fun toTermsOfUse(): NavDirections {
            return NavGraphDirections.toTermsOfUse()
        }

        fun toLegal(): NavDirections {
            return NavGraphDirections.toLegal()
        }

        fun toAbout(): NavDirections {
            return NavGraphDirections.toAbout()
        }

        fun toLocationOrBluetoothRequest(
            requestType: LocationOrBluetoothRequestType
        ): NavDirections {
            return NavGraphDirections.toLocationOrBluetoothRequest(
                requestType
            )
        }

        fun toPreselectedAppliance(preselectedHomeApplianceId: String? = null): NavDirections {
            return NavGraphDirections.toPreselectedAppliance(
                preselectedHomeApplianceId
            )
        }

        fun toApplianceNotifications(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceNotifications(haIdentifier)
        }

        fun toApplianceAlerts(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceAlerts(haIdentifier)
        }

        /**
         * isSettings is the only Boolean in this object that defaults to true. A call with only
         * haIdentifier gets isSettings set and no scroll key.
         */
        fun toApplianceFeatures(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null
        ): NavDirections {
            return NavGraphDirections.toApplianceFeatures(
                haIdentifier,
                isSettings,
                scrollToFmfKey
            )
        }

        fun toTeaser(teaserPlacement: String): NavDirections {
            return NavGraphDirections.toTeaser(teaserPlacement)
        }

        fun toPrivacy(): NavDirections {
            return NavGraphDirections.toPrivacy()
        }

        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String):
            NavDirections {
            return NavGraphDirections.toMcpItem(
                haIdentifier,
                mcpItemIdentifier
            )
        }

        fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return NavGraphDirections.toCleaningRobot(target)
        }

        fun toApplianceUsage(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceUsage(haIdentifier)
        }

        fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget):
            NavDirections {
            return NavGraphDirections.toAutomaticVitaFresh(target)
        }

        /**
         * cameFromDash has no default, so every caller must state it. sectionId and favoriteId are
         * optional and are forwarded as null when left out.
         */
        fun toFavorites(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections {
            return NavGraphDirections.toFavorites(
                haIdentifier,
                cameFromDash,
                sectionId,
                favoriteId
            )
        }

        fun toApplianceCalibration(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceCalibration(haIdentifier)
        }

        fun toApplianceSetup(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceSetup(haIdentifier)
        }

        /**
         * All three flags default to false, so toWebPage(url) passes the url with every option
         * off. What each flag does is decided by the destination.
         */
        fun toWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
        ): NavDirections {
            return NavGraphDirections.toWebPage(
                url,
                injectJsInterface,
                navigationFooterHidden,
                openUntrustedUrlsInternal
            )
        }

        fun toApplianceRegistration(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections {
            return NavGraphDirections.toApplianceRegistration(
                identifier,
                applianceType,
                discoveryResult
            )
        }

        fun toApplianceSupport(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceSupport(haIdentifier)
        }

        /**
         * selectedPodId, including its -1 default, is forwarded unchanged; nothing here checks its
         * range.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1): NavDirections {
            return NavGraphDirections.toPodSelection(haIdentifier, selectedPodId)
        }

        fun toApplianceConnection(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceConnection(haIdentifier)
        }

        fun toSettingsList(): NavDirections {
            return NavGraphDirections.toSettingsList()
        }

        /**
         * Pod id comes first and the appliance id second, the reverse of toPodSelection; named
         * arguments keep the two from being swapped.
         */
        fun toPodSettings(selectedPodId: Int, haIdentifier: String): NavDirections {
            return NavGraphDirections.toPodSettings(selectedPodId, haIdentifier)
        }

        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false): NavDirections {
            return NavGraphDirections.toNotificationSettings(cameFromNotificationSettings)
        }

        fun toHome(): NavDirections {
            return NavGraphDirections.toHome()
        }

        /**
         * title is an Int and is forwarded as is. contentText and contentFilePath may both be
         * null; nothing here requires either one to be set.
         */
        fun toInfo(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false
        ): NavDirections {
            return NavGraphDirections.toInfo(
                title,
                contentText,
                contentFilePath,
                shareAvailable
            )
        }

        /**
         * Every parameter is optional. With none given, the scanner gets no validator and no scan
         * id, and both flags are false.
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

        fun toSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return NavGraphDirections.toSubmitFeedback(target)
        }

        /**
         * Only title, haIdentifier and features are required. changeValueMode defaults to
         * SYNCHRONOUS and applianceControl to DEFAULT.
         */
        fun toApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT
        ): NavDirections {
            return NavGraphDirections.toApplianceControl(
                title,
                haIdentifier,
                features,
                changeValueMode,
                applianceControl
            )
        }

        fun toAdjustableItem(haId: String, type: AdjustableItemType): NavDirections {
            return NavGraphDirections.toAdjustableItem(haId, type)
        }

        fun toSplash(): NavDirections {
            return NavGraphDirections.toSplash()
        }

        /**
         * Signature matches toDiscoveryFlow argument for argument; only the target direction
         * differs.
         */
        fun toDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false
        ): NavDirections {
            return NavGraphDirections.toDiscovery(
                discoveryResult,
                vib,
                pseudoVib,
                skipDemoAppliances,
                goingBackFromWebGuide
            )
        }

        /**
         * Takes the same arguments as toApplianceSection; position is optional and is null when
         * omitted.
         */
        fun toSectionDetails(haIdentifier: String, position: String? = null):
            NavDirections {
            return NavGraphDirections.toSectionDetails(haIdentifier, position)
        }

        fun toWelcome(): NavDirections {
            return NavGraphDirections.toWelcome()
        }

        fun toApplianceHistory(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceHistory(haIdentifier)
        }

        fun toApplianceSection(
            haIdentifier: String,
            position: String? = null
        ): NavDirections {
            return NavGraphDirections.toApplianceSection(haIdentifier, position)
        }

        fun toMain(): NavDirections {
            return NavGraphDirections.toMain()
        }

        fun toApplianceDetails(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceDetails(haIdentifier)
        }

        fun toApplianceWifi(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceWifi(haIdentifier)
        }

        fun toApplianceSchedule(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceSchedule(haIdentifier)
        }

        fun toApplianceDevice(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceDevice(haIdentifier)
        }

        fun toApplianceCourse(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceCourse(haIdentifier)
        }

        /**
         * profileSettingsType is a plain Int forwarded unchanged. haIdentifier is optional here,
         * unlike most appliance directions.
         */
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false):
            NavDirections {
            return NavGraphDirections.toProfileSettings(
                profileSettingsType,
                haIdentifier,
                cameFromNotificationCenter
            )
        }

        fun toModuleControl(target: ModuleApplianceControlNavTarget):
            NavDirections {
            return NavGraphDirections.toModuleControl(target)
        }

        /**
         * Shares its signature with toApplianceDetailStatus and only the target differs, so
         * picking the wrong one still compiles.
         */
        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false):
            NavDirections {
            return NavGraphDirections.toApplianceStatus(
                haIdentifier,
                showStatusOnly
            )
        }

        fun toApplianceDetailStatus(haIdentifier: String, showStatusOnly: Boolean = false):
            NavDirections {
            return NavGraphDirections.toApplianceDetailStatus(
                haIdentifier,
                showStatusOnly
            )
        }

        fun toApplianceRecipes(haIdentifier: String): NavDirections {
            return NavGraphDirections.toApplianceRecipes(haIdentifier)
        }

        fun toApplianceOverview(haId: String): NavDirections {
            return NavGraphDirections.toApplianceOverview(haId)
        }

        /**
         * Takes the same optional section and favorite ids as toFavorites, but has no cameFromDash
         * and goes to a different target.
         */
        fun toApplianceFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null
        ): NavDirections {
            return NavGraphDirections.toApplianceFavorite(
                haIdentifier,
                sectionId,
                favoriteId
            )
        }

        fun toApplianceFromDashboard(haIdentifier: String, cameFromDash: Boolean):
            NavDirections {
            return NavGraphDirections.toApplianceFromDashboard(
                haIdentifier,
                cameFromDash
            )
        }

        fun toDashboard(): NavDirections {
            return NavGraphDirections.toDashboard()
        }
    }
}
