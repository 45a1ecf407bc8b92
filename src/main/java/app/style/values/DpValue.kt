/*
 * Wraps an int dimension measured in dp units.
 */
package app.style.values

import androidx.annotation.Dimension

internal data class DpValue(
    @Dimension(unit = Dimension.DP) val dpValue: Int
)
