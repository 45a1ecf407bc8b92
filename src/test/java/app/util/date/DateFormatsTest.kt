package app.util.date

import app.energy.model.DateTimeSerializer
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/**
 * Dates sent to the backend (purchase date, feedback date, energy-price slots) must be ISO-8601
 * whatever the device locale: a Thai locale uses the Buddhist calendar, where 2024 is 2567.
 */
class DateFormatsTest {

    private lateinit var savedLocale: Locale

    @Before
    fun useThaiLocale() {
        savedLocale = Locale.getDefault()
        Locale.setDefault(Locale("th", "TH"))
    }

    @After
    fun restoreLocale() {
        Locale.setDefault(savedLocale)
    }

    @Test
    fun isoDatesKeepTheGregorianYearInAThaiLocale() {
        val noon = GregorianCalendar(2024, 2, 5, 12, 0).time
        assertEquals("2024-03-05", noon.formatIsoDate())
        assertEquals(GregorianCalendar(2024, 2, 5).time, "2024-03-05".parseIsoDate())
    }

    @Test
    fun energySlotTimestampsKeepTheGregorianYearInAThaiLocale() {
        assertEquals("\"1970-01-01T00:00:00.000Z\"", Json.encodeToString(DateTimeSerializer, Date(0)))
        assertEquals(Date(0), Json.decodeFromString(DateTimeSerializer, "\"1970-01-01T00:00:00.000Z\""))
    }
}
