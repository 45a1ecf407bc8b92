/*
 * Pairs a Koin module with a suspending setup step that receives Koin.
 */
package koin

import org.koin.core.module.Module

import org.koin.core.Koin

data class InitModule(val module: Module, val init: suspend (Koin) -> Unit)
