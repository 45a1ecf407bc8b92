/*
 * Singleton message with no data, one case of the sealed ProdElkMsg.
 */
package com.telvivel.welvirix.app.services.logging.data

object SendToElkMsg : ProdElkMsg
