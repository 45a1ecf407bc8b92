/*
 * Wraps non-null idle tile data in a new IdleTileItem and maps null data to null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate.IdleTileItem
import idletile.VchIdleTileData

internal object VchIdleTileFunction : (VchIdleTileData?) -> IdleTileItem? {
    override fun invoke(data: VchIdleTileData?) = data?.let { IdleTileItem(it) }
}
