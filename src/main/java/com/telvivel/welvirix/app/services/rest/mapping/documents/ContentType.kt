package com.telvivel.welvirix.app.services.rest.mapping.documents

/**
 * How an appliance document is shown: a PDF file or a web page. The mapper matches on enum names,
 * case-insensitively; an unknown content type drops the document.
 */
enum class ContentType {
    PDF,
    WEB
}
