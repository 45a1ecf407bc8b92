/*
 * Converts every cached teaser list in the map to domain teasers, keeping the same keys.
 */
package app.teaser.mapping2

import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import com.telvivel.welvirix.app.hcteasers.sources.cache.model.CTeaser

fun Map<String, List<CTeaser>>.toDomainTeaserMap(): Map<String, List<DTeaser>> = mapValues { it.value.toDomainTeasers() }
