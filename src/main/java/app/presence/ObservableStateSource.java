package app.presence;

import androidx.annotation.NonNull;

import reactive.bindings.command.Command;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * A {@link Command} (and so a {@link PresenceStateSource}) that runs a function, the older form of
 * {@code reactive.bindings.command.ActionCommand}.
 */
public class ObservableStateSource implements Command {

    private final Func1<Object, Observable<?>> stateFunction;
    private final Observable<Boolean> initialValue;

    public ObservableStateSource(@NonNull final Func1<Object, Observable<?>> stateFunction) {
        // The default initial state is an Observable that emits TRUE once.
        this(stateFunction, Observable.just(Boolean.TRUE));
    }

    public ObservableStateSource(@NonNull final Func1<Object, Observable<?>> stateFunction,
                                 @NonNull final Observable<Boolean> initialValue) {
        this.stateFunction = stateFunction;
        this.initialValue = initialValue;
    }

    // The Func0 forms are for Java callers (method references and lambdas without a parameter).
    // Kotlin does not see them: a Kotlin lambda without declared parameters fits both a Func0 and
    // a Func1, so `ObservableStateSource { ... }` would be ambiguous; it takes the Func1 form.
    @kotlin.Deprecated(message = "Java callers only", level = kotlin.DeprecationLevel.HIDDEN)
    public ObservableStateSource(@NonNull final Func0<Observable<?>> callable) {
        this(callable, Observable.just(Boolean.TRUE));
    }

    @kotlin.Deprecated(message = "Java callers only", level = kotlin.DeprecationLevel.HIDDEN)
    public ObservableStateSource(@NonNull final Func0<Observable<?>> callable,
                                 @NonNull final Observable<Boolean> initialValue) {
        // This adapts the supplier to the Func1 shape, so each call re-invokes the supplier.
        stateFunction = id -> callSupplier(callable, id);
        this.initialValue = initialValue;
    }

    /**
     * The id is ignored, so every id gets whatever the supplier returns next.
     */
    private static Observable<?> callSupplier(final Func0<Observable<?>> callable, final Object id) {
        return callable.call();
    }

    @Override
    public Observable<?> defaultState() {
        // This delegates with a null id, so stateFunction must accept null.
        return stateFor(null);
    }

    @Override
    public Observable<?> stateFor(final Object id) {
        final Observable<?> observable = stateFunction.call(id);
        // A null returned by stateFunction is replaced with Observable.empty() before it reaches the
        // caller.
        return observable == null ? Observable.empty() : observable;
    }

    @Override
    public Observable<Boolean> initialState() {
        return initialValue;
    }

    /**
     * The same as {@link #stateFor(Object)}.
     */
    @Override
    public Observable<?> execute(final Object parameter) {
        return stateFor(parameter);
    }

    /**
     * The same as {@link #initialState()}.
     */
    @Override
    public Observable<Boolean> canExecute() {
        return initialValue;
    }
}
