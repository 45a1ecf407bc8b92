package com.telvivel.welvirix.app.widgets.viewmodels

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import app.presence.PresenceStateSource
import rx.e_2

/**
 * Every field is optional and defaults to null. The phone, email, web link and contact form values
 * each pair with a button command of their own.
 */
class SupportSectionState(
    val supportSectionTitle: e_2<StringAppValue>? = null,
    val supportSectionDescription: e_2<StringAppValue>? = null,
    val supportSectionDescriptionSecondary: e_2<StringAppValue>? = null,
    val supportSectionPhone: e_2<StringAppValue>? = null,
    val supportSectionEmail: e_2<StringAppValue>? = null,
    val supportSectionWebLink: e_2<StringAppValue>? = null,
    val supportSectionContactFormLink: e_2<StringAppValue>? = null,
    val supportSectionPhoneButtonCommand: PresenceStateSource? = null,
    val supportSectionEmailButtonCommand: PresenceStateSource? = null,
    val supportSectionWebLinkButtonCommand: PresenceStateSource? = null,
    val supportSectionContactFormLinkCommand: PresenceStateSource? = null
)
