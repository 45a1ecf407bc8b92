/*
 * Describes a dash section of quick actions: a fixed title, an observable visibility flag, and a
 * stream of item model lists to render.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

interface QuickActionSectionVM {
    fun visible(): Observable<Boolean>
    val title: StringAppValue
    val items: Observable<List<QuickActionItemModel>>
}
