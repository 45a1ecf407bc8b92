/*
 * Shows a view state as three labeled chip groups (meats, sorts and levels) and an optional bottom
 * label inside a scrolling container. Each group gets its label, chips and selected index from its
 * category, and chip taps are passed back as indices to that category's onSelected callback. The
 * control keeps no state of its own beyond the binding, so setupControl has to be called again
 * with each new state.
 */
package com.telvivel.welvirix.app.widgets.dallebex_assist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.telvivel.welvirix.app.widgets.ScrollView
import app.ui.binding.DalleBexAssistControlBinding

class DalleBexAssistControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout to this control as soon as it is
     * constructed.
     */
    private val binding = DalleBexAssistControlBinding.inflate(LayoutInflater.from(context), this)

    fun setupControl(viewState: DalleBexAssistControlViewState) {
        viewState.meatsCategory.let {
            binding.textViewMeat.text = it.label
            with(binding.chipControlMeats) {
                setItems(it.chipTileDatum, viewState.meatsCategory.selectedIndex)
                // The lambda captures the category from this view state, so taps reach the
                // callbacks of the state most recently passed to setupControl.
                setItemSelectedAction { index ->
                    it.onSelected.invoke(index)
                }
            }
        }

        viewState.sortsCategory.let {
            binding.textViewSort.text = it.label
            with(binding.chipControlSorts) {
                setItems(it.chipTileDatum, it.selectedIndex)
                setItemSelectedAction { index ->
                    it.onSelected.invoke(index)
                }
            }
        }

        viewState.levelsCategory.let {
            binding.textViewLevel.text = it.label
            with(binding.chipControlLevels) {
                setItems(it.chipTileDatum, it.selectedIndex)
                setItemSelectedAction { index ->
                    it.onSelected.invoke(index)
                }
            }
        }

        with(binding.textViewBottomLabel) {
            val text = viewState.bottomLabel

            // A null bottom label hides the view with GONE, so it takes no layout space; any
            // earlier text stays set but is not shown.
            if (text != null) {
                this.text = text
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }
}
