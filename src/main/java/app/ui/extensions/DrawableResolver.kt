/*
 * Resolves a drawable from a Paris TypedArrayWrapper at the given attribute index and returns null
 * when the wrapper supplies none.
 */
package app.ui.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import com.airbnb.paris.typed_array_wrappers.TypedArrayWrapper

object DrawableResolver {
    fun resolveDrawable(
        context: Context,
        array: TypedArrayWrapper,
        index: Int
    ): Drawable? =
        array.getDrawable(index)
}
