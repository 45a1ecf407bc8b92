package com.telvivel.welvirix.shared.appvalues.drawable

import app.drawables.ThemeResources
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

/**
 * Wraps drawable resource inside the value of the drawable.
 * value: identifier of a resource to be loaded
 */
@JvmInline
value class DrawableAppValueRes(@DrawableRes val id: Int) : DrawableAppValue {
    /**
     * Looked up on every call with the given context. Any failure is logged and returns null
     * instead of propagating.
     */
    override fun extract(context: Context): Drawable? {
        return try {
            ThemeResources.getDrawable(context, id)
        } catch (e: Throwable) {
            logException(e)
            null
        }
    }

    override fun toString(): String {
        return "DrawableAppValueRes(id=$id)"
    }

    companion object {
        @JvmStatic
        fun ofRes(@DrawableRes id: Int): DrawableAppValue {
            return DrawableAppValueRes(id)
        }
    }

}
