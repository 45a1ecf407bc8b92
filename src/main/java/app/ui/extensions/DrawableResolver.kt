package app.ui.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import com.airbnb.paris.typed_array_wrappers.c_2

/**
 * The result is nullable, so callers must handle a missing drawable.
 */
object DrawableResolver {
    fun resolveDrawable(
        context: Context,
        array: c_2,
        index: Int
    ): Drawable? =
        array.e(index)
}
