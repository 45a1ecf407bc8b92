/*
 * Completion callback for a button's command observable; it calls ButtonBinder.finish, which
 * reopens the input gate so the button accepts clicks again.
 */
package view.binding;

import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

final class DoneAction implements Action0 {

    private final BehaviorSubject subject;

    private DoneAction(BehaviorSubject subject) {
        this.subject = subject;
    }

    public static Action0 create(BehaviorSubject subject) {
        return new DoneAction(subject);
    }

    @Override
    public void call() {
        ButtonBinder.finish(subject);
    }
}
