/*
 * Holds one value of either the Left type or the Right type.
 */
package com.telvivel.welvirix.app.base

sealed class Either<out A, out B> {
    data class Left<out A>(val value: A) : Either<A, Nothing>()

    data class Right<out B>(val value: B) : Either<Nothing, B>()
}
