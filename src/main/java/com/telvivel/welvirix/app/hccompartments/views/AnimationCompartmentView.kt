package com.telvivel.welvirix.app.hccompartments.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.view.doOnPreDraw
import com.telvivel.welvirix.app.utils.extensions.makeInvisible
import com.telvivel.welvirix.app.utils.extensions.makeVisible
import com.telvivel.welvirix.app.hccompartments.data.CompartmentInfo

/**
 * Base view class for compartment views that contain multiple mode views that shall be cycled.
 * Only one mode view is shown at one given time. The next mode view is animated by being faded in
 * on top of the previous view.
 */
abstract class AnimationCompartmentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CompartmentView(context, attrs, defStyle) {

    protected var shallAnimateModes: Boolean = false
    protected var animationStopIndex: Int = 0
    private val handler = Handler(Looper.getMainLooper())
    private var animationRunnable: Runnable? = null

    init {
        // doOnPreDraw fires once, so cycling starts only if bind already found more than one
        // visible mode before the first draw.
        doOnPreDraw {
            if (shallAnimateModes) {
                startAnimation()
            }
        }
    }

    protected open fun updateAnimationState() {
        // With zero or one visible mode there is nothing to cycle.
        shallAnimateModes = (visibleModes.size > 1)
        animationStopIndex = visibleModes.size
    }

    protected val visibleModes: List<View>
        get() = modeViews.filter { it.visibility == View.VISIBLE }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passing null drops every pending post of this handler, which only this view uses, so
        // cycling stops while detached.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resume cycling that was running before the view was detached.
        animationRunnable?.let { handler.post(it) }
    }


    /**
     * Show the view with the given index and fade to it in time.
     */
    private fun animateModes(modeViewIndex: Int, modes: List<View>, fadeDuration: Long = 1200L) {
        modes.forEachIndexed { index, mode ->
            if (index == modeViewIndex) {
                mode.makeVisible(true, fadeDuration)
            } else {
                mode.makeInvisible(true)
            }
        }
    }

    private fun startAnimation() {
        var i = 0
        val list = visibleModes.take(animationStopIndex)

        // Hide all modes first so the first step fades in a single view.
        list.forEach { it.makeInvisible() }

        val runnable = object : Runnable {
            override fun run() {
                animateModes(i, list)
                i++
                if (i >= list.size) i = 0
                // Ensures only one pending copy of this runnable exists before reposting.
                handler.removeCallbacks(this)
                // Show the next mode after a fixed delay
                handler.postDelayed(this, 3800L)
            }
        }

        handler.post(runnable)

        animationRunnable = runnable
    }

    override fun bind(compartmentInfo: CompartmentInfo?) {
        super.bind(compartmentInfo)
        updateAnimationState()
    }
}
