/*
 * Pairs an untyped value with an optional modification string, both nullable.
 */
package com.telvivel.welvirix.app.services.rest.data

data class DalnoMexRestData(
    val value: Any? = null,
    val modificationData: String? = null
)
