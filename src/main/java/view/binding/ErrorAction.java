/*
 * Error callback for a button's command observable; it calls ButtonBinder.fail, which ignores the
 * error and reopens the input gate so the button can be clicked again.
 */
package view.binding;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

final class ErrorAction implements Action1<Throwable> {

    private final BehaviorSubject subject;

    private ErrorAction(BehaviorSubject subject) {
        this.subject = subject;
    }

    public static Action1<Throwable> create(BehaviorSubject subject) {
        return new ErrorAction(subject);
    }

    @Override
    public void call(Throwable throwable) {
        ButtonBinder.fail(subject, throwable);
    }
}
