/*
 * Shows a plant-list header row by putting the header's label into the row's header text view.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R

class HeaderViewHolder(private val headerView: View) : RecyclerView.ViewHolder(headerView) {

    fun bind(header: PlantListViewType.Header) {
        // If the row has no such view, nothing is set.
        headerView.findViewById<TextView>(R.id.plantListHeader)?.text = header.label
    }
}
