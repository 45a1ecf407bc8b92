package oauth

/**
 * The data of an OAuth authorization code exchange: the code the authorization server returned,
 * the redirect URI it was sent to and the grant type.
 */
data class RestResponse(
    val code: String,
    val redirectUri: String,
    val grantType: String
)
