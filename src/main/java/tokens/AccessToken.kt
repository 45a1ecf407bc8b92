package tokens

/**
 * The OAuth access token sent as the bearer of authenticated requests.
 */
@JvmInline
value class AccessToken(val token: String)
