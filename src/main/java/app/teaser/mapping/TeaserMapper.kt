/*
 * Converts remote RTeaser models into DTeaser domain objects and treats any unrecognised value as
 * invalid. Unknown style or resource-kind strings map to null, and a null resource or sub-teaser
 * makes its parent null in turn, so one bad node removes the whole teaser. The list and map
 * helpers then drop such teasers silently.
 */
package app.teaser.mapping

import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import teaser.model.RTeaser

private fun RTeaser.Data.Action.toTeaserAction(): DTeaser.Data.Action =
    DTeaser.Data.Action(
        this.title,
        this.technicalType,
        this.uri
    )

private fun RTeaser.Data.Resource.toTeaserResource(): DTeaser.Data.Resource? =
    (this.kind.value.toTeaserResourceKind())?.let { resourceKind ->
        DTeaser.Data.Resource(
            resourceKind,
            this.technicalType,
            this.url
        )
    }

private fun RTeaser.Data.toTeaserData(): DTeaser.Data? {
    val underlyingResources = this.resources?.mapNotNull { it.toTeaserResource() }
    // A null resources list gives null on both sides, so it passes and becomes an empty list; with
    // 3 resources of which one has kind "video", 2 != 3 yields null.
    return if (underlyingResources?.size != resources?.size) {
        // A resource that could not be mapped drops the whole data
        null
    } else {
        DTeaser.Data(
            this.locale,
            this.contextType,
            this.title,
            this.subTitle,
            this.technicalType,
            this.uri,
            this.actions?.map { it.toTeaserAction() } ?: emptyList(),
            underlyingResources ?: emptyList()
        )
    }
}

fun RTeaser.toTeaser(): DTeaser? {
    val teaserData = this.teaserData.toTeaserData()
    val teaserStyle = this.teaserStyle.value.toTeaserStyle()
    // Recursive: each sub-teaser goes through these same checks, so invalid content anywhere in
    // the tree rejects the top-level teaser.
    val subTeasers = this.subTeasers?.mapNotNull { it.toTeaser() }
    return if (teaserStyle == null || teaserData == null) {
        null
    } else if (subTeasers?.size != this.subTeasers?.size) {
        // A sub-teaser that could not be mapped drops the whole teaser
        null
    } else {
        DTeaser(
            this.identifier,
            this.lastModified.value,
            start?.value,
            end?.value,
            teaserStyle,
            teaserData,
            this.placement,
            subTeasers ?: emptyList(),
            this.haIds ?: emptyList()
        )
    }
}

fun List<RTeaser>.toTeasers() =
    this.mapNotNull { it.toTeaser() }

/**
 * Every key is kept, and a key whose teasers all fail to map ends up with an empty list.
 */
fun Map<String, List<RTeaser>>.toTeasersByKey() =
    this.mapValues { (_, value) ->
        value.mapNotNull { it.toTeaser() }
    }

/**
 * Matching is exact and case-sensitive; for example, "carouselTeaser" returns null and so
 * invalidates the teaser.
 */
private fun String.toTeaserStyle(): DTeaser.Style? =
    when (this) {
        "CarouselTeaser" -> DTeaser.Style.CarouselTeaser
        "StoryTeaser" -> DTeaser.Style.StoryTeaser
        "StandardTeaser" -> DTeaser.Style.StandardTeaser
        else -> null
    }

private fun String.toTeaserResourceKind(): DTeaser.Data.Resource.Kind? =
    when (this) {
        "teaserImage" -> DTeaser.Data.Resource.Kind.TeaserImage
        "partnerLogo" -> DTeaser.Data.Resource.Kind.PartnerLogo
        else -> null
    }
