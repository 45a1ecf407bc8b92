/*
 * Pairs each teaser type with its style name and resolves a type back from a name.
 */
package com.telvivel.welvirix.app.hcteasers.uimodels

enum class TeaserTypeEnum(private val teaserStyleName: String) {
    STANDARD_TEASER(STANDARD_TEASER_STYLE),
    STORY_TEASER(STORY_TEASER_STYLE),
    CAROUSEL_TEASER(CAROUSEL_TEASER_STYLE),
    AB_TESTING_TEASER("AbTestingTeaser");

    fun getTeaserStyleName() = teaserStyleName

    companion object {
        /**
         * Matches by exact, case-sensitive equality; an unknown name gives null instead of
         * throwing.
         */
        fun fromStyleName(teaserStyleName: String): TeaserTypeEnum? = values().find { it.getTeaserStyleName() == teaserStyleName }
    }
}
