/*
 * A dashboard quick action for one boolean property of one appliance, addressed by haId and
 * fmfKey. The title and icon come from the feature key use cases, while the state text, content
 * color and bottom indicator are all derived from one cached stream of the property value.
 * Clicking reads the current value synchronously and writes its inverse. Visibility needs the
 * property to be available and to have a non-null value, enabled follows writability, and
 * performAction clears the shared cache.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.view.View
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue as and
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.isNotNullValue
import com.telvivel.welvirix.shared.utilities.extensions.isTrue
import drawables.DrawableConverter
import app.appvalues.asAppValue
import rx.Observable

class ToggleQuickActionVM(
    private val haId: String,
    private val fmfKey: String,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val changePropertyValueUC: ApplianceValueWriter
) : DashQuickActionItemVM {
    /**
     * Holds the property-value observable under the key used in observePropertyValue, so isActive
     * and visible read through the same entry.
     */
    private val cache = ObservableCache()

    override val title: Observable<StringAppValue> get() {
        return getFeatureKeyTitleUC.executeRx(haId, fmfKey).map { it.asAppValue() }
    }

    /**
     * The two parts are joined with no separator, so haId "A1" and fmfKey "B" give "A1B".
     */
    override val identifier: String get() = haId + fmfKey

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        // All toggle properties are allowed for every group
        return true
    }

    // Writes the inverted current value, if one is known
    override val clickAction: (View) -> Unit get() = {
        getPropertyValueUC.get(haId, fmfKey, Boolean::class)?.let {
            changePropertyValueUC.writeValue(haId, fmfKey, !it)
        }
    }

    /**
     * A null result from the use case and a failed conversion both give a null icon rather than an
     * error.
     */
    override val icon: Observable<DrawableAppValue?> get() =
            getFeatureKeyIconUC.executeRx(haId, fmfKey)
                    .map { res ->
                        res?.let { value ->
                            DrawableConverter.convert(value)?.let { DrawableAppValuePlain.ofDrawable(it) }
                        }
                    }

    override val bottomIndicatorVisible: Observable<Boolean> get() = isActive()

    /**
     * Only a value of true shows the on string, so both false and a missing value show off.
     */
    override val stateText: Observable<StringAppValue> get() = isActive().map {
        if (it) StringAppValueRes(R.string.appliance_quickaction_bool_on)
        else StringAppValueRes(R.string.appliance_quickaction_bool_off)
    }

    override val contentColor: Observable<ColorAppValue> get() = isActive().map {
        if (it) ColorAppValueAttr(R.attr.primaryColor)
        else ColorAppValueAttr(R.attr.onSurfaceColor1)
    }

    override val actionName get() = fmfKey

    override fun performAction() = cache.unsubscribeAll()

    override fun enabled(): Observable<Boolean> = isPropertyWritableUC.observeState(haId, fmfKey).asObservableWithDefaults()

    /**
     * The item is shown only while both streams report true, and the value check uses the same
     * cached stream as isActive.
     */
    override fun visible(): Observable<Boolean> = and(
        isPropertyAvailableUC.observeAvailability(haId, fmfKey).asObservableWithDefaults(),
        observePropertyValue().isNotNullValue()
    )

    /**
     * The key is a constant, so every call on this instance asks the cache for the same entry.
     */
    private fun observePropertyValue(): Observable<Boolean?> = cache.cache("ToggleQuickActionVM.observePropertyValue") {
        getPropertyValueUC.observe(haId, fmfKey, Boolean::class)
    }

    /**
     * Maps null to false, so an unknown value reads as inactive, while visible() hides the item in
     * that case.
     */
    private fun isActive(): Observable<Boolean> = observePropertyValue().map { it == true }
}
