/*
 * Declares file-private constants: a version number and keys for a scale target value switch and
 * slider.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels

private const val SCALE_TARGET_VALUE_VERSION = 1

private const val SCALE_TARGET_VALUE_SWITCH_KEY = "scale_target_value_switch"
private const val SCALE_TARGET_VALUE_SLIDER_KEY = "scale_target_value_slider"
