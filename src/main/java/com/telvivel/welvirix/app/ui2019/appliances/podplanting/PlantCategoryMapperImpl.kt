/*
 * Converts stored plant records into list items and groups them by plant type. It returns one
 * category per type, with categories in ascending type order and the plants in each sorted by
 * name. An empty input yields an empty list.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import androidx.compose.runtime.internal.StabilityInferred
import com.telvivel.welvirix.app.model.dao.DalnoMexPlant
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantListViewItem

@StabilityInferred(parameters = 0)
class PlantCategoryMapperImpl : PlantCategoryMapper {

  /**
   * Fields move across under different names: variety becomes the image URL, location the name,
   * description the growing period, status the type and active the microgreen flag.
   */
  private fun toPlantPodItems(dbItems: List<DalnoMexPlant>): List<PlantListViewItem> {
    return dbItems.map {
      PlantListViewItem(
          plantId = it.plantId,
          plantImageUrl = it.variety,
          plantName = it.location,
          growingPeriod = it.description,
          plantType = it.status,
          isMicrogreen = it.active)
    }
  }

  override fun mapToCategories(dbItems: List<DalnoMexPlant>): List<PlantCategory> {
    return toPlantPodItems(dbItems)
        .groupBy { it.plantType }
        .mapValues { (_, plants) -> plants.map { PlantListViewType.Plant(it) } }
        .toSortedMap()
        .map { (category, plants) ->
          PlantCategory(
              header = PlantListViewType.Header(category),
              list = plants.sortedWith(PlantNameComparator()),
          )
        }
  }

  private class PlantNameComparator : Comparator<PlantListViewType.Plant> {
    override fun compare(o1: PlantListViewType.Plant, o2: PlantListViewType.Plant): Int {
      // compareValues puts nulls first and compares strings case-sensitively, so "Zinnia" sorts
      // before "basil".
      return compareValues(o1.data.plantName, o2.data.plantName)
    }
  }
}
