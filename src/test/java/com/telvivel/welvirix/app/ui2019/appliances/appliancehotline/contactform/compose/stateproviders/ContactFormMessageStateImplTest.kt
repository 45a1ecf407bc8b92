package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The contact form's message step lets the user go on only once the message has 15 characters.
 */
class ContactFormMessageStateImplTest {

    @Test
    fun messageBecomesValidAtFifteenCharacters() {
        val state = ContactFormMessageStateImpl()

        state.setMessage("Door won't shu")
        assertFalse(state.isValid())

        state.setMessage("Door won't shut")
        assertTrue(state.isValid())
    }
}
