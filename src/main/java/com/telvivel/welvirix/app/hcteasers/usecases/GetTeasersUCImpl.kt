package com.telvivel.welvirix.app.hcteasers.usecases

import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import com.telvivel.welvirix.app.hcteasers.repositories.TeasersRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import app.time.TimeProvider as CurrentTimeUseCase

internal class GetTeasersUCImpl(
    private val teasersRepo: TeasersRepo,
    private val isTeaserOrderingEnabledUC: IsTeaserOrderingEnabledUC,
    private val getCurrentTimeMillisUC: CurrentTimeUseCase
) : GetTeasersUC {

    /**
     * Emits the teasers of the given placement, switching the source whenever teaser ordering is enabled or disabled.
     */
    override fun executeRx(teaserPlacement: String, haId: String?): Flow<List<DTeaser>> =
        isTeaserOrderingEnabledUC.observeEnabled().flatMapLatest { isEnabled ->
            if (isEnabled) {
                // Grouped path: only the list under the exact placement key is used, and carousel
                // members are not expanded.
                teasersRepo.observeGroupedTeasers().map {
                    pickPlacementTeasers(it, teaserPlacement, haId)
                }
            } else {
                // Flat path: inactive teasers are dropped first, then placement and appliance
                // filtering and carousel expansion run.
                teasersRepo.observeTeasers().map {
                    pickOrderedTeasers(it, teaserPlacement, haId)
                }
            }
        }

    /**
     * Keeps the teasers matching the appliance and the placement and appends the members
     * of every carousel teaser among them.
     *
     * @param teasers all teasers
     */
    private fun orderAndExpandCarousels(
        teasers: List<DTeaser>,
        teaserPlacement: String,
        haId: String?
    ): List<DTeaser> {
        if (teasers.isEmpty()) return emptyList()

        val filteredTeasers = teasers
            .filter { it.matchesHaId(haId) }
            .filter { it.matchesPlacement(teaserPlacement) }

        /** Some teasers might be marked for carousels. Collect carousels if needed. */
        val carousels = filteredTeasers
            .flatMap { teaser ->
                if (teaser.teaserStyle == DTeaser.Style.CarouselTeaser) {
                    // Members come from all active teasers, not filteredTeasers, so they need not
                    // match the placement or haId.
                    selectCarouselMembers(
                        teasers,
                        teaser.identifier
                    )
                } else {
                    emptyList()
                }
            }
        // Members follow all filtered teasers; a member that also matches the placement appears
        // twice.
        return filteredTeasers + carousels
    }

    private fun pickPlacementTeasers(
        teasersByPlacement: Map<String, List<DTeaser>>,
        teaserPlacement: String,
        haId: String?
    ): List<DTeaser> {
        // Time is read once per emission, so every teaser is checked against the same instant.
        val currentTimeMillis = getCurrentTimeMillisUC.getCurrentTimeMillis()
        // An unknown placement key yields an empty list.
        return (teasersByPlacement[teaserPlacement] ?: listOf())
            .filter { teaser ->
                teaser.matchesHaId(haId) && teaser.isActiveAt(currentTimeMillis)
            }
    }

    private fun pickOrderedTeasers(
        teasers: List<DTeaser>,
        teaserPlacement: String,
        haId: String?
    ): List<DTeaser> {
        val currentTimeMillis = getCurrentTimeMillisUC.getCurrentTimeMillis()
        return teasers
            .filter { it.isActiveAt(currentTimeMillis) }
            .let { orderAndExpandCarousels(it, teaserPlacement, haId) }
    }


    /**
     * A null haId keeps teasers for every appliance.
     */
    private fun DTeaser.matchesHaId(haId: String?) =
        haId == null || haIds.contains(haId)

    private fun DTeaser.matchesPlacement(teaserPlacement: String) =
        teaserPlacements.contains(teaserPlacement)

    // Start and end are given in seconds, the current time in milliseconds.
    private fun DTeaser.isActiveAt(currentTimeMs: Long): Boolean {
        // Example: a start of 90 s becomes 90000 ms.
        val startTime = start?.let { it * 1000 }
        val endTime = end?.let { it * 1000 }
        // A missing start or end leaves that side open. Both bounds are inclusive: end 90000 is
        // still active at currentTimeMs 90000.
        return !(startTime?.let { it > currentTimeMs } ?: false) &&
            !(endTime?.let { it < currentTimeMs } ?: false)
    }

    /**
     * Finds all teasers whose placements contain the id of the carousel teaser.
     * @param carouselTeaserId identifier of the carousel teaser
     */
    private fun selectCarouselMembers(
        teasers: List<DTeaser>,
        carouselTeaserId: String
    ) = teasers.filter { teaser ->
        teaser.teaserPlacements.any { it == carouselTeaserId }
    }
}
