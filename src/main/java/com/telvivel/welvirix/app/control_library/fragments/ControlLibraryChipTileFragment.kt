/*
 * Shows six chip tiles in flat and floating styles, each with a label and the same feedback icon.
 * Only two of them get a click listener here. A click flips a Boolean property held by the
 * fragment and then copies that property onto the tile's isSelected, so the property decides the
 * shown selection. Two more tiles are set selected once and get no listener. onViewCreated never
 * copies the properties onto the tiles, so every tile starts in its layout state until it is
 * clicked.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.ControlLibraryChipTileFragmentBinding
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTile
import app.properties.BaseProperty
import app.properties.ValueProperty

class ControlLibraryChipTileFragment : BaseFragment2(R.layout.control_library_chip_tile_fragment) {

    private val binding: ControlLibraryChipTileFragmentBinding by viewBinding(ControlLibraryChipTileFragmentBinding::bind)

    /**
     * Selection state for the flat tile. It starts false and is changed only in onFlatButtonClick.
     */
    private val flatButtonSelectProperty: BaseProperty<Boolean> = ValueProperty(false)
    /**
     * Selection state for the floating tile, kept apart from the flat tile's state so that the two
     * toggle on their own.
     */
    private val floatingButtonSelectProperty: BaseProperty<Boolean> = ValueProperty(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.flatChipTile.apply {
            setChipText("Flat Button Long press")
            setChipIcon(
                ResourcesCompat.getDrawable(this.resources, R.drawable.feedback_icon, context.theme)
            )
            // Inside apply, this is the ChipTile, so the handler receives the tile whose selection
            // it updates.
            setOnClickListener { onFlatButtonClick(this) }
        }

        binding.floatingChipTile.apply {
            setChipText("Floating Button Long press")
            setChipIcon(
                ResourcesCompat.getDrawable(this.resources, R.drawable.feedback_icon, context.theme)
            )
            setOnClickListener { onFloatingButtonClick(this) }
        }

        // These two tiles get a label and an icon but no click listener, so nothing here changes
        // their selection.
        binding.floatingChipTileDisabled.apply {
            setChipText("Floating Button Long press Disabled")
            setChipIcon(
                ResourcesCompat.getDrawable(this.resources, R.drawable.feedback_icon, context.theme)
            )
        }

        binding.flatChipTileDisabled.apply {
            setChipText("Flat Button Long press Disabled")
            setChipIcon(
                ResourcesCompat.getDrawable(this.resources, R.drawable.feedback_icon, context.theme)
            )
        }

        binding.flatChipTileSelectedDisabled.apply {
            setChipText("Flat Button Long press Selected Disabled")
            setChipIcon(
                ResourcesCompat.getDrawable(this.resources, R.drawable.feedback_icon, context.theme)
            )
            // The tile is marked selected once, and with no listener attached nothing here ever
            // clears it.
            isSelected = true
        }

        binding.floatingChipTileSelectedDisabled.apply {
            setChipText("Floating Button Long press Selected Disabled")
            setChipIcon(
                ResourcesCompat.getDrawable(this.resources, R.drawable.feedback_icon, context.theme)
            )
            isSelected = true
        }
    }

    private fun onFlatButtonClick(tile: ChipTile)  {
        // Trace: the property holds false, set(true) stores true, and the tile becomes selected.
        // The next click stores false and deselects it. The tile reads get() again after set, so
        // it always shows the value that was just stored.
        flatButtonSelectProperty.set(!flatButtonSelectProperty.get())
        tile.isSelected = flatButtonSelectProperty.get()
    }

    private fun onFloatingButtonClick(tile: ChipTile) {
        // This uses the same toggle as the flat tile, but with its own property, so clicks on one
        // tile never affect the other.
        floatingButtonSelectProperty.set(!floatingButtonSelectProperty.get())
        tile.isSelected = floatingButtonSelectProperty.get()
    }
}
