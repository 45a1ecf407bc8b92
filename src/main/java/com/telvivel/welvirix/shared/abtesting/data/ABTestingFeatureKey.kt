package com.telvivel.welvirix.shared.abtesting.data

/**
 * Available AB Testing features.
 * The key should match to the Optimizely context key value (lowercase, snakecase)
 */
enum class ABTestingFeatureKey(val key: String) {
    /**
     * The key is what decide() looks up, not the constant's name. NEW_TEASER_UI, for example, maps
     * to "new_standard_teaser_ui".
     */
    TEST_FEATURE_KEY("test_feature_key"),
    NEW_TEASER_UI("new_standard_teaser_ui")
}
