/*
 * Supplies a browning-level option's image URI, estimated-duration text and whether that duration
 * shows as Rx streams, and takes back the key of a newly chosen level.
 */
package com.telvivel.welvirix.app.widgets.mcp.browning_level

import android.net.Uri

import com.welvirix.app.widgets.controls.McpSelectableSource
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

import rx.Observable

interface BrowningLevelDataSource : McpSelectableSource {
    fun observeImageUri(): Observable<Uri>
    fun onBrowningLevelValueChanged(key:String)
    fun observeEstimatedDuration(): Observable<StringAppValue>
    fun observeDurationVisible():Observable<Boolean>
}
