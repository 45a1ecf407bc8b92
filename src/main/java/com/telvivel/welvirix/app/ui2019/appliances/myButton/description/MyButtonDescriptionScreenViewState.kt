/*
 * Screen state that holds a description text and its detail items, which default to empty.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.description

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class MyButtonDescriptionScreenViewState(
    val description: StringAppValue,
    val items: List<DescriptionInfo> = emptyList()
)
