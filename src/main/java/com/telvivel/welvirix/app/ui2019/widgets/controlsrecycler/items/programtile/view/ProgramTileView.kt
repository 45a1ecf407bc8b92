/*
 * Lays out a program tile vertically as an entry recycler plus a more/less button, and bind copies
 * every value from a ProgramTileModel into them on each call. When the model is not expanded only
 * the first two entries are shown, so expanding or collapsing shows up only after bind runs again
 * with the updated model.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ProgramTileBinding
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile.ProgramTileModel

class ProgramTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: ProgramTileBinding = ProgramTileBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        clipChildren = false
    }

    fun bind(programTileModel: ProgramTileModel) {

        if (programTileModel.isExpanded) {
            binding.widgetsProgramTileRecycler.setItemModels(programTileModel.programTileEntries)
        } else {
            // Collapsed list: 0 entries gives an empty list, 1 gives that entry, and 5 gives
            // entries 0 and 1 through subList(0, 2).
            binding.widgetsProgramTileRecycler.setItemModels(
                when {
                    programTileModel.programTileEntries.size == 1 -> listOf(programTileModel.programTileEntries[0])
                    programTileModel.programTileEntries.size >= 2 -> programTileModel.programTileEntries
                        .subList(0, 2)
                    else -> listOf()
                }
            )
        }

        binding.widgetsProgramTileCommandButton.setText(
            if (programTileModel.isExpanded) programTileModel.lessButtonText else programTileModel.moreButtonText
        )
        binding.widgetsProgramTileCommandButton.setVisibility(if (programTileModel.shouldBeMoreLessShown.not()) GONE else VISIBLE)
        // A click only runs the model's toggle action when it is non-null, and this view is not
        // re-bound here.
        binding.widgetsProgramTileCommandButton.setOnClickListener { programTileModel.toggleMoreLessAction?.invoke() }
        binding.widgetsProgramTileRecycler.setDragEnabled(programTileModel.isSortingEnabled)
        binding.widgetsProgramTileRecycler.replaceOrderAction = programTileModel.replaceOrderAction
    }
}
