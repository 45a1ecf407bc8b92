package com.telvivel.welvirix.app.services.rest.data

import android.os.Parcelable

import com.telvivel.welvirix.app.services.rest.mapping.documents.ContentType
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType

import kotlinx.parcelize.Parcelize

/**
 * Holds data about a found appliance document associated to an appliance.
 */
@Parcelize
data class ApplianceDocumentRestData(
    val url: String,
    val documentType: DocumentType,
    val contentType: ContentType
) : Parcelable
