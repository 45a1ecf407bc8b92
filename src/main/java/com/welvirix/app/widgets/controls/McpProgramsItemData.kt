package com.welvirix.app.widgets.controls

import android.graphics.drawable.Drawable

/**
 * Every field is nullable. Data class equality compares all five fields, the Drawable included.
 */
data class McpProgramsItemData(val text: String?, val icon: Drawable?,
                               val selected: Boolean?, // Is item selected
                               val enabled: Boolean?, // Is item enabled
                               val id: Int? // Id of item
)
