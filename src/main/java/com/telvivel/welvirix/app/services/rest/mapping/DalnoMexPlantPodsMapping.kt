package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantActualTip
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantPhaseImage
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantPod
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantPodDao
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantUpcomingTip
import com.telvivel.welvirix.app.services.rest.data.DalnoMexPlantPodsRestData
import com.telvivel.welvirix.app.utils.RequireUtils
import com.google.gson.Gson
import app.logging2.loggerOf
import org.greenrobot.greendao.DaoException

/**
 * Mapping for Smart Grow Plant Pods.
 */
class DalnoMexPlantPodsMapping(
    dao: DaoManager,
    private val account: Account,
    private val homeApplianceId: String,
) : BaseMapping<DalnoMexPlantPodsRestData, Any?>(dao) {
    private var isPodsDataParsed = false

    /**
     * Maps the given data to the plant pods rest data and stores the pods.
     *
     * @param input  The data instance to be mapped, must not be null.
     * @param parent The parent entity, may be null.
     * @return The mapped rest data.
     */
    override fun map(input: Any?, parent: Any?): DalnoMexPlantPodsRestData {
        RequireUtils.checkCondition(loggerOf(this), { isInputPresent(input) }, true, "The data supplied to the mapping is null.")
        RequireUtils.checkConditionWithArgs(
            loggerOf(this),
            { isMap(input) }, true, "The data supplied to the mapping is NOT of type Map",
            input
        )

        // A non-map input reaches parsing as an empty map through the safe cast.
        val podsData = parsePodsData(input as? Map<String, Any?> ?: emptyMap())
        if (isPodsDataParsed) {
            updatePodsFromRestData(podsData)
        }

        return podsData
    }

    /**
     * Checks if the given input is not null.
     */
    private fun isInputPresent(input: Any?): Boolean {
        return input != null
    }

    /**
     * Checks if the given input is of type Map.
     */
    private fun isMap(input: Any?): Boolean {
        return input is Map<*, *>
    }

    /**
     * Parses the pods data from the input map.
     */
    private fun parsePodsData(dataMap: Map<String, Any?>): DalnoMexPlantPodsRestData {
        // The map is written to JSON text and read back with Gson to build the typed data class.
        val gson = Gson()
        var podsRestData: DalnoMexPlantPodsRestData

        try {
            podsRestData = gson
                .fromJson(gson.toJson(dataMap), DalnoMexPlantPodsRestData::class.java)
            // Invalid pods are filtered out here, so they never reach the database below.
            podsRestData = podsRestData.copy(
                pods = podsRestData.pods.filterValidPods()
            )
            isPodsDataParsed = true
        } catch (e: Exception) {
            // Any failure while parsing is logged. A default-constructed instance is returned
            // instead, and the database update is skipped.
            loggerOf(this).error("Mapping of plant pods failed: ${e.message}")
            podsRestData = DalnoMexPlantPodsRestData()
            isPodsDataParsed = false
        }

        return podsRestData
    }

    /**
     * Updates the pods in the DB from the given rest data.
     */
    private fun updatePodsFromRestData(restData: DalnoMexPlantPodsRestData) {
        // Stored pods for this appliance are loaded by haId, and each is saved before the new data
        // is applied.
        val dbPods = loadExistingPods()
        dbPods.forEach { pod -> pod.save() }

        val podsWithPhaseImages = restData.pods.toPodsWithPhaseImages(
            haId = homeApplianceId,
            account = account
        )
        // Pods are synced and inserted first. Phase images, actual tips and upcoming tips follow,
        // each built again from restData.pods.
        val mappedPodsList: List<DalnoMexPlantPod> = podsWithPhaseImages.map { it.first }

        // save pods
        updateAccountPods(mappedPodsList)

        // save phase images
        updatePhaseImages(podsWithPhaseImages)

        // save actual tips
        val podsWithActualTips = restData.pods.toPodsWithActualTips(homeApplianceId, account)
        // Actual tips are synced against each pod's measurements relation.
        updateActualTips(podsWithActualTips)

        // save upcoming tips
        val dalnoMexPlantUpcomingTip = restData.pods.toPodsWithUpcomingTips(homeApplianceId, account)
        // Upcoming tips are synced against each pod's settings relation. Every step sets a pod's
        // changed mark, so where the steps share pod instances, this last step decides it.
        updateUpcomingTips(dalnoMexPlantUpcomingTip)
    }

    /**
     * Loads existing pods from the database for the current home appliance.
     *
     * @return List of existing pods.
     */
    private fun loadExistingPods(): List<DalnoMexPlantPod> {
        val queryPods = daoSession.dalnoMexPlantPodDao
            .queryBuilder()
            .where(DalnoMexPlantPodDao.Properties.haId.eq(homeApplianceId))
        // The elvis only guards a null return. An empty result stays an empty list.
        return queryPods.list() ?: emptyList()
    }

    /**
     * Updates the relationship between the account and its pods, ensuring the
     * database reflects any additions, removals, or modifications to the list
     * of pods.
     *
     * @param dbPods List of DalnoMexPlantPod objects representing the current state of pods to be updated in the database.
     */
    private fun updateAccountPods(dbPods: List<DalnoMexPlantPod>) {
        // The sync runs before the insert, and its result alone decides the account's changed
        // mark.
        val isSyncChanged = syncRelations(account.dalnoMexPlantPods(), dbPods)
        daoSession.dalnoMexPlantPodDao.insertOrReplaceInTx(dbPods)
        // Runs after the insert, so the refresh sees the stored pods.
        account.clearDalnoMexPlantPods()

        if (isSyncChanged) {
            account.setChanged(true)
        } else {
            account.setChanged(false)
        }
    }

    /**
     * Updates the phase images for the given pods and their phase images.
     *
     * @param podsWithPhaseImages List of pairs containing DalnoMexPlantPod and their phase images.
     */
    private fun updatePhaseImages(podsWithPhaseImages: List<Pair<DalnoMexPlantPod, List<DalnoMexPlantPhaseImage>>>) {
        val allPhaseImages = ArrayList<DalnoMexPlantPhaseImage>()

        // The images of all pods are inserted in one transaction before each pod's relation is
        // synced.
        podsWithPhaseImages.forEach { allPhaseImages.addAll(it.second) }

        daoSession.dalnoMexPlantPhaseImageDao.insertOrReplaceInTx(allPhaseImages)

        podsWithPhaseImages.forEach { podWithImages ->
            val pod = podWithImages.first
            val phaseImages = podWithImages.second
            var isChanged = false
            // A DaoException leaves isChanged false. That pod is then marked unchanged, and the
            // loop goes on with the next pod.
            try {
                isChanged = syncRelations(pod.phaseImages, phaseImages)
            } catch (e: DaoException) {
                // do nothing
            }
            if (isChanged) {
                pod.setChanged(true)
            } else {
                pod.setChanged(false)
            }
            // Cleared on every pod after its sync, whether or not it changed.
            pod.clearPhaseImages()
        }
    }

    /**
     * Updates the actual tips for the given pods and tips.
     *
     * @param podsWithActualTips List of pairs containing DalnoMexPlantPod and their tips.
     */
    private fun updateActualTips(podsWithActualTips: List<Pair<DalnoMexPlantPod, List<DalnoMexPlantActualTip>>>) {
        val allActualTips = ArrayList<DalnoMexPlantActualTip>()

        podsWithActualTips.forEach { allActualTips.addAll(it.second) }

        daoSession.dalnoMexPlantActualTipDao.insertOrReplaceInTx(allActualTips)

        podsWithActualTips.forEach { podWithTips ->
            val pod = podWithTips.first
            val tips = podWithTips.second
            var isChanged = false
            try {
                // Same handling as the phase images: a DaoException leaves the pod marked
                // unchanged.
                isChanged = syncRelations(pod.measurements, tips)
            } catch (e: DaoException) {
                // do nothing
            }
            if (isChanged) {
                pod.setChanged(true)
            } else {
                pod.setChanged(false)
            }
            pod.clearMeasurements()
        }
    }

    /**
     * Updates the upcoming tips for the given pods and tips.
     *
     * @param podsWithUpcomingTips List of pairs containing DalnoMexPlantPod and their upcoming tips.
     */
    private fun updateUpcomingTips(podsWithUpcomingTips: List<Pair<DalnoMexPlantPod, List<DalnoMexPlantUpcomingTip>>>) {
        val allTips = ArrayList<DalnoMexPlantUpcomingTip>()

        podsWithUpcomingTips.forEach { allTips.addAll(it.second) }

        daoSession.dalnoMexPlantUpcomingTipDao.insertOrReplaceInTx(allTips)

        podsWithUpcomingTips.forEach { podWithTips ->
            val pod = podWithTips.first
            val tips = podWithTips.second
            var isChanged = false
            try {
                isChanged = syncRelations(pod.settings, tips)
            } catch (e: DaoException) {
                // do nothing
            }
            if (isChanged) {
                pod.setChanged(true)
            } else {
                pod.setChanged(false)
            }
            pod.clearSettings()
        }
    }
}
