package com.telvivel.welvirix.app.utils

/**
 * Marks a class that the dependency injection builds and that tests may replace, so it is kept open.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Injectable
