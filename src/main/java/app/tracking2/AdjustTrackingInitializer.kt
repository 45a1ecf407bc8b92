package app.tracking2

import app.adjust2.AdjustToggle

/**
 * [TrackingInitializer] initializes Adjust with the current tracking state.
 */
internal class AdjustTrackingInitializer(
    private val trackingState: TrackingState,
    private val enableAdjust: AdjustToggle
) : TrackingInitializer {

    override fun initialize() {
        enableAdjust.setEnabled(trackingState.isTrackingEnabled())
    }
}
