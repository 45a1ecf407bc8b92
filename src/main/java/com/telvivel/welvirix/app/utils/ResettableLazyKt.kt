/*
 * Creates a ResettableLazy, which works as a property delegate through its getValue operator.
 */
package com.telvivel.welvirix.app.utils

fun <T> resettableLazy(initializer: () -> T): ResettableLazy<T> = ResettableLazy(initializer)
