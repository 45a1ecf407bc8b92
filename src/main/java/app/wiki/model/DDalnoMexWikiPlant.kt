/*
 * Immutable wiki plant record holding its image Uri and its nutrient and tip lists; shopUrl may be
 * null.
 */
package app.wiki.model

import android.net.Uri

data class DDalnoMexWikiPlant(
    val id: String,
    val name: String,
    val latinName: String,
    val description: String,
    val imageUri: Uri,
    val nutrients: List<DDalnoMexWikiNutrient>,
    val tips: List<DDalnoMexWikiTip>,
    val shopUrl: String?
)
