/*
 * Data for one gallery tile: selection identifier, optional image URL and accessibility
 * description.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.gallery

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class GallerySelectorItemModel(
    val identifier: String,
    val imageUrl: String?,
    val contentDescription: StringAppValue
)
