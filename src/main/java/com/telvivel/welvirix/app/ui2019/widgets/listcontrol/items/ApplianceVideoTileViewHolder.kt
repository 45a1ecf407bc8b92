/*
 * Fills a recycled video tile from its model on every bind, hiding empty texts and switching the
 * icons from the download state.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WidgetsApplianceVideoTileBinding
import com.bumptech.glide.Glide
import ui.adapter.ViewHolderFactory

/**
 * Binds one appliance video tile: title, program duration, video length and preview image; a
 * progress bar while the video downloads, the play icon once it is there, and the share icon when
 * sharing is on.
 */
class ApplianceVideoTileViewHolder private constructor(private val binding: WidgetsApplianceVideoTileBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ApplianceVideoTileItemModel) {
        with(binding) {
            mainTitle.text = model.title
            subtitle.text = model.programDuration
            // Null or empty hides the subtitle instead of leaving a blank line; the same holds for
            // the duration below.
            subtitle.visibility = if (model.programDuration.isNullOrEmpty()) View.GONE else View.VISIBLE
            duration.text = model.videoLength
            duration.visibility = if (model.videoLength.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (model.previewImage != null) {
                Glide.with(tileImage).load(model.previewImage).into(tileImage)
            } else {
                // Clearing cancels a Glide load still pending for the row this holder showed
                // before, so its preview cannot land in this tile.
                Glide.with(tileImage).clear(tileImage)
                tileImage.setImageDrawable(null)
            }
            tileProgressBar.visibility = if (model.isDownloading) View.VISIBLE else View.GONE
            // While a download runs only the progress bar shows, never the play icon with it.
            tilePlayIcon.visibility = if (model.isDownloaded && !model.isDownloading) View.VISIBLE else View.GONE
            blackOverlay.visibility = if (model.enabled) View.GONE else View.VISIBLE
            tileRightImage.visibility = if (model.isShareEnabled) View.VISIBLE else View.GONE
            // The listener is set even when the share icon is hidden; a null shareAction makes a
            // tap do nothing.
            tileRightImage.setOnClickListener { view -> model.shareAction?.invoke(view) }
            tileCardView.isEnabled = model.enabled
            // A disabled tile keeps its listener but ignores taps, and the overlay above dims it.
            tileCardView.setOnClickListener { view -> if (model.enabled) model.clickAction(view) }
        }
    }

    companion object : ViewHolderFactory<ApplianceVideoTileViewHolder> {
        override fun createViewHolder(parent: ViewGroup) =
            ApplianceVideoTileViewHolder(WidgetsApplianceVideoTileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
