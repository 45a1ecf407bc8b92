/*
 * Converts between lists of strings and values, choosing by the target type's class. List types
 * are decoded element by element; any other type needs exactly one string. decodeValue's catch
 * blocks turn unparsable text into DataConversionException. encode flattens iterables and writes
 * enums by name, which the enum lookup in decodeValue reads back.
 */
package conversion

import app.reflect.TypeInfo
import io.ktor.util.converters.DataConversionException
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.reflect.KClass

/**
 * Converter for types with no registered converter: strings, numbers, booleans, chars, enums and
 * lists of those. Anything else throws DataConversionException.
 */
object FallbackConverter : Converter2 {

    @Throws(DataConversionException::class)
    override fun decode(values: List<String>, type: TypeInfo): Any? {
        if (type.type == List::class || type.type == MutableList::class) {
            // The element class comes from the Kotlin type's first argument.
            val elementClass = type.kotlinType?.arguments?.firstOrNull()?.type?.classifier as? KClass<*>
                ?: throw DataConversionException("Element type of $type is unknown")
            // For example, the values ["1", "2"] for List<Int> give [1, 2], and an empty values
            // list gives an empty list.
            return values.map { decodeValue(it, elementClass) }
        }
        // So both [] and ["1", "2"] for Int throw here.
        if (values.size != 1) {
            throw DataConversionException("Expected one value for ${type.type.simpleName}, got ${values.size}")
        }
        return decodeValue(values.single(), type.type)
    }

    @Throws(DataConversionException::class)
    override fun encode(value: Any?): List<String> = when (value) {
        // Null encodes to no strings at all, and nested lists flatten, so [[1], [2, 3]] gives
        // ["1", "2", "3"].
        null -> emptyList()
        is Iterable<*> -> value.flatMap { encode(it) }
        is Enum<*> -> listOf(value.name)
        else -> listOf(value.toString())
    }

    private fun decodeValue(value: String, klass: KClass<*>): Any = try {
        when (klass) {
            String::class -> value
            Int::class -> value.toInt()
            Long::class -> value.toLong()
            Short::class -> value.toShort()
            Byte::class -> value.toByte()
            Float::class -> value.toFloat()
            Double::class -> value.toDouble()
            // toBoolean never throws: "TRUE" gives true, and any other text, such as "yes", gives
            // false.
            Boolean::class -> value.toBoolean()
            Char::class -> value.single()
            BigDecimal::class -> BigDecimal(value)
            BigInteger::class -> BigInteger(value)
            else -> klass.java.enumConstants?.firstOrNull { (it as Enum<*>).name == value }
                ?: throw DataConversionException("Type ${klass.simpleName} is not supported by the fallback converter")
        }
    } catch (e: NumberFormatException) {
        throw DataConversionException("Cannot convert \"$value\" to ${klass.simpleName}")
    } catch (e: IllegalArgumentException) {
        // Reached for an IllegalArgumentException that is not a NumberFormatException, for example
        // "ab" for Char, where single() finds more than one character.
        throw DataConversionException("Cannot convert \"$value\" to ${klass.simpleName}")
    }
}
