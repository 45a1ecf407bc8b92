/*
 * Enables the continue button only while no error is present. Any error disables it.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.services.error.Error

internal object ContinueButtonEnabledMapper : (Error?) -> Boolean {
    override fun invoke(error: Error?): Boolean = error == null
}
