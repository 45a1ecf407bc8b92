package koin

import um.c_2

import org.koin.core.Koin

/**
 * Only pairs the receiver with init and never runs init itself.
 */
fun c_2.initModule(init: suspend (Koin) -> Unit): InitModule = InitModule(this, init)
