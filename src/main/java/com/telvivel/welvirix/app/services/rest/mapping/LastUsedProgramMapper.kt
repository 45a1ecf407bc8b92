/*
 * Reads the list of last-used programs from a response map and merges it into the LastUsedProgram
 * entities of an Account. Each entry is validated and turned into a LastUsedProgramData. It is
 * then matched to a stored entity by a key built from haId, program and account id, or a new
 * entity is created, and all entities are written in one transaction. The entity list is kept in
 * lastUsedPrograms between saveLastUsedPrograms and cleanUpLastUsedPrograms, so map must run the
 * save before the clean-up.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerForClass
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.LastUsedProgram
import com.telvivel.welvirix.app.services.rest.data.LastUsedProgramData
import com.telvivel.welvirix.app.utils.RequireUtils
import com.telvivel.welvirix.app.utils.extensions.loadSafely

/**
 * Mapper for the programs last used by an [Account]. Every entry of the response is mapped to a
 * [LastUsedProgramData] object and stored as a [LastUsedProgram] of the account.
 */
class LastUsedProgramMapper(dao: DaoManager?) : BaseMapping<Account, Account>(dao) {
    private val log = loggerForClass(LastUsedProgramMapper::class.java)

    /**
     * Holds the entities from the latest map call and is replaced wholesale on each call.
     */
    private var lastUsedPrograms: List<LastUsedProgram> = emptyList()

    companion object {
        const val HA_ID_KEY = "haId"
        const val PROGRAM_KEY = "program"
        const val TIMESTAMP_KEY = "timestamp"
    }

    private fun toLastUsedProgramDataList(inputMap: Map<String, Any?>): List<LastUsedProgramData> {
        return RequireUtils.retrieveDataList(log, inputMap).map { toLastUsedProgramData(it) }
    }

    private fun saveLastUsedPrograms(lastUsedProgramsData: List<LastUsedProgramData>, parent: Account) {
        // Each entity's programId takes haId, optionId takes program and usedAt takes the
        // timestamp. Within one response, a later entry with the same haId and program gives a
        // second entity with the same key, and its row replaces the earlier one in
        // insertOrReplaceInTx.
        lastUsedPrograms = lastUsedProgramsData
            .map { data ->
                findOrCreateLastUsedProgram(data.haId, data.program, parent).also { entity ->
                    entity.programId = entity.trackChange(entity.programId, data.haId)
                    entity.optionId = entity.trackChange(entity.optionId, data.program)
                    entity.usedAt = entity.trackChange(entity.usedAt, data.timestamp)
                }
            }
        daoSession.lastUsedProgramDao.insertOrReplaceInTx(lastUsedPrograms)
    }

    private fun findOrCreateLastUsedProgram(haId: String, program: String, parent: Account): LastUsedProgram {
        val lastUsedProgramPrimaryKey = LastUsedProgram.buildPrimaryKey(haId, program, parent.accountId)
        val dao = daoSession.lastUsedProgramDao
        // A new entity stores the built primary key in applianceId and is linked to the account.
        return dao.loadSafely(lastUsedProgramPrimaryKey) ?: LastUsedProgram().also { lastUsed ->
            lastUsed.applianceId = lastUsedProgramPrimaryKey
            lastUsed.account = parent
        }
    }

    private fun toLastUsedProgramData(inputMap: Map<String, Any?>): LastUsedProgramData {
        RequireUtils.checkConditionWithArgs(log, { hasHaId(inputMap) },
                true,
                "The data supplied to the mapping does not contain \"haId\". Data: {}", inputMap)
        RequireUtils.checkConditionWithArgs(log, { hasProgram(inputMap) },
                true,
                "The data supplied to the mapping does not contain \"program\". Data: {}", inputMap)
        RequireUtils.checkConditionWithArgs(log, { hasTimestamp(inputMap) },
                true,
                "The data supplied to the mapping does not contain \"timestamp\". Data: {}", inputMap)

        val haId = inputMap[HA_ID_KEY] as String
        val program = inputMap[PROGRAM_KEY] as String
        // The checks above only test that the keys exist. A null or wrongly typed value, for
        // example a timestamp that is not a Long, makes these casts throw.
        val timestamp = inputMap[TIMESTAMP_KEY] as Long

        return LastUsedProgramData(haId, program, timestamp)
    }

    private fun hasHaId(inputMap: Map<String, Any?>): Boolean {
        return inputMap.containsKey(HA_ID_KEY)
    }

    private fun hasProgram(inputMap: Map<String, Any?>): Boolean {
        return inputMap.containsKey(PROGRAM_KEY)
    }

    private fun hasTimestamp(inputMap: Map<String, Any?>): Boolean {
        return inputMap.containsKey(TIMESTAMP_KEY)
    }

    private fun cleanUpLastUsedPrograms(parent: Account) {
        lastUsedPrograms.forEach { it.flushChanges() }
        parent.clearLastUsedPrograms()
        parent.flushChanges()
    }

    override fun map(input: Any?, parent: Account): Account {
        // Any non-Map input fails at this cast.
        @Suppress("UNCHECKED_CAST") val data = input as Map<String, Any?>
        val lastUsedProgramsData = toLastUsedProgramDataList(data)
        saveLastUsedPrograms(lastUsedProgramsData, parent)
        cleanUpLastUsedPrograms(parent)
        return parent
    }
}
