/*
 * Describes one chart column by its height, width, offset, label and color; the label color
 * defaults to the column color unless given.
 */
package app.chart

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class ColumnValue(
    val height: Float = 0f,
    val width: Long,
    val delta: Long,
    val label: StringAppValue,
    val color: ColorAppValue,
    val labelColor: ColorAppValue = color
)
