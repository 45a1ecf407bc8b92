package com.telvivel.welvirix.app.base

/**
 * Runs block with the Right value and returns its result; a Left runs nothing and gives null.
 * Inline, so block may call suspend functions of the caller's coroutine.
 */
inline fun <L, R, T> Either<L, R>.letRight(block: (R) -> T): T? =
    when (this) {
        is Either.Right -> block(value)
        is Either.Left -> null
    }
