/*
 * Reacts only to the ERROR service state and ignores every other state. It disconnects the
 * appliance when the connection is Bluetooth, then publishes a registration-aborted error.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.hcpservice.ServiceState

internal class ServiceStateHandler internal constructor(private val model: SetupNetworkCredentialsInputViewModel) :
    (ServiceState) -> Unit {
    override fun invoke(serviceState: ServiceState) {
        if (serviceState == ServiceState.ERROR) {
            // The disconnect is skipped when the connection is not Bluetooth, but the error is
            // emitted either way.
            if (model.isBluetooth)
                model.disconnectAppliance()
            model.errorSubject.onNext(Error.fromInternalCode(InternalErrorCode.BT_WIFI_REG_ABORTED, model.resourceHelper))
        }
    }
}
