package app.drareria.state

import com.google.gson.Gson
import com.telvivel.welvirix.app.services.rest.data.DalnoMexDrareriaRestData
import drareria.DrareriaDaysState
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The descaling reminder on the dash reads the cloud's drareria answer through this mapper: the
 * state decides the tile's variant, and an answer with a field missing shows no day count at all.
 */
class DalnoMexDrareriaMapperTest {

    private val mapper = DalnoMexDrareriaMapper()

    private fun parse(json: String): DalnoMexDrareriaRestData =
        Gson().fromJson(json, DalnoMexDrareriaRestData::class.java)

    @Test
    fun eachStateOfTheAnswerGivesItsVariantWithBothDayCounts() {
        assertEquals(
            DrareriaDaysState.Ok(daysRemaining = 40, daysAgo = 2),
            mapper.map(parse("""{"state":"ok","daysRemaining":40,"daysAgo":2}"""))
        )
        assertEquals(
            DrareriaDaysState.Soon(daysRemaining = 3, daysAgo = 39),
            mapper.map(parse("""{"state":"soon","daysRemaining":3,"daysAgo":39}"""))
        )
        assertEquals(
            DrareriaDaysState.Pending(daysRemaining = 0, daysAgo = 45),
            mapper.map(parse("""{"state":"pending","daysRemaining":0,"daysAgo":45}"""))
        )
    }

    @Test
    fun anAnswerWithoutStateOrDayCountIsUnavailable() {
        assertEquals(DrareriaDaysState.Unavailable(), mapper.map(parse("""{"daysRemaining":3,"daysAgo":39}""")))
        assertEquals(DrareriaDaysState.Unavailable(), mapper.map(parse("""{"state":"soon","daysAgo":39}""")))
        assertEquals(Int.MIN_VALUE, mapper.map(parse("{}")).daysRemaining)
    }
}
