/*
 * Action that writes each Boolean it receives into one observable value. NestAssignmentsSettings
 * creates it through of() to push each appliance's active flag into that appliance's switch.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class SwitchSubjectSetter implements Action1<Boolean> {

    private final ObservableValue<Boolean> subject;

    private SwitchSubjectSetter(ObservableValue<Boolean> subject){
        this.subject = subject;
    }

    static Action1<Boolean> of(ObservableValue<Boolean> subject){
        return new SwitchSubjectSetter(subject);
    }

    @Override
    public void call(Boolean value) {
        subject.set(value);
    }
}
