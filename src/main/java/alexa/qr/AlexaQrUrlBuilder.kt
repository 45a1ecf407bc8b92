/*
 * A single-method contract that turns a map of string entries into a URI.
 */
package alexa.qr

import android.net.Uri

fun interface AlexaQrUrlBuilder {
    fun buildUrl(data: Map<String, String>): Uri
}
