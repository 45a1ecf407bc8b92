/*
 * Suspend read and write of a binding's adjusted item entries, plus a flow that emits the stored
 * list as it changes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.sources

import adjustment2.AdjustedItemEntry
import adjustment2.AdjustmentBinding
import kotlinx.coroutines.flow.Flow

interface AdjustedItemEntrySource {
    suspend fun getAll(binding: AdjustmentBinding): List<AdjustedItemEntry>?
    suspend fun saveAll(binding: AdjustmentBinding, entries: List<AdjustedItemEntry>)
    fun getAllFlow(binding: AdjustmentBinding): Flow<List<AdjustedItemEntry>?>
}
