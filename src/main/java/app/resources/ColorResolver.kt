/*
 * Declares resolving a color resource ID to a packed ARGB color int. The whole interface is
 * deprecated in favour of ColorAppValueRes.
 */
package app.resources

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

@Deprecated("Please use com.telvivel.welvirix.app.base.resources.colors.ColorAppValueRes instead")
interface ColorResolver {
    @Deprecated("Please use com.telvivel.welvirix.app.base.resources.colors.ColorAppValueRes instead")
    @ColorInt
    fun resolveColor(@ColorRes colorID: Int) : Int
}
