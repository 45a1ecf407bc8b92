package programdata

import kotlinx.coroutines.flow.Flow

/**
 * Whether an option of a program may be written; false while the option is unknown.
 */
interface IsProgramOptionWritableUC {
    fun isOptionAvailable(haId: String, programKey: String, optionKey: String): Boolean

    fun executeRx(haId: String, programKey: String, optionKey: String): Flow<Boolean>
}
