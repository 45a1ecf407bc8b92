/*
 * Supplies a displayable title for an event key on a given haId.
 */
package eventtitle

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

interface EventTitleSource {

    fun getEventTitle(haId: String, eventKey: String): StringAppValue

}
