/*
 * Renders a hint tile by reusing the selection tile layout and switching off its selection parts.
 * bind runs fixed steps: it disables and dims the tile, hides the accent overlay, title and right
 * image, shows the hint only when it resolves to non-empty text, tints the icon, and installs an
 * accessibility delegate that reads the model's separate description. Each step sets its view
 * state explicitly, so a recycled holder does not carry over that styling from an earlier bind.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.hintTile

import ui.adapter.ViewHolderFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueTinted
import app.ui.binding.SelectionTileBinding

class HintTileViewHolder private constructor(private val binding: SelectionTileBinding) : RecyclerView.ViewHolder(binding.root)
{

    companion object Factory : ViewHolderFactory<HintTileViewHolder> {

        override fun createViewHolder(parent: ViewGroup): HintTileViewHolder {
            return HintTileViewHolder(SelectionTileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    fun bind(itemModel: HintTileModel) {

        applyDisabledStyle()
        hideOverlay()
        hideCheckmark()
        bindHint(itemModel)
        hideBadge()
        bindIcon(itemModel)
        bindAccessibilityDelegate(itemModel)
    }

    /**
     * The view hidden here is the layout's title.
     */
    private fun hideCheckmark() {
        binding.title.visibility = View.GONE
    }

    private fun applyDisabledStyle() {

        with(binding) {
            root.isEnabled = false
            // 0.4f draws title, description and image at 40% opacity, and the disabled root marks
            // the tile as not interactive.
            title.alpha = 0.4f
            description.alpha = 0.4f
            image.alpha = 0.4f

            // Resolved against the container's own context each bind.
            container.background = DrawableAppValueRes(R.drawable.selection_tile_selector_transparent).extract(container.context)
        }
    }

    private fun bindAccessibilityDelegate(itemModel: HintTileModel) {
        binding.container.accessibilityDelegate = AccessibilityDelegate(itemModel)
    }

    private fun bindHint(itemModel: HintTileModel) {
        binding.description.run {

            val text = itemModel.hint.extract(context)
            // A null or empty hint collapses the description with GONE rather than leaving a blank
            // line.
            if (text.isNullOrEmpty()) {
                visibility = View.GONE
            }
            else {
                visibility = View.VISIBLE
                setText(text)
            }
        }
    }

    private fun bindIcon(itemModel: HintTileModel) {

        val color = ColorAppValueAttr(R.attr.onBackgroundColor1)
        val drawable = DrawableAppValueTinted(itemModel.icon, color).extract(binding.root.context)

        binding.image.setImageDrawable(drawable)

        // Lifts the layout's line limit so a long hint wraps in full instead of being cut off.
        binding.description.maxLines = Int.MAX_VALUE
    }

    private fun hideOverlay() {
        // INVISIBLE keeps the accent view's space in the layout, unlike the GONE used for the
        // title and right image.
        binding.accentColor.visibility = View.INVISIBLE
    }

    private fun hideBadge() {
        binding.rightImage.visibility = View.GONE
    }

    /**
     * Keeps the model it was built with; bindAccessibilityDelegate installs a fresh one on every
     * bind.
     */
    inner class AccessibilityDelegate(val model: HintTileModel) : View.AccessibilityDelegate() {

        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)

            // Replaces the node text with the accessibility description, resolved when the node is
            // built, so accessibility services read it instead of the visible hint.
            info.text = model.accessibilityDescription.extract(binding.root.context)
        }
    }
}
