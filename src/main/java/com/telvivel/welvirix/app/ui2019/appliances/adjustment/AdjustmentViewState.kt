/*
 * Bundles four StringAppValue texts, for the title, the description and the two buttons, with a
 * list of AdjustmentItemModel entries into one immutable value with data-class equality and copy.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment

import com.telvivel.welvirix.app.ui2019.appliances.adjustment.recycler.AdjustmentItemModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class AdjustmentViewState(
    val title: StringAppValue,
    val description: StringAppValue,
    val saveButtonText: StringAppValue,
    val cancelButtonText: StringAppValue,
    val models: List<AdjustmentItemModel>
)
