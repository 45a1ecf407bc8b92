package com.telvivel.welvirix.app.ui2019.base

/** Marks view which can be refreshed. */
interface Refreshable {
    /** Refresh view */
    fun refresh()
}
