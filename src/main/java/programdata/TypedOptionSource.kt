/*
 * Reads a program option typed to a given KClass, giving a nullable T once or as a Flow.
 */
package programdata

import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

interface TypedOptionSource {
    fun <T: Any> getTypedOptionValue(haId: String, programKey: String, optionKey: String, classType: KClass<T>): T?
    fun <T: Any> observeTypedOption(haId: String, programKey: String, optionKey: String,  classType: KClass<T>): Flow<T?>
}
