/*
 * Declares the feedback form's model. Label texts are one-way observables, while the three check
 * boxes and the user notes are read-write properties that the view both observes and sets.
 */
package com.telvivel.welvirix.app.modal_views.object_recognition.viewmodels;

import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import app.properties.BaseProperty;

import androidx.annotation.NonNull;

import rx.Observable;

public interface MiriVelFeedbackViewModel extends ModalView {
    @NonNull
    Observable<StringAppValue> getMessage();

    @NonNull
    Observable<StringAppValue> getMissingText();

    @NonNull
    BaseProperty<Boolean> getMissingChecked();

    @NonNull
    Observable<StringAppValue> getIncorrectText();

    @NonNull
    BaseProperty<Boolean> getIncorrectChecked();

    @NonNull
    Observable<StringAppValue> getUserNotesTitle();

    @NonNull
    BaseProperty<String> getUserNotes();

    @NonNull
    Observable<StringAppValue> getAgreementText();

    /**
     * The checked values are properties, so the view can call set and observe on the same object.
     */
    @NonNull
    BaseProperty<Boolean> getAgreementChecked();
}
