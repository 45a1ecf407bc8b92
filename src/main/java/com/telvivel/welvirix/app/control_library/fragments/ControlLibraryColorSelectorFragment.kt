/*
 * Shows a demo screen for the color selector widget and drives it through a scripted sequence once
 * the view exists. A single view model, created with the fragment, is handed to the selector view
 * in onViewCreated. Main-thread handler callbacks then select the custom color after 3 s, clear
 * the selection after 6 s and swap in a shorter color list after 12 s. While the fragment is
 * resumed, each distinct selected color is painted onto a preview view. onDestroyView drops any
 * pending steps so none of them runs once the view is gone.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.ColorSelectorFragmentBinding
import com.telvivel.welvirix.app.ui2019.widgets.colorselector.ColorSelectorContract
import com.telvivel.welvirix.app.ui2019.widgets.colorselector.ColorSelectorItemModel
import com.telvivel.welvirix.app.ui2019.widgets.colorselector.ColorSelectorVMImpl
import com.telvivel.welvirix.app.utils.view.viewBinding
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.UUID

class ControlLibraryColorSelectorFragment : BaseFragment2(
    R.layout.control_library_color_selector_fragment
) {

    private val binding by viewBinding(ColorSelectorFragmentBinding::bind)
    /**
     * Bound to the main looper, so the delayed demo steps run on the UI thread, where the view
     * model and views are touched.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Kept as a field so the exact instance placed in the list below can later be passed to
     * setSelectedColor. Its hex value also appears on a later list entry, but that entry has its
     * own random identifier.
     */
    private val customColor = ColorSelectorItemModel(
        identifier = UUID.randomUUID().toString(),
        hexColor = "#FF1E49"
    )
    /**
     * Built once per fragment instance, not per view, so the list and selection it holds survive
     * the view being destroyed and recreated while the fragment lives.
     */
    private val colorSelector: ColorSelectorContract =
        ColorSelectorVMImpl(
            resourceHelper,
            Observable.just(false)
        ).apply {
            // Fifteen items, with customColor ninth. The identifiers are new random UUIDs for
            // every fragment instance. Several hex values repeat (#2C3846, #C1C182, #FF1E49), so
            // items are told apart only by identifier.
            setColorItems(
                listOf(
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#ffb196",
                    ),
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#af6875",
                    ),
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#7d7ed8",
                    ),
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#46698c",
                    ),
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#5dc6ff",
                    ),
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#87d6b5",
                    ),
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#ffcc66",
                    ),
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#798899",
                    ),
                    customColor,
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#2C3846",
                    ),
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#C1C182",
                    ),
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#FF1E49",
                    ),
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#2C3846",
                    ),
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#F36A20",
                    ),
                    ColorSelectorItemModel(
                        identifier = UUID.randomUUID().toString(),
                        hexColor = "#C1C182",
                    )
                )
            )
        }

    /**
     * Selects the same object that sits in the current list, not a new model with an equal hex
     * value.
     */
    private fun selectCustomColor() {
        colorSelector.setSelectedColor(
            color = customColor
        )
    }

    /**
     * Passing null clears the selection, and the preview observer below then paints the color 0.
     */
    private fun clearSelectedColor() {
        colorSelector.setSelectedColor(
            color = null
        )
    }

    /**
     * Replaces the list with eight new models carrying fresh identifiers. Their hex values match
     * the first eight initial entries, and customColor is not among them.
     */
    private fun setAlternateColors() {
        colorSelector.setColorItems(
            listOf(
                ColorSelectorItemModel(
                    identifier = UUID.randomUUID().toString(),
                    hexColor = "#ffb196",
                ),
                ColorSelectorItemModel(
                    identifier = UUID.randomUUID().toString(),
                    hexColor = "#af6875",
                ),
                ColorSelectorItemModel(
                    identifier = UUID.randomUUID().toString(),
                    hexColor = "#7d7ed8",
                ),
                ColorSelectorItemModel(
                    identifier = UUID.randomUUID().toString(),
                    hexColor = "#46698c",
                ),
                ColorSelectorItemModel(
                    identifier = UUID.randomUUID().toString(),
                    hexColor = "#5dc6ff",
                ),
                ColorSelectorItemModel(
                    identifier = UUID.randomUUID().toString(),
                    hexColor = "#87d6b5",
                ),
                ColorSelectorItemModel(
                    identifier = UUID.randomUUID().toString(),
                    hexColor = "#ffcc66",
                ),
                ColorSelectorItemModel(
                    identifier = UUID.randomUUID().toString(),
                    hexColor = "#798899",
                )
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Subscribes again on every resume. distinctUntilChanged stops the preview from being
        // repainted when the same selection is emitted twice in a row.
        binder.subscribeBindingOn(
            colorSelector.observeSelectedColor().distinctUntilChanged(),
            {
                // Example: a selection of "#FF1E49" parses to the opaque ARGB int 0xFFFF1E49,
                // while a null selection falls through to 0, which is fully transparent.
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                binding.selectedView
                    .setBackgroundColor(
                        it?.let(ColorSelectorItemModel::hexColorValue)?.let { Color.parseColor(it) } ?: 0
                    )
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.selectorView.setViewModel(colorSelector)
        // All three delays count from view creation, not from one another, so the steps land at 3
        // s, 6 s and 12 s.
        handler.postDelayed({
            selectCustomColor()
        }, 3_000L)

        handler.postDelayed({
            clearSelectedColor()
        }, 6_000L)

        handler.postDelayed({
            setAlternateColors()
        }, 12_000L)
    }

    override fun onDestroyView() {
        // A null token removes every pending callback and message on this handler, so a step
        // queued above cannot run against a destroyed view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

}
