/*
 * Holds the optional observable labels and commands for a service contact section covering a
 * hotline phone, email, email link and website. Each getter returns its constructor argument
 * unchanged. There is no state and no logic, so any value can be null and callers must handle a
 * missing part.
 */
package com.telvivel.welvirix.app.widgets.viewmodels

import app.presence.PresenceStateSource
import rx.Observable

/**
 * Every parameter defaults to null, so callers pass named arguments for only the parts they have.
 * No check ties a button label to its matching command.
 */
class ServiceContactViewModel(
    private val title: Observable<String>? = null,
    private val websiteDescription: Observable<String>? = null,
    private val websiteLinkLabel: Observable<String>? = null,
    private val websiteLinkButtonLabel: Observable<String>? = null,
    private val hotlineDescription: Observable<CharSequence>? = null,
    private val hotlinePhoneNumberLabel: Observable<String>? = null,
    private val hotlinePhoneNumberButtonLabel: Observable<String>? = null,
    private val hotlineEmailAddressButtonLabel: Observable<String>? = null,
    private val hotlineEmailLinkAddressButtonLabel: Observable<String>? = null,
    private val hotlinePhoneNumberCommand: PresenceStateSource? = null,
    private val hotlineEmailCommand: PresenceStateSource? = null,
    private val hotlineEmailLinkCommand: PresenceStateSource? = null,
    private val websiteLinkCommand: PresenceStateSource? = null
) {

    /**
     * This is the only value typed as CharSequence, whereas the other labels are String.
     */
    fun getHotlineDescription(): Observable<CharSequence>? {
        return hotlineDescription
    }

    fun getHotlineEmailAddressButtonLabel(): Observable<String>? {
        return hotlineEmailAddressButtonLabel
    }

    fun getHotlineEmailCommand(): PresenceStateSource? {
        return hotlineEmailCommand
    }

    fun getHotlineEmailLinkAddressButtonLabel(): Observable<String>? {
        return hotlineEmailLinkAddressButtonLabel
    }

    fun getHotlineEmailLinkCommand(): PresenceStateSource? {
        return hotlineEmailLinkCommand
    }

    fun getHotlinePhoneNumberButtonLabel(): Observable<String>? {
        return hotlinePhoneNumberButtonLabel
    }

    fun getHotlinePhoneNumberCommand(): PresenceStateSource? {
        return hotlinePhoneNumberCommand
    }

    fun getHotlinePhoneNumberLabel(): Observable<String>? {
        return hotlinePhoneNumberLabel
    }

    fun getTitle(): Observable<String>? {
        return title
    }

    fun getWebsiteDescription(): Observable<String>? {
        return websiteDescription
    }

    fun getWebsiteLinkButtonLabel(): Observable<String>? {
        return websiteLinkButtonLabel
    }

    fun getWebsiteLinkCommand(): PresenceStateSource? {
        return websiteLinkCommand
    }

    fun getWebsiteLinkLabel(): Observable<String>? {
        return websiteLinkLabel
    }
}
