package conversion

import app.reflect.TypeInfo
import io.ktor.util.converters.DataConversionException
import kotlin.reflect.KClass

/**
 * Converter for one class, built from the decoder and encoder set in its [Builder]. A direction
 * with no function set throws DataConversionException when used.
 */
class KeyValueStore(
    private val klass: KClass<*>,
    private val decoder: ((values: List<String>) -> Any?)?,
    private val encoder: ((value: Any?) -> List<String>)?
) : Converter2 {

    @Throws(DataConversionException::class)
    override fun decode(values: List<String>, type: TypeInfo): Any? {
        val decode = decoder ?: throw DataConversionException("Decoder was not specified for class '${klass.simpleName}'")
        return decode(values)
    }

    @Throws(DataConversionException::class)
    override fun encode(value: Any?): List<String> {
        val encode = encoder ?: throw DataConversionException("Encoder was not specified for class '${klass.simpleName}'")
        return encode(value)
    }

    /**
     * Collects the conversion functions for values of [klass].
     */
    class Builder<T : Any>(val klass: KClass<T>) {
        var decoder: ((values: List<String>) -> Any?)? = null
        var encoder: ((value: T) -> List<String>)? = null
    }
}
