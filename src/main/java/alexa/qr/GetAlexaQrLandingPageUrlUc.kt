/*
 * A single-method contract that supplies the Alexa QR landing page URL.
 */
package alexa.qr

fun interface GetAlexaQrLandingPageUrlUc {
    fun getLandingPageUrl(): String
}
