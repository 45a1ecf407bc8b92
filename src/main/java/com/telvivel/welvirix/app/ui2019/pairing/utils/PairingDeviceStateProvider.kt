package com.telvivel.welvirix.app.ui2019.pairing.utils

import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner

interface PairingDeviceStateProvider<E : Enum<*>> : ViewModelOwner, StepController<E> {

    override val stepState: PairingDeviceInfo<E>

    // Builds the parameters from the current step state each time they are requested
    override val viewModel: AnalyticsDataProvider
        get() = object : AnalyticsDataProvider { override fun toAnalyticsMap(): Map<String, Any> =
            // Only vib and serial are sent unless the state is a PairingDiscoveryInfo, whose
            // override adds more.
            stepState.toParameters()
        }
}
