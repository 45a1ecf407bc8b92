package applianceusecases

import kotlinx.coroutines.flow.Flow

/**
 * The id of the signed-in account, for keeping per-account appliance data apart; null while no
 * account is signed in.
 */
interface GetAccountIdUseCase {
    fun getAccountId(): String?

    fun observeAccountId(): Flow<String?>
}
