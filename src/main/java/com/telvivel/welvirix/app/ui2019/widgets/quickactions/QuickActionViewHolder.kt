/*
 * Binds one quick-action tile. A companion factory inflates the item layout, and each bind call
 * resizes the tile, dims and tints its icon, title, state text and bottom bar, sets or clears the
 * click listener, and then may send an accessibility announcement. The tile width and the scale
 * factor come from the Koin-injected toggle checker and elevation provider, and both are read
 * again on every bind.
 */
package com.telvivel.welvirix.app.ui2019.widgets.quickactions

import app.ui.elevation.ElevationProvider
import android.content.res.Resources
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.app.Application
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import app.ui.binding.QuickActionItemBinding
import drawables.toTinted
import app.toggles.FeatureToggleChecker
import org.koin.java.KoinJavaComponent
import ui.adapter.ViewHolderFactory

class QuickActionViewHolder private constructor(private val binding: QuickActionItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved lazily from Koin on first access. Its value scales the tile width only while the
     * resize-reflow toggle is enabled.
     */
    private val fontScaleUseCase: ElevationProvider by KoinJavaComponent.inject(ElevationProvider::class.java)

    private val featureToggleChecker: FeatureToggleChecker by KoinJavaComponent.inject(
        FeatureToggleChecker::class.java
    )

    companion object : ViewHolderFactory<QuickActionViewHolder> {
        override fun createViewHolder(parent: ViewGroup): QuickActionViewHolder {
            // Inflated without attaching to the parent, because RecyclerView adds the item view
            // itself.
            val binding = QuickActionItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return QuickActionViewHolder(binding)
        }
    }

    private fun invokeClickListener(function: (View) -> Unit, view: View) {
        function.invoke(view)
    }

    /**
     * Works in dp: it halves the screen width minus 64 and clamps the result between 158 and 184
     * times the scale factor, then converts back to pixels. For example, a 411 dp screen with
     * factor 1 gives 173.5 dp, which is within the range, so at density 2.625 the result is about
     * 455 px. With factor 1.3 the minimum becomes 205.4 dp, so the width becomes about 539 px.
     */
    private fun calculateItemWidth(resources: Resources): Int {
        val elevationScaleFactor = if (featureToggleChecker.isEnabled(FeatureToggle.ACCESSIBILITY_RESIZE_REFLOW)) {
            fontScaleUseCase.getElevation()
        } else {
            1.0f
        }
        val scaleDensity = resources.displayMetrics.density
        val resourcesXDpi = resources.displayMetrics.widthPixels / scaleDensity
        // cell width limits in dp, scaled by the accessibility factor
        val contentAwareGridLimit = 158 * elevationScaleFactor
        val maximizedGridCellWidth = elevationScaleFactor * 184
        val demandMinWidth = (resourcesXDpi - 64) / 2
        return when {
            demandMinWidth < contentAwareGridLimit -> (contentAwareGridLimit * scaleDensity).toInt()
            demandMinWidth > maximizedGridCellWidth -> (maximizedGridCellWidth * scaleDensity).toInt()
            else -> (demandMinWidth * scaleDensity).toInt()
        }
    }

    private fun announceItem(itemModel: QuickActionItemModel) {
        val app = (Application.getInstance())
        val manager = ContextCompat.getSystemService(app, AccessibilityManager::class.java)
        if (manager != null) {
            // Announces only while accessibility is enabled and this tile holds accessibility
            // focus, so rebinding an unfocused tile stays silent.
            if (manager.isEnabled && itemView.isAccessibilityFocused) {
                val accessibilityEvent: AccessibilityEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    AccessibilityEvent()
                } else {
                    //deprecated
                    AccessibilityEvent.obtain()
                }
                accessibilityEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                val title = itemModel.title.extract(binding.root.context)
                val state = itemModel.stateText.extract(binding.root.context)
                val builder = StringBuilder()
                // The text reads "title, state". A null title adds nothing, even when a state
                // exists, and a null state leaves the trailing separator.
                if (title != null) {
                    builder.append(title).append(", ")
                    if (state != null) {
                        builder.append(state)
                    }
                }
                accessibilityEvent.text.add(builder.toString())
                manager.sendAccessibilityEvent(accessibilityEvent)
            }
        }
    }

    fun bind(itemModel: QuickActionItemModel) {
        // A disabled tile keeps its content but shows all four views at reduced opacity.
        val alpha = if (itemModel.enabled) 1.0f else DISABLED_ALPHA
        val color = itemModel.contentColor.extract(binding.root.context)

        // Runs on every bind and replaces any width set on the item view when the holder was
        // created.
        binding.root.layoutParams.width = calculateItemWidth(binding.root.resources)

        binding.icon.alpha = alpha
        binding.icon.setImageDrawable(
            itemModel.icon?.toTinted(itemModel.contentColor)?.extract(binding.icon.context)
        )

        binding.title.alpha = alpha
        binding.title.text = itemModel.title.extract(binding.title.context)
        // A null content colour leaves the text colour the view already has, which on a recycled
        // holder comes from its earlier bind.
        color?.let { binding.title.setTextColor(it) }

        binding.state.alpha = alpha
        binding.state.text = itemModel.stateText.extract(binding.state.context)
        color?.let { binding.state.setTextColor(it) }

        binding.bar.alpha = alpha
        // INVISIBLE keeps the bar's layout space when the indicator is hidden.
        binding.bar.visibility = if (itemModel.bottomIndicatorVisible) View.VISIBLE else View.INVISIBLE
        color?.let { binding.bar.setBackgroundColor(it) }

        // The listener is cleared when the item is disabled or has no click action, so a recycled
        // holder does not keep an earlier item's action.
        binding.root.setOnClickListener(
            if (!itemModel.enabled) null else itemModel.clickAction?.let { onClick ->
                View.OnClickListener { view -> invokeClickListener(onClick, view) }
            }
        )
        announceItem(itemModel)
    }
}
