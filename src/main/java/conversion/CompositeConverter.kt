/*
 * Routes string-list conversion to a converter registered for each class and uses
 * FallbackConverter when no entry matches. A Builder collects the registrations, either directly
 * or by configuring a KeyValueStore through convert. The map is copied when the converter is
 * built, so later changes to the builder do not affect it.
 */
package conversion

import app.reflect.TypeInfo
import io.ktor.util.KtorDsl
import io.ktor.util.converters.DataConversionException
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

class CompositeConverter(configuration: Builder) : Converter2 {

    private val converters = configuration.converters.toMap()

    @Throws(DataConversionException::class)
    override fun decode(values: List<String>, type: TypeInfo): Any? {
        // An empty list decodes to null without consulting any converter.
        if (values.isEmpty()) {
            return null
        }
        val converter = converters[type.type] ?: FallbackConverter

        return converter.decode(values, type)
    }

    @Throws(DataConversionException::class)
    override fun encode(value: Any?) : List<String> {
        if (value == null) {
            return emptyList()
        }
        // The lookup uses the exact runtime class, so a subclass of a registered type goes to
        // FallbackConverter. Null encodes to an empty list.
        val converter = converters[value::class] ?: FallbackConverter
        return converter.encode(value)
    }

    @KtorDsl
    class Builder {

        internal val converters = mutableMapOf<KClass<*>, Converter2>()

        inline fun <reified T : Any> convert(noinline configure: KeyValueStore.Builder<T>.() -> Unit) =
            convertType(typeOf<T>(), configure)


        /**
         * Registering the same class again replaces the earlier converter.
         */
        fun register(type: KClass<*>, convertor: Converter2){
            converters[type] = convertor
        }

        @Suppress("UNCHECKED_CAST")
        fun <T : Any> convertType(
            type: KType,
            configure: KeyValueStore.Builder<T>.() -> Unit
        ) {
            // Only the classifier of the type is kept, so List<Int> and List<String> both map to
            // the List entry.
            val classifier = type.classifier as KClass<T>
            val b = KeyValueStore.Builder<T>(classifier)
            b.configure()
            register(classifier, KeyValueStore(classifier, b.decoder, b.encoder as ((Any?) -> List<String>)?))
        }
    }
}
