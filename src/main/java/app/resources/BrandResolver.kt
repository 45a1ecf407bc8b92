/*
 * Declares mapping a brand string to a drawable resource ID.
 */
package app.resources

import androidx.annotation.DrawableRes

interface BrandResolver {
    @DrawableRes
    fun resolveBrand(brand: String): Int
}
