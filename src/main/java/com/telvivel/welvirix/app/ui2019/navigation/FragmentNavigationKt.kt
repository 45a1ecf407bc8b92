package com.telvivel.welvirix.app.ui2019.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.logging2.loggerOf

/**
 * Returns null rather than throwing when no NavController can be found, so every caller must
 * handle null.
 */
fun Fragment.findNavController(): NavController? {
    return try {
        NavHostFragment.findNavController(this)
    } catch (e: IllegalStateException) {
        // it is possible that we arrive here when we try to access the
        // navigation controller although the fragment is currently detached/destroyed.
        // so we return null.
        loggerOf(this).warn("Tried to find NavController from detached Fragment: {}", e.message)
        null
    }
}
