/*
 * Serves feature icons by fetching the current resource helper from the provider on each call and
 * passing every argument to it unchanged, including the fallback flag; the result is the helper's
 * Observable of a possibly null drawable.
 */
package app.resources4

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import features.FeatureIconLoader
import rx.Observable

class FeatureIconSourceImpl(private val resourceHelperProvider: ResourceHelperProvider):
    FeatureIconLoader {
    override fun loadFeatureIcon(featureKey: String, fallbackFeatureKey: String?, brand: String?, iconUrl: String?, fallBack: Boolean): Observable<Drawable?> {
        return resourceHelperProvider.getResourceHelper().loadFeatureIcon(
            featureKey, fallbackFeatureKey, brand, iconUrl, fallBack
        )
    }
}
