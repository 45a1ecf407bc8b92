/*
 * Forwards the resume, pause, enable and disable lifecycle calls one-to-one to the injected
 * AdjustSource, adding no state of its own.
 */
package app.adjust

import app.tracking.AdjustSource

class AdjustTracker(private val adjustSource: AdjustSource) : AdjustLifecycle {

    override fun onResume() {
        adjustSource.onResume()
    }

    override fun onPause() {
        adjustSource.onPause()
    }

    override fun enable() {
        adjustSource.enableTracking()
    }

    override fun disable() {
        adjustSource.disableTracking()
    }

}
