/*
 * Demo screen for gradient text views. Three of them are styled once when the view is created, and
 * one is re-colored every second while the fragment is resumed. The one-second interval is
 * subscribed in onResume through binder, doing the work on the computation scheduler and applying
 * each new gradient on the main thread.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.graphics.Shader
import android.os.Bundle
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.GradientTextViewFragmentBinding
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.app.widgets.gradient.GradientColorProperties
import com.telvivel.welvirix.app.widgets.gradient.GradientDirection
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ControlLibraryGradientTextViewFragment :
    BaseFragment2(R.layout.control_library_gradient_text_view_fragment) {

    private val binding by viewBinding(GradientTextViewFragmentBinding::bind)

    /**
     * Emits 0, 1, 2, … every 1000 ms, with the first value one second after subscribing. Each
     * subscription starts its own timer, so every resume begins a new one-second count.
     */
    private val tick = Observable.interval(1000, TimeUnit.MILLISECONDS)

    override fun onResume() {
        super.onResume()

        // Re-colors the text with a random gradient direction on every tick
        val tickInterval: (Long) -> Unit = { _: Long ->
            val randomDirection: GradientDirection = GradientDirection.values().random()

            val colorInts = requireContext().resources
                .getIntArray(R.array.control_library_gradient_text_view_fragment_colors_references)

            val gradientProps = GradientColorProperties.createWithoutPositions(
                randomDirection,
                colorInts
            )

            binding.gradientTextView4.gradientColorProperties = (gradientProps)
        }

        // The tick's Long value is ignored. Each emission only triggers a fresh random direction
        // with the same resource color array.
        binder.subscribeBindingOn(
            tick,
            tickInterval,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A two-color vertical gradient without explicit stops, so the colors are spread by the
        // gradient itself.
        binding.gradientTextView11.gradientColorProperties = (
            GradientColorProperties.createWithoutPositions(
                GradientDirection.TOP_TO_BOTTOM,
                intArrayOf(
                    requireContext().getColor(R.color.yellow),
                    requireContext().getColor(R.color.bright_blue)
                )
            )
        )

        // Only the tile mode is changed on this view. Its colors come from whatever the view
        // already has, such as its layout attributes.
        binding.gradientTextView2.gradientTileMode = (
            Shader.TileMode.REPEAT
        )

        // The stops at 0, 0.15, 0.85 and 1.0 make the yellow-to-red blend fill the middle 70% of
        // the width. The white and black ends each take only the outer 15%.
        binding.gradientTextView3.gradientColorProperties = (
            GradientColorProperties.createFromPairs(
                GradientDirection.LEFT_TO_RIGHT,
                arrayOf(
                    Pair(requireContext().getColor(R.color.white), 0.0F),
                    Pair(requireContext().getColor(R.color.yellow), 0.15F),
                    Pair(requireContext().getColor(R.color.red), 0.85F),
                    Pair(requireContext().getColor(R.color.black), 1.0F)
                )
            )
        )
    }
}
