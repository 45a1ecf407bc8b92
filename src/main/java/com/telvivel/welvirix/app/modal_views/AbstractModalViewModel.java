/*
 * Base view model for one modal step. It supplies default colors, button commands, fallbacks and
 * visibility streams, which subclasses override. Navigation goes to a ModalViewNavigator that is
 * passed to attachNavigator and held weakly; the previous and next commands, goToNext,
 * goToPrevious and reportDismissal look it up at the moment they run. The navigation bar, buttons
 * bar and progress visibility methods are final and combine a flag from the subclass with the
 * negated isActive stream. shutdown releases whatever was registered in the subscriptions binder.
 */
package com.telvivel.welvirix.app.modal_views;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import view.binding.ButtonBinder;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.lang.ref.WeakReference;

import rx.Observable;

public abstract class AbstractModalViewModel implements ModalViewModel {
    protected final ResourceHelper resources;
    protected final Context context;
    /**
     * Binder shared with subclasses; shutdown calls unsubscribeAll on it to release every binding
     * registered here.
     */
    protected ButtonBinder subscriptions = new ButtonBinder();

    /**
     * Null until attachNavigator runs. It is weak so this model does not keep the navigator alive;
     * once the navigator is collected, get() returns null and the navigation calls do nothing.
     */
    @Nullable
    protected WeakReference<ModalViewNavigator> navigatorRef;

    public AbstractModalViewModel(final Context context, final ResourceHelper resources) {
        this.context = context;
        this.resources = resources;
    }

    @Override
    public void attachNavigator(final ModalViewNavigator navigator) {
        // A second call replaces the earlier reference, so the last navigator attached wins.
        navigatorRef = new WeakReference<>(navigator);
    }

    @Override
    public void shutdown() {
        subscriptions.unsubscribeAll();
    }

    @Override
    public Observable<Integer> backgroundColor() {
        // Wrapped in just, so it emits one color and completes; by default it uses the same light1
        // color as both bars.
        return Observable.just(resources.getColor(R.color.light1));
    }

    @Override
    public int navigationBarBackgroundColor() {
        return resources.getColor(R.color.light1);
    }

    @Override
    public Command leftButtonCommand() {
        // Each call builds a new command, so the left button command and getLeftActionFallback are
        // never the same instance.
        return createPreviousAction();
    }

    @Override
    public Command rightButtonCommand() {
        return createNextAction();
    }

    @Override
    public final Observable<Boolean> navigationBarVisible() {
        // Final, so every subclass gets the same rule: the subclass flag is combined with the
        // negated isActive stream. With the default isActive of false, the subclass flag alone
        // decides.
        return Observables.all(new Observable[]{Observables.not(isActive()), isNavigationBarShown()});
    }

    @Override
    public final Observable<Boolean> buttonsBarVisible() {
        return Observables.all(new Observable[]{Observables.not(isActive()), isButtonsBarShown()});
    }

    @Override
    public int buttonsBarBackgroundColor() {
        return resources.getColor(R.color.light1);
    }

    @Override
    @NonNull
    public Command getLeftActionFallback() {
        return createPreviousAction();
    }

    @Override
    @NonNull
    public Observable<String> getPrimaryTextFallback() {
        // Emits a single null item rather than completing empty, so a subscriber is called once
        // with null text.
        return Observable.just(null);
    }

    @Override
    @NonNull
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Command getNoopAction() {
        // The command's result completes at once without emitting, so executing it has no effect.
        return new ActionCommand(o -> Observable.empty());
    }

    @Override
    @NonNull
    public Command getRightActionFallback() {
        return createNextAction();
    }

    @Override
    public final Observable<Boolean> progressVisible() {
        return Observables.all(new Observable[]{Observables.not(isActive()), isProgressShown()});
    }

    protected abstract Observable<Boolean> isNavigationBarShown();

    protected abstract Observable<Boolean> isButtonsBarShown();

    @Override
    public Observable<String> progressLabel() {
        // Completes without emitting, so no label is pushed by default.
        return Observable.empty();
    }

    protected void goToNext() {
        ModalViewNavigator modalViewNavigator = navigatorRef.get();
        // Does nothing when the weakly held navigator has already been garbage collected.
        if (modalViewNavigator != null) {
            modalViewNavigator.nextAction().execute();
        }
    }

    protected void goToPrevious() {
        ModalViewNavigator modalViewNavigator = navigatorRef.get();
        if (modalViewNavigator != null) {
            modalViewNavigator.previousAction().execute();
        }
    }

    @Override
    public Observable<Boolean> contentVisible() {
        return Observable.just(true);
    }

    protected void reportDismissal() {
        // Covers both a model with no navigator attached and a navigator that has been collected;
        // the signal is fired with this model as its value.
        if (navigatorRef != null && navigatorRef.get() != null) {
            navigatorRef.get().getDismissSignal().fire(this);
        }
    }

    @Override
    public Observable<Boolean> isActive() {
        // Defaults to false, so the negated term in the visibility streams is true and the
        // subclass flags decide alone.
        return Observable.just(false);
    }

    @Override
    public int leftButtonTextColorRes() {
        // Returns a selector resource id to be resolved later, unlike the background methods,
        // which return resolved colors.
        return R.color.blue1_text_selector;
    }

    @Override
    public int rightButtonTextColorRes() {
        return R.color.hcblue_text_selector;
    }

    @Override
    public boolean isFullWidth() {
        return false;
    }


    protected Observable<Boolean> isProgressShown() {
        return Observable.just(false);
    }

    @Override
    public void onActivate() {

    }

    @Override
    public int getLeftActionIcon() {
        // 0 is never a valid Android resource id, so it stands for no icon.
        return 0;
    }

    @Override
    public int getPrimaryActionIcon() {
        return 0;
    }

    @NonNull
    protected Command createPreviousAction() {
        // The lambda reads navigatorRef when the command executes, not when it is built, so it
        // uses whichever navigator is attached at that moment; the empty result lets the command
        // complete without a value.
        return new ActionCommand(() -> {
            final ModalViewNavigator modalViewNavigator = navigatorRef.get();
            if (modalViewNavigator != null) {
                modalViewNavigator.previousAction().execute();
            }
            return Observable.empty();
        });
    }

    @NonNull
    protected Command createNextAction() {
        return new ActionCommand(() -> {
            final ModalViewNavigator modalViewNavigator = navigatorRef.get();
            if (modalViewNavigator != null) {
                modalViewNavigator.nextAction().execute();
            }
            return Observable.empty();
        });
    }

    @Override
    public int leftActionTextColorRes() {
        return R.color.blue1_text_selector;
    }

    @Override
    public int getRightActionIcon() {
        return 0;
    }

    @Override
    public int rightActionTextColorRes() {
        return R.color.hcblue_text_selector;
    }

    @Override
    public void show() {

    }
}
