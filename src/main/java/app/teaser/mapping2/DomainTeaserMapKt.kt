/*
 * Converts every domain teaser list in the map to cache teasers, keeping the same keys.
 */
package app.teaser.mapping2

import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import com.telvivel.welvirix.app.hcteasers.sources.cache.model.CTeaser

fun Map<String, List<DTeaser>>.toCacheTeaserMap(): Map<String, List<CTeaser>> = mapValues { it.value.toCacheTeasers() }
