package com.telvivel.welvirix.app.utils

/**
 * Marks a class whose members tests may override.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class AllOpen
