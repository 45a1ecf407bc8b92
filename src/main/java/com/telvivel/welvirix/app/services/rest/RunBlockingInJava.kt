package com.telvivel.welvirix.app.services.rest

import kotlinx.coroutines.runBlocking

// Lets Java callers run a suspending block and wait for its result.
@Throws(InterruptedException::class)
fun <R> runBlockingInJava(block: suspend () -> R): R = runBlocking { block() }
