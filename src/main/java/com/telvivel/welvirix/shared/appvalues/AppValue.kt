package com.telvivel.welvirix.shared.appvalues

import android.content.Context
import java.io.Serializable
import kotlin.jvm.JvmName
import app.logging2.loggerOf

/**
 * The nullable overload returns null for a null context without calling the non-null extract.
 */
interface AppValue<T> : Serializable {
    // A separate JVM name keeps this overload from clashing with the non-null one.
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("extractNullable")
    fun extract(context: Context?): T? = context?.let { extract(it) }

    fun extract(context: Context): T?

    fun AppValue<*>.logException(error: Throwable) {
        loggerOf(this).logError("Failed to extract resource", error)
    }
}
