/*
 * Shows the setting item only once it is initialized and while no error is present.
 */
package com.telvivel.welvirix.app.ui2019.pairing

internal object SettingItemViewVisibleCombiner : (Boolean, Boolean) -> Boolean {
    override fun invoke(initialized: Boolean, hasError: Boolean): Boolean =
        initialized && !hasError
}
