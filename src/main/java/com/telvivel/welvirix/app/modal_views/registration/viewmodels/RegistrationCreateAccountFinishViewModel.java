/*
 * Declares the non-null streams a final registration screen reads: an image, a title, info text, a
 * welcome-visibility flag and a link source for its button.
 */
package com.telvivel.welvirix.app.modal_views.registration.viewmodels;

import app.presence.PresenceStateSource;

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import androidx.annotation.NonNull;

import rx.Observable;

public interface RegistrationCreateAccountFinishViewModel {
    @NonNull Observable<DrawableAppValue> getImage();
    @NonNull Observable<StringAppValue> getTitle();
    @NonNull PresenceStateSource getLink();
    @NonNull Observable<Boolean> isWelcomeVisible();
    @NonNull Observable<StringAppValue> getInfoText();
}
