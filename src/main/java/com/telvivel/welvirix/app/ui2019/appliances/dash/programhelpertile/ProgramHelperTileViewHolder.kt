/*
 * Holds a FeatureTileView as a RecyclerView view holder and exposes it as a typed tileView, so
 * binders can set tile data without a cast.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.programhelpertile

import androidx.recyclerview.widget.RecyclerView

import com.telvivel.welvirix.app.ui2019.appliances.featuretile.FeatureTileView

class ProgramHelperTileViewHolder(
    view: FeatureTileView
) : RecyclerView.ViewHolder(view) {
    val tileView: FeatureTileView = view
}
