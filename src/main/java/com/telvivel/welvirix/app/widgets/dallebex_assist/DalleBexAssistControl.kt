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
     * Inflated with this view as parent, so the layout's views are attached directly under this
     * control.
     */
    private val binding = DalleBexAssistControlBinding.inflate(LayoutInflater.from(context), this)

    fun setupControl(viewState: DalleBexAssistControlViewState) {
        // Each category sets its tiles and preselected position, then passes chip taps unchanged
        // to that category's listener.
        viewState.meatsCategory.let {
            binding.meatLabel.text = it.title
            with(binding.chipMeats) {
                setItems(it.chipTiles, viewState.meatsCategory.selectedPosition)
                setItemSelectedAction { index ->
                    it.selectionListener.invoke(index)
                }
            }
        }

        viewState.sortsCategory.let {
            binding.sortLabel.text = it.title
            with(binding.chipSorts) {
                setItems(it.chipTiles, it.selectedPosition)
                setItemSelectedAction { index ->
                    it.selectionListener.invoke(index)
                }
            }
        }

        viewState.levelsCategory.let {
            binding.levelLabel.text = it.title
            with(binding.chipLevels) {
                setItems(it.chipTiles, it.selectedPosition)
                setItemSelectedAction { index ->
                    it.selectionListener.invoke(index)
                }
            }
        }

        with(binding.bottomLabelView) {
            val text = viewState.bottomLabel

            // With no bottom label the view is GONE, so it leaves no empty space below the chips.
            if (text != null) {
                this.text = text
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }
}
