package com.telvivel.welvirix.shared.abtesting.data

/**
 * Available AB Testing events.
 * The key should match to the Optimizely context key value (lowercase, snakecase)
 */
enum class ABTestingEvent(val key: String) {
    /**
     * The key is the event key sent to Optimizely, so renaming it changes what gets tracked.
     */
    TEST_EVENT("test_event"),
    TEASER_CLICKED_EVENT("teaser_clicked"),
}
