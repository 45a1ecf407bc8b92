/*
 * Shows a modal content view for reordering favourites by drag and drop. getContentView inflates
 * the layout and keeps the description and list views. When the view is attached, setupBindings
 * fills the description, sends the view model's sorted entries to updateList and forwards each
 * drag to moveItem. Binding relies on getContentView having run first; otherwise the safe calls
 * skip those views.
 */
package com.telvivel.welvirix.app.modal_views.favorites_sort_order

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modal_views.ModalViewContentView
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.dragdrop.ListControlDragDrop
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ProgramTileEntryModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ViewConstructor")
class FavoritesSortOrderModalViewContentView(context: Context, resourceHelper: ResourceHelper, viewModel: FavoritesSortOrderModalViewContentViewModel) : ModalViewContentView<FavoritesSortOrderModalViewContentViewModel>(context, resourceHelper, viewModel) {

    private var descriptionView: AppCompatTextView? = null
    private var listControl: ListControlDragDrop? = null

    /**
     * No horizontal padding is added around this modal's content.
     */
    protected override fun getLeftRightPadding(): Int
        {
            return 0
        }

    protected override fun getContentView(): View
        {
            val contentView = View.inflate(context, R.layout.favorites_sort_order_modal_content_view, null)

            descriptionView = contentView.findViewById<AppCompatTextView>(R.id.favoritesSortOrderDescription)
            listControl = contentView.findViewById<ListControlDragDrop>(R.id.favoritesSortOrderListControl)

            return contentView
        }

    protected override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Binds on every attach, so attaching again subscribes again.
        this.setupBindings()
    }

    private fun setupBindings() {
        // A null view model leaves the view unbound.
        viewModel?.let {
            descriptionView?.let { descriptionView ->
                descriptionView.text = it.description.extract(context)
            }

            // The stream is given the computation scheduler and the main-thread scheduler, so list
            // updates reach updateList on the main thread.
            subscriptions.subscribeBindingOn(it.sortedFavoriteEntries(), this::updateList, Schedulers.computation(), AndroidSchedulers.mainThread())

            listControl?.let { listControl ->
                listControl.setDragEnabled(true)
                // The list's from and to indices go straight to the view model; dragging the first
                // item to the third slot calls moveItem(0, 2).
                listControl.replaceOrderAction = { from: Int, to: Int -> it.moveItem(from, to) }
            }
        }
    }

    /**
     * Replaces all list items with the latest sorted entries, and does nothing if the list was
     * never inflated.
     */
    private fun updateList(itemModels: List<ProgramTileEntryModel>) {
        listControl?.let { listControl ->
            listControl.setItemModels(itemModels)
        }
    }
}
