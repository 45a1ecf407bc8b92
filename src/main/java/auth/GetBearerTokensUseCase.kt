package auth

import tokens.AccessToken
import tokens.RefreshToken

/**
 * Supplies the tokens that the authenticated rest client sends; a null in the pair means none.
 */
interface GetBearerTokensUseCase {
    suspend fun getBearerTokens(): Pair<AccessToken?, RefreshToken?>

    suspend fun execute(): Pair<AccessToken?, RefreshToken?> = getBearerTokens()
}
