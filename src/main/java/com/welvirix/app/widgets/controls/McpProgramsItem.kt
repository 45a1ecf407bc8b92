/*
 * Declares an item contract adding a description, observable selected and enabled state, and a
 * selection setter.
 */
package com.welvirix.app.widgets.controls

import rx.Observable

interface McpProgramsItem : McpDataSource {
    fun description(): String?
    fun observeSelected(): Observable<Boolean>
    fun observeEnabled(): Observable<Boolean?>
    fun setSelected(on: Boolean)
}
