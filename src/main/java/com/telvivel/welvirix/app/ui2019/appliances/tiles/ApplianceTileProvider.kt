/*
 * Declares the values an appliance tile displays. Title, image, colours and status text are Rx
 * Observables that a tile can subscribe to for changes, while the identifier, the brand icon
 * drawable resource and selectability are plain values.
 */
package com.telvivel.welvirix.app.ui2019.appliances.tiles

import android.net.Uri
import androidx.annotation.DrawableRes
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

interface ApplianceTileProvider {

    val title: Observable<String>

    val vib: String

    val image: Observable<Uri>

    val backgroundColor: Observable<ColorAppValue>

    @get:DrawableRes
    val brandIconRes: Int

    val primaryColor: Observable<ColorAppValue>

    val statusText: Observable<StringAppValue>

    val isSelectable: Boolean

    val overlayColor: Observable<ColorAppValue>
}
