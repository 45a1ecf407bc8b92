package com.telvivel.welvirix.app.ui2019.appliances.dash.vchstatustile

import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.app.ui2019.appliances.vchstatustile.VCHBrireNo

/**
 * This class provides the relevant information to the recyclerview,
 * to place it on the correct position.
 */
internal class BrireNoViewHolder(
    internal val tileView: VCHBrireNo
) : RecyclerView.ViewHolder(tileView)
