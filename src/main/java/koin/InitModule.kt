package koin

import um.c_2

import org.koin.core.Koin

/**
 * init is suspend, so it can only be invoked from a coroutine.
 */
data class InitModule(val module: c_2, val init: suspend (Koin) -> Unit)
