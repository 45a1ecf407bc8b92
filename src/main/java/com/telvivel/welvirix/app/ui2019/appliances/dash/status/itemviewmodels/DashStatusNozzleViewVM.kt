/*
 * Builds the dashboard nozzle status item for handstick vacuum cleaners, but only when a feature
 * toggle is enabled. It observes the attached-nozzle property of the appliance identified by
 * applianceId and treats that value as a feature key. The key is used to look up a title and an
 * icon, which are combined into a nozzle item model. Visibility is derived from the same property
 * together with property availability and the appliance's connection state.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviewmodels

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusItemModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusNozzleItemModel
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.homeappliance.HaBooleanSource as IsApplianceConnectedUC
import app.toggles.FeatureToggleChecker as IsFeatureToggleEnabledUC
import app.homeappliance.data.ApplianceTypedReader as GetPropertyValueUC
import app.homeappliance.data.ApplianceAvailabilityReader as IsPropertyAvailableUC
import rx.Observable

class DashStatusNozzleViewVM(
    private val applianceId: String,
    private val isApplianceConnectedUC: IsApplianceConnectedUC,
    private val getPropertyValueUC: GetPropertyValueUC,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val isFeatureToggleEnabledUC: IsFeatureToggleEnabledUC,
    private val isPropertyAvailableUC: IsPropertyAvailableUC
) : DashStatusItemVM {

    /**
     * The toggle is checked synchronously on every call, so the result reflects the toggle state
     * at that moment.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) =
        homeApplianceGroup == HomeApplianceGroup.VACUUM_CLEANER_HANDSTICK &&
                isFeatureToggleEnabledUC.isEnabled(FeatureToggle.MULTIUSE_HANDSTICK_MONITORING)

    /**
     * nozzleName and nozzleIcon each subscribe to attachedNozzle separately. distinctUntilChanged
     * stops a repeated identical title or icon from producing a duplicate model. No model is
     * emitted until both streams have produced a value.
     */
    override fun observeItemModel(): Observable<DashStatusItemModel> =
        Observable.combineLatest(
            nozzleName().distinctUntilChanged(),
            nozzleIcon().distinctUntilChanged()
        ) { nozzleName: String?, nozzleIcon: Drawable? ->
            DashStatusNozzleItemModel(nozzleIcon, nozzleName) as DashStatusItemModel
        }

    /**
     * A null key is treated by the methods below as no nozzle attached.
     */
    private fun attachedNozzle(): Observable<String?> {
        return getPropertyValueUC.observe(
            applianceId,
            "ConsumerProducts.VacuumCleanerHandstick.Status.AttachedNozzle",
            String::class
        )
    }

    private fun nozzleIcon(): Observable<Drawable?> {
        // switchMap drops the icon lookup for a previous key as soon as a new key arrives, so a
        // late result for an old nozzle cannot replace the current one. For a null key, one null
        // is emitted so the combined model still updates, with no icon.
        return attachedNozzle().switchMap { featureId ->
            featureId?.let { getFeatureKeyIconUC.executeRx(applianceId, featureId) }
                ?: Observable.just(null)
        }
    }

    private fun nozzleName(): Observable<String?> {
        // Works the same way as nozzleIcon, but resolves the feature key's title instead of its
        // icon.
        return attachedNozzle().switchMap { featureId ->
            featureId?.let { getFeatureKeyTitleUC.executeRx(applianceId, featureId) }
                ?: Observable.just(null)
        }
    }

    /**
     * Any non-null key counts as attached, so the item hides once the property reports null.
     */
    private fun isNozzleAttached(): Observable<Boolean> = attachedNozzle().map { it != null }

    /**
     * The Rx nozzle check is converted with asFlow so it can be passed to andAll alongside the
     * availability and connection checks. asObservableWithDefaults then turns the combined result
     * back into the Observable this interface requires.
     */
    override fun visible(): Observable<Boolean> = asObservableWithDefaults(
        andAll(
            isPropertyAvailableUC.observeAvailability(
                applianceId,
                "ConsumerProducts.VacuumCleanerHandstick.Status.AttachedNozzle"
            ),
            isApplianceConnectedUC.observeFlag(applianceId),
            isNozzleAttached().asFlow()
        )
    )
}
