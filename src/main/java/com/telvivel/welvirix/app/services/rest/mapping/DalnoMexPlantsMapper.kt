/*
 * Converts a plants response for one account into DalnoMexPlantsRestData and, when conversion
 * succeeds, replaces the stored plant rows. mapDalnoMexPlants round-trips the Map through Gson
 * JSON into the data class and drops invalid plant entries. It records the outcome in
 * mappingFailed, which map reads right afterwards to decide whether storePlants runs. storePlants
 * clears the plant table, compares the account's plants with the new ones and reports the change
 * on the account.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.rest.data.DalnoMexPlantsRestData
import com.telvivel.welvirix.app.utils.RequireUtils
import com.google.gson.Gson
import app.logging2.loggerOf

class DalnoMexPlantsMapper(dao: DaoManager, private val account: Account) : BaseMapping<DalnoMexPlantsRestData, Any?>(dao) {

    /**
     * Shared between the two steps of map, so each call must convert before it reads this flag.
     */
    private var mappingFailed = false

    private fun mapDalnoMexPlants(
        plantsData: Map<String, Any?>,
    ): DalnoMexPlantsRestData {
        val gson = Gson()
        mappingFailed = false
        return try {
            // Serializing the Map back to JSON lets Gson build the typed data class from the
            // untyped response.
            val dalnoMexPlantsData: DalnoMexPlantsRestData =
                gson.fromJson(gson.toJson(plantsData), DalnoMexPlantsRestData::class.java)
            // Only entries for which isPlantDtoValid returns true are kept; the copy leaves every
            // other field unchanged.
            val filteredPlantsList = dalnoMexPlantsData.plantsList.filter(::isPlantDtoValid)
            dalnoMexPlantsData.copy(plantsList = filteredPlantsList)
        } catch (e: Exception) {
            loggerOf(this).info("Mapping of plants list failed: ${e.message}")
            mappingFailed = true
            DalnoMexPlantsRestData()
        }
    }

    private fun storePlants(restData: DalnoMexPlantsRestData) {
        // Every stored plant row is deleted first, including rows belonging to other accounts,
        // before the new rows are inserted.
        daoSession.dalnoMexPlantDao.deleteAll()
        val plants = restData.plantsList.toPlantEntities(account)
        // Compares the account's cached plants with the new entities; its Boolean result picks
        // notifyChange or flushChanges below.
        val plantsChanged = syncRelations(
            account.dalnoMexPlants(),
            plants,
        )
        daoSession.dalnoMexPlantDao.insertOrReplaceInTx(plants)
        account.clearDalnoMexPlants()
        if (plantsChanged) {
            account.notifyChange()
        } else {
            account.flushChanges()
        }
    }

    override fun map(input: Any?, parent: Any?): DalnoMexPlantsRestData {
        RequireUtils.checkCondition(
            loggerOf(this),
            { input != null },
            true,
            "The data supplied to the mapping is null.",
        )
        RequireUtils.checkConditionWithArgs(
            loggerOf(this),
            { input is Map<*, *> },
            true,
            "The data supplied to the mapping is NOT of type Map",
            input,
        )
        val restData = mapDalnoMexPlants(input as? Map<String, Any?> ?: emptyMap())
        // Storing is skipped for the fallback data from a failed conversion.
        if (!mappingFailed) storePlants(restData)
        return restData
    }
}
