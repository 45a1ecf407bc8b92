package drawables

import android.graphics.drawable.Drawable

/**
 * Turns a loaded icon into a drawable of its own for one holder. Icons come from shared loaders and
 * caches, and a DrawableAppValuePlain hands out the very instance it holds, so a tint or bounds set
 * by one view would show in every other view with the same icon: each converted icon is a mutated
 * copy made from the drawable's constant state. A drawable without a constant state is used as it is.
 */
object DrawableConverter {
    @JvmStatic
    fun convert(drawable: Drawable): Drawable =
        drawable.constantState?.newDrawable()?.mutate() ?: drawable
}
