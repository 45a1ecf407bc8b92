/*
 * Declares two context-based lookups: a nullable string and a yes/no answer.
 */
package com.telvivel.welvirix.app.utils.providers

import android.content.Context

interface ContextInfoProvider {
    fun getLocaleTag(context: Context): String?

    fun isRegionAllowed(context: Context): Boolean
}
