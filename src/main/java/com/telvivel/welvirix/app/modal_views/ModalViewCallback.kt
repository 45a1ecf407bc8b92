/*
 * Declares the callbacks a modal view uses to report its positive and negative choices.
 */
package com.telvivel.welvirix.app.modal_views

interface ModalViewCallback {
    fun onPositive()

    fun onNegative()
}
