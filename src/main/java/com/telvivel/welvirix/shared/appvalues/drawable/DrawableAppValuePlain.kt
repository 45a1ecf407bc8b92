package com.telvivel.welvirix.shared.appvalues.drawable

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * This AppValue wraps a Drawable value and returns it on extraction.
 * value: drawable of a resource to be loaded
 */
@JvmInline
value class DrawableAppValuePlain(val resourceValue: Drawable) : DrawableAppValue {

    /**
     * The context is ignored and the same instance comes back every time, so a change made through
     * one result is seen by every holder.
     */
    override fun extract(context: Context): Drawable {
        return resourceValue
    }

    override fun toString(): String {
        return "DrawableAppValuePlain(resourceValue=$resourceValue)"
    }

    companion object {
        @JvmStatic
        fun ofDrawable(resourceValue: Drawable): DrawableAppValue {
            return DrawableAppValuePlain(resourceValue)
        }
    }
}
