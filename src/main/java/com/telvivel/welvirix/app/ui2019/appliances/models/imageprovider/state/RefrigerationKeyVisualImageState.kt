/*
 * Defines the single refrigeration key visual image state, with its string value.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state

import app.value.KeyVisualImageState

enum class RefrigerationKeyVisualImageState(override val value: String) : KeyVisualImageState{
    DOOR_OPEN("DoorOpen")
}
