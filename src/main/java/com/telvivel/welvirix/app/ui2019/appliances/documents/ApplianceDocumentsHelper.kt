/*
 * Declares what appliance-document screens can do: request a document by type and appliance id,
 * open pages, download and show PDFs, cancel requests by UUID, and observe download state.
 */
package com.telvivel.welvirix.app.ui2019.appliances.documents

import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType

import java.util.UUID

import rx.Observable

interface ApplianceDocumentsHelper {

  fun requestDocument(documentType: DocumentType, homeApplianceId: String): UUID?

  fun openWebPage(webPageUrl: String)

  fun downloadAndShowPdf(pdfUrl: String, requestUUID: UUID? = null)

  fun cancelDocumentRequest(uuid: UUID)

  fun observeIsDownloading(): Observable<Boolean>
}
