package features

/**
 * Both the passed title and the result may be null, so callers must handle null.
 */
interface FeatureTitleProvider {
    /**
     * Get a title text for a given feature key.
     *
     * @param featureKey the key of feature
     * @param featureTitle feature title, may be null
     * @return Title text or null
     */
    fun getFeatureTitleText(featureKey: String, featureTitle: String?): String?
}
