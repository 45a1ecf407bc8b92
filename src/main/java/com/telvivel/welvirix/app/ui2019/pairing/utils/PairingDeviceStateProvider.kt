package com.telvivel.welvirix.app.ui2019.pairing.utils

import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner

interface PairingDeviceStateProvider<out E : Enum<*>> : ViewModelOwner, StepController<E> {

    val stepState: PairingDeviceInfo<E>

    // Builds the parameters from the current step state each time they are requested
    override val viewModel: AnalyticsDataProvider
        get() = AnalyticsDataProvider {
            // Only vib and serial are sent unless the state is a PairingDiscoveryInfo, whose
            // override adds more.
            stepState.toParameters()
        }
}
