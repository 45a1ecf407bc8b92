package app.chart

/**
 * Value that indicate selected item on the chart.
 */
data class SelectedValue(
    var index: Int = Int.MIN_VALUE
) {
    fun reset() {
        index = Int.MIN_VALUE
    }

    /**
     * Any negative index, including the Int.MIN_VALUE default, means nothing is selected.
     */
    val isSelected: Boolean
        get() = index >= 0
}
