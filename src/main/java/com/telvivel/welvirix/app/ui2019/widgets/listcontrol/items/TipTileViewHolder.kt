/*
 * Fills a recycled tip tile from its model: a missing icon or image hides its view, and taps reach
 * the model only while the tip is enabled.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TipTileBinding
import com.bumptech.glide.Glide
import ui.adapter.ViewHolderFactory

/**
 * Binds one tip tile: title, description, an optional icon and an optional image; a disabled tip
 * is dimmed and does not react to taps.
 */
class TipTileViewHolder private constructor(private val binding: TipTileBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: TipItemModel) {
        with(binding) {
            title.text = model.title
            description.text = model.description
            icon.setImageDrawable(model.drawableIcon)
            icon.visibility = if (model.drawableIcon != null) View.VISIBLE else View.GONE
            if (model.image != null) {
                image.visibility = View.VISIBLE
                // Glide loads the image asynchronously into the view.
                Glide.with(image).load(model.image).into(image)
            } else {
                image.visibility = View.GONE
            }
            // The tile's content description comes from the model, separate from the title and
            // description texts.
            tile.contentDescription = model.accessibilityDescription
            tile.isEnabled = model.enabled
            tile.alpha = if (model.enabled) 1.0f else 0.5f
            // The listener is set on every bind; a disabled tip or a null clickAction makes a tap
            // do nothing.
            tile.setOnClickListener { if (model.enabled) model.clickAction?.invoke() }
        }
    }

    companion object : ViewHolderFactory<TipTileViewHolder> {
        override fun createViewHolder(parent: ViewGroup) =
            TipTileViewHolder(TipTileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
