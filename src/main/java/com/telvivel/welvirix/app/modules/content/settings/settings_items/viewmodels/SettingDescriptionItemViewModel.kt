/*
 * Builds a description-style setting on the confirmable base with no section item list and a
 * nullable description stream. It overrides only the subtitle style resource.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.android.release.R
import rx.Observable

/**
 * Unlike the sibling items, the description stream is typed CharSequence? rather than String, so
 * it can emit null or text carrying spans.
 */
class SettingDescriptionItemViewModel(
        titleObservable: Observable<String>,
        iconObservable: Observable<Drawable>,
        descriptionObservable: Observable<CharSequence?>,
        enabledObservable: Observable<Boolean>,
        isVisibleObservable: Observable<Boolean>,
        viewId: Int,
        trackingKey: String?
) : ConfirmableSettingViewModel(
        null,
        titleObservable,
        iconObservable,
        descriptionObservable,
        enabledObservable,
        isVisibleObservable,
        viewId,
        trackingKey) {

    // force usage of title1
    override fun getSubtitleResId(): Int = R.style.font_title1

}
