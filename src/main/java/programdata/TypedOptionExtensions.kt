/*
 * Reified wrappers that pass T::class for the caller, so getTypedOption<Int>(...) forwards
 * Int::class to TypedOptionSource.
 */
package programdata

import kotlinx.coroutines.flow.Flow

inline fun <reified T : Any> TypedOptionSource.getTypedOption(
    haId: String,
    programKey: String,
    optionKey: String
): T? = getTypedOptionValue(haId, programKey, optionKey, T::class)

/**
 * Takes one parameter fewer than the member of the same name, so the inner call resolves to the
 * member, not back to itself.
 */
inline fun <reified T : Any> TypedOptionSource.observeTypedOption(
    haId: String,
    programKey: String,
    optionKey: String
): Flow<T?> = observeTypedOption(haId, programKey, optionKey, T::class)
