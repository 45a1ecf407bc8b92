/*
 * Converts domain teasers into their cache form, writing enum values as their name strings and
 * collection fields as Realm lists. The cache-to-domain mapping matches these stored names, so a
 * renamed enum constant makes teasers stored under the old name get discarded when read.
 */
package app.teaser.mapping2

import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import com.telvivel.welvirix.app.hcteasers.sources.cache.model.CTeaser
import io.realm.kotlin.ext.toRealmList

/**
 * This is the cache-to-domain teaser mapping, but inverted!
 */

private fun DTeaser.Data.Action.toCacheAction(): CTeaser.Data.Action =
    CTeaser.Data.Action(title, technicalType, uri)

private fun DTeaser.Data.Resource.toCacheResource(): CTeaser.Data.Resource =
    CTeaser.Data.Resource(kind.name, technicalType, url)

private fun DTeaser.Data.toCacheData(): CTeaser.Data =
    CTeaser.Data(
        locale,
        contextType,
        title,
        subTitle,
        technicalType,
        uri,
        teaserActions.map { it.toCacheAction() }.toRealmList(),
        teaserResources.map { it.toCacheResource() }.toRealmList()
    )

/**
 * Each teaserList entry is stored as a SubTeaser, which has no sub-teaser field, so anything
 * nested deeper than one level is not written.
 */
fun DTeaser.toCacheTeaser(): CTeaser =
    CTeaser(
        identifier = identifier,
        lastModified = lastModified,
        start = start,
        end = end,
        placement = teaserPlacements.toRealmList(),
        teaserStyle = teaserStyle.name,
        teaserData = teaserData.toCacheData(),
        subTeasers = teaserList.map { it.toCacheSubTeaser() }.toRealmList(),
        haIds = haIds.toRealmList()
    )

/**
 * Same fields as toCacheTeaser except teaserList, which is left out.
 */
private fun DTeaser.toCacheSubTeaser(): CTeaser.SubTeaser =
    CTeaser.SubTeaser(
        identifier = identifier,
        lastModified = lastModified,
        start = start,
        end = end,
        placement = teaserPlacements.toRealmList(),
        teaserStyle = teaserStyle.name,
        teaserData = teaserData.toCacheData(),
        haIds = haIds.toRealmList()
    )


fun List<DTeaser>.toCacheTeasers(): List<CTeaser> = map { it.toCacheTeaser() }
