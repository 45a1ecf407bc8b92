/*
 * Returns the process-wide lifecycle, which follows the whole app between foreground and
 * background.
 */
package com.telvivel.welvirix.shared.utilities.providers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

class LifecycleProviderImpl : LifecycleProvider {
    override fun getLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle
}
