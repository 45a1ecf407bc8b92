/*
 * Holds the observable texts and button commands of a support section. Each is optional and null
 * by default, so a screen can supply only the parts it shows.
 */
package com.telvivel.welvirix.app.widgets.viewmodels

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import app.presence.PresenceStateSource
import rx.Observable

/**
 * The seven texts are Observable streams of StringAppValue, and the four commands are
 * PresenceStateSource values. No field is checked or combined here.
 */
class SupportSectionState(
    val supportSectionTitle: Observable<StringAppValue>? = null,
    val supportSectionDescription: Observable<StringAppValue>? = null,
    val supportSectionDescriptionSecondary: Observable<StringAppValue>? = null,
    val supportSectionPhone: Observable<StringAppValue>? = null,
    val supportSectionEmail: Observable<StringAppValue>? = null,
    val supportSectionWebLink: Observable<StringAppValue>? = null,
    val supportSectionContactFormLink: Observable<StringAppValue>? = null,
    val supportSectionPhoneButtonCommand: PresenceStateSource? = null,
    val supportSectionEmailButtonCommand: PresenceStateSource? = null,
    val supportSectionWebLinkButtonCommand: PresenceStateSource? = null,
    val supportSectionContactFormLinkCommand: PresenceStateSource? = null
)
