/*
 * Checks plant DTOs for empty fields and converts a list of them into DalnoMexPlant entities tied
 * to one account.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.DalnoMexPlant
import com.telvivel.welvirix.app.services.rest.data.DalnoMexPlantDto

/**
 * Returns false when any of the five text fields equals the empty string. trayType is not checked.
 */
private fun hasAllPlantFields(plant: DalnoMexPlantDto) : Boolean {
    return (plant.plantId != ""
        && plant.plantImgUrl != ""
        && plant.plantName != ""
        && plant.growingPeriod != ""
        && plant.plantType != "")
}

fun isPlantDtoValid(dto: DalnoMexPlantDto) : Boolean {
    return hasAllPlantFields(dto)
}

/**
 * Maps the [DalnoMexPlantDto] data to the model [DalnoMexPlant].
 */
fun List<DalnoMexPlantDto>.toPlantEntities(account: Account): List<DalnoMexPlant> {
    // Every element is converted whether it is valid or not. An empty list gives an empty result,
    // and nothing is saved here.
    val plantEntityList: MutableList<DalnoMexPlant> = ArrayList()
    for (plant in this) {
        val plantEntity = DalnoMexPlant()
        plantEntity.account = account
        plantEntity.plantId = plant.plantId
        plantEntity.species = plant.plantId
        plantEntity.variety = plant.plantImgUrl
        plantEntity.location = plant.plantName
        plantEntity.description = plant.growingPeriod
        plantEntity.status = plant.plantType
        // Only the MICROGREEN tray type marks the entity active, and any other tray type leaves it
        // inactive.
        plantEntity.setActive(plant.trayType == DalnoMexPlantDto.TrayType.MICROGREEN)

        plantEntityList.add(plantEntity)
    }
    return plantEntityList
}
