/*
 * Turns stored plant-pod entities into view items and then pads or orders those items for display.
 * toPlantPodViews builds one item per entity and hands image URIs, growing details and tips to
 * private helpers, which return null for blank entities or names. filterByPodViewType then fits a
 * list to the slot count of a UI state and fills gaps with placeholder items. All URI parsing goes
 * through the injected UriHelper.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import android.net.Uri
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantPod
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodUiState
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem
import com.telvivel.welvirix.app.utils.providers.UriHelper as UriProvider
import app.tips.DalnoMexPlantTip

/**
 * Slot counts per UI state, used in filterByPodViewType: 3 for Idle and 2 for Loading.
 */
private const val podSlotsFull: Int = 3
private const val podSlotsCompact: Int = 2

class PlantPodMapperImpl(
    private val uriUtilsProvider: UriProvider = UriProvider(),
) : PlantPodMapper {

    override fun toPlantPodViews(entities: List<DalnoMexPlantPod>): List<PlantPodViewItem> =
        entities.map {
            PlantPodViewItem(
                podId = it.index,
                plantId = it.commonName,
                capId = it.podKey,
                plantImageUri = buildPlantImageUri(it),
                plantName = it.description,
                isMicrogreen = it.active,
                plantGrowingDetails = buildPodProgress(it),
                actualTips = buildPlantTips(it)
            )
        }

    override fun filterByPodViewType(
        plantPods: List<PlantPodViewItem>,
        podViewType: PlantPodUiState,
    ): List<PlantPodViewItem> {
        val isLoading = podViewType is PlantPodUiState.Loading
        val podsNumberLimit = when (podViewType) {
            is PlantPodUiState.Loading -> podSlotsCompact
            is PlantPodUiState.Idle -> podSlotsFull
        }
        // Only a list shorter than the limit is rebuilt. It then gets exactly podsNumberLimit
        // entries with podIds 0 up to limit minus one, taking the first pod with a matching podId
        // and a placeholder otherwise, so pods whose podId is outside that range are dropped.
        // Example: Idle with pods 0 and 2 gives pod 0, placeholder 1, pod 2. A list at or above
        // the limit is kept whole and only sorted by podId.
        return if (plantPods.size < podsNumberLimit) {
            val list = mutableListOf<PlantPodViewItem>()
            for (i in 0 until podsNumberLimit) {
                // Placeholders get isMicrogreen set only in the Loading state; all their other
                // fields keep the constructor defaults.
                val value = plantPods.firstOrNull { it.podId == i }
                    ?: PlantPodViewItem(podId = i, isMicrogreen = isLoading)
                list.add(value)
            }
            list
        } else {
            plantPods.toMutableList()
        }.apply { sortBy { it.podId } }
    }

    private fun buildPodProgress(plantPod: DalnoMexPlantPod): PlantPodViewItem.PlantGrowingDetails? {
        // A blank entity gets no growing details, and buildPlantTips likewise returns null for it.
        if (plantPod.isBlank()) return null
        return PlantPodViewItem.PlantGrowingDetails(
            plantPod.growthWeeks.toInt(),
            plantPod.harvestDays.toInt(),
            plantPod.waterLevel.toInt(),
            buildLifeStages(plantPod),
            buildPhaseImages(plantPod),
        )
    }

    /**
     * Phase images are ordered by ascending startDay via StartingDayComparator, whatever order the
     * entity holds them in.
     */
    private fun buildPhaseImages(plantPod: DalnoMexPlantPod) =
        plantPod.phaseImages.map {
            PlantPodViewItem.PlantPhaseImage(it.index.toInt(), uriUtilsProvider.parseUri(it.imageName))
        }.sortedWith(StartingDayComparator())

    private fun buildPlantImageUri(it: DalnoMexPlantPod): Uri? {
        // A blank latinName yields null instead of a parsed URI.
        if (it.latinName.isBlank()) return null
        return uriUtilsProvider.parseUri(it.latinName)
    }

    private fun buildLifeStages(plantPod: DalnoMexPlantPod): PlantPodViewItem.PlantPhases {
        // The three phases are chained: germination starts on day 0, and each later phase starts
        // the day after the previous phase's endDay.
        val germination = PlantPodViewItem.PlantPhaseDetails(0, plantPod.lightLevel.toInt())
        val growing = PlantPodViewItem.PlantPhaseDetails(germination.endDay + 1, plantPod.temperature.toInt())
        val adult = PlantPodViewItem.PlantPhaseDetails(growing.endDay + 1, plantPod.humidity.toInt())
        return PlantPodViewItem.PlantPhases(germination, growing, adult)
    }

    private fun buildPlantTips(it: DalnoMexPlantPod): List<DalnoMexPlantTip>? {
        if (it.isBlank()) {
            return null
        }
        return it.measurements.map { tip ->
            val source = tip.source.let { pTiSource ->
                // drops everything from the first "/3" up to and including "x300"
                if (pTiSource.contains("/3") && pTiSource.contains("x300")) {
                    // Only the left part is trimmed, and the text after "x300" is appended
                    // unchanged, so "a /3b x300c" becomes "a" plus "c", giving "ac".
                    val first = pTiSource.substringBefore("/3").trim()
                    val second = pTiSource.substringAfter("x300")
                    "$first$second"
                } else {
                    pTiSource
                }
            }
            // The rewritten source is parsed into a URI for the last argument; the other tip
            // fields are copied as they are, with sortOrder and priority converted to Int.
            DalnoMexPlantTip(
                tip.title,
                tip.content,
                tip.imageUrl,
                tip.sortOrder.toInt(),
                tip.priority.toInt(),
                tip.category,
                tip.language,
                uriUtilsProvider.parseUri(source)
            )
        }
    }

    /**
     * Orders phase images by ascending startDay using compareValues.
     */
    class StartingDayComparator : Comparator<PlantPodViewItem.PlantPhaseImage> {
        override fun compare(o1: PlantPodViewItem.PlantPhaseImage, o2: PlantPodViewItem.PlantPhaseImage): Int {
            return compareValues(o1.startDay, o2.startDay)
        }
    }
}
