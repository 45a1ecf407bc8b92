/*
 * Renders an EditTextModel as a labeled text input whose edits flow back into the model. bindModel
 * applies header visibility, the hint, the text and the cursor, then swaps in a new
 * EditTextWatcher tied to that model. The watcher passes each finished edit first to the optional
 * TextChangedListener, keyed by the model id, and then to changeValue. Editability goes through
 * the overridden setEnabled, which also picks the text color attribute.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controledittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.WidgetEditTextControlBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.extensions.makeInvisible
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import resolver.StringResolver

class EditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val binding = WidgetEditTextControlBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds the watcher for the currently bound model, so a rebind can detach it before the next
     * one is attached.
     */
    private var textWatcher: EditTextWatcher? = null

    class EditTextWatcher(private val model: EditTextModel) : TextWatcher {
        override fun afterTextChanged(text: Editable?) {
            // Null text is ignored; otherwise the listener hears of the change before changeValue
            // receives it.
            if (text != null) {
                val textString = text.toString()
                model.textChangedListener?.onValueChanged(model.id, textString)
                model.changeValue.invoke(textString)
            }
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    fun bindModel(model: EditTextModel) {
        if (!model.headerVisible) {
            binding.header.root.makeInvisible()
        } else {
            binding.header.root.visibility = View.VISIBLE
        }
        binding.inputLayout.hint = model.hint

        binding.inputText.let { editText ->
            textWatcher?.let { editText.removeTextChangedListener(it) }
            editText.setText(model.currentValue)
            // Puts the cursor after the last character, for example index 5 for a five-letter
            // value.
            editText.setSelection(model.currentValue.length)
            val watcher = EditTextWatcher(model)
            textWatcher = watcher
            editText.addTextChangedListener(watcher)
        }
        // This runs the override below, so the text color follows editability.
        isEnabled = model.writable
    }

    override fun setEnabled(writable: Boolean) {
        binding.inputText.apply {
            isEnabled = writable
            if (writable) {
                setTextColor(
                    StringResolver.resolve(
                        context,
                        ColorAppValueAttr(R.attr.onBackgroundColor1)
                    ) ?: 1
                )
            } else {
                setTextColor(
                    StringResolver.resolve(
                        context,
                        ColorAppValueAttr(R.attr.onBackgroundColor3)
                    ) ?: 1
                )
            }
        }
        binding.inputLayout.isEnabled = writable
    }
}
