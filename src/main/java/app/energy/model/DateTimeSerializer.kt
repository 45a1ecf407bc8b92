/*
 * Converts java.util.Date to and from text shaped like yyyy-MM-dd'T'HH:mm:ss.SSS'Z' for
 * kotlinx.serialization, reading and writing the clock fields in UTC. Each method builds its own
 * SimpleDateFormat, since that class is not thread-safe.
 */
package app.energy.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Serializes dates as UTC timestamp strings
object DateTimeSerializer : KSerializer<Date> {
    private val DESCRIPTOR = PrimitiveSerialDescriptor("DateTime", PrimitiveKind.STRING)
    override val descriptor: SerialDescriptor = DESCRIPTOR
    /**
     * The 'Z' is quoted text, not a zone pattern, so correct output relies on the UTC zone set on
     * each formatter; epoch 0 encodes as 1970-01-01T00:00:00.000Z.
     */
    private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    override fun deserialize(decoder: Decoder): Date {
        val string = decoder.decodeString()
        val format = SimpleDateFormat(PATTERN, Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        // parse throws ParseException on text that does not match the pattern; the Elvis branch
        // only covers a null result.
        return format.parse(string) ?: throw SerializationException("Parse exception while energy price start date serialization")
    }

    override fun serialize(encoder: Encoder, value: Date) {
        val format = SimpleDateFormat(PATTERN, Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val timeInUTC = format.format(value)
        encoder.encodeString(timeInUTC)
    }
}
