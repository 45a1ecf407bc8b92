package com.telvivel.welvirix.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TimeInputBinding

class TimeInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout's children attach directly to this
     * ConstraintLayout.
     */
    private val binding = TimeInputBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Sets text of the numerical representation of the time
     *
     * @param time text representation of the time
     */
    fun setTime(time: String) {
        binding.time.text = time
    }

    /**
     * Sets text of emoji representing given time
     *
     * @param emoji Emoji representing given time
     */
    fun setEmoji(emoji: String) {
        binding.emoji.text = emoji
    }

    /**
     * Only the time label follows the enabled state. The emoji view keeps its own.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.time.isEnabled = enabled
    }
}
