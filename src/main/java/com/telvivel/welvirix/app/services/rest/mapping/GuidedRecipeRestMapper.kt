/*
 * Extracts a GuidedRecipeRestData from the map nested under "recipe" in a REST payload. map
 * unwraps that inner map. mapToGuidedRecipe checks for both required keys and builds the data only
 * when both are present, returning null otherwise.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerOf
import com.telvivel.welvirix.app.services.rest.data.GuidedRecipeRestData
import com.telvivel.welvirix.app.utils.RequireUtils

class GuidedRecipeRestMapper : Mapper<GuidedRecipeRestData, Any?> {

    companion object {
        const val TITLE_KEY = "title"
        const val PREVIEW_IMAGE_KEY = "previewImage"
    }

    private fun isMapPresent(input: Map<*, *>?): Boolean {
        return input != null
    }

    private fun mapToGuidedRecipe(guidedRecipeRestInput: Map<String, Any?>): GuidedRecipeRestData? {
        // Both checks run before the decision below, so a map that lacks both keys logs both
        // messages.
        val hasTitle = RequireUtils.checkConditionWithArgs(loggerOf(this),
                { hasTitle(guidedRecipeRestInput) },
                false,
                "The data supplied to the mapping does not contain \"title\". Data: {}",
                guidedRecipeRestInput)
        val hasPreviewImage = RequireUtils.checkConditionWithArgs(loggerOf(this),
                { hasPreviewImage(guidedRecipeRestInput) },
                false,
                "The data supplied to the mapping does not contain \"previewImage\". Data: {}",
                guidedRecipeRestInput)

        if (!(hasTitle && hasPreviewImage)) {
            loggerOf(this).verbose("Mapping of GuidedRecipeRestData failed as not all data was available.")
            return null
        }

        // Presence is checked with containsKey only, so a key mapped to null or to a non-String
        // value fails at these casts with an exception.
        val title = guidedRecipeRestInput[TITLE_KEY] as String
        val previewImage = guidedRecipeRestInput[PREVIEW_IMAGE_KEY] as String
        return GuidedRecipeRestData(title, previewImage)
    }

    private fun hasTitle(inputMap: Map<String, Any?>): Boolean {
        return inputMap.containsKey(TITLE_KEY)
    }

    private fun hasPreviewImage(inputMap: Map<String, Any?>): Boolean {
        return inputMap.containsKey(PREVIEW_IMAGE_KEY)
    }

    @Suppress("UNCHECKED_CAST")
    override fun map(input: Any?, parent: Any?): GuidedRecipeRestData? {
        val guidedRecipeRestInput = input as? Map<String, Any?>
        RequireUtils.checkCondition(loggerOf(this),
                { isMapPresent(guidedRecipeRestInput) },
                true,
                "The data supplied to the mapping is null.")
        // If input is not a Map, the cast above gives null and !! throws. If there is no "recipe"
        // entry, the cast to Map throws.
        return mapToGuidedRecipe(guidedRecipeRestInput!!["recipe"] as Map<String, Any?>)
    }
}
