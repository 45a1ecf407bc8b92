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

    private val binding: ProgramTileBinding = ProgramTileBinding.inflateInto(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        // Lets child views draw outside this layout's bounds.
        clipChildren = false
    }

    fun bind(programTileModel: ProgramTileModel) {

        if (programTileModel.readExpanded()) {
            binding.widgetsProgramTileRecycler.setItemModels(programTileModel.readProgramTileEntries())
        } else {
            // Collapsed shows at most the first two entries: 5 entries show entries 0 and 1, 1
            // shows itself, 0 gives an empty list.
            binding.widgetsProgramTileRecycler.setItemModels(
                when {
                    programTileModel.readProgramTileEntries().size == 1 -> listOf(programTileModel.readProgramTileEntries()[0])
                    programTileModel.readProgramTileEntries().size >= 2 -> programTileModel.readProgramTileEntries()
                        .subList(0, 2)
                    else -> listOf()
                }
            )
        }

        // Expanded shows the "less" text, collapsed the "more" text.
        binding.widgetsProgramTileCommandButton.setText(
            if (programTileModel.readExpanded()) programTileModel.readLessButtonText() else programTileModel.readMoreButtonText()
        )
        binding.widgetsProgramTileCommandButton.setVisibility(if (programTileModel.readMoreLessShown().not()) GONE else VISIBLE)
        // A null toggle action makes the click a no-op.
        binding.widgetsProgramTileCommandButton.setOnClickListener { programTileModel.readToggleMoreLessAction()?.invoke() }
        binding.widgetsProgramTileRecycler.setSortingEnabled(programTileModel.readSortingEnabled())
        binding.widgetsProgramTileRecycler.setReplaceOrderAction(programTileModel.readReplaceOrderAction())
    }
}
