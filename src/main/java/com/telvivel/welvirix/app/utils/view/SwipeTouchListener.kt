/*
 * Turns single-finger touches into left and right swipe callbacks and an optional tap callback. A
 * down event records the start point in raw screen coordinates and starts a velocity tracker. Each
 * move updates the offset from that start and feeds the tracker. A swipe action runs once
 * horizontal speed passes the threshold while panning is active. An up event ends panning, runs
 * the tap only when both offsets stayed within the slop, and recycles the tracker. Events with
 * more than one pointer stop panning and are not consumed.
 */
package com.telvivel.welvirix.app.utils.view

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import app.properties.BaseProperty
import app.properties.ValueProperty
import kotlin.math.abs

class SwipeTouchListener @JvmOverloads constructor(
    context: Context,
    private val swipeLeftAction: () -> Unit,
    private val swipeRightAction: () -> Unit,
    private val singleTapAction: (() -> Unit)? = null,
    private val velocityTrackerProvider: () -> VelocityTracker = { VelocityTracker.obtain() }
) :
    View.OnTouchListener {
    // Holds at most one tracker, filled lazily by obtainVelocityTracker and emptied by
    // recycleVelocityTracker.
    private val velocityTrackers = arrayOfNulls<VelocityTracker>(1)
    // Pixels per second, matching the 1000 ms unit passed to computeCurrentVelocity.
    @Suppress("SpellCheckingInspection")
    private val swipeVelocityThreshold = 400.0f
    private val viewConfiguration = ViewConfiguration.get(context)
    private val touchSlop = viewConfiguration.scaledTouchSlop

    // Set on down and cleared on the next up, so one down gives at most one tap.
    private val actionDownRegistered: BaseProperty<Boolean> = ValueProperty.create(false)
    private val panningActive: BaseProperty<Boolean> = ValueProperty.create(false)
    private val xPos: BaseProperty<Float> = ValueProperty.create(0.0f)
    private val yPos: BaseProperty<Float> = ValueProperty.create(0.0f)
    private val xDelta: BaseProperty<Float> = ValueProperty.create(0.0f)
    private val yDelta: BaseProperty<Float> = ValueProperty.create(0.0f)


    // Returns the cached tracker, or gets one from the provider and caches it, so all events of a
    // gesture feed one tracker.
    private fun obtainVelocityTracker(): VelocityTracker {
        var velocityTracker = velocityTrackers[0]
        if (velocityTracker == null) {
            velocityTracker = velocityTrackerProvider()
            velocityTrackers[0] = velocityTracker
        }
        return velocityTracker
    }

    private fun recycleVelocityTracker() {
        velocityTrackers[0]?.recycle()
        velocityTrackers[0] = null
    }

    @Suppress("ComplexMethod")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.pointerCount == 1) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    actionDownRegistered.set(true)
                    val velocityTracker = obtainVelocityTracker()
                    panningActive.set(true)
                    xPos.set(event.rawX)
                    yPos.set(event.rawY)
                    xDelta.set(0f)
                    yDelta.set(0f)
                    velocityTracker.addMovement(event)
                }

                MotionEvent.ACTION_MOVE -> {
                    val velocityTracker = obtainVelocityTracker()
                    // Offsets are taken from the down position: down at x=100 and a move to x=130
                    // give xDelta 30.
                    xDelta.set(event.rawX - xPos.get())
                    yDelta.set(event.rawY - yPos.get())

                    velocityTracker.addMovement(event)
                    // Float.MAX_VALUE leaves the computed velocity uncapped.
                    velocityTracker.computeCurrentVelocity(1000, Float.MAX_VALUE)

                    val xVelocity = velocityTracker.xVelocity
                    // Positive x velocity means moving right: 500 passes 400 and calls
                    // swipeRightAction, while -500 would call swipeLeftAction.
                    if (xVelocity > swipeVelocityThreshold && panningActive.get()) {
                        swipeRightAction()
                        return true
                    }
                    if (xVelocity < -swipeVelocityThreshold && panningActive.get()) {
                        swipeLeftAction()
                        return true
                    }
                    // Moves slower than the threshold in either direction are not consumed.
                    return false
                }

                MotionEvent.ACTION_UP -> {
                    panningActive.set(false)
                    if (actionDownRegistered.get()) {
                        actionDownRegistered.set(false)
                        singleTapAction?.let {
                            // Both offsets must stay within the slop; with slop 8, a 5px wobble
                            // still counts as a tap.
                            if (abs(xDelta.get()) <= touchSlop && abs(yDelta.get()) <= touchSlop) {
                                it()
                                view.performClick()
                            }
                        }
                    }
                    // Only an up recycles the tracker; a cancel leaves it cached for the next down
                    // to reuse.
                    recycleVelocityTracker()
                }
            }
            return true
        }
        // Clears panning, so no swipe fires until the next single-pointer down.
        panningActive.set(false)
        return false
    }
}
