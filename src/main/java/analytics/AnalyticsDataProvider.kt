package analytics

/**
 * Provides data as a map of key-value pairs.
 */
fun interface AnalyticsDataProvider {
    /**
     * Converts the provider's data into a map.
     *
     * @return A map containing key-value pairs
     */
    fun toAnalyticsMap(): Map<String, Any>
}
