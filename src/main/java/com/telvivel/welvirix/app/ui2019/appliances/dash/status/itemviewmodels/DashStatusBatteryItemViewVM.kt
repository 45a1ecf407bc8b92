/*
 * Supplies the dashboard battery status item for cleaning robots. It combines the appliance's
 * observed battery level with whether its charger is connected into one battery item model. The
 * item is visible only while the appliance is connected and the battery level property is
 * available.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviewmodels

import com.telvivel.welvirix.app.ui2019.appliances.dash.DashVisibility
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusBatteryItemModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusItemModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusItemVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import rx.Observable

class DashStatusBatteryItemViewVM(
    private val homeApplianceModel: ApplianceModel
) : DashVisibility, DashStatusItemVM {

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return homeApplianceGroup == HomeApplianceGroup.CLEANING_ROBOT
    }

    override fun observeItemModel(): Observable<DashStatusItemModel> {
        // combineLatest emits nothing until both the level and the connection stream have emitted
        // once. After that, each change in either stream emits a new model built from the latest
        // value of both.
        return Observable.combineLatest(
            batteryLevel(),
            batteryConnected()
        ) { batteryLevel: Float, batteryConnected: Boolean ->
            DashStatusBatteryItemModel(batteryLevel, batteryConnected) as DashStatusItemModel
        }
    }

    fun batteryConnected() : Observable<Boolean> {
        // Any value other than the Connected enum string maps to false, including a null or a
        // disconnected value.
        return homeApplianceModel.applianceModel.observeValue<String>("BSH.Common.Status.ChargingConnection").map { it == "BSH.Common.EnumType.ChargingConnection.Connected" }
    }

    fun batteryLevel(): Observable<Float> {
        // A missing battery level is reported as 0
        return homeApplianceModel.applianceModel.observeValue<Any>("BSH.Common.Status.BatteryLevel").map {
            // A null passes the nullable cast and becomes 0f. A Double such as 87.0 becomes 87.0f.
            val asDouble: Double? = it as Double?
            asDouble?.toFloat() ?: 0f
        }
    }

    override fun visible(): Observable<Boolean> {
        // Both the connection state and the availability of the battery level property feed the
        // visibility flag, so the item can hide while battery values still flow.
        return ObservableUtils.allTrue(
            homeApplianceModel.applianceOperations.observeConnected(),
            homeApplianceModel.applianceModel.observeAvailable("BSH.Common.Status.BatteryLevel")
        )
    }
}
