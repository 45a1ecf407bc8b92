package com.telvivel.welvirix.app.services.rest.mapping

// Keys related to the push notification category mapping.

/**
 * Key of the push notification categories.
 */
private const val categoriesKey: String = "categories"

/**
 * Name of the push notification category.
 */
private const val nameKey: String = "name"

/**
 * Flag that indicates whether the category is enabled or not.
 */
private const val enabledKey: String = "enabled"
