package app.viewport

/**
 * No-operation implementation of [ColumnSelectionListener].
 *
 * Use this when column selection events should not be handled.
 */
class NoOpColumnSelectionListener : ColumnSelectionListener {
    /**
     * Both callbacks do nothing; pass this instead of null to ignore selection.
     */
    override fun onColumnSelected(columnIndex: Int) {
    }

    override fun onSelectionCleared() {
    }
}
