/*
 * Demonstrates chip controls by building two fixed lists of chip tiles and handing them to four
 * controls: a flat and a floating variant of a profile control and of a custom control. The
 * profile list holds text-only chips with one disabled entry. The custom list adds a key to every
 * entry and an icon to five of the six, including one with an empty label and one disabled.
 * Selections are only written to the debug log, and nothing is stored, so each new view rebuilds
 * both lists.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.ControlLibraryChipControlFragmentBinding
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTileData
import app.logging2.loggerOf

class ControlLibraryChipControlFragment : BaseFragment2(R.layout.control_library_chip_control_fragment) {

    private val binding: ControlLibraryChipControlFragmentBinding by viewBinding(ControlLibraryChipControlFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These are text-only chips; only Test55 passes enabled = false, so one of the six appears
        // disabled.
        val itemsProfile = listOf(
            ChipTileData("alex"),
            ChipTileData("demo12345678"),
            ChipTileData("guest333"),
            ChipTileData("1"),
            ChipTileData("Test55", enabled = false),
            ChipTileData("xteam"),
        )
        // The keys are distinct, from key1 to key6. key2 has no icon, key3 has an empty label with
        // an icon, and key5 is disabled. Drawables are resolved with context?.theme, so a missing
        // context passes a null theme.
        val itemsCustom = listOf(
            ChipTileData("Long press", key = "key1", drawable = ResourcesCompat.getDrawable(resources, R.drawable.healthydiet_small_icon, context?.theme)),
            ChipTileData("Press", key = "key2"),
            ChipTileData("", key = "key3", drawable = ResourcesCompat.getDrawable(resources, R.drawable.healthydiet_small_icon, context?.theme)),
            ChipTileData("Extra long pres", key = "key4", drawable = ResourcesCompat.getDrawable(resources, R.drawable.healthydiet_small_icon, context?.theme)),
            ChipTileData("Short press", key = "key5", drawable = ResourcesCompat.getDrawable(resources, R.drawable.healthydiet_small_icon, context?.theme), enabled = false),
            ChipTileData("Long long press", key = "key6", drawable = ResourcesCompat.getDrawable(resources, R.drawable.healthydiet_small_icon, context?.theme)),
        )

        binding.profiles.apply {
            // The same list instance goes to both profile controls along with the extra argument
            // 4, while the custom controls below call setItems without it.
            setItems(itemsProfile, 4)
            setItemSelectedAction {
                // it is the value the control hands to the selected action. Here it is only logged
                // at debug level and does not change any state.
                loggerOf(this).debug("chipControl selectedIndex %s", it)
            }
        }

        binding.floatingProfiles.apply {
            // This control gets the identical list and count, so the flat and floating profile
            // controls show the same chips.
            setItems(itemsProfile, 4)
            setItemSelectedAction {
                loggerOf(this).debug("chipControl selectedIndex %s", it)
            }
        }

        binding.myButton.apply {
            // This uses the same custom list as floatingMyButton below, so both controls show the
            // same keys, icons and disabled entry.
            setItems(itemsCustom)
            setItemSelectedAction {
                loggerOf(this).debug("chipControlMyButton selectedIndex %s", it)
            }
        }

        binding.floatingMyButton.apply {
            setItems(itemsCustom)
            setItemSelectedAction {
                loggerOf(this).debug("chipControlMyButton selectedIndex %s", it)
            }
        }
    }
}
