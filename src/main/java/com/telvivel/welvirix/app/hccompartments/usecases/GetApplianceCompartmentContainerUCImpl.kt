/*
 * Builds an appliance's compartment container from its LengthX and LengthY status values, read
 * through the typed reader as doubles. The one-off getSize and the streaming executeRx both go
 * through createSize, so both yield null unless both dimensions are present.
 */
package com.telvivel.welvirix.app.hccompartments.usecases

import com.telvivel.welvirix.app.hccompartments.model.CompartmentContainer
import app.homeappliance.data.ApplianceTypedReader
import rx.Observable

class GetApplianceCompartmentContainerUCImpl(
    private val getPropertyValueUC: ApplianceTypedReader,
) : GetApplianceCompartmentContainerUC {

    /**
     * Both values are required: a single missing dimension gives null rather than a partial
     * container, and the doubles are narrowed to floats.
     */
    private fun createSize(width: Double?, height: Double?): CompartmentContainer? {
        return if (width != null && height != null) {
            CompartmentContainer(width.toFloat(), height.toFloat())
        } else {
            null
        }
    }

    override fun getSize(haId: String): CompartmentContainer? {
        return createSize(
            getPropertyValueUC.get(
                haId,
                "Refrigeration.Common.Status.Appliance.LengthX",
                Double::class
            ),
            getPropertyValueUC.get(
                haId,
                "Refrigeration.Common.Status.Appliance.LengthY",
                Double::class
            )
        )
    }

    override fun executeRx(haId: String): Observable<CompartmentContainer?> {
        val containerWidth = getPropertyValueUC.observe(
            haId,
            "Refrigeration.Common.Status.Appliance.LengthX",
            Double::class
        )
        val containerHeight = getPropertyValueUC.observe(
            haId,
            "Refrigeration.Common.Status.Appliance.LengthY",
            Double::class
        )

        // combineLatest waits until both streams have emitted once, then rebuilds the container on
        // every change of either value, so a later null width turns the output back to null.
        return Observable.combineLatest(containerWidth, containerHeight) { width, height ->
            createSize(width, height)
        }
    }
}
