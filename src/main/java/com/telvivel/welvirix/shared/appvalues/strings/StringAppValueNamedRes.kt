/*
 * Reads a string resource that is found by name at run time. lookupResourceId searches the app's
 * own package for a resource of type "string" with that name, and extract then loads its text.
 * Errors are logged and give null.
 */
package com.telvivel.welvirix.shared.appvalues.strings

import android.content.Context
import kotlin.jvm.JvmInline
import kotlin.jvm.JvmStatic

@JvmInline
value class StringAppValueNamedRes(private val name: String) : StringAppValue {

    override fun extract(context: Context): String? = lookupResourceId(context)?.let {
        try {
            context.getString(it)
        } catch (error: Throwable) {
            logException(error)
            null
        }
    }

    private fun lookupResourceId(context: Context): Int? {
        val resources = context.resources
        return try {
            // An unknown name gives 0, not null, so getString throws and extract's catch returns
            // null.
            resources.getIdentifier(name, RESOURCE_TYPE, context.packageName)
        } catch (error: Throwable) {
            logException(error)
            null
        }
    }

    companion object StringAppValueNamedResFactory {
        const val RESOURCE_TYPE = "string"

        @JvmStatic
        fun create(name: String): StringAppValue =
            StringAppValueNamedRes(name)
    }
}
