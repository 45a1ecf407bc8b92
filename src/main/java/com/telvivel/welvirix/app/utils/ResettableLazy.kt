package com.telvivel.welvirix.app.utils

import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KProperty

class ResettableLazy<T>(private val initializer: () -> T) {
    private val holder = AtomicReference(lazy(initializer))

    operator fun getValue(thisRef: Any?, property: KProperty<*>) = holder.get()
        .getValue(thisRef, property)

    /**
     * Resets the last lazy created object to a newly lazy created one.
     */
    fun reset() {
        // The next access runs initializer again, and the previous value is dropped.
        holder.set(lazy(initializer))
    }
}
