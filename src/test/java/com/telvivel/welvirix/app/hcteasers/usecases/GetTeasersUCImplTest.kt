/*
 * Checks GetTeasersUCImpl against a fake repository, a fixed clock and a fixed ordering flag. With
 * ordering off, the flat teaser list is filtered by time window, placement and appliance id, and
 * carousel members follow the carousel. With ordering on, the placement's group from the grouped
 * flow is used, minus teasers outside their window. Each case reads only the first emission of
 * executeRx.
 */
package com.telvivel.welvirix.app.hcteasers.usecases

import app.time.TimeProvider
import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import com.telvivel.welvirix.app.hcteasers.repositories.TeasersRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The discover and assist tabs show what GetTeasersUC picks for a placement: only teasers whose
 * time window holds now (start and end in seconds), that belong to the placement and name the
 * appliance asked for, followed
 * by the members of any carousel among them; with teaser ordering on, the server's grouping for
 * the placement is taken as it is, less the inactive ones.
 */
class GetTeasersUCImplTest {

    /**
     * 1,000,000 ms is 1,000 s, the value the teasers' second-based windows are compared with: a
     * window of 500 to 2,000 holds it, while an end of 999 or a start of 1,001 just misses it.
     */
    private val nowMs = 1_000_000L

    /**
     * The defaults give a standard teaser with no window and no appliance ids; between cases only
     * the identifier, placements, window, style and ids vary.
     */
    private fun teaser(
        id: String,
        placements: List<String>,
        start: Long? = null,
        end: Long? = null,
        style: DTeaser.Style = DTeaser.Style.StandardTeaser,
        haIds: List<String> = emptyList(),
    ) = DTeaser(
        identifier = id,
        lastModified = 0L,
        start = start,
        end = end,
        teaserStyle = style,
        teaserData = DTeaser.Data("en", null, "title $id", null, "web", "welvirix://$id", emptyList(), emptyList()),
        teaserPlacements = placements,
        teaserList = emptyList(),
        haIds = haIds,
    )

    /**
     * Each flow emits its given list once and completes; the sync and delete calls do nothing, so
     * the use case sees only these lists.
     */
    private class Repo(val flat: List<DTeaser>, val grouped: Map<String, List<DTeaser>>) : TeasersRepo {
        override fun observeTeasers(): Flow<List<DTeaser>> = flowOf(flat)
        override fun observeGroupedTeasers(): Flow<Map<String, List<DTeaser>>> = flowOf(grouped)
        override suspend fun syncOrderedTeasers() {}
        override suspend fun syncTeasers() {}
        override suspend fun deleteAll() {}
    }

    private fun useCase(repo: TeasersRepo, ordering: Boolean) = GetTeasersUCImpl(
        repo,
        object : IsTeaserOrderingEnabledUC {
            override fun observeEnabled(): Flow<Boolean> = flowOf(ordering)
        },
        object : TimeProvider {
            override fun getCurrentTimeMillis(): Long = nowMs
        },
    )

    @Test
    fun flatTeasersAreFilteredByTimePlacementAndApplianceAndCarouselsExpanded() {
        val active = teaser("active", listOf("discover"), start = 500, end = 2_000, haIds = listOf("HA-1"))
        val expired = teaser("expired", listOf("discover"), end = 999)
        val notYet = teaser("notYet", listOf("discover"), start = 1_001)
        val otherPlacement = teaser("assist", listOf("assist"))
        val otherAppliance = teaser("otherHa", listOf("discover"), haIds = listOf("HA-2"))
        val carousel = teaser("carousel", listOf("discover"), style = DTeaser.Style.CarouselTeaser, haIds = listOf("HA-1"))
        // Placed in "carousel" rather than "discover", so it is picked only as the carousel
        // teaser's member and lands after it.
        val member = teaser("member", listOf("carousel"))
        val repo = Repo(listOf(active, expired, notYet, otherPlacement, otherAppliance, carousel, member), emptyMap())

        val picked = runBlocking { useCase(repo, ordering = false).executeRx("discover", "HA-1").first() }

        // Of the seven teasers, expired and notYet fail the window check, assist fails the
        // placement check and otherHa fails the appliance id HA-1.
        assertEquals(listOf("active", "carousel", "member"), picked.map { it.identifier })
    }

    @Test
    fun orderedTeasersComeFromThePlacementGroupLessInactiveOnes() {
        val first = teaser("first", listOf("discover"), end = 5_000)
        val expired = teaser("expired", listOf("discover"), end = 10)
        val repo = Repo(emptyList(), mapOf("discover" to listOf(first, expired), "assist" to listOf(teaser("a", listOf("assist")))))

        val picked = runBlocking { useCase(repo, ordering = true).executeRx("discover", null).first() }

        assertEquals(listOf("first"), picked.map { it.identifier })
        // No group is keyed "home" and the flat list is empty, so an unknown placement yields an
        // empty list.
        assertEquals(emptyList<DTeaser>(), runBlocking { useCase(repo, ordering = true).executeRx("home", null).first() })
    }
}
