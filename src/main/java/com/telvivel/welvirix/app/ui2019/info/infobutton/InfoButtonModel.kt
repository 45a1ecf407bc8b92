/*
 * Data bound by InfoButtonView: a fixed id, the entries to show, and the label for its
 * accessibility click action.
 */
package com.telvivel.welvirix.app.ui2019.info.infobutton

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import infomodel.InfoModel

data class InfoButtonModel(
    val id: String,
    val infoModels: List<InfoModel>,
    val accessibilityClickActionText: StringAppValue = StringAppValueRes(R.string.accessibility_open_text)
)
