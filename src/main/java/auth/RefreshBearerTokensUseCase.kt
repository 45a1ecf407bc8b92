package auth

import tokens.AccessToken
import tokens.RefreshToken

/**
 * Gets fresh tokens after the server rejected the current ones; a null in the pair means none.
 */
interface RefreshBearerTokensUseCase {
    suspend fun refreshBearerTokens(): Pair<AccessToken?, RefreshToken?>

    suspend fun execute(): Pair<AccessToken?, RefreshToken?> = refreshBearerTokens()
}
