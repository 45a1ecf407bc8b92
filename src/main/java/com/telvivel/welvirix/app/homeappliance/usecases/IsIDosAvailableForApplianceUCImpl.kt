/*
 * Decides whether IDos detergent dosing is available for an appliance, in a one-off form and an
 * observable form that apply the same rule. The integration toggle must be on and the appliance
 * must not be a demo. Then the IDos1BaseLevel property must be available, and either a detergent
 * dosing asset item reports true or the debug setting enables it.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.debug.settings.DebugSettingsReader
import app.toggles.FeatureToggleChecker
import app.otherasset.isDataTrue
import app.homeappliance.data.ApplianceAvailabilityReader
import rx.Observable

@Injectable
open class IsIDosAvailableForApplianceUCImpl(private val isFeatureToggleEnabledUC: FeatureToggleChecker,
                                              private val isDemoApplianceUC: IsDemoApplianceUC,
                                              private val isPropertyAvailableUC: ApplianceAvailabilityReader,
                                              private val getOtherAssetsUC: GetOtherAssetsUC,
                                              private val isDebugSettingDetergentDosingEnabledUC: DebugSettingsReader) :
    IsIDosAvailableForApplianceUC {
    override fun isIDosAvailable(homeApplianceId: String): Boolean {
        // The toggle and demo checks run first, so no property, asset or debug lookup happens when
        // they fail; any demo result other than false blocks availability.
        if (!isFeatureToggleEnabledUC.isEnabled(FeatureToggle.DETERGENT_DOSING_INTEGRATION) || isDemoApplianceUC.isDemoAppliance(homeApplianceId) != false) {
            return false
        }
        val isIDosFeatureAvailable = isPropertyAvailableUC.getAvailability(homeApplianceId, "LaundryCare.Washer.Setting.IDos1BaseLevel")
        // A single asset item reporting true is enough, and an empty result counts as unsupported.
        val isSupportedCountry = getOtherAssetsUC
            .execute("Feature.LaundryCare.DetergentDosing.Enabled")
            .any { it.isDataTrue() }
        val isDebugEnabled = isDebugSettingDetergentDosingEnabledUC.isEnabled()
        // Example: property available, asset false and debug on gives true; property unavailable
        // gives false whatever the other two say.
        return isIDosFeatureAvailable && (isSupportedCountry || isDebugEnabled)
    }

    /**
     * Toggle and demo state are read once when the stream is built, so later changes to them are
     * not reflected; only the three inner sources update the result.
     */
    override fun observeIDosAvailable(homeApplianceId: String): Observable<Boolean> =
        if (!isFeatureToggleEnabledUC.isEnabled(FeatureToggle.DETERGENT_DOSING_INTEGRATION)) {
            Observable.just(false)
        } else if (isDemoApplianceUC.isDemoAppliance(homeApplianceId) != false) {
            Observable.just(false)
        } else {
            val availabilityObservable =
                isPropertyAvailableUC.observeAvailability(homeApplianceId, "LaundryCare.Washer.Setting.IDos1BaseLevel").asObservableWithDefaults()
            val idosCountrySupportedObservable =
                getOtherAssetsUC.executeRx("Feature.LaundryCare.DetergentDosing.Enabled").map { items -> items.any { item -> item.isDataTrue() } }
            val idosDebugEnabledObservable = isDebugSettingDetergentDosingEnabledUC.observeEnabled().asObservableWithDefaults()
            ObservableUtils.allTrue(
                availabilityObservable,
                ObservableUtils.anyTrue(idosCountrySupportedObservable, idosDebugEnabledObservable))
        }
}
