/*
 * Builds the dashboard status item that shows a cooling appliance's temperature from two value
 * keys, one metric and one imperial, and prefers the metric reading. observeItemModel joins the
 * icon() and text() streams into one DashStatusTemperatureItemModel, and each of those streams
 * joins the two keys and falls back from Celsius to Fahrenheit. visible() decides separately
 * whether the item shows at all, using the connection state and the availability of the two keys.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviewmodels

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.ui2019.appliances.dash.DashVisibility
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusItemModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusTemperatureItemModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ValueType
import rx.Observable

class DashStatusTemperatureItemViewVM(
        private val homeApplianceModel: ApplianceModel,
        private val resourceHelper: ResourceHelper,
        private val metricTemperatureKey: String,
        private val imperialTemperatureKey: String
) : DashVisibility, DashStatusItemVM {

    private val unitConverter: UnitFormatting = homeApplianceModel.unitFormatting

    /**
     * Only these four cooling groups get the item; every other group returns false.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
            homeApplianceGroup == HomeApplianceGroup.FREEZER ||
            homeApplianceGroup == HomeApplianceGroup.REFRIGERATOR ||
            homeApplianceGroup == HomeApplianceGroup.FRIDGE_FREEZER ||
            homeApplianceGroup == HomeApplianceGroup.WINE_COOLER

    /**
     * combineLatest emits nothing until both icon() and text() have emitted once, and after that
     * it builds a fresh model each time either of them changes.
     */
    override fun observeItemModel(): Observable<DashStatusItemModel> = Observable.combineLatest(
            icon(),
            text()
    ) { icon, text ->
        DashStatusTemperatureItemModel(icon, text)
    }

    /**
     * A non-null metric drawable always wins. With metric null and imperial set, the imperial icon
     * is used, and with both null the icon is null.
     */
    fun icon(): Observable<Drawable?> = Observable.combineLatest(
            homeApplianceModel.applianceInformation.getFeatureDrawable(metricTemperatureKey),
            homeApplianceModel.applianceInformation.getFeatureDrawable(imperialTemperatureKey)
    ) { metricTemperatureIcon: Drawable?, imperialTemperatureIcon: Drawable? ->
        metricTemperatureIcon ?: imperialTemperatureIcon
    }

    fun text(): Observable<String?> = Observable.combineLatest(
            unitConverter.formatObservable(homeApplianceModel.applianceModel.observeValue<Number>(metricTemperatureKey), ValueType.TEMPERATURE_CELSIUS, false),
            unitConverter.formatObservable(homeApplianceModel.applianceModel.observeValue<Number>(imperialTemperatureKey), ValueType.TEMPERATURE_FAHRENHEIT, false)
    ) { temperatureCelsius: String?, temperatureFahrenheit: String? ->
        if (temperatureCelsius == null && temperatureFahrenheit == null) {
            resourceHelper.getString(R.string.appliances_value_not_available)
        } else {
            temperatureCelsius ?: temperatureFahrenheit
        }
    }

    // Visible while the appliance is available and at least one of the temperature values exists
    override fun visible(): Observable<Boolean> {
        // distinctUntilChanged drops repeated equal booleans, so observers are only told when the
        // combined visibility actually flips.
        return ObservableUtils.allTrue(
                homeApplianceModel.applianceOperations.observeConnected(),
                ObservableUtils.anyTrue(
                        homeApplianceModel.applianceModel.observeAvailable(metricTemperatureKey),
                        homeApplianceModel.applianceModel.observeAvailable(imperialTemperatureKey)
                )
        ).distinctUntilChanged()
    }
}
