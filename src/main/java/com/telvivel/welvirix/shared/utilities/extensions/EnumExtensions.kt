/*
 * Helpers that convert enum constants to and from their names; lookup needs an exact,
 * case-sensitive match.
 */
package com.telvivel.welvirix.shared.utilities.extensions

fun <T : Enum<T>> T.enumName(): String = this.name

inline fun <reified T : Enum<T>> String.enumValueOrDefault(default: () -> T): T =
        enumValueOrNull<T>() ?: default()

inline fun <reified T : Enum<T>> String.enumValueOrNull(): T? = enumValues<T>().firstOrNull { it.name == this }
