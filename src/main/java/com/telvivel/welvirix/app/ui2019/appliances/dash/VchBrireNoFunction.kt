package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.appliances.dash.vchstatustile.BrireNoItem
import brireno.VCHBrireNoData as BrireNoData

internal object VchBrireNoFunction : (BrireNoData?) -> BrireNoItem? {
    /**
     * Null data yields null; otherwise a new BrireNoItem wraps it.
     */
    override fun invoke(data: BrireNoData?) = data?.let { BrireNoItem(it) }
}
