/*
 * Holds the name-based prefixes used for cache keys, plus a wrapper that lets a Kotlin lambda be
 * passed where RxJava expects a Func1.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import rx.functions.Func1

object MonitoringKeys {
    private const val viewModelName = "HAMonitoringViewVM"

    private const val chosenProgramKeyName = "$viewModelName.getChosenProgramKey"

    const val programOptionValuePrefix = "$viewModelName.getProgramOptionValue"

    class FunctionAction<T, R>(private val function: (T) -> R) : Func1<T, R> {
        override fun call(input: T): R {
            return function(input)
        }
    }
}
