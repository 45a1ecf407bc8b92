/*
 * Holds a package-level basil image Uri, parsed once from a fixed address.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.net.Uri
import androidx.core.net.toUri

val basilImageUri: Uri = "https://www.gardeningknowhow.com/wp-content/uploads/2020/11/organic-basil.jpg".toUri()
