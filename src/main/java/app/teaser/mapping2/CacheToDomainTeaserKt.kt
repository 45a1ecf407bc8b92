/*
 * Converts cached teasers into domain teasers, parsing stored style and resource-kind strings into
 * enums by exact name. Data, sub-teasers and teasers are built bottom-up; a failure at any level
 * yields null, which the level above treats as its own failure.
 */
package app.teaser.mapping2

import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import com.telvivel.welvirix.app.hcteasers.sources.cache.model.CTeaser

/**
 * If any of the mappings did fail because of unknown enum values we discard the teaser
 * in order not to present incomplete teasers to the user.
 */

private fun CTeaser.Data.Action.toDomainAction(): DTeaser.Data.Action =
    DTeaser.Data.Action(title, technicalType, uri)

/**
 * Returns null when kind equals no Kind constant name, for example when it differs only in letter
 * case.
 */
private fun CTeaser.Data.Resource.toDomainResource(): DTeaser.Data.Resource? =
    DTeaser.Data.Resource.Kind.values().find { it.name == kind }?.let {
        DTeaser.Data.Resource(
            it,
            technicalType,
            url
        )
    }

/**
 * All-or-nothing: with three resources where one kind is unknown, two map, 2 != 3, and the whole
 * Data becomes null; actions are converted without any check.
 */
private fun CTeaser.Data.toDomainData(): DTeaser.Data? = resources.mapNotNull { it.toDomainResource() }
    .takeIf { it.size == resources.size }
    ?.let { resources ->
        DTeaser.Data(
            locale,
            contextType,
            title,
            subTitle,
            technicalType,
            uri,
            actions.map { it.toDomainAction() },
            resources
        )
    }

/**
 * Null if the style name is unknown, teaserData is null or its mapping fails; the result never has
 * sub-teasers of its own.
 */
fun CTeaser.SubTeaser.toDomainSubTeaser(): DTeaser? =
    DTeaser.Style.values().find { it.name == teaserStyle }
        ?.let { style ->
            teaserData?.toDomainData()?.let { teaserData ->
                DTeaser(
                    identifier = identifier,
                    lastModified = lastModified,
                    start = start,
                    end = end,
                    teaserStyle = style,
                    teaserData = teaserData,
                    teaserPlacements = placement.toList(),
                    teaserList = emptyList(),
                    haIds = haIds.toList()
                )
            }
        }

fun CTeaser.toDomainTeaser(): DTeaser? {

    val teaserStyle = DTeaser.Style.values().find { it.name == teaserStyle }

    val teaserData = teaserData?.toDomainData()

    val subTeasers = subTeasers.mapNotNull { it.toDomainSubTeaser() }

    // A single sub-teaser that fails to map makes the counts differ and discards this whole
    // teaser.
    return if (teaserStyle == null || teaserData == null || subTeasers.size != this.subTeasers.size)
        null
    else {
        DTeaser(
            identifier = identifier,
            lastModified = lastModified,
            start = start,
            end = end,
            teaserStyle = teaserStyle,
            teaserData = teaserData,
            teaserPlacements = placement.toList(),
            teaserList = subTeasers,
            haIds = haIds.toList()
        )
    }
}

/**
 * Failed teasers are left out, so the result may be shorter than the input.
 */
fun List<CTeaser>.toDomainTeasers(): List<DTeaser> = mapNotNull { it.toDomainTeaser() }
