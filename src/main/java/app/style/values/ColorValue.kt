/*
 * Wraps a packed color int so it is typed apart from other ints.
 */
package app.style.values

import androidx.annotation.ColorInt

internal data class ColorValue(
    @ColorInt val colorValue: Int
)
