/*
 * Shared onNext action for command observables; it hands each emitted item to
 * ButtonBinder.discardValue, which drops it.
 */
package view.binding;

import rx.functions.Action1;

final class ReleaseAction implements Action1<Object> {

    private static final ReleaseAction INSTANCE = new ReleaseAction();

    private ReleaseAction() {
    }

    public static Action1<Object> instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ButtonBinder.discardValue(o);
    }
}
