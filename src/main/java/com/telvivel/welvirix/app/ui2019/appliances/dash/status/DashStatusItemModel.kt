/*
 * Sealed root of the dash status entries, so a when over them can be exhaustive; alignment
 * defaults right and stays mutable.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status

import androidx.annotation.Keep

@Keep
sealed class DashStatusItemModel(
    open var dashStatusItemViewAlignment: DashStatusItemViewAlignment = DashStatusItemViewAlignment.ALIGN_RIGHT
)
