package programdata

import kotlinx.coroutines.flow.Flow

interface OptionStringSource {
    /**
     * Both give null where no program of the group holds one of the options; programGroupKey may be null.
     */
    fun getOptionString(haId: String, programGroupKey: String?, optionKeys: List<String>): String?
    fun observeOptionString(haId: String, programGroupKey: String?, optionKeys: List<String>): Flow<String?>
}
