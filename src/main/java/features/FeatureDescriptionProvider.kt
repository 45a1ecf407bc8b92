package features

/**
 * Both the passed description and the result may be null, so callers must handle null.
 */
interface FeatureDescriptionProvider {
    /**
     * Get a description text for given feature key.
     *
     * @param featureKey the key of feature
     * @param description description text, may be null
     * @return Description text or null
     */
    fun getFeatureDescription(featureKey: String, description: String?): String?
}
