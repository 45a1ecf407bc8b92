/*
 * Builds discover URLs from the configured base URL. Recipe-list URLs go through
 * buildUrlWithQuery, which appends "/recipes" and a query string from buildQueryString.
 * Single-recipe URLs add their own id and variant path segments.
 */
package app.discover.nav

import com.telvivel.welvirix.app.ui2019.discover.DiscoverUrlProvider
import com.telvivel.welvirix.app.ui2019.discover.cooking.DestinationRecipe
import com.telvivel.welvirix.app.ui2019.discover.cooking.DestinationRecipeList
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

@RuntimeAnnotation
open class RecipeUrlBuilder(private val configuration: DiscoverUrlProvider) {

    open fun getBaseUrl(): String = configuration.getDiscoverUrl()

    private fun buildUrlWithQuery(queryMap: Map<String, String?>): String {
        val baseUrl = configuration.getDiscoverUrl()
        val queryString = buildQueryString(queryMap)
        // When every value was null, the query string is empty and the result is just
        // base/recipes, with no trailing "?".
        return "$baseUrl/recipes" + if (queryString.isNotEmpty()) "?$queryString" else ""
    }

    /**
     * Null values are dropped and the rest are joined as key=value with "&". Nothing is encoded
     * here, so callers must encode first.
     */
    private fun buildQueryString(queryParameterMap: Map<String, String?>): String =
        queryParameterMap
            .filterValues { it != null }
            .map { (key, value) -> "$key=$value" }
            .joinToString("&")

    private fun encodeParameter(queryParameter: String) =
        URLEncoder.encode(queryParameter, StandardCharsets.UTF_8.name())

    open fun buildRecipeListUrl(destinationRecipeList: DestinationRecipeList): String {
        // Non-empty queryData takes precedence over keywords and query, and only its "query" value
        // is encoded. For example, {query: "pasta bake", diet: "veg"} gives
        // base/recipes?query=pasta+bake&diet=veg.
        return if (destinationRecipeList.queryData != null && destinationRecipeList.queryData.isNotEmpty()) {
            val queryMap = destinationRecipeList.queryData.toMutableMap()
            queryMap["query"]?.let { queryMap["query"] = encodeParameter(it) }
            buildUrlWithQuery(queryMap)
        } else {
            val encodedQuery = destinationRecipeList.query?.let { encodeParameter(it) }
            // keywords is passed as given while query is encoded; null entries drop out in
            // buildQueryString.
            buildUrlWithQuery(mapOf("keywords" to destinationRecipeList.keywords, "query" to encodedQuery))
        }
    }

    // URL-encodes both the keys and the values of the map.
    private fun encodeParameterMap(queryParameterMap: Map<String, String>): Map<String, String> {
        return queryParameterMap.entries.associate { (key, value) -> encodeParameter(key) to encodeParameter(value) }
    }

    /**
     * recipeId r1 with variantId v2 gives base/recipes/r1/variants/v2. Every queryData key and
     * value is encoded, and a null or empty map adds no "?".
     */
    open fun buildRecipeUrl(destinationRecipe: DestinationRecipe): String {
        return configuration.getDiscoverUrl() + "/recipes/" +
                listOfNotNull(
                    destinationRecipe.recipeId,
                    destinationRecipe.variantId?.let { "/variants/${it}" })
                    .joinToString("") +
                (destinationRecipe.queryData?.let { queryData ->
                    buildQueryString(encodeParameterMap(queryData)).let { if (it.isNotEmpty()) "?$it" else "" }
                } ?: "")
    }
}
