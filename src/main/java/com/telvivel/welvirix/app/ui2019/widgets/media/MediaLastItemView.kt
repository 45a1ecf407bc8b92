/*
 * Fills a card with the last media file and its overlay details. bindModel loads the file into the
 * image view with Glide, wires the share and card click callbacks, and fills up to three
 * label/value rows plus a timestamp. Each row appears only when its model item is present, and the
 * overlay stays visible while any row does. The share button, rows, overlay and timestamp get
 * their visibility set on every call, so the same view can be bound again.
 */
package com.telvivel.welvirix.app.ui2019.widgets.media

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.ui.binding.MediaLastImageBinding
import app.logging2.loggerOf
import java.io.File

class MediaLastItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val binding = MediaLastImageBinding.inflate(LayoutInflater.from(context), this)

    fun bindModel(mediaLastItemModel: MediaLastItemModel) {
        // With a null path neither the image nor the listeners are touched, so those from an
        // earlier bind stay in place.
        if (mediaLastItemModel.lastMediaPath != null) {
            loadImage(mediaLastItemModel.lastMediaPath)
            binding.shareButton.setOnClickListener { mediaLastItemModel.shareAction(it) }
            binding.card.setOnClickListener { mediaLastItemModel.clickAction(it) }
        }
        binding.shareButton.visibility = if (mediaLastItemModel.isShareVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // let yields the Unit returned by the last call when the item exists and null when it does
        // not; that null drives the hiding below.
        val firstView = mediaLastItemModel.topLeftItem?.let {
            binding.firstLabel.visibility = View.VISIBLE
            binding.firstLabel.text = it.label
            binding.firstValue.visibility = View.VISIBLE
            binding.firstValue.text = it.value
            binding.firstValue.setCompoundDrawablesWithIntrinsicBounds(
                it.icon, null, null, null
            )
        }
        if (firstView == null) {
            binding.firstLabel.visibility = View.GONE
            binding.firstValue.visibility = View.GONE
        }

        val secondView = mediaLastItemModel.middleItem?.let {
            binding.secondLabel.visibility = View.VISIBLE
            binding.secondLabel.text = it.label
            binding.secondValue.visibility = View.VISIBLE
            binding.secondValue.text = it.value
            binding.secondValue.setCompoundDrawablesWithIntrinsicBounds(
                it.icon, null, null, null
            )
        }
        if (secondView == null) {
            binding.secondLabel.visibility = View.GONE
            binding.secondValue.visibility = View.GONE
        }

        val thirdView = mediaLastItemModel.bottomLeftItem?.let {
            binding.thirdLabel.visibility = View.VISIBLE
            binding.thirdLabel.text = it.label
            binding.thirdValue.visibility = View.VISIBLE
            binding.thirdValue.text = it.value
            binding.thirdValue.setCompoundDrawablesWithIntrinsicBounds(
                it.icon, null, null, null
            )
        }
        if (thirdView == null) {
            binding.thirdLabel.visibility = View.GONE
            binding.thirdValue.visibility = View.GONE
        }

        // The overlay shows when at least one of the three items is non-null, matching the rows
        // shown above.
        binding.overlay.visibility = if (mediaLastItemModel.topLeftItem != null ||
            mediaLastItemModel.middleItem != null || mediaLastItemModel.bottomLeftItem != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.timestamp.visibility = if (mediaLastItemModel.timestamp != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The text resolves against the view's context; a null timestamp sets null text on the
        // hidden view.
        binding.timestamp.text = mediaLastItemModel.timestamp?.extract(binding.timestamp.context)
    }

    private fun loadImage(imagePath: String?) {
        // An empty path or a file that does not exist gives null, so Glide is handed null instead
        // of a missing path.
        val uri = if (imagePath.isNullOrEmpty()) {
            null
        } else {
            val file = File(imagePath)
            if (file.exists()) {
                Uri.fromFile(file)
            } else {
                null
            }
        }
        loggerOf(this).debug("Try to load media file with uri $uri")
        // Loads neither read from nor write to Glide's disk cache, so the file is read again from
        // disk.
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)

        Glide.with(context).load(uri).apply(options).into(binding.imageView)
    }

}
