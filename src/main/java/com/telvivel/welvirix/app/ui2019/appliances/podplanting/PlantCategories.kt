/*
 * Extension helpers that narrow plant categories by name and flatten them into one display list.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

/**
 * Drops categories with no matching plant, then trims each remaining category to its matches,
 * ignoring case. An empty keyword keeps everything.
 */
fun List<PlantCategory>.filterByKeyword(keyword: String): List<PlantCategory> {
  return this
      .filter { category ->
        category.list.any { plant -> plant.data.plantName.contains(keyword, ignoreCase = true) }
      }
      .map { category ->
        category.copy(
            list =
                category.list.filter { plant ->
                  plant.data.plantName.contains(keyword, ignoreCase = true)
                }
        )
      }
}

/**
 * Each header precedes its plants, so categories of 2 and 3 plants yield 7 items.
 */
fun List<PlantCategory>.flattenPlants(): List<PlantListViewType> {
  val items = mutableListOf<PlantListViewType>()
  forEach { category ->
    items.add(category.header)
    items.addAll(category.list)
  }
  return items
}
