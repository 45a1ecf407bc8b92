package com.telvivel.welvirix.app.ui2019.profile.details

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
 * Navigation directions reachable from the profile details screen; each one delegates
 * to the app's global navigation graph directions.
 */
class ProfileDetailsDestinations private constructor() {
    /**
     * The private constructor leaves these companion functions as the only entry points. Each one
     * returns whatever NavGraphDirections returns for the same name, so changing a signature there
     * changes the result type here.
     */
    companion object {
        /**
         * Arguments are forwarded by position. vib and pseudoVib are both String?, and the two
         * flags are both Boolean, so reordering either pair still compiles but sends each value to
         * the other argument. These defaults are always passed on explicitly, so any defaults
         * declared in NavGraphDirections never apply through this path.
         */
        fun toDiscoveryRetry(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.toDiscoveryRetry(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        
        fun toSupportOverview() = NavGraphDirections.toSupportOverview()
        
        fun toHomeOverview() = NavGraphDirections.toHomeOverview()
        
        fun toMcpItem(haIdentifier: String, mcpItemIdentifier: String) = NavGraphDirections.toMcpItem(haIdentifier, mcpItemIdentifier)
        
        fun toPodSettings(selectedPodId: Int, haIdentifier: String) = NavGraphDirections.toPodSettings(selectedPodId, haIdentifier)
        
        /**
         * sectionId and favoriteId are both String? and are forwarded by position, so their order
         * must match the target.
         */
        fun toFavoriteDetail(haIdentifier: String, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.toFavoriteDetail(haIdentifier, sectionId, favoriteId)
        
        /**
         * When the caller names no pod, the destination receives -1 unchanged.
         */
        fun toPodSelection(haIdentifier: String, selectedPodId: Int = -1) = NavGraphDirections.toPodSelection(haIdentifier, selectedPodId)
        
        fun toPairingStart() = NavGraphDirections.toPairingStart()
        
        fun toFeedbackEntry() = NavGraphDirections.toFeedbackEntry()
        
        fun toQuareTix(preselectedHomeApplianceId: String? = null) = NavGraphDirections.toQuareTix(preselectedHomeApplianceId)
        
        fun toApplianceNotes(haIdentifier: String) = NavGraphDirections.toApplianceNotes(haIdentifier)
        
        fun toAdjustableItem(haId: String, type: AdjustableItemType) = NavGraphDirections.toAdjustableItem(haId, type)
        
        fun toCalneTecScreen(haId: String) = NavGraphDirections.toCalneTecScreen(haId)
        
        fun toCalneTec(haIdentifier: String) = NavGraphDirections.toCalneTec(haIdentifier)
        
        fun toHelpCenter() = NavGraphDirections.toHelpCenter()
        
        fun toStartPage() = NavGraphDirections.toStartPage()
        
        fun toVitaFreshSettings(target: AutomaticVitaFreshNavTarget) = NavGraphDirections.toVitaFreshSettings(target)
        
        /**
         * Takes the same five arguments in the same order as toDiscoveryRetry, so both forwarders
         * must change together.
         */
        fun toDiscoveryGuide(discoveryResult: HomeApplianceDiscoveryResult? = null, vib: String? = null, pseudoVib: String? = null, skipDemoAppliances: Boolean = false, goingBackFromWebGuide: Boolean = false) = NavGraphDirections.toDiscoveryGuide(discoveryResult, vib, pseudoVib, skipDemoAppliances, goingBackFromWebGuide)
        
        fun toDataPrivacy() = NavGraphDirections.toDataPrivacy()
        
        fun toProfileHome() = NavGraphDirections.toProfileHome()
        
        /**
         * contentText and contentFilePath may both be null. Nothing here requires either one to be
         * set.
         */
        fun toInfoContent(title: Int,
                contentText: String? = null,
                contentFilePath: String? = null,
                shareAvailable: Boolean = false) = NavGraphDirections.toInfoContent(title, contentText, contentFilePath, shareAvailable)
        
        fun toProfileRoot() = NavGraphDirections.toProfileRoot()
        
        fun toNotificationSettings(cameFromNotificationSettings: Boolean = false) = NavGraphDirections.toNotificationSettings(cameFromNotificationSettings)
        
        fun toCleaningRobot(target: CleaningRobotNavTarget) = NavGraphDirections.toCleaningRobot(target)
        
        fun toApplianceSettings(haIdentifier: String) = NavGraphDirections.toApplianceSettings(haIdentifier)
        
        fun toDemoAppliances() = NavGraphDirections.toDemoAppliances()
        
        fun toModuleControl(target: ModuleApplianceControlNavTarget) = NavGraphDirections.toModuleControl(target)
        
        /**
         * The two trailing defaults are filled in here, so callers that omit them always get
         * SYNCHRONOUS and DEFAULT.
         */
        fun toApplianceControl(title: String, haIdentifier: String, features: ApplianceFeatures, changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS, applianceControl: ApplianceControl = ApplianceControl.DEFAULT) = NavGraphDirections.toApplianceControl(title, haIdentifier, features, changeValueMode, applianceControl)
        
        fun toFeedbackSubmit(target: SubmitFeedbackNavTarget) = NavGraphDirections.toFeedbackSubmit(target)
        
        fun toApplianceFeatureSetup(haIdentifier: String) = NavGraphDirections.toApplianceFeatureSetup(haIdentifier)
        
        fun toApplianceSupport(haIdentifier: String) = NavGraphDirections.toApplianceSupport(haIdentifier)
        
        /**
         * isSettings defaults to true, unlike the other Boolean flags in this object, which
         * default to false.
         */
        fun toFavoriteMoreFunctions(haIdentifier: String, isSettings: Boolean = true, scrollToFmfKey: String? = null) = NavGraphDirections.toFavoriteMoreFunctions(haIdentifier, isSettings, scrollToFmfKey)
        
        fun toApplianceIdentified(identifier: String, applianceType: String, discoveryResult: HomeApplianceDiscoveryResult? = null) = NavGraphDirections.toApplianceIdentified(identifier, applianceType, discoveryResult)
        
        /**
         * Three Boolean flags follow the url and all default to false. Because they are forwarded
         * by position, swapping any two still compiles but changes which flag is set.
         */
        fun toWebPage(url: String,
                injectJsInterface: Boolean = false,
                navigationFooterHidden: Boolean = false,
                openUntrustedUrlsInternal: Boolean = false) = NavGraphDirections.toWebPage(url, injectJsInterface, navigationFooterHidden, openUntrustedUrlsInternal)
        
        /**
         * profileSettingsType is a plain Int and is not range-checked before forwarding.
         */
        fun toProfileSettings(profileSettingsType: Int, haIdentifier: String? = null, cameFromNotificationCenter: Boolean = false) = NavGraphDirections.toProfileSettings(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        
        fun toApplianceCardPosition(haIdentifier: String, position: String? = null) = NavGraphDirections.toApplianceCardPosition(haIdentifier, position)
        
        fun toApplianceAbout(haIdentifier: String) = NavGraphDirections.toApplianceAbout(haIdentifier)
        
        fun toContentBlockerPreferences() = NavGraphDirections.toContentBlockerPreferences()
        
        fun toApplianceHelp(haIdentifier: String) = NavGraphDirections.toApplianceHelp(haIdentifier)
        
        fun toApplianceWarranty(haIdentifier: String) = NavGraphDirections.toApplianceWarranty(haIdentifier)
        
        fun toLocationOrBluetoothRequest(requestType: LocationOrBluetoothRequestType) = NavGraphDirections.toLocationOrBluetoothRequest(requestType)
        
        fun toApplianceProgram(haIdentifier: String) = NavGraphDirections.toApplianceProgram(haIdentifier)
        
        fun toInfoModels(infoModels: Array<InfoModelExtracted>) = NavGraphDirections.toInfoModels(infoModels)
        
        fun toApplianceHistory(haIdentifier: String) = NavGraphDirections.toApplianceHistory(haIdentifier)
        
        fun toApplianceStatusView(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.toApplianceStatusView(haIdentifier, showStatusOnly)
        
        fun toApplianceAlerts(haIdentifier: String) = NavGraphDirections.toApplianceAlerts(haIdentifier)
        
        fun toApplianceSchedule(haIdentifier: String) = NavGraphDirections.toApplianceSchedule(haIdentifier)
        
        fun toApplianceItemPosition(haIdentifier: String, position: String? = null) = NavGraphDirections.toApplianceItemPosition(haIdentifier, position)
        
        fun toApplianceOverview(haIdentifier: String) = NavGraphDirections.toApplianceOverview(haIdentifier)
        
        fun toApplianceStatus(haIdentifier: String, showStatusOnly: Boolean = false) = NavGraphDirections.toApplianceStatus(haIdentifier, showStatusOnly)
        
        fun toApplianceConnectivity(haIdentifier: String) = NavGraphDirections.toApplianceConnectivity(haIdentifier)
        
        /**
         * When no type is given, documentType is UNDEFINED. The array is forwarded as received.
         */
        fun toApplianceDocuments(applianceDocumentsArray: Array<ApplianceDocumentRestData>, documentType: DocumentType = DocumentType.UNDEFINED) = NavGraphDirections.toApplianceDocuments(applianceDocumentsArray, documentType)
        
        fun toApplianceFromDash(haIdentifier: String, cameFromDash: Boolean) = NavGraphDirections.toApplianceFromDash(haIdentifier, cameFromDash)
        
        /**
         * qrScannerValidator and scanId may both be null. Both Boolean flags default to false and
         * are forwarded by position.
         */
        fun toQrScanner(qrScannerValidator: QrScannerValidator? = null, sendResult: Boolean = false, allowBtPairingPopup: Boolean = false, scanId: String? = null) = NavGraphDirections.toQrScanner(qrScannerValidator, sendResult, allowBtPairingPopup, scanId)
        
        fun toTeaser(teaserPlacement: String) = NavGraphDirections.toTeaser(teaserPlacement)
        
        /**
         * cameFromDash has no default here, so every caller must choose it. sectionId and
         * favoriteId are both String? and are forwarded by position, so their order must match the
         * target.
         */
        fun toFavoriteSection(haIdentifier: String, cameFromDash: Boolean, sectionId: String? = null, favoriteId: String? = null) = NavGraphDirections.toFavoriteSection(haIdentifier, cameFromDash, sectionId, favoriteId)
    }
}
