/*
 * Looks up a theme attribute and returns the drawable it points to, catching any throwable from
 * either step, logging it and yielding null instead.
 */
package com.telvivel.welvirix.shared.appvalues.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes

@JvmInline
value class DrawableAppValueAttr(@AttrRes val id: Int) : DrawableAppValue {

    override fun extract(context: Context): Drawable? {
        val typedArray = try {
            context.obtainStyledAttributes(intArrayOf(id))
        } catch (ex: Throwable) {
            logException(ex)
            null
        }
        val drawable = try {
            // Index 0 matches the single-element attribute array requested above.
            typedArray?.getDrawable(0)
        } catch (ex: Throwable){
            logException(ex)
            null
        }
        // Recycled even when getDrawable threw, so the array is released whenever it was obtained.
        typedArray?.recycle()
        return drawable
    }

    override fun toString(): String {
        return "DrawableAppValueAttr(id=$id)"
    }

    companion object {
        @JvmStatic
        fun ofAttr(@AttrRes id: Int): DrawableAppValue {
            return DrawableAppValueAttr(id)
        }
    }
}
