/*
 * Implements BrandResolver by asking a ResourceHelper for getBrandLogoId of the brand. The helper
 * is fetched from the provider on each call, and the result is a drawable resource ID.
 */
package app.resources

import androidx.annotation.DrawableRes
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider

class ResourceBrandResolver(
    private val resourceHelperProvider: ResourceHelperProvider
) : BrandResolver {
    @DrawableRes
    override fun resolveBrand(brand: String): Int {
        return resourceHelperProvider.getResourceHelper().getBrandLogoId(brand)
    }
}
