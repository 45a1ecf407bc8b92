/*
 * Contract for deriving a binding's storage key and converting adjusted item entries to and from
 * strings.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.sources

import adjustment2.AdjustedItemEntry
import adjustment2.AdjustmentBinding

interface AdjustedItemEntryParser {
    fun keyFor(binding: AdjustmentBinding): String
    fun serialize(entry: AdjustedItemEntry): String
    fun parse(value: String): AdjustedItemEntry?
}
