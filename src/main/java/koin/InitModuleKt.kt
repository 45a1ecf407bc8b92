/*
 * Extension that wraps this module and its suspend init into InitModule.
 */
package koin

import org.koin.core.module.Module

import org.koin.core.Koin

fun Module.initModule(init: suspend (Koin) -> Unit): InitModule = InitModule(this, init)
