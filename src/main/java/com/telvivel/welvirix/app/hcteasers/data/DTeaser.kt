/*
 * Immutable model of a teaser holding its identifier, timestamps, style, localized content with
 * actions and resources, placements and nested child teasers.
 */
package com.telvivel.welvirix.app.hcteasers.data

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

/**
 * Generated equals and hashCode compare every field, recursing through teaserList, so comparing
 * two teasers walks their whole nested tree.
 */
@RuntimeAnnotation
data class DTeaser(
    val identifier: String,
    val lastModified: Long,
    val start: Long?,
    val end: Long?,
    val teaserStyle: Style,
    val teaserData: Data,
    val teaserPlacements: List<String>,
    val teaserList: List<DTeaser>,
    val haIds: List<String>,
) {
    enum class Style {
        StoryTeaser,
        StandardTeaser,
        CarouselTeaser
    }

    data class Data(
        val locale: String,
        val contextType: String?,
        val title: String,
        val subTitle: String?,
        val technicalType: String,
        val uri: String,
        val teaserActions: List<Action>,
        val teaserResources: List<Resource>,
    ) {

        data class Action(
            val title: String,
            val technicalType: String,
            val uri: String,
        )

        /**
         * Each resource pairs a url with a Kind that admits only TeaserImage or PartnerLogo.
         */
        data class Resource(
            val kind: Kind, // TeaserImage, etc.
            val technicalType: String,
            val url: String,
        ) {
            enum class Kind {
                TeaserImage,
                PartnerLogo
            }
        }
    }
}
