package authorization

/**
 * Result of a finished client authorization: the authorization code the server handed back, which
 * the caller passes on to the party that asked for it.
 */
data class RequestProgress(
    val authorizationCode: String
)
