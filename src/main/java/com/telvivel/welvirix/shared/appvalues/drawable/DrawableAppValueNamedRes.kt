/*
 * Resolves a drawable by its resource name at runtime: the name is turned into an id within the
 * app's own package under the drawable type, then loaded through ThemeResources. A throwable in
 * either step is logged and gives null.
 */
package com.telvivel.welvirix.shared.appvalues.drawable

import app.drawables.ThemeResources
import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Wraps drawable resource inside the values of the drawable.
 * value: name of a named resource to be loaded
 */
@JvmInline
value class DrawableAppValueNamedRes(val name: String) : DrawableAppValue {
    override fun extract(context: Context): Drawable? {
        val resources = context.resources
        val resourceId = try {
            // getIdentifier returns 0 for an unknown name rather than throwing, so 0 still reaches
            // the loading step below.
            resources.getIdentifier(name, DRAWABLE_TYPE, context.packageName)
        } catch (e: Throwable) {
            logException(e)
            null
        }
        return resourceId?.let {
            try {
                ThemeResources.getDrawable(context, it)
            } catch (e: Throwable) {
                logException(e)
                null
            }
        }
    }



    override fun toString(): String {
        return "DrawableAppValueNamedRes(name=$name)"
    }

    companion object {
        const val DRAWABLE_TYPE = "drawable"

        @JvmStatic
        fun ofName(name: String): DrawableAppValue {
            return DrawableAppValueNamedRes(name)
        }
    }


}
