/*
 * Finds a file's MIME type by its extension; unknown or blank types give null.
 */
package com.telvivel.welvirix.app.utils.extensions

import android.webkit.MimeTypeMap
import java.io.File

fun File.mimeType(): String? {
    val mimeTypeMap = MimeTypeMap.getSingleton()
    return mimeTypeMap.getMimeTypeFromExtension(extension)?.takeUnless { it.isBlank() }
}
