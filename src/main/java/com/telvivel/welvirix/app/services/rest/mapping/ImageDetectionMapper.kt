/*
 * Maps one image-detection response for a single haId into a stored ImageDetection with its
 * prediction boxes. map checks the input and converts it through Gson into an ImageDetectionDto.
 * toImageDetection then loads or creates the entity under a key joined from haId, compartment and
 * account key, and copies fields through trackChange. It builds each box with toPredictionBox and
 * persists them in saveImageDetection. updateAccountImageDetections then syncs the account's
 * matching detections, writes the entity and reports the change on the account.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.ImageDetection
import com.telvivel.welvirix.app.model.dao.PredictionBox
import com.telvivel.welvirix.app.utils.RequireUtils
import com.telvivel.welvirix.app.utils.extensions.loadSafely
import com.google.gson.Gson
import app.detection.ImageDetectionDto
import app.logging2.loggerOf
import org.greenrobot.greendao.DaoException

/**
 * haId is fixed per mapper; it forms part of each detection key and selects which of the account's
 * detections are compared.
 */
class ImageDetectionMapper(dao: DaoManager?, private val haId: String) : BaseMapping<List<ImageDetection>, Account>(dao) {

    private fun savePredictionBoxes(imageDetection: ImageDetection, predictionBoxes: List<PredictionBox>) {
        daoSession.predictionBoxDao.insertOrReplaceInTx(predictionBoxes)
        imageDetection.clearDetections()
    }

    private fun saveImageDetection(imageDetection: ImageDetection, predictionBoxes: List<PredictionBox>) {
        // runCatching turns any failure from tryPersist into false, and setChanged is only ever
        // called with true here, so an existing changed flag is never reset.
        runCatching { tryPersist(imageDetection, predictionBoxes) }.getOrDefault(false).also {
            if (it) {
                imageDetection.setChanged(it)
            }
        }
        // Boxes are inserted before clearDetections and flushChanges, so later reads of the
        // relation see the stored rows.
        savePredictionBoxes(imageDetection, predictionBoxes)
        imageDetection.flushChanges()
    }

    /**
     * Reuses a stored box with the same key when one loads, so repeated responses update rows
     * instead of adding new ones; trackChange receives the old and new value of each field.
     */
    private fun toPredictionBox(box: ImageDetectionDto.PredictionBoxDto, imageDetectionPK: String): PredictionBox =
        PredictionBox.keyOf(box.id).let { key ->
            daoSession.predictionBoxDao.loadSafely(key)
                ?: PredictionBox(key)
        }.also { box_ ->
            box_.targetId = box_.trackChange(box_.targetId, imageDetectionPK)
            box_.label = box_.trackChange(box_.label, box.name)
            box_.confidence = box_.trackChange(box_.confidence, box.xMax)
            box_.lowerBound = box_.trackChange(box_.lowerBound, box.xMin)
            box_.upperBound = box_.trackChange(box_.upperBound, box.yMax)
            box_.expectedValue = box_.trackChange(box_.expectedValue, box.yMin)
        }

    private fun toImageDetection(dto: ImageDetectionDto, account: Account, haId: String): List<ImageDetection> =
        ImageDetection.joinKeys(haId, dto.compartment, account.accountKey)
            .let { key ->
                (appContext.daoSession.imageDetectionDao.loadSafely(key) ?: ImageDetection(key)).also { detection ->
                    detection.accountId = detection.trackChange(detection.accountId, account.accountId)
                    detection.name = detection.trackChange(detection.name, dto.compartment)
                    detection.position = detection.trackChange(detection.position, dto.dateCreated)
                    detection.url = detection.trackChange(detection.url, haId)
                    detection.hash = detection.trackChange(detection.hash, dto.imageId)
                    detection.label = detection.trackChange(detection.label, dto.imageDetectionId)
                    detection.enabled = detection.trackChange(detection.enabled, dto.occlusionDetected)

                    // Boxes are saved while the detection entity is built, which happens before
                    // map calls updateAccountImageDetections.
                    dto.predictionBoxes
                        .map { toPredictionBox(it, key) }
                        .let { saveImageDetection(detection, it) }
                }
            }.run { listOf(this) }

    // A DaoException while resolving the relations is treated as "unchanged".
    private fun tryPersist(imageDetection: ImageDetection, predictionBoxList: List<PredictionBox>): Boolean =
        try {
            // Its Boolean result says whether the stored detection relation differs from the new
            // box list.
            syncRelations(imageDetection.detections, predictionBoxList)
        } catch (e: DaoException) {
            false
        }

    /**
     * Only detections whose url equals this mapper's haId and whose imageKey equals the account id
     * are compared, so data for other appliances is not included.
     */
    private fun updateAccountImageDetections(
        account: Account,
        imageDetections: List<ImageDetection>,
    ) = account.imageDetections()
        .filter { it.url == haId && it.imageKey == account.accountId }
        .let { currentImageDetections ->
            syncRelations(
                currentImageDetections,
                imageDetections,
            )
        }
        .let {
            // Writes the detections whether or not syncRelations reported a change; only the
            // account notification depends on that result.
            daoSession.imageDetectionDao.insertOrReplaceInTx(imageDetections)
            account.clearImageDetections()
            if (it) {
                account.notifyChange()
            } else {
                account.flushChanges()
            }

            // Runs after the account update, so each detection flushes its own tracked changes
            // last.
            imageDetections.forEach(ImageDetection::flushChanges)
        }

    override fun map(input: Any?, parent: Account): List<ImageDetection> {
        RequireUtils.checkCondition(loggerOf(this), { input != null }, true, "The data supplied to the mapping is null.")
        RequireUtils.checkConditionWithArgs(
            loggerOf(this),
            { input is Map<*, *> },
            true,
            "The data supplied to the mapping is NOT of type List",
            input,
        )
        // The Map is serialized to JSON and parsed again so that Gson fills the DTO's typed
        // fields.
        val convertedDto = Gson().fromJson(Gson().toJson(input as Map<String, *>), ImageDetectionDto::class.java)
        val imageDetections = toImageDetection(convertedDto, parent, haId)

        updateAccountImageDetections(parent, imageDetections)

        return imageDetections
    }
}
