/*
 * Marker type for messages sent to the production ELK logging pipeline.
 */
package com.telvivel.welvirix.app.services.logging.data

sealed interface ProdElkMsg
