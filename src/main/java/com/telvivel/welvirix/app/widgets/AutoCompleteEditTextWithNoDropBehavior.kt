/*
 * Provides an autocomplete text field that turns away drag and drop, so dragged content cannot be
 * dropped into it.
 */
package com.telvivel.welvirix.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.DragEvent
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import kotlin.jvm.JvmOverloads

/**
 * An [AutoCompleteTextView] extension which does not accept draggable views.
 *
 */
class AutoCompleteEditTextWithNoDropBehavior @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatAutoCompleteTextView(context, attrs, defStyle) {

    /**
     * Returning false for every event, including drag start, declines the whole drag session for
     * this view.
     */
    override fun onDragEvent(event: DragEvent?): Boolean = false
}
