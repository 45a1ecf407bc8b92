/*
 * Sorts one touch stream into a horizontal drag, a vertical drag or a click. A copy of the down
 * event is kept. The first move whose offset from it passes the touch slop locks the gesture to an
 * axis, testing x before y. From then on, only that axis's callback gets the moves and the final
 * up or cancel. An up with no lock goes to the click callback instead.
 */
package com.telvivel.welvirix.app.utils.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

class DragTouchListener(
    context: Context,
    private val horizontalOnTouch: ((event: MotionEvent?) -> Unit)? = null,
    private val verticalOnTouch: ((event: MotionEvent?) -> Unit)? = null,
    private val clicked: ((event: MotionEvent?) -> Unit)? = null) : View.OnTouchListener {
    /**
     * Owned copy of the down event, recycled on the next down, up or cancel and null between
     * gestures.
     */
    private var previousEvent: MotionEvent? = null
    /**
     * Reset to NONE on up and cancel but not on down, so a stream without either keeps its old
     * lock.
     */
    private var dragState = DragState.NONE

    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                previousEvent?.recycle()
                previousEvent = MotionEvent.obtain(event)
            }
            MotionEvent.ACTION_MOVE -> {
                event?.let {
                    when (dragState) {
                        DragState.NONE -> {
                            // Offsets are measured from the down event, not the previous move;
                            // without a stored down the origin counts as 0.
                            val deltaX = (previousEvent?.x ?: 0f) - it.x
                            val deltaY = (previousEvent?.y ?: 0f) - it.y

                            // Example with slop 8: a 12px sideways, 20px downward move still locks
                            // HORIZONTAL, because x is tested first.
                            if (abs(deltaX) > touchSlop) {
                                dragState = DragState.HORIZONTAL

                                // The stored down goes first, so the callback sees the drag's
                                // start point before the current move.
                                horizontalOnTouch?.invoke(previousEvent)
                                horizontalOnTouch?.invoke(it)
                            } else if (abs(deltaY) > touchSlop) {
                                dragState = DragState.VERTICAL

                                verticalOnTouch?.invoke(previousEvent)
                                verticalOnTouch?.invoke(it)
                            }
                        }
                        DragState.HORIZONTAL -> horizontalOnTouch?.invoke(it)
                        DragState.VERTICAL -> verticalOnTouch?.invoke(it)
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                when (dragState) {
                    DragState.HORIZONTAL -> horizontalOnTouch?.invoke(event)
                    DragState.VERTICAL -> verticalOnTouch?.invoke(event)
                    else -> {}
                }

                dragState = DragState.NONE
                previousEvent?.recycle()
                previousEvent = null
            }
            MotionEvent.ACTION_UP -> {
                when (dragState) {
                    // Reached only when no move passed the slop.
                    DragState.NONE -> clicked?.invoke(event)
                    DragState.HORIZONTAL -> horizontalOnTouch?.invoke(event)
                    DragState.VERTICAL -> verticalOnTouch?.invoke(event)
                }

                dragState = DragState.NONE
                previousEvent?.recycle()
                previousEvent = null
            }
        }

        // Always consumes the event, so the view's own touch handling never sees this stream.
        return true
    }
}
