/*
 * Turns an appliance view model into a Boolean stream. A cleaning robot combines its
 * maps-available stream and its monitoring stream through ObservableUtils.anyTrue. Every other
 * model, including null, emits a single false.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import rx.Observable

object MapsAvailableFunction : (HomeApplianceViewModel?) -> Observable<out Boolean> by { ha ->
    if (ha is CleaningRobotViewModel) {
        ObservableUtils.anyTrue(
            ha.mapsAvailable(),
            ha.isMonitoring.observe()
        )
    } else {
        Observable.just(false)
    }
}
