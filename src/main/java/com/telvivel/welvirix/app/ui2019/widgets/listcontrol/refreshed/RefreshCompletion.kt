/*
 * Turns the owning control's refreshing indicator off once the refresh promise settles, whether it
 * resolved or was rejected.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.refreshed

import org.jdeferred.AlwaysCallback
import org.jdeferred.Promise

internal class RefreshCompletion<D, R>(private val control: RefreshedListControl) : AlwaysCallback<D, R> {
    override fun onAlways(state: Promise.State?, resolved: D?, rejected: R?) {
        control.isRefreshing = false
    }
}
