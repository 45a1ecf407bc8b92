/*
 * Maps one plant map from a REST response into a DalnoMexWikiPlant, its nutrients and tips, and
 * the junction entities that link the plant to each of them, then stores them for an account. map
 * validates the input and parses the plant, nutrients and tips, reusing stored entities by id and
 * creating missing ones. It builds the junctions from those parsed entities and writes everything
 * in one transaction through saveGraph. Afterwards it clears the account's cached plant, nutrient
 * and tip relations and notifies the account. Required fields are read through requireString,
 * requireInt and requireBoolean, which check values through RequireUtils.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerOf
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.WelviRixDaoSession
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiNutrient
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiPlant
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiPlantNutrient
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiPlantTip
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiTip
import com.telvivel.welvirix.app.utils.RequireUtils
import com.telvivel.welvirix.app.utils.extensions.loadSafely

internal class PlantMapper(dao: DaoManager) : BaseMapping<DalnoMexWikiPlant, Account>(dao) {
    /**
     * The as? cast turns a value of any other type into null, so a number under a string key is
     * reported the same way as a missing or blank one.
     */
    private fun requireString(input: Map<String, Any?>, key: String): String {
        val value = input[key] as? String?
        RequireUtils.checkCondition(loggerOf(this), { !value.isNullOrBlank() }, true, "The `$key` value is `null` or blank: $value")

        return requireNotNull(value)
    }

    /**
     * Only Double values pass the cast, so an Int or Long under the key is treated as missing; the
     * Double is truncated by toInt, e.g. 7.9 becomes 7.
     */
    private fun requireInt(input: Map<String, Any?>, key: String): Int {
        val value = (input[key] as? Double?)
        RequireUtils.checkCondition(loggerOf(this), { value != null }, true, "The `$key` Double value is `null`: $value")

        return requireNotNull(value).toInt()
    }

    private fun requireBoolean(input: Map<String, Any?>, key: String): Boolean {
        val value = input[key] as? Boolean?
        RequireUtils.checkCondition(loggerOf(this), { value != null }, true, "The `$key` Boolean value is `null`: $value")

        return requireNotNull(value)
    }

    /**
     * Only the keys are checked here; values keep their own types and are checked by the require
     * helpers when read.
     */
    private fun checkKeysAreStrings(input: Map<*, *>) {
        input.keys.forEach { key ->
            RequireUtils.checkCondition(loggerOf(this), { key is String }, true, "The key `$key` is not of type String")
        }
    }

    override fun map(input: Any?, parent: Account?): DalnoMexWikiPlant {
        RequireUtils.checkCondition(loggerOf(this), { input != null }, true, "The provided data is `null`")
        RequireUtils.checkCondition(loggerOf(this), { input is Map<*, *> }, true, "The provided data is not a Map")
        @Suppress("UNCHECKED_CAST")
        val data = input as Map<String, Any?>
        checkKeysAreStrings(data)
        RequireUtils.checkCondition(loggerOf(this), { parent != null }, true, "The provided Account instance is `null`")
        requireNotNull(parent)

        // All parsing and required-field checks happen before any write. The plant and both lists
        // are parsed first because the junctions are built from those parsed entities.
        val plant = parsePlant(data, parent)
        val nutrients = parseNutrients(data, parent)
        val plantNutrients = buildPlantNutrients(plant, nutrients)
        val tips = parseTips(data, parent)
        val plantTips = buildPlantTips(plant, tips)

        // runInTx wraps these writes in one greenDAO transaction, so an exception from any insert
        // rolls back the whole graph.
        daoSession.runInTx { saveGraph(daoSession, plant, nutrients, tips, plantNutrients, plantTips) }

        // The account's relation caches are cleared only after the transaction has returned, so
        // they are reloaded from the stored graph.
        parent.clearDalnoMexWikiPlants()
        parent.clearDalnoMexWikiNutrients()
        parent.clearDalnoMexWikiTips()
        parent.notifyChange()

        return plant
    }

    private fun saveGraph(
        daoSession: WelviRixDaoSession,
        plant: DalnoMexWikiPlant,
        nutrients: List<DalnoMexWikiNutrient>,
        tips: List<DalnoMexWikiTip>,
        plantNuts: List<DalnoMexWikiPlantNutrient>,
        plantTips: List<DalnoMexWikiPlantTip>
    ) {
        // The plant is inserted first. Its stored notes and images are then saved back and its
        // cached relations cleared before the new nutrients, tips and junctions are written.
        daoSession.dalnoMexWikiPlantDao.insertOrReplace(plant)
        plant.notes.forEach(DalnoMexWikiPlantNutrient::save)
        plant.images.forEach(DalnoMexWikiPlantTip::save)

        plant.clearNotes()
        plant.clearNutrients()
        plant.clearImages()
        plant.clearLinks()

        // Each list is written with insertOrReplace, so a nutrient or tip already stored under the
        // same id is overwritten with the values parsed from this response.
        nutrients.forEach { daoSession.dalnoMexWikiNutrientDao.insertOrReplace(it) }
        tips.forEach { daoSession.dalnoMexWikiTipDao.insertOrReplace(it) }
        plantNuts.forEach { daoSession.dalnoMexWikiPlantNutrientDao.insertOrReplace(it) }
        plantTips.forEach { daoSession.dalnoMexWikiPlantTipDao.insertOrReplace(it) }
    }

    private fun parsePlant(input: Map<String, Any?>, account: Account): DalnoMexWikiPlant {
        val id = requireString(input, "plantId")
        // An already stored plant is updated in place, and setPrimaryKey(id) is applied to both
        // loaded and new plants.
        val plant = daoSession.dalnoMexWikiPlantDao.loadSafely(id) ?: DalnoMexWikiPlant(id)

        plant.apply {
            setPrimaryKey(id)
            // accountId is stored as the language, and response fields go to differently named
            // setters, e.g. "plantName" to the scientific name and "description" to the family.
            setLanguage(account.accountId)
            setScientificName(requireString(input, "plantName"))
            setCommonName(requireString(input, "plantLatinName"))
            setFamily(requireString(input, "description"))
            setOrigin(requireString(input, "plantImgUrl"))
            // A missing, non-string or blank "shopUrl" (such as "" or " ") stores null as the
            // description.
            setDescription((input["shopUrl"] as? String).takeIf { !it.isNullOrBlank() })
        }

        return plant
    }

    private fun parseNutrients(input: Map<String, Any?>, account: Account): List<DalnoMexWikiNutrient> {
        val nutrientsList = input["nutrients"]
        // All elements are checked in this first pass, before the second pass loads or creates any
        // nutrient entity.
        RequireUtils.checkCondition(loggerOf(this), { nutrientsList is List<*> }, true, "The `nutrients` value is not a List: $nutrientsList")

        val nutrients = nutrientsList as List<*>

        nutrients.forEach { nutrient ->
            RequireUtils.checkCondition(loggerOf(this), { nutrient is Map<*, *> }, true, "The element of the `nutrients` list is not a Map: $nutrient")
            checkKeysAreStrings(nutrient as Map<*, *>)
            RequireUtils.checkCondition(
                loggerOf(this), { nutrient["color"] == null || (nutrient["color"] is String) },
                true, "The nutrient's `color` value is not a String or `null`"
            )
        }

        @Suppress("UNCHECKED_CAST")
        return (nutrients as List<Map<String, Any?>>).map { nutrient ->
            val id = requireString(nutrient, "nutrientId")
            val found = daoSession.dalnoMexWikiNutrientDao.loadSafely(id)
            val nutrientEntity = found ?: DalnoMexWikiNutrient(id)

            nutrientEntity.apply {
                setLanguage(account.accountId)
                setSummary(requireString(nutrient, "name"))
                // color is optional: a missing, null or blank value stores null as the name.
                setName((nutrient["color"] as? String).takeIf { !it.isNullOrBlank() })
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseTips(input: Map<String, Any?>, account: Account): List<DalnoMexWikiTip> {
        val tipsList = input["tips"]
        RequireUtils.checkCondition(loggerOf(this), { tipsList is List<*> }, true, "The `tips` value is not a List: $tipsList")

        val tips = tipsList as List<*>
        tips.forEach { tip ->
            RequireUtils.checkCondition(loggerOf(this), { tip is Map<*, *> }, true, "The element of the `tips` list is not a Map: $tip")
            checkKeysAreStrings(tip as Map<*, *>)
            RequireUtils.checkCondition(
                loggerOf(this), { tip["imgUrl"] == null || (tip["imgUrl"] is String) },
                true, "The tip's `imgUrl` value is not a String or `null`"
            )
        }

        // Tip fields go to differently named properties: "fireDay" to position, "fireEndDay" to
        // views, "shouldPush" to featured, "tipIcon" to link and "type" to image.
        return (tips as List<Map<String, Any?>>).map { tip ->
            val id = requireString(tip, "tipId")

            daoSession.dalnoMexWikiTipDao.loadSafely(id).let { found ->
                val tipEntity = found ?: DalnoMexWikiTip(id)

                tipEntity.apply {
                    code = account.accountId
                    title = requireString(tip, "title")
                    subtitle = requireString(tip, "description")
                    position = requireInt(tip, "fireDay")
                    views = requireInt(tip, "fireEndDay")
                    setFeatured(requireBoolean(tip, "shouldPush"))
                    link = requireString(tip, "tipIcon")
                    image = requireString(tip, "type")
                    // Unlike shopUrl and color, imgUrl is not filtered for blanks, so an empty
                    // string is stored as-is; only a missing or null value stores null.
                    source = (tip["imgUrl"] as? String)
                }
            }
        }
    }

    private fun buildPlantNutrients(
        plant: DalnoMexWikiPlant,
        nutrients: List<DalnoMexWikiNutrient>
    ): List<DalnoMexWikiPlantNutrient> {
        return nutrients.map { nut ->
            val key = DalnoMexWikiPlantNutrient.buildKey(plant.getPrimaryKey(), nut.getPrimaryKey())
            val found = daoSession.dalnoMexWikiPlantNutrientDao.loadSafely(key)
            val junction = found ?: DalnoMexWikiPlantNutrient(key)

            junction.apply {
                setPlant(plant)
                setNutrient(nut)
            }
        }
    }

    private fun buildPlantTips(
        plant: DalnoMexWikiPlant,
        tips: List<DalnoMexWikiTip>
    ): List<DalnoMexWikiPlantTip> {
        return tips.map { tip ->
            val key = DalnoMexWikiPlantTip.buildKey(plant.getPrimaryKey(), tip.getTipId())
            val found = daoSession.dalnoMexWikiPlantTipDao.loadSafely(key)
            val junction = found ?: DalnoMexWikiPlantTip(key)

            junction.apply {
                setPlant(plant)
                setTip(tip)
            }
        }
    }
}
