/*
 * Maps a reminder-settings response for the id haId onto an account's stored
 * PridaDexReminderSettings. map checks that the input is a non-null Map and converts it through a
 * Gson JSON tree into PridaDexReminderSettingsResponseDto. buildReminderSettings then produces one
 * setting per grocery entry, and replaceReminderSettings swaps the account's settings for that
 * haId. The built list is also returned.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerOf
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.PridaDexReminderSetting as PridaDexReminderSettings
import com.telvivel.welvirix.app.utils.RequireUtils
import com.telvivel.welvirix.app.utils.extensions.loadSafely
import com.google.gson.Gson
import app.pridadex.settings.PridaDexReminderSettingsResponseDto

class PridaDexReminderMapping(
    daoManager: DaoManager?,
    private val haId: String,
) : BaseMapping<List<PridaDexReminderSettings>, Account>(daoManager) {

    override fun map(input: Any?, parent: Account): List<PridaDexReminderSettings> {
        RequireUtils.checkSimpleCondition(loggerOf(this), { input != null }, true, "The data supplied to the mapping is null.")
        RequireUtils.checkCondition(loggerOf(this), { input is Map<*, *> }, true, "The data supplied to the mapping is NOT of type List",
            input)

        val gson = Gson()
        // toJsonTree lets Gson fill the DTO from the already parsed map, with no JSON string in
        // between.
        val response = gson.fromJson(
            Gson().toJsonTree(input as Map<String, *>),
            PridaDexReminderSettingsResponseDto::class.java
        )
        val reminderSettings = buildReminderSettings(response, parent, haId)
        replaceReminderSettings(parent, reminderSettings)
        return reminderSettings
    }

    private fun buildReminderSettings(
        response: PridaDexReminderSettingsResponseDto,
        account: Account,
        haId: String,
    ): List<PridaDexReminderSettings> {
        return mutableListOf<PridaDexReminderSettings>().apply {
            response.grocerySettings.forEach { payload ->
                val programKey =
                    PridaDexReminderSettings.buildKey(account.accountId, haId, payload.groceryName)
                // The key combines account id, haId and grocery name, so a stored record for the
                // same three values is loaded and updated in place instead of being duplicated.
                val existingSettings: PridaDexReminderSettings? =
                    appContext.daoSession.pridaDexReminderSettingsDao.loadSafely(programKey)

                val model = (existingSettings ?: PridaDexReminderSettings(programKey)).apply {
                    accountId = trackChange(accountId, account.accountId)
                    name = trackChange(name, payload.groceryName)
                    enabled = trackChange(enabled, payload.settings.isEnabled)
                    threshold = trackChange(threshold, payload.settings.threshold)
                    // detail holds haId, which replaceReminderSettings filters on to find this
                    // haId's existing records.
                    detail = trackChange(detail, haId)
                    // notificationOffset applies to the whole response, so every setting built
                    // from one response gets the same period.
                    period = trackChange(period, response.notificationOffset)
                }
                add(model)
            }
        }
    }

    private fun replaceReminderSettings(
        account: Account,
        newReminderSettings: List<PridaDexReminderSettings>,
    ) {
        // Only this haId's settings are passed to syncRelations as the old set; the account's
        // settings for other haIds are left out.
        val reminderSettingsToRemove =
            account.pridaDexReminderSettings().filter { reminder -> reminder.detail == haId }
        val accountUpdateRequired =
            syncRelations(reminderSettingsToRemove, newReminderSettings)

        daoSession.pridaDexReminderSettingsDao.insertOrReplaceInTx(newReminderSettings)
        account.clearPridaDexReminderSettings()

        if (accountUpdateRequired) account.notifyChange()
        else account.flushChanges()

        // Each changed setting tells its observers (the never-run-out screens), as the account does.
        newReminderSettings.forEach { it.flushChanges() }
    }
}
