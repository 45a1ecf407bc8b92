/*
 * True whenever an error is present, and false when the error is null.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.services.error.Error

internal object ProgressContainerErrorMapper : (Error?) -> Boolean {
    override fun invoke(error: Error?): Boolean = error != null
}
