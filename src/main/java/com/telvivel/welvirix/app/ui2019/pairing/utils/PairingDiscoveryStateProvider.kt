package com.telvivel.welvirix.app.ui2019.pairing.utils

import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner

interface PairingDiscoveryStateProvider<E : Enum<*>> : ViewModelOwner, StepController<E> {

    override val stepState: PairingDiscoveryInfo<E>

    // Builds the parameters from the current step state each time they are requested
    override val viewModel: AnalyticsDataProvider
        get() = object : AnalyticsDataProvider { override fun toAnalyticsMap(): Map<String, Any> =
            // Dispatches to PairingDiscoveryInfo.toParameters, so the discovery result and app
            // info are sent along with vib and serial.
            stepState.toParameters()
        }
}
