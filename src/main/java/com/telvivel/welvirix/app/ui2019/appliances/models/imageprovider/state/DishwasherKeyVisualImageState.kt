/*
 * Defines the dishwasher-specific key visual image states, each paired with the string value
 * KeyVisualImageState requires.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state

import app.value.KeyVisualImageState

enum class DishwasherKeyVisualImageState(override val value: String) : KeyVisualImageState{
    PREHEATING("Preheating"), ACTION_REQUIRED("ActionRequired"), LOADING("Loading")
}
