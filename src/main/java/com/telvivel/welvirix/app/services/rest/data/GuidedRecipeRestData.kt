/*
 * Value object holding a recipe's title and its image URL string.
 */
package com.telvivel.welvirix.app.services.rest.data

data class GuidedRecipeRestData(
        val recipeTitle: String,
        val recipeImageURL: String)
