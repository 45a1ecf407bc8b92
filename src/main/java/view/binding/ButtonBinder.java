/*
 * Binds a Command to a clickable View so the view is enabled only while the command can execute
 * and no earlier click is still running. Each binding has its own BehaviorSubject that acts as an
 * input gate. onClick closes the gate and runs the command, and finish or fail reopen it when the
 * command's observable completes or errors. The gate and canExecute are combined with a logical
 * AND, and the result is applied to the view on the Android main thread.
 */
package view.binding;

import android.view.View;

import bindings.Binder;
import reactive.bindings.command.Command;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.Subscriptions;

public class ButtonBinder extends Binder {

    public Subscription bindButton(Command command, View view) {

        // The gate starts open, so at first the view's enabled state follows canExecute alone.
        BehaviorSubject<Boolean> inputSubject = BehaviorSubject.create((Boolean) true);

        view.setOnClickListener(ButtonClickListener.create(inputSubject, command));

        Observable<Boolean> isButtonEnabled = Observable.combineLatest(
                command.canExecute(),
                inputSubject,
                BooleanAndFunction.instance())
            .unsubscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread());

        // Unsubscribing stops the enabled updates and removes the click listener; the done flag
        // makes the listener removal happen only once.
        Subscription buttonSubscription = Subscriptions.from(
                isButtonEnabled
                    .subscribe(EnabledAction.create(view)),
                new Subscription() {
                    private boolean done = false;

                    @Override
                    public void unsubscribe() {
                        if (!done) {
                            view.setOnClickListener(null);
                            done = true;
                        }
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return done;
                    }
                });

        synchronized (lock) {
            subscriptions.add(buttonSubscription);
        }

        return buttonSubscription;
    }

    static void onClick(
        BehaviorSubject<Boolean> inputSubject,
        Command command,
        View v)
    {
        // A closed gate means a command is still running, so further clicks are dropped.
        if (Boolean.FALSE.equals(inputSubject.getValue())) {
            return;
        }

        // Block further input until the command has finished
        inputSubject.onNext(false);

        Observable<?> commandObservable = command.execute();

        // A command that returns no observable counts as finished at once.
        if (commandObservable == null) {
            inputSubject.onNext(true);
        }
        else {
            // Emitted items are discarded, and the gate reopens only on completion or error, so an
            // observable that never terminates leaves the view disabled.
            commandObservable
                    .subscribe(
                            ReleaseAction.instance(),
                            ErrorAction.create(inputSubject),
                            DoneAction.create(inputSubject)
                    );
        }
    }

    static void finish(BehaviorSubject<Boolean> inputSubject) {
        inputSubject.onNext(true);
    }

    static void fail(
        BehaviorSubject<Boolean> inputSubject,
        Throwable e)
    {
        inputSubject.onNext(true);
    }

    private static Boolean and(Boolean left, Boolean right) {
        return left && right;
    }

    static Boolean combine(Boolean a, Boolean b) {
        return and(a, b);
    }

    static void discardValue(Object value) {
        ignore(value);
    }

    private static void ignore(Object value) {
    }
}
