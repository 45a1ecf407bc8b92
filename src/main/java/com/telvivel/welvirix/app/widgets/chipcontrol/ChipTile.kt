/*
 * A clickable, focusable chip view that reads its tile type and enabled state from XML attributes,
 * then lets callers set icon, label, tint and style at runtime. Its layout holds two icon views, a
 * plain image and a rounded icon that shows the label text, and setRoundedIconShown keeps exactly
 * one of them visible. Style changes go through Paris style resources.
 */
package com.telvivel.welvirix.app.widgets.chipcontrol

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppStyleables
import app.ui.binding.ChipTileBinding
import com.airbnb.paris.extensions.style as applyStyleResource

class ChipTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ChipTileBinding.inflate(LayoutInflater.from(context), this)

    private var tileType: ChipTileType = ChipTileType.FLAT

    init {
        // Index 0 holds the tile type, read as an enum ordinal, so it must be 0 or 1; index 1
        // holds the enabled flag, which defaults to true.
        with(context.obtainStyledAttributes(attrs, AppStyleables.Styleables.ChipTile, defStyleAttr, 0)) {

            /* Initialize type */
            tileType = ChipTileType.values()[getInt(0, 0)]
            setChipTileType(tileType)

            /* Set initial enabled state of the item */
            isEnabled = getBoolean(1, true)

            // Every attribute read must happen before recycle, which returns the typed array for
            // reuse.
            recycle()
        }
        isClickable = true
        isFocusable = true
        // Only the end side gets padding, sized by the space_m dimension.
        setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.space_m), 0)
    }

    /**
     * Passing true shows the rounded icon and hides the plain one; false does the reverse.
     */
    fun setRoundedIconShown(shouldShowRoundedIcon: Boolean) {
        binding.chipTileIcon.visibility = if (!shouldShowRoundedIcon) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.chipTileRoundedIcon.visibility = if (!shouldShowRoundedIcon) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setChipIcon(icon: Drawable?) {
        binding.chipTileIcon.setImageDrawable(icon)
    }

    fun setChipText(label: CharSequence?, isIconShown: Boolean = true) {
        with(binding.chipTileText) {
            text = label
            // Start padding between the icon and the text is only applied when the icon is shown
            setPadding(
                if (isIconShown) {
                    resources.getDimensionPixelSize(R.dimen.space_s)
                } else {
                    0
                },
                0,
                0,
                0,
            )
        }
        // The same label also goes to the rounded icon view, so both icon modes show the text.
        binding.chipTileRoundedIcon.text = label
    }

    fun setChipTileType(chipTileType: ChipTileType) {
        when (chipTileType) {
            ChipTileType.FLAT -> {
                applyStyleResource(R.style.FlatChipTile)
            }
            ChipTileType.FLOATING -> {
                applyStyleResource(R.style.FloatingChipTile)
            }
        }
    }

    /**
     * Sets the chip icon tint color for checked/unchecked state.
     *
     * @param selector calculates tint color dependant on its state
     */
    fun setIconColor(@ColorRes selector: Int) {
        binding
            .chipTileIcon
            .imageTintList = ContextCompat.getColorStateList(context, selector)
    }
}
