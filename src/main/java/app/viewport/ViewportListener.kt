package app.viewport

import android.graphics.RectF

/**
 * Callback interface for observing viewport change events.
 */
interface ViewportListener {

    /**
     * Called when the viewport has been changed.
     *
     * @param viewport The current viewport, or null
     */
    fun onViewportChanged(viewport: RectF?)
}
