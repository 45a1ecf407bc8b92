/*
 * Gets a program option as a nullable Option with unknown type argument, either once or as a Flow.
 */
package programdata

import homeappliance.model.Option
import kotlinx.coroutines.flow.Flow

interface OptionValueSource {
    fun getOptionValue(haId: String, programKey: String, optionKey: String): Option<*>?
    fun observeOptionValue(haId: String, programKey: String, optionKey: String): Flow<Option<*>?>
}
