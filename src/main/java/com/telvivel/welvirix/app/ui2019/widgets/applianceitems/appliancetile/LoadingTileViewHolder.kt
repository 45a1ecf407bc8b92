/*
 * Holds a loading tile and starts its spinner when asked; construction throws if the item layout
 * has no view with the spinner's id.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.widgets.ActivitySpinner

/**
 * Loading Tile View Holder
 */
class LoadingTileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val spinner: ActivitySpinner = itemView.findViewById<ActivitySpinner>(R.id.widgetApplianceLoadingTileSpinner)!!

    fun startSpinning() = spinner.setSpinning(true)
}
