package app.viewport

/**
 * Handles column selection events.
 */
interface ColumnSelectionListener {

    /**
     * Called when a column is selected.
     *
     * @param columnIndex Index of the selected column
     */
    fun onColumnSelected(columnIndex: Int)

    /**
     * Called when column selection is cleared.
     */
    fun onSelectionCleared()
}
