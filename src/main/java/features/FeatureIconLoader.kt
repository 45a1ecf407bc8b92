package features

import android.graphics.drawable.Drawable
import rx.Observable

/**
 * Only featureKey is required. The stream emits Drawable?, so a successful load can still yield
 * null.
 */
interface FeatureIconLoader {
    /**
     * Load a feature icon as Drawable
     *
     * @param featureKey   feature key
     * @param fallbackFeatureKey fallback feature key
     * @param brand brand
     * @param iconUrl icon URL
     * @param fallBack fallback flag
     *
     * @return stream with the loaded Drawable
     */
    fun loadFeatureIcon(featureKey: String, fallbackFeatureKey: String?, brand: String?, iconUrl: String?, fallBack: Boolean): Observable<Drawable?>
}
