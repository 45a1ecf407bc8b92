/*
 * Serializable holder for recipe list search input, given as keywords plus query or as a key-value
 * map.
 */
package com.telvivel.welvirix.app.ui2019.discover.cooking

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DestinationRecipeList(
    val keywords: String? = null,
    val query: String? = null,
    val queryData: Map<String, String>? = emptyMap(),
) : Serializable {
    /**
     * Passes null for queryData, not the empty-map default of the primary constructor.
     */
    constructor(keywords: String?, query: String?) : this(keywords, query, null)
    constructor(queryData: Map<String, String>?) : this(null, null, queryData)
}
