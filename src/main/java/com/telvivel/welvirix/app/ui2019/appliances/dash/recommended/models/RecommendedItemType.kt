package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models

/**
 * The id strings are distinct lowercase kebab-case keys.
 */
enum class RecommendedItemType(val id: String) {
    OVEN_ASSISTANT("oven-assistant"),
    DONENESS_LEVEL("doneness-level"),
    NEVER_RUN_OUT_EGG("never-run-out-egg"),
    NEVER_RUN_OUT_MILK("never-run-out-milk"),
    NEVER_RUN_OUT_EGG_AND_MILK("never-run-out-egg-milk")
}
