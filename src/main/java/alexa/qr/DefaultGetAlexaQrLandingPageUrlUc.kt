/*
 * Returns the same hard-coded landing page URL on every call.
 */
package alexa.qr

class DefaultGetAlexaQrLandingPageUrlUc : GetAlexaQrLandingPageUrlUc {
    override fun getLandingPageUrl(): String = "https://qr.appliance.example/alexa"
}
