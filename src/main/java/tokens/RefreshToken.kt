package tokens

/**
 * The OAuth refresh token used to get a new access token after a 401.
 */
@JvmInline
value class RefreshToken(val token: String)
