package com.telvivel.welvirix.app.modal_views.object_recognition.models;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.modal_views.ModalViewModel;

import rx.Observable;

/**
 * This interface provides all user interface related methods for the feedback view model. The
 * user interface for the feedback is shown in a modal view.
 */
public interface FeedbackViewModel extends ModalViewModel {

    /**
     * Each Observable supplies a label; each ObservableValue is two-way state shared with the
     * view.
     */
    Observable<String> getMessage();

    Observable<String> getMissingCheckboxLabel();

    ObservableValue<Boolean> getMissingFlag();

    Observable<String> getIncorrectLabel();

    ObservableValue<Boolean> getIncorrectFlag();

    Observable<String> getUserNotesTitle();

    /**
     * Starts empty in the default model and follows every edit of the notes field.
     */
    ObservableValue<String> getUserNotes();

    Observable<String> getDisclaimer();

    ObservableValue<Boolean> getAgreementFlag();
}
