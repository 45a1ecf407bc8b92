/*
 * Resource helpers that convert dp to pixels, read float values, read sizes that may be plain
 * integers or dimensions, and wrap style ids for Paris.
 */
package app.ui.extensions

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AnyRes
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import com.airbnb.paris.styles.ResourceStyle

/**
 * Scales by the display density, so 8 dp at density 2.0 gives 16 px, and any fraction is
 * truncated.
 */
fun Resources.dpToPx(dps: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dps.toFloat(), this.displayMetrics
    ).toInt()
}

fun Resources.getFloatValue(@AnyRes res: Int): Float {
    val typedValue = TypedValue()
    // Passing true resolves references, so a value that points at another resource is followed to
    // its final value.
    getValue(res, typedValue, true)
    return typedValue.float
}

// Plain integer values are returned as they are, dimensions are converted to pixels.
fun Resources.getDimensionOrPixels(@DimenRes res: Int): Int {
    val typedValue = TypedValue()
    getValue(res, typedValue, true)
    // An integer type returns its raw data; anything else is treated as a dimension.
    val dimension = if (typedValue.type >= TypedValue.TYPE_FIRST_INT &&
        typedValue.type <= TypedValue.TYPE_LAST_INT
    ) {
        typedValue.data
    } else {
        typedValue.getDimension(this.displayMetrics).toInt()
    }
    return dimension
}

fun Resources.toStyleResource(@StyleRes res: Int): ResourceStyle {
    return ResourceStyle(res)
}
