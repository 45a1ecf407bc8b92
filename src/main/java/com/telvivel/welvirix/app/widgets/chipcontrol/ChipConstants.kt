package com.telvivel.welvirix.app.widgets.chipcontrol

/* Constant for the default selected index */
const val NO_INDEX = -1

/**
 * Same value as ChipControl's fallback when reading always-select.
 */
private const val DEFAULT_ALWAYS_SELECTED = false

private const val DEFAULT_ROUNDED_ICONS = false
