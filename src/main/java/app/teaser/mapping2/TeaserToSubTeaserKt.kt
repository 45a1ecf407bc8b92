/*
 * Builds a SubTeaser from a cached teaser's fields as they stand; its subTeasers are not carried
 * over.
 */
package app.teaser.mapping2

import com.telvivel.welvirix.app.hcteasers.sources.cache.model.CTeaser

fun CTeaser.toSubTeaser(): CTeaser.SubTeaser =
    CTeaser.SubTeaser(
        identifier = identifier,
        lastModified = lastModified,
        start = start,
        end = end,
        placement = placement,
        teaserStyle = teaserStyle,
        teaserData = teaserData,
        haIds = haIds
    )
