/*
 * Maps a list of per-appliance content flags into DownloadableProgramsInfo records for one account
 * and stores them. Each entry is checked for its two keys, and then either the stored record under
 * the key built from appliance and account is reused or a new one is made. saveContentInfos syncs
 * the account's relations, writes all records in one transaction, calls
 * clearDownloadableProgramsInfos, sets the account's changed flag and refreshes each record. The
 * returned list holds these same objects.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerOf
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.DownloadableProgramsInfo
import com.telvivel.welvirix.app.utils.RequireUtils.checkCondition
import com.telvivel.welvirix.app.utils.RequireUtils.checkConditionWithArgs
import com.telvivel.welvirix.app.utils.extensions.loadSafely

private const val HA_ID_KEY = "haId"
private const val CONTENT_AVAILABLE_KEY = "contentAvailable"

class ContentInfoMapper(dao: DaoManager) : BaseMapping<List<DownloadableProgramsInfo>, Account>(dao) {

    @Suppress("UNCHECKED_CAST")
    override fun map(
        input: Any?,
        parent: Account
    ): List<DownloadableProgramsInfo> {
        checkCondition(
            loggerOf(this), { input != null }, true,
            "The data supplied to the mapping is null."
        )
        checkConditionWithArgs(
            loggerOf(this), { input is List<*> }, true,
            "The data supplied to the mapping is NOT of type List", input
        )

        // Only the outer List type was checked, so an element that is not a map fails with
        // ClassCastException when it is passed to mapContentInfo.
        val contentInfoList = input as List<Map<String, Any>>

        val transformedData = arrayListOf<DownloadableProgramsInfo>()

        for (contentInfo in contentInfoList) {

            val mappedContentInfo = mapContentInfo(contentInfo, parent)
            transformedData.add(mappedContentInfo)
        }

        // Saving starts only after the whole list is mapped, so an exception from any entry stops
        // the call before anything is written.
        saveContentInfos(parent, transformedData)

        return transformedData
    }

    private fun mapContentInfo(
        contentInfo: Map<String, Any>,
        account: Account
    ): DownloadableProgramsInfo {
        checkConditionWithArgs(
            loggerOf(this), { contentInfo.containsKey(HA_ID_KEY) }, true,
            "The data supplied to the mapping does not contain \"$HA_ID_KEY\". Data: {}",
            contentInfo
        )

        checkConditionWithArgs(
            loggerOf(this), { contentInfo.containsKey(CONTENT_AVAILABLE_KEY) }, true,
            "The data supplied to the mapping does not contain \"$CONTENT_AVAILABLE_KEY\". Data: {}",
            contentInfo
        )

        // containsKey does not rule out a null or wrongly typed value, and either one makes these
        // casts throw.
        val appliance = contentInfo[HA_ID_KEY] as String
        val contentAvailable = contentInfo[CONTENT_AVAILABLE_KEY] as Boolean

        val contentInfoKey = DownloadableProgramsInfo.buildKey(appliance, account)
        val existingContentInfo = findContentInfo(contentInfoKey)
        // A null lookup result means a fresh record is built on the same key that was used for the
        // lookup.
        val returnContentInfo = existingContentInfo ?: DownloadableProgramsInfo(contentInfoKey)

        returnContentInfo.apply {
            accountId = trackChange(accountId, account.accountId)
            language = trackChange(language, appliance)
            available = trackChange(available, contentAvailable)
        }

        return returnContentInfo
    }

    private fun findContentInfo(contentInfoKey: String): DownloadableProgramsInfo? {
        val downloadableProgramsInfoDao = appContext.daoSession.downloadableProgramsInfoDao
        return downloadableProgramsInfoDao.loadSafely(contentInfoKey)
    }

    private fun saveContentInfos(
        account: Account,
        transformedData: ArrayList<DownloadableProgramsInfo>
    ) {
        var updatedAccount = false
        // updatedAccount takes the result of syncRelations between the account's current records
        // and the new list, and it later decides the account's changed flag.
        updatedAccount = updatedAccount or syncRelations(
            account.downloadableProgramsInfos(),
            transformedData
        )

        val contentInfoDao = daoSession.downloadableProgramsInfoDao
        contentInfoDao.insertOrReplaceInTx(transformedData)
        account.clearDownloadableProgramsInfos()

        if (updatedAccount) {
            account.setChanged(true)
        } else {
            account.setChanged(false)
        }

        // refresh reloads each entity's fields from its stored row after the transactional write.
        for (contentInfo in transformedData) {
            contentInfoDao.refresh(contentInfo)
        }
    }
}
