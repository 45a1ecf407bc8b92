/*
 * Declares a suspending operation that saves a list of adjusted item entries for one haId and item
 * type.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases

import adjustment2.AdjustedItemEntry
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType

interface AdjustItemsUC {
    suspend fun saveEntries(haId: String, type: AdjustableItemType, entries: List<AdjustedItemEntry>)
}
