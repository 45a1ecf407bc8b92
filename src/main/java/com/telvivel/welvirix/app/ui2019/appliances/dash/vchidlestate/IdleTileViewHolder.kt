package com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate

import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.app.ui2019.appliances.vchidletile.VCHIdleTile

/**
 * This class provides the relevant information to the recyclerview,
 * to place it on the correct position.
 */
internal class IdleTileViewHolder(
    internal val tileView: VCHIdleTile
) : RecyclerView.ViewHolder(tileView)
