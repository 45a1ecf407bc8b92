/*
 * Holds immutable values for one scale display; both optional trailing fields default to null when
 * omitted.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale

data class ScaleViewState(
    val capacity: Int,
    val fillingLevel: Float,
    val targetValue: Int? = null,
    val overloadValueText: String? = null
)
