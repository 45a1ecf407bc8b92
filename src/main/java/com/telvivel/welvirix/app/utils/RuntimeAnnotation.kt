package com.telvivel.welvirix.app.utils

/**
 * Annotation which can be retrieved later on.
 */
annotation class RuntimeAnnotation
