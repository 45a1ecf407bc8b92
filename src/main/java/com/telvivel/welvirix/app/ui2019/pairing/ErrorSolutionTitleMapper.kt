/*
 * Maps an error to its title for display, or to null when there is no error.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.services.error.Error

internal object ErrorSolutionTitleMapper : (Error?) -> String? {
    override fun invoke(error: Error?): String? = error?.title
}
