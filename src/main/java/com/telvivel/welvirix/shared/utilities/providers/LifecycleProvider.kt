/*
 * Supplies an Android Lifecycle that callers can observe or query.
 */
package com.telvivel.welvirix.shared.utilities.providers

import androidx.lifecycle.Lifecycle

interface LifecycleProvider {
    fun getLifecycle(): Lifecycle
}
