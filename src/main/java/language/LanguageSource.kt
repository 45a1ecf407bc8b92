/*
 * Provides the supported languages as a flow of string lists.
 */
package language

import kotlinx.coroutines.flow.Flow

interface LanguageSource {

    fun getSupportedLanguages(): Flow<List<String>>

}
