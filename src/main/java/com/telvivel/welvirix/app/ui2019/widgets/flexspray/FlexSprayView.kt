/*
 * Shows four tappable tiles and a set of overlay views from one inflated layout binding. Callers
 * pass each tile's FlexSprayTileData to setTileForPosition, which picks that position's card and
 * label and binds them. The spray mode goes through setType, which hides every overlay before
 * showing the ones for that type. The two calls touch separate views, so they can come in any
 * order.
 */
package com.telvivel.welvirix.app.ui2019.widgets.flexspray

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.FlexSprayViewBinding

class FlexSprayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The two-argument inflate puts the layout's views directly under this ConstraintLayout.
     */
    private val binding: FlexSprayViewBinding = FlexSprayViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Hides all seven overlays. Without this, overlays left from an earlier type would stay
     * visible next to the new ones.
     */
    private fun resetOverlays() {
        binding.viewBackLeftOverlay.visibility = View.GONE
        binding.viewBackRightOverlay.visibility = View.GONE
        binding.viewFrontLeftOverlay.visibility = View.GONE
        binding.viewFrontRightOverlay.visibility = View.GONE
        binding.viewFrontOverlay.visibility = View.GONE
        binding.viewBackOverlay.visibility = View.GONE
        binding.viewGeneralOverlay.visibility = View.GONE
    }

    /**
     * Null data hides and disables the card and clears its text and icon. The click listener is
     * still set but does nothing. A disabled tile keeps its text at 0.4 alpha, while an enabled
     * one gets 1.0.
     */
    private fun bindTile(tileCardView: View, tileTextView: TextView, data: FlexSprayTileData?) {
        tileCardView.visibility = if (data?.isVisible == true) View.VISIBLE else View.GONE
        tileCardView.isEnabled = data?.isEnabled ?: false
        // The listener is replaced on every bind, so a tap runs the latest data's action.
        tileCardView.setOnClickListener { onTileClicked(data, it) }
        tileTextView.alpha = if (data?.isEnabled == true) 1.0F else 0.4F
        tileTextView.text = data?.text
        // The icon goes in the top drawable slot, above the text.
        tileTextView.setCompoundDrawablesWithIntrinsicBounds(null, data?.icon, null, null)
    }

    private fun onTileClicked(data: FlexSprayTileData?, view: View) {
        data?.clickAction?.invoke(view)
    }

    /**
     * Top positions bind the back views, and bottom positions bind the front views.
     */
    fun setTileForPosition(position: FlexSprayPosition, flexSprayTileData: FlexSprayTileData?) {
        when (position) {
            FlexSprayPosition.TOP_LEFT -> bindTile(binding.viewBackLeft, binding.textViewBackLeft, flexSprayTileData)
            FlexSprayPosition.TOP_RIGHT -> bindTile(binding.viewBackRight, binding.textViewBackRight, flexSprayTileData)
            FlexSprayPosition.BOTTOM_LEFT -> bindTile(
                binding.viewFrontLeft,
                binding.textViewFrontLeft,
                flexSprayTileData
            )
            FlexSprayPosition.BOTTOM_RIGHT ->
                bindTile(
                    binding.viewFrontRight,
                    binding.textViewFrontRight,
                    flexSprayTileData
                )
        }
    }

    /**
     * FRONT, BACK and CUSTOM each show one overlay, and INDIVIDUAL shows the four per-tile
     * overlays. Null or any other type leaves all overlays hidden.
     */
    fun setType(type: FlexSprayType?) {
        resetOverlays()
        when (type) {
            FlexSprayType.FRONT -> binding.viewFrontOverlay.visibility = View.VISIBLE
            FlexSprayType.BACK -> binding.viewBackOverlay.visibility = View.VISIBLE
            FlexSprayType.CUSTOM -> binding.viewGeneralOverlay.visibility = View.VISIBLE
            FlexSprayType.INDIVIDUAL -> {
                binding.viewBackLeftOverlay.visibility = View.VISIBLE
                binding.viewBackRightOverlay.visibility = View.VISIBLE
                binding.viewFrontLeftOverlay.visibility = View.VISIBLE
                binding.viewFrontRightOverlay.visibility = View.VISIBLE
            }
            else -> Unit
        }
    }
}
