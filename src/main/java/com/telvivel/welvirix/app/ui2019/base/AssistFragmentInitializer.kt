/*
 * Function object returning a new AssistFragment on every call, never a cached one.
 */
package com.telvivel.welvirix.app.ui2019.base

import com.telvivel.welvirix.app.ui2019.assist.AssistFragment

object AssistFragmentInitializer : () -> AssistFragment {
    override fun invoke(): AssistFragment {
        return AssistFragment()
    }
}
