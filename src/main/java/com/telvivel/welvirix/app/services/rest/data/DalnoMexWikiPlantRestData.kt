/*
 * Holds the JSON key strings for a wiki plant entry, covering its id, names, image and shop links,
 * description, tips and nutrients.
 */
package com.telvivel.welvirix.app.services.rest.data

object DalnoMexWikiPlantRestData {
    internal const val ID_KEY = "plantId"
    internal const val NAME_KEY = "plantName"
    internal const val LATIN_NAME_KEY = "plantLatinName"
    internal const val IMAGE_URL_KEY = "plantImgUrl"
    internal const val SHOP_URL_KEY = "shopUrl"
    internal const val DESCRIPTION_KEY = "description"
    internal const val TIPS_KEY = "tips"
    internal const val NUTRIENTS_KEY = "nutrients"
}
