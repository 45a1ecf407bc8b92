/*
 * True only when the enabled flag is false and the available flag is true.
 */
package com.telvivel.welvirix.app.ui2019.pairing

internal object Ipv6AdvancedVisibleCombiner : (Boolean, Boolean) -> Boolean {
    override fun invoke(enabled: Boolean, available: Boolean): Boolean = !enabled && available
}
