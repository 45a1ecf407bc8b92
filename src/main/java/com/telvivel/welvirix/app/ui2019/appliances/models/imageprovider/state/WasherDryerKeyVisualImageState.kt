/*
 * Defines the washer and dryer key visual image states, each with the string value
 * KeyVisualImageState requires.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state

import app.value.KeyVisualImageState

enum class WasherDryerKeyVisualImageState(override val value: String) : KeyVisualImageState{
    WASHING("Washing"), DRYING("Drying"), SPINNING("Spinning")
}
