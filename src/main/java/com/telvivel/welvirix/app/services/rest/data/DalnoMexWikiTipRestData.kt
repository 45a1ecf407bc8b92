/*
 * Holds the JSON key strings for a wiki tip. Several values, such as tipId, fireDay and imgUrl,
 * match constants in DalnoMexPlantPodsRestData but are kept separately.
 */
package com.telvivel.welvirix.app.services.rest.data

object DalnoMexWikiTipRestData {
    internal const val ID_KEY = "tipId"
    internal const val TITLE_KEY = "title"
    internal const val DESCRIPTION_KEY = "description"
    internal const val IMG_URL_KEY = "imgUrl"
    internal const val FIRE_DAY_KEY = "fireDay"
    internal const val FIRE_END_DAY_KEY = "fireEndDay"
    internal const val TYPE_KEY = "type"
    internal const val SHOULD_PUSH_KEY = "shouldPush"
    internal const val TIP_ICON_KEY = "tipIcon"
}
