/*
 * Read a pair's first or second value, or null if the pair is null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

fun <T> Pair<T?, *>?.firstOrNull(): T? = this?.first

fun <U> Pair<*, U?>?.secondOrNull(): U? = this?.second
