/*
 * Holds the list of info tiles the screen renders, empty by default.
 */
package com.telvivel.welvirix.app.ui2019.info.viewmodels

import com.telvivel.welvirix.app.ui2019.info.data.InfoModelExtracted

data class InfoScreenViewState(
    val infoTiles: List<InfoModelExtracted> = emptyList()
)
