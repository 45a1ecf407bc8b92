package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import com.telvivel.welvirix.app.model.dao.DalnoMexPlant

/**
 * Turns stored plant records into header-led categories for the plant list.
 */
interface PlantCategoryMapper {

  fun mapToCategories(dbItems: List<DalnoMexPlant>): List<PlantCategory>
}
