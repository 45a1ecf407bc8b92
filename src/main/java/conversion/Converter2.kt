/*
 * Declares conversion in both directions between values and lists of strings. Decoding is guided
 * by the target TypeInfo, and either direction may throw DataConversionException.
 */
package conversion

import app.reflect.TypeInfo
import io.ktor.util.converters.DataConversionException

interface Converter2 {
    @Throws(DataConversionException::class)
    fun decode(values: List<String>, type: TypeInfo): Any?

    @Throws(DataConversionException::class)
    fun encode(value: Any?) : List<String>
}
