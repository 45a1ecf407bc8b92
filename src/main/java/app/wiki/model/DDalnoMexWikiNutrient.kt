/*
 * Immutable wiki nutrient record with an id and a name; color may be null.
 */
package app.wiki.model

data class DDalnoMexWikiNutrient(
    val id: String,
    val name: String,
    val color: String?
)
