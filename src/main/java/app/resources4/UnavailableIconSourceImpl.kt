/*
 * Returns the fallback icon by looking up one fixed drawable name through the current resource
 * helper; the result may be null.
 */
package app.resources4

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import features.FeatureIconProvider

class UnavailableIconSourceImpl(private val resourceHelperProvider: ResourceHelperProvider):
    FeatureIconProvider {
    override fun getFallbackIcon(): Drawable? {
        return resourceHelperProvider.getResourceHelper().getDrawableByName("unavailable_bosch_icon")
    }
}
