/*
 * Feeds SwipeCallback from a ListAdapter: row models come from the adapter's currentList, and the
 * typed adapter is what gets notified.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class AdapterSwipeCallback(
    private val adapter: ListAdapter<out SwipeModelProvider, RecyclerView.ViewHolder>
) : SwipeCallback(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>) {

    override fun getItems() = getAdapter().currentList

    override fun getAdapter() = adapter

}
