/*
 * Sets the view's enabled state from each emitted value, which must be a Boolean; ButtonBinder
 * feeds it the combined enabled stream.
 */
package view.binding;

import android.view.View;

import rx.functions.Action1;

final class EnabledAction implements Action1<Object> {

    private final View view;

    private EnabledAction(View view) {
        this.view = view;
    }

    public static Action1<Object> create(View view) {
        return new EnabledAction(view);
    }

    @Override
    public void call(Object isEnabled) {
        view.setEnabled((Boolean)isEnabled);
    }
}
