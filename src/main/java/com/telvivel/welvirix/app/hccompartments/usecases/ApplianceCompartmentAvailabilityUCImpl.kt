/*
 * Decides availability by asking the container use case for the appliance's container and treating
 * a present (non-null) container as available, both for one-off reads and for streams.
 */
package com.telvivel.welvirix.app.hccompartments.usecases

import com.telvivel.welvirix.shared.utilities.extensions.isNotNullValue
import rx.Observable

class ApplianceCompartmentAvailabilityUCImpl(
    private val getApplianceCompartmentContainerUC: GetApplianceCompartmentContainerUC,
) : ApplianceCompartmentAvailabilityUC {

    override fun isAvailable(haId: String): Boolean =
        getApplianceCompartmentContainerUC.getSize(haId) != null

    override fun observeAvailable(haId: String): Observable<Boolean> =
        getApplianceCompartmentContainerUC.executeRx(haId).isNotNullValue()
}
