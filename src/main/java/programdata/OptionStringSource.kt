package programdata

import kotlinx.coroutines.flow.Flow

interface OptionStringSource {
    /**
     * The getter may return null, but flow elements cannot; programGroupKey may be null.
     */
    fun getOptionString(haId: String, programGroupKey: String?, optionKeys: List<String>): String?
    fun observeOptionString(haId: String, programGroupKey: String?, optionKeys: List<String>): Flow<String>
}
