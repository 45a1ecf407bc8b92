package features

import android.graphics.drawable.Drawable

/**
 * Callers must handle null when no fallback icon is available.
 */
interface FeatureIconProvider {
    /**
     * Get a fallback icon as Drawable.
     *
     * @return Drawable or null, if not available
     */
    fun getFallbackIcon(): Drawable?
}
