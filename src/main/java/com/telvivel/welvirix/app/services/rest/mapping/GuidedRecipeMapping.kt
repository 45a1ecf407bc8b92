/*
 * Reshapes a list of guided-recipe maps into flat maps with fixed keys, one output map per input
 * entry, in order. Constant values such as locale "en" and state "approved" are filled in
 * directly. readString and readLong return "" or null for absent keys, and findEntry picks a
 * matching element out of a nested list.
 */
package com.telvivel.welvirix.app.services.rest.mapping

class GuidedRecipeMapping : Mapper<Any, Void?> {

    @Suppress("UNCHECKED_CAST")
    override fun map(input: Any?, parent: Void?): Any {
        // "title" and "description" must each be a map holding a non-null "format"; if not, the
        // cast or the !! throws.
        return (input as List<Map<*, *>>).map { guidedRecipe ->
            mapOf(
                "identifier" to readString(guidedRecipe, "sourceId"),
                "lastModified" to readLong(guidedRecipe, "modified"),
                "contentType" to "GuidedRecipeWebPage",
                "type" to "GuidedRecipe",
                "locale" to "en",
                "title" to (guidedRecipe["title"] as Map<*, *>)["format"]!!,
                "description" to (guidedRecipe["description"] as Map<*, *>)["format"]!!,
                "start" to readLong(guidedRecipe, "start"),
                "end" to readLong(guidedRecipe, "end"),
                "state" to "approved",
                "previewImage" to findEntry(guidedRecipe, "resources", "kind", "previewImage")["url"],
                "detailImage" to findEntry(guidedRecipe, "resources", "kind", "detailImage")["url"],
                "productTypes" to findEntry(guidedRecipe, "enrichment", "name", "productTypes")["items"],
                "categories" to findEntry(guidedRecipe, "enrichment", "name", "categories")["items"],
                "keywords" to findEntry(guidedRecipe, "enrichment", "name", "keywords")["items"]
            )
        }
    }

    /**
     * Returns the first element whose field matches. For example, findEntry(recipe, "resources",
     * "kind", "previewImage") yields the first resource whose "kind" is "previewImage". With no
     * such list, or no match, it returns an empty map, so the ["url"] or ["items"] lookup yields
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun findEntry(input: Map<*, *>, list: String, key: String, value: String): Map<*, *> {
        if (input.containsKey(list)) {
            val entries = input[list] as List<Map<*, *>>
            entries.forEach { entry ->
                if (value == entry[key]) {
                    return entry
                }
            }
        }
        return emptyMap<String, Any>()
    }

    private fun readLong(input: Map<*, *>, key: String): Long? {
        // Any Number is accepted, so an Integer 5 becomes 5L.
        return if (input.containsKey(key)) (input[key] as Number).toLong() else null
    }

    private fun readString(input: Map<*, *>, key: String): String {
        return if (input.containsKey(key)) input[key] as String else ""
    }
}
