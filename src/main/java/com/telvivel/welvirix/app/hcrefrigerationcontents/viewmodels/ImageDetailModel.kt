/*
 * One image entry: an id, a nullable URL, creation text and a content description value.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class ImageDetailModel(
    val imageId: String,
    val imageUrl: String?,
    val created: String,
    val imageContentDescription: StringAppValue
)
