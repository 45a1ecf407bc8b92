/*
 * Serializable holder for a recipe id, a variant id and extra query key-value pairs.
 */
package com.telvivel.welvirix.app.ui2019.discover.cooking

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DestinationRecipe(
    val recipeId: String? = null,
    val variantId: String? = null,
    val queryData: Map<String, String>? = emptyMap(),
) : Serializable
