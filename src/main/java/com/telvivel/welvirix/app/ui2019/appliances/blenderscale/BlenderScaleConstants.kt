/*
 * Holds file-private constants: level counts, a percent ceiling, base and enlarged scale factors,
 * an animation duration in milliseconds, and a string key.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale

private const val LEVEL_COUNT = 5
private const val OVERFLOW_LEVEL_COUNT = 3
private const val MAX_PERCENT = 100

private const val BASE_SCALE = 1.0f
private const val OVERFLOW_SCALE = 1.2f

private const val ANIMATION_DURATION_MS = 150L

private const val OVERFLOW_LEVEL_KEY = "main_overflow_level"
