/*
 * Implements the deprecated ColorResolver by fetching a ResourceHelper from the provider on every
 * call. It returns that helper's getColor result for the given color resource ID.
 */
package app.resources

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider

class ResourceColorResolver(
    private val resourceHelperProvider: ResourceHelperProvider
) : ColorResolver {
    @ColorInt
    override fun resolveColor(@ColorRes colorID: Int) : Int {
        return resourceHelperProvider.getResourceHelper().getColor(colorID)
    }
}
