/*
 * Fills one inflated tile layout from an ApplianceTileModel: its texts and colours, the brand
 * logo, the demo badge, a key visual loaded through Glide, click and long-click handlers, and an
 * accessibility delegate. The companion Factory builds holders, and bind runs again each time a
 * holder is reused. bind sets or clears every view it touches, including the key visual and the
 * delegate, so a recycled holder keeps nothing from its previous item.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.logging2.loggerOf
import app.ui.binding.WidgetApplianceTileItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ui.adapter.ViewHolderFactory

/**
 * View holder for drawing the appliance tile item.
 */
class ApplianceTileViewHolder private constructor(private val binding: WidgetApplianceTileItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Factory for construction of [ApplianceTileViewHolder].
     */
    companion object Factory : ViewHolderFactory<ApplianceTileViewHolder> {
        override fun createViewHolder(parent: ViewGroup): ApplianceTileViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView adds item views to the parent itself.
            val binding = WidgetApplianceTileItemBinding.inflate(layoutInflater, parent, false)
            return ApplianceTileViewHolder(binding)
        }
    }

    fun bind(itemModel: ApplianceTileModel) {
        binding.apply {
            title.text = itemModel.title
            subtitle.text = itemModel.subTitle?.extract(subtitle.context)
            // A colour that resolves to null becomes 0, a fully transparent colour int.
            title.setTextColor(
                itemModel.titleTextColor.extract(title.context) ?: 0
            )
            subtitle.setTextColor(
                itemModel.subTitleTextColor.extract(subtitle.context) ?: 0
            )
            keyVisual.setColorFilter(
                itemModel.imageOverlayColor.extract(root.context) ?: 0
            )
            brandImage.setImageResource(itemModel.brandLogo)
            // isDemo is nullable, so null hides the badge just as false does.
            demoBadge.isVisible = itemModel.isDemo == true

            loadImage(itemModel.image)

            // The tracking action runs before clickAction, which receives the tile's root view.
            root.setOnClickListener {
                itemModel.clickTrackingAction()
                itemModel.clickAction(itemView)
            }
            // A long press only gives haptic feedback; returning true consumes it, so no click
            // follows.
            root.setOnLongClickListener {
                performHaptic(it)
                true
            }

            // Without accessibility data a plain delegate is set, which replaces any custom
            // delegate left from an earlier item.
            itemModel.accessibilityData?.let {
                setAccessibilityData(it)
            } ?: run { itemView.accessibilityDelegate = View.AccessibilityDelegate() }
        }
    }

    /**
     * Set custom accessibility data to the root view
     */
    private fun setAccessibilityData(accessibilityData: ApplianceTileAccessibilityData) {
        itemView.accessibilityDelegate = ApplianceTileAccessibilityActionDelegate(accessibilityData)
    }

    private fun loadImage(uri: Uri?) {
        loggerOf(this).debug("loadImageToKeyVisualView with uri: $uri")
        if (uri != null) {
            // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache, so each load
            // fetches the uri again unless it is still in memory.
            Glide.with(binding.keyVisual.context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .addListener(ImageLoadListener())
                .into(binding.keyVisual)
        } else {
            // Clearing the drawable stops a recycled tile from showing the previous item's image.
            binding.keyVisual.setImageDrawable(null)
        }
    }

    private fun performHaptic(view: View) {
        // API 27 and later use KEYBOARD_PRESS; older versions fall back to VIRTUAL_KEY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS)
        } else {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
    }

    private class ApplianceTileAccessibilityActionDelegate(
        private val accessibilityData: ApplianceTileAccessibilityData
    ) : View.AccessibilityDelegate() {
        /**
         * Each non-null label replaces the spoken name of the click or long-click action; a null
         * label adds no action.
         */
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            accessibilityData.clickActionInfo?.let {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, it))
            }
            accessibilityData.longClickActionInfo?.let {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_LONG_CLICK, it))
            }
        }
    }
    private class ImageLoadListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            loggerOf(this).warn("Load failed for $model", e)
            // Returning false lets Glide go on with its default handling of the target, so the
            // listener only logs.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            loggerOf(this).debug("Load Successful from $dataSource for $model resource: $resource")
            return false
        }
    }
}
