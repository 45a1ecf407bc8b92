/*
 * Binds a SwitchModel to an icon, a title and a switch. The writable flag enables or disables all
 * three, and user toggles go to model.changeValue.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlswitch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.SwitchModel
import app.ui.binding.WidgetSwitchControlBinding

class SwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val binding: WidgetSwitchControlBinding =
        WidgetSwitchControlBinding.inflateInto(LayoutInflater.from(context), this)

    fun bind(model: SwitchModel) {
        binding.imageView.run {
            val imageResource = model.icon?.extract(context)
            setImageDrawable(imageResource)
            // Whether the icon is missing from the model or extract returns null, the image is
            // GONE and takes no space.
            visibility = if (imageResource == null) View.GONE else View.VISIBLE
            isEnabled = model.writable
        }
        binding.textView.run {
            text = model.title.extract(context)
            isEnabled = model.writable
        }
        binding.switchView.run {
            // The checked state is set from currentValue on every bind, before the change action
            // is attached.
            checkedState.set(model.currentValue)
            setSwitchChangedAction { model.changeValue(it) }
            isEnabled = model.writable
        }
    }

    /**
     * Reads the switch's live state, which can differ from model.currentValue after a user toggle
     * until the next bind.
     */
    val isChecked: Boolean get() = binding.switchView.checkedState.get()
}
