/*
 * Holds a single recipe key constant that is private to the object.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

object RecipeKeys {
    private const val recipeKey = "cookitrecipe"
}
