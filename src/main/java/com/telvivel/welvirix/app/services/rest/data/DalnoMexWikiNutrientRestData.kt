/*
 * Holds the JSON key strings for a wiki nutrient's name, color and id.
 */
package com.telvivel.welvirix.app.services.rest.data

object DalnoMexWikiNutrientRestData {
    internal const val NAME_KEY = "name"
    internal const val COLOR_KEY = "color"
    internal const val ID_KEY = "nutrientId"
}
