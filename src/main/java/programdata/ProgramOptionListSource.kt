/*
 * Gives a program's option list as a nullable list of strings, once or as a Flow.
 */
package programdata

import kotlinx.coroutines.flow.Flow

interface ProgramOptionListSource {
    fun getOptionList(haId: String, programKey: String): List<String>?
    fun observeOptionList(haId: String, programKey: String): Flow<List<String>?>
}
