package app.abtesting

/**
 * Starts A/B testing when the app starts (only while its feature toggle is on).
 */
interface AbTestingRepository {
    fun initialize()

    /**
     * The same as [initialize]; the app calls it when it starts.
     */
    fun refresh() = initialize()
}
