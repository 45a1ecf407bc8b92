/*
 * Document kinds, each carrying its lowercase wire string.
 */
package com.telvivel.welvirix.app.services.rest.mapping.documents

enum class DocumentType (val value : String) {
    USERMANUAL("usermanual"),
    FOSS("foss"),
    UNDEFINED("undefined");
}
