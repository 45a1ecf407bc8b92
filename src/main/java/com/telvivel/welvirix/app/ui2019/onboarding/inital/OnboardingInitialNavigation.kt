package com.telvivel.welvirix.app.ui2019.onboarding.inital

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.GlobalNavDirections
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
 * Holds only companion functions, and the private constructor keeps it from being instantiated.
 * Every function except navigateToOnboardingSteps forwards its arguments unchanged, in the same
 * order, to the GlobalNavDirections function of the same name. The defaults declared here decide
 * what callers get when they omit an argument.
 */
public class OnboardingInitialNavigation private constructor() {
    public companion object Companion {
        public fun navigateToAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections {
            return GlobalNavDirections.navigateToAutomaticVitaFresh(target)
        }

        /**
         * vib and pseudoVib are both String?, and the two flags are both Boolean. Swapping either
         * pair in the forwarding call still compiles, so keep the order matched to
         * GlobalNavDirections.
         */
        public fun navigateToApplianceDiscovery(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections {
            return GlobalNavDirections.navigateToApplianceDiscovery(discoveryResult, vib, pseudoVib,
                skipDemoAppliances, goingBackFromWebGuide)
        }

        public fun navigateToApplianceDetails(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceDetails(haIdentifier)
        }

        public fun navigateToCleaningRobot(target: CleaningRobotNavTarget): NavDirections {
            return GlobalNavDirections.navigateToCleaningRobot(target)
        }

        public fun navigateToApplianceDashboard(haIdentifier: String, cameFromDash: Boolean):
                NavDirections {
            return GlobalNavDirections.navigateToApplianceDashboard(haIdentifier, cameFromDash)
        }

        public fun navigateToHome(): NavDirections {
            return GlobalNavDirections.navigateToHome()
        }

        /**
         * title is a plain Int and is not checked here. contentText and contentFilePath share a
         * type, so their order in the call below must stay as it is.
         */
        public fun navigateToInfoContent(
            title: Int,
            contentText: String? = null,
            contentFilePath: String? = null,
            shareAvailable: Boolean = false,
        ): NavDirections {
            return GlobalNavDirections.navigateToInfoContent(title, contentText,
                contentFilePath, shareAvailable)
        }

        public fun navigateToCalneTec(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToCalneTec(haIdentifier)
        }

        public fun navigateToApplianceNotes(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceNotes(haIdentifier)
        }

        public fun navigateToApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false):
                NavDirections {
            return GlobalNavDirections.navigateToApplianceStatus(haIdentifier, showStatusOnly)
        }

        public fun navigateToApplianceOverview(haIdentifier: String, showStatusOnly: Boolean =
                false): NavDirections {
            return GlobalNavDirections.navigateToApplianceOverview(haIdentifier, showStatusOnly)
        }

        public fun navigateToApplianceSettings(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceSettings(haIdentifier)
        }

        public fun navigateToGlobalDestination(): NavDirections {
            return GlobalNavDirections.navigateToGlobalDestination()
        }

        public fun navigateToInfoModels(infoModels: Array<InfoModelExtracted>): NavDirections {
            return GlobalNavDirections.navigateToInfoModels(infoModels)
        }

        /**
         * The three flags are all Boolean and passed by position, so a reordered call still
         * compiles and sends each value to the wrong flag.
         */
        public fun navigateToWebContent(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false,
        ): NavDirections {
            return GlobalNavDirections.navigateToWebContent(url, injectJsInterface,
                navigationFooterHidden, openUntrustedUrlsInternal)
        }

        public fun navigateToApplianceMaintenance(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceMaintenance(haIdentifier)
        }

        public fun navigateToLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType):
                NavDirections {
            return GlobalNavDirections.navigateToLocationOrBluetoothRequest(requestType)
        }

        public fun navigateToApplianceConnectivity(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceConnectivity(haIdentifier)
        }

        /**
         * When no pod is given, -1 is forwarded as is, with no check done here.
         */
        public fun navigateToPodSelection(haIdentifier: String, selectedPodId: Int = -1):
                NavDirections {
            return GlobalNavDirections.navigateToPodSelection(haIdentifier, selectedPodId)
        }

        public fun navigateToAdjustableItem(haId: String, type: AdjustableItemType): NavDirections {
            return GlobalNavDirections.navigateToAdjustableItem(haId, type)
        }

        public fun navigateToAppSettings(): NavDirections {
            return GlobalNavDirections.navigateToAppSettings()
        }

        public fun navigateToAddAppliance(): NavDirections {
            return GlobalNavDirections.navigateToAddAppliance()
        }

        public fun navigateToNotificationSettings(cameFromNotificationSettings: Boolean = false):
                NavDirections {
            return GlobalNavDirections.navigateToNotificationSettings(cameFromNotificationSettings)
        }

        public fun navigateToApplianceHelp(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceHelp(haIdentifier)
        }

        public fun navigateToApplianceDocuments(
            applianceDocumentsArray: Array<ApplianceDocumentRestData>,
            documentType: DocumentType = DocumentType.UNDEFINED,
        ): NavDirections {
            return GlobalNavDirections.navigateToApplianceDocuments(applianceDocumentsArray,
                documentType)
        }

        public fun navigateToDataPrivacy(): NavDirections {
            return GlobalNavDirections.navigateToDataPrivacy()
        }

        /**
         * Same parameters and defaults as navigateToApplianceDiscovery, but it forwards to a
         * different GlobalNavDirections function, so the two are not interchangeable.
         */
        public fun navigateToDiscoveryWithOptions(
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            vib: String? = null,
            pseudoVib: String? = null,
            skipDemoAppliances: Boolean = false,
            goingBackFromWebGuide: Boolean = false,
        ): NavDirections {
            return GlobalNavDirections.navigateToDiscoveryWithOptions(discoveryResult, vib,
                pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        }

        /**
         * Both arguments are String, so haIdentifier must come first; the compiler will not catch
         * a swap.
         */
        public fun navigateToMcpItem(haIdentifier: String, mcpItemIdentifier: String):
                NavDirections {
            return GlobalNavDirections.navigateToMcpItem(haIdentifier, mcpItemIdentifier)
        }

        public fun navigateToApplianceUsage(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceUsage(haIdentifier)
        }

        public fun navigateToSupport(): NavDirections {
            return GlobalNavDirections.navigateToSupport()
        }

        public fun navigateToApplianceGuide(haId: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceGuide(haId)
        }

        /**
         * Takes selectedPodId before haIdentifier, the reverse of navigateToPodSelection. The
         * differing types make a mixed-up call fail to compile. Here selectedPodId has no default.
         */
        public fun navigateToProfileSelection(selectedPodId: Int, haIdentifier: String):
                NavDirections {
            return GlobalNavDirections.navigateToProfileSelection(selectedPodId, haIdentifier)
        }

        /**
         * isSettings is the only flag in this class that defaults to true.
         */
        public fun navigateToFmfSettings(
            haIdentifier: String,
            isSettings: Boolean = true,
            scrollToFmfKey: String? = null,
        ): NavDirections {
            return GlobalNavDirections.navigateToFmfSettings(haIdentifier, isSettings,
                scrollToFmfKey)
        }

        public fun navigateToProfileSettings(
            profileSettingsType: Int,
            haIdentifier: String? = null,
            cameFromNotificationCenter: Boolean = false,
        ): NavDirections {
            return GlobalNavDirections.navigateToProfileSettings(profileSettingsType,
                haIdentifier, cameFromNotificationCenter)
        }

        public fun navigateToLicenses(): NavDirections {
            return GlobalNavDirections.navigateToLicenses()
        }

        public fun navigateToPrivacyPolicy(): NavDirections {
            return GlobalNavDirections.navigateToPrivacyPolicy()
        }

        public fun navigateToAbout(): NavDirections {
            return GlobalNavDirections.navigateToAbout()
        }

        /**
         * sendResult and allowBtPairingPopup are both Boolean and default to false. Passing them
         * by name avoids setting the wrong one.
         */
        public fun navigateToQrScanner(
            qrScannerValidator: QrScannerValidator? = null,
            sendResult: Boolean = false,
            allowBtPairingPopup: Boolean = false,
            scanId: String? = null,
        ): NavDirections {
            return GlobalNavDirections.navigateToQrScanner(qrScannerValidator, sendResult,
                allowBtPairingPopup, scanId)
        }

        public fun navigateToTeaser(teaserPlacement: String): NavDirections {
            return GlobalNavDirections.navigateToTeaser(teaserPlacement)
        }

        public fun navigateToStart(): NavDirections {
            return GlobalNavDirections.navigateToStart()
        }

        public fun navigateToFeedback(): NavDirections {
            return GlobalNavDirections.navigateToFeedback()
        }

        /**
         * sectionId and favoriteId are both optional String?, so naming them keeps one from
         * landing in the other's slot. cameFromDash has no default and must always be given.
         */
        public fun navigateToSection(
            haIdentifier: String,
            cameFromDash: Boolean,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return GlobalNavDirections.navigateToSection(haIdentifier, cameFromDash,
                sectionId, favoriteId)
        }

        public fun navigateToApplianceAction(haIdentifier: String, position: String? = null):
                NavDirections {
            return GlobalNavDirections.navigateToApplianceAction(haIdentifier, position)
        }

        public fun navigateToModuleApplianceControl(target: ModuleApplianceControlNavTarget):
                NavDirections {
            return GlobalNavDirections.navigateToModuleApplianceControl(target)
        }

        public fun navigateToApplianceCommand(haIdentifier: String, position: String? = null):
                NavDirections {
            return GlobalNavDirections.navigateToApplianceCommand(haIdentifier, position)
        }

        /**
         * An omitted mode or control falls back to ChangeValueMode.SYNCHRONOUS and
         * ApplianceControl.DEFAULT.
         */
        public fun navigateToApplianceControl(
            title: String,
            haIdentifier: String,
            features: ApplianceFeatures,
            changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
            applianceControl: ApplianceControl = ApplianceControl.DEFAULT,
        ): NavDirections {
            return GlobalNavDirections.navigateToApplianceControl(title, haIdentifier,
                features, changeValueMode, applianceControl)
        }

        public fun navigateToApplianceSchedule(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceSchedule(haIdentifier)
        }

        public fun navigateToQuareTix(preselectedHomeApplianceId: String? = null):
                NavDirections {
            return GlobalNavDirections.navigateToQuareTix(preselectedHomeApplianceId)
        }

        public fun navigateToApplianceSetupGuide(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceSetupGuide(haIdentifier)
        }

        public fun navigateToSubmitFeedback(target: SubmitFeedbackNavTarget): NavDirections {
            return GlobalNavDirections.navigateToSubmitFeedback(target)
        }

        public fun navigateToApplianceWarranty(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceWarranty(haIdentifier)
        }

        public fun navigateToApplianceHistory(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceHistory(haIdentifier)
        }

        public fun navigateToApplianceUpdate(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceUpdate(haIdentifier)
        }

        public fun navigateToApplianceReset(haIdentifier: String): NavDirections {
            return GlobalNavDirections.navigateToApplianceReset(haIdentifier)
        }

        /**
         * identifier and applianceType are both String, so only their position keeps them apart.
         */
        public fun navigateToApplianceRegistration(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections {
            return GlobalNavDirections.navigateToApplianceRegistration(identifier, applianceType,
                discoveryResult)
        }

        /**
         * The only direction built here rather than forwarded. It uses an action defined on the
         * initial onboarding fragment, so it only resolves while that fragment is the current
         * destination; navigating with it from elsewhere throws IllegalArgumentException in the
         * Navigation component.
         */
        public fun navigateToOnboardingSteps(): NavDirections {
            val action = R.id.actionOnboardingInitialFragmentToOnboardingStepsFragment
            // ActionOnlyNavDirections carries an empty arguments bundle, so the steps fragment
            // receives no arguments.
            return ActionOnlyNavDirections(action)
        }

        /**
         * Same optional sectionId and favoriteId pair as navigateToSection, in the same order.
         */
        public fun navigateToApplianceFavorite(
            haIdentifier: String,
            sectionId: String? = null,
            favoriteId: String? = null,
        ): NavDirections {
            return GlobalNavDirections.navigateToApplianceFavorite(haIdentifier, sectionId,
                favoriteId)
        }
    }
}
