/*
 * Declares callbacks that pass permission-request results and activity results on to a handler
 * object.
 */
package com.telvivel.welvirix.app.modal_views

import android.content.Intent

interface ActivityResultHandler {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
