/*
 * Extension functions transform or inspect one side of an Either and pass the other side through
 * unchanged, so calls can be chained.
 */
package com.telvivel.welvirix.app.base

fun <L, R, Out> Either<L, R>.mapLeft(function: (L) -> Out): Either<Out, R> {
    return when (this) {
        is Either.Left -> Either.Left(function(value))
        is Either.Right -> this
    }
}

/**
 * Unlike mapLeft, the function returns an Either itself, so a Left may become a Right; a Right is
 * returned as is.
 */
fun <L, R, Out> Either<L, R>.flatMapLeft(function: (L) -> Either<Out, R>): Either<Out, R> {
    return when (this) {
        is Either.Left -> function(value)
        is Either.Right -> this
    }
}

/**
 * Runs the function only for a Left, for side effects, and returns the same Either so chaining
 * continues.
 */
fun <L, R> Either<L, R>.onLeft(function: (L) -> Unit): Either<L, R> {
    if (this is Either.Left) function(value)
    return this
}

fun <L, R, Out> Either<L, R>.mapRight(function: (R) -> Out): Either<L, Out> {
    return when (this) {
        is Either.Right -> Either.Right(function(value))
        is Either.Left -> this
    }
}

fun <L, R, Out> Either<L, R>.flatMapRight(function: (R) -> Either<L, Out>): Either<L, Out> {
    return when (this) {
        is Either.Right -> function(value)
        is Either.Left -> this
    }
}

fun <L, R> Either<L, R>.onRight(function: (R) -> Unit): Either<L, R> {
    if (this is Either.Right) function(value)
    return this
}

fun <L, R> Either<L, R>.isRight() = this is Either.Right
fun <L, R> Either<L, R>.isLeft() = this is Either.Left
