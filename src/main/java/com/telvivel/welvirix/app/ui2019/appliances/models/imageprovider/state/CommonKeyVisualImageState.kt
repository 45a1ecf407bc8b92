/*
 * Lists the key visual image states shared by all appliance types, each with the string value
 * KeyVisualImageState requires.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state

import app.value.KeyVisualImageState

enum class CommonKeyVisualImageState(override val value: String) : KeyVisualImageState{
    READY("Ready"), DEFAULT("Default"), RUNNING("Running"), FINISHED("Finished")
}
