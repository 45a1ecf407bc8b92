/*
 * Reads seven numeric values from the "metadata" map of a dishwasher response and stores them in
 * one consumption-values entity. map checks the input and the presence of "metadata", then passes
 * that inner map through RequireUtils.retrieveDataMap to populateEntity. populateEntity checks all
 * seven keys, reads each value as a Number, and writes them as doubles into an entity from
 * findOrCreateEntity, which looks up a row by a key built from tag, programKey and the appliance
 * identifier, or else makes a new one. The entity is flushed and then inserted or replaced, in
 * that order. The source keys and the entity fields do not share names; the field assignments show
 * which value goes where.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.ConsumptionValuesDao
import com.telvivel.welvirix.app.model.dao.ConsumptionValuesPrimary
import com.telvivel.welvirix.app.utils.RequireUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.logging2.loggerOf

/**
 * Mapping that returns the consumption values for the dishwasher metadata.
 */
class DishwasherStatisticsMapping(
    val tag: Int,
    val programKey: String,
    val homeApplianceIdentifier: String,
    val homeAppliancePrimaryKey: String?,
    dao: DaoManager?
) : BaseMapping<ConsumptionValuesPrimary, Any>(dao) {

    /**
     * The parent argument is not used; all identity comes from the constructor values.
     */
    override fun map(
        input: Any?,
        parent: Any?
    ): ConsumptionValuesPrimary {

        // The safe cast turns both null and any non-map input into null, so the null check below
        // covers both cases.
        @Suppress("UNCHECKED_CAST")
        val dataMap = input as? Map<String, Any>
        RequireUtils.checkCondition(
            loggerOf(this), { dataMap.isNotNull() }, true,
            "The data supplied to the mapping is null."
        )

        // Checks only that the key exists; the value under it is cast separately below.
        RequireUtils.checkConditionWithArgs(
            loggerOf(this), { dataMap.hasMetadata() }, true,
            "The data supplied to the mapping does not contain \"metadata\". Data: {}",
            dataMap
        )

        // The safe call is still needed because dataMap keeps its nullable type after the check; a
        // non-map value under "metadata" becomes null here.
        @Suppress("UNCHECKED_CAST")
        val metadataMap = dataMap?.get(metadataKey) as? Map<String, Any>
        // Whatever RequireUtils returns for the metadata map is what populateEntity reads; the
        // seven key checks run on that result.
        val metadata = RequireUtils.retrieveDataMap(loggerOf(this), metadataMap)
        return populateEntity(metadata)
    }

    private fun Map<*, *>?.isNotNull() = this != null

    /**
     * Returns a nullable Boolean: null when the map itself is null, else whether "metadata" is
     * present.
     */
    private fun Map<*, *>?.hasMetadata() = this?.containsKey(metadataKey)

    /**
     * Matches on the PrimaryKey property and expects at most one row; null means no row has that
     * key yet.
     */
    private fun findByIdentifier(identifier: String): ConsumptionValuesPrimary? {
        return daoSession.consumptionValuesDao
            .queryBuilder()
            .where(ConsumptionValuesDao.Properties.PrimaryKey.eq(identifier))
            .unique()
    }

    private fun Map<String, Any>.containsLearningCleaning() =
        containsKey(learningCleaningKey)

    private fun Map<String, Any>.containsLearningDrying() =
        containsKey(learningDryingKey)

    private fun Map<String, Any>.containsLearningRuntime() =
        containsKey(learningRuntimeKey)

    private fun Map<String, Any>.containsEnergyConsumption() =
        containsKey(energyConsumptionKey)

    private fun Map<String, Any>.containsWaterConsumption() =
        containsKey(waterConsumptionKey)

    private fun Map<String, Any>.containsMaxWashingTemperature() =
        containsKey(maxWashingTemperatureKey)

    private fun Map<String, Any>.containsTotalRuntime() =
        containsKey(totalRuntimeKey)

    /**
     * Every key is checked for presence before any value is read, so a missing key is reported by
     * its own message and not by a cast failure.
     */
    private fun populateEntity(applianceDocumentsRestInformation: Map<String, Any>): ConsumptionValuesPrimary {
        with(applianceDocumentsRestInformation) {
            RequireUtils.checkConditionWithArgs(
                loggerOf(this@DishwasherStatisticsMapping), { containsLearningCleaning() }, true,
                "The data supplied to the mapping does not contain \"$learningCleaningKey\". Data: {}",
                applianceDocumentsRestInformation
            )
            RequireUtils.checkConditionWithArgs(
                loggerOf(this@DishwasherStatisticsMapping), { containsLearningDrying() }, true,
                "The data supplied to the mapping does not contain \"$learningDryingKey\". Data: {}",
                applianceDocumentsRestInformation
            )
            RequireUtils.checkConditionWithArgs(
                loggerOf(this@DishwasherStatisticsMapping), { containsLearningRuntime() }, true,
                "The data supplied to the mapping does not contain \"$learningRuntimeKey\". Data: {}",
                applianceDocumentsRestInformation
            )
            RequireUtils.checkConditionWithArgs(
                loggerOf(this@DishwasherStatisticsMapping), { containsEnergyConsumption() }, true,
                "The data supplied to the mapping does not contain \"$energyConsumptionKey\". Data: {}",
                applianceDocumentsRestInformation
            )
            RequireUtils.checkConditionWithArgs(
                loggerOf(this@DishwasherStatisticsMapping), { containsWaterConsumption() }, true,
                "The data supplied to the mapping does not contain \"$waterConsumptionKey\". Data: {}",
                applianceDocumentsRestInformation
            )
            RequireUtils.checkConditionWithArgs(
                loggerOf(this@DishwasherStatisticsMapping), { containsMaxWashingTemperature() }, true,
                "The data supplied to the mapping does not contain \"$maxWashingTemperatureKey\". Data: {}",
                applianceDocumentsRestInformation
            )
            RequireUtils.checkConditionWithArgs(
                loggerOf(this@DishwasherStatisticsMapping), { containsTotalRuntime() }, true,
                "The data supplied to the mapping does not contain \"$totalRuntimeKey\". Data: {}",
                applianceDocumentsRestInformation
            )

            // Each cast is a hard cast: a present key with a string value such as "12", or with a
            // null value, makes it throw instead of returning null.
            val learningCleaning = applianceDocumentsRestInformation[learningCleaningKey] as Number
            val learningDrying = applianceDocumentsRestInformation[learningDryingKey] as Number
            val learningRuntime = applianceDocumentsRestInformation[learningRuntimeKey] as Number
            val energyConsumption = applianceDocumentsRestInformation[energyConsumptionKey] as Number
            val waterConsumption = applianceDocumentsRestInformation[waterConsumptionKey] as Number
            val maxWashingTemperature = applianceDocumentsRestInformation[maxWashingTemperatureKey] as Number
            val totalRuntime = applianceDocumentsRestInformation[totalRuntimeKey] as Number
            // Not read from the input: it is the current time plus fourteen days in milliseconds.
            // For example, a time of 1,000,000 ms gives 1,000,000 + 1,209,600,000 = 1,210,600,000.
            val usageDate = Calendar.getInstance().timeInMillis + TimeUnit.DAYS.toMillis(14)

            // The entity is fetched only after all seven values have been read, so bad input never
            // touches the store.
            val consumptionValuesPrimary = findOrCreateEntity()

            with(consumptionValuesPrimary) {
                // The computed time goes into sampleCount, not into a date field.
                sampleCount = trackChange(sampleCount, usageDate)
                consumption = trackChange(consumption, learningCleaning.toDouble())
                duration = trackChange(duration, learningDrying.toDouble())
                cost = trackChange(cost, learningRuntime.toDouble())
                // Energy, water, maximum washing temperature and total runtime go into volume,
                // peakValue, minValue and averageValue, in that order.
                volume = trackChange(volume, energyConsumption.toDouble())
                peakValue = trackChange(peakValue, waterConsumption.toDouble())
                minValue = trackChange(minValue, maxWashingTemperature.toDouble())
                averageValue = trackChange(averageValue, totalRuntime.toDouble())

                // Changes are flushed before the write.
                flushChanges()
                // A single insert-or-replace without a transaction wrapper, overwriting any row
                // with the same primary key.
                daoSession.consumptionValuesDao.insertOrReplace(this)
            }
            return consumptionValuesPrimary
        }
    }

    /**
     * Builds the lookup key once, so the query and a new entity's source key use the same string.
     */
    private fun findOrCreateEntity(): ConsumptionValuesPrimary {
        val consumptionValuesPrimaryKey =
            ConsumptionValuesPrimary.buildKey(
                tag,
                programKey,
                homeApplianceIdentifier
            )
        var consumptionValuesPrimary =
            findByIdentifier(consumptionValuesPrimaryKey)
        // Only a new entity gets the source key and appliance id; an existing row keeps its stored
        // values for both.
        if (consumptionValuesPrimary == null) {
            consumptionValuesPrimary = ConsumptionValuesPrimary()
            consumptionValuesPrimary.setSourceKey(consumptionValuesPrimaryKey)
            // homeAppliancePrimaryKey may be null, and a new entity is then stored with a null
            // appliance id.
            consumptionValuesPrimary.setApplianceId(homeAppliancePrimaryKey)
        }
        return consumptionValuesPrimary
    }

    /**
     * Key names read from the response maps; the seven value keys are dotted strings, matched
     * whole rather than as nested paths.
     */
    companion object {
        const val metadataKey = "metadata"
        const val learningCleaningKey = "Performance.LearningDishwasher.Cleaning"
        const val learningDryingKey = "Performance.LearningDishwasher.Drying"
        const val learningRuntimeKey = "Performance.LearningDishwasher.Runtime"
        const val energyConsumptionKey = "Consumption.Energy"
        const val waterConsumptionKey = "Consumption.Water"
        const val maxWashingTemperatureKey = "Temperature.Washing.Max"
        const val totalRuntimeKey = "Runtime.Total"
    }
}
