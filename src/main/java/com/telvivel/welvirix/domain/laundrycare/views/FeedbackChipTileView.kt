/*
 * A selectable chip tile that shows one text label from an inflated layout. To accessibility
 * services it appears as a checkbox whose checked state follows the view's selected flag.
 */
package com.telvivel.welvirix.domain.laundrycare.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckBox
import android.widget.FrameLayout
import app.ui.binding2.TextItemBinding

class FeedbackChipTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = TextItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The selected state is reported as checked, and selected is cleared, so assistive tools
     * announce the tile as checked or unchecked rather than selected.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = CheckBox::class.java.name
        info.isCheckable = true
        info.isChecked = isSelected
        info.isSelected = false
    }

    fun setChipText(label: String?) {
        binding.textView.text = label
    }
}
