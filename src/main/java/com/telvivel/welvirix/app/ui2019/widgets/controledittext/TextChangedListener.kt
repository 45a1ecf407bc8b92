/*
 * Receives a field's id key and its new text after each edit.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controledittext

interface TextChangedListener {
    fun onValueChanged(key: String, text: String)
}
