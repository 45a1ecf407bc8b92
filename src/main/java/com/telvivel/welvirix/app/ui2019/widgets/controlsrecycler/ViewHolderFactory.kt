/*
 * Pairs a view type number with a way to create matching view holders inside a parent.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface ViewHolderFactory {

    fun getItemViewType(): Int

    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
}
