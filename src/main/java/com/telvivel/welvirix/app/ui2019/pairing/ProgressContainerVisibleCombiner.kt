/*
 * Shows the progress container only while not yet initialized and while no error is present.
 */
package com.telvivel.welvirix.app.ui2019.pairing

internal object ProgressContainerVisibleCombiner : (Boolean, Boolean) -> Boolean {
    override fun invoke(notInitialized: Boolean, hasError: Boolean): Boolean =
        notInitialized && !hasError
}
