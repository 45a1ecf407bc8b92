/*
 * Renders a TipsListModel as a vertical list of tip items with one more/less button wired to the
 * model's toggle action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.tipsList

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.tips2.TipsListModel
import app.ui.binding.TipsListViewBinding

class TipsListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val binding = TipsListViewBinding.inflateInto(LayoutInflater.from(context), this)

    init {
        this.orientation = VERTICAL
        clipChildren = false
    }

    fun setTipsListModel(tipsListModel: TipsListModel) {
        // When collapsed, at most three items show: five items show the first three, and an empty
        // list falls to the else branch and shows none.
        if(tipsListModel.isExpanded) binding.recyclerView.setItemModels(tipsListModel.tipItemsModel)
        else binding.recyclerView.setItemModels(when(tipsListModel.tipItemsModel.size) {
            1-> listOf(tipsListModel.tipItemsModel[0])
            2 -> tipsListModel.tipItemsModel.subList(0,2)
            in 3..Int.MAX_VALUE -> tipsListModel.tipItemsModel.subList(0,3)
            else -> emptyList()
        })
        binding.commandButton.apply {
            // Expanded shows the less text and collapsed shows the more text. A null text resource
            // leaves the button text null.
            text = if(tipsListModel.isExpanded) tipsListModel.lessButtonText?.extract(context)
            else tipsListModel.moreButtonText?.extract(context)
            visibility = if (tipsListModel.shouldBeMoreLessShown) View.VISIBLE else View.GONE
            setOnClickListener { tipsListModel.toggleMoreLessAction?.invoke() }
        }
    }
}
