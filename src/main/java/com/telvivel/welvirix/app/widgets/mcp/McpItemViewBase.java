/*
 * Base item row that keeps the bound model in an observable holder and builds its three views on
 * first request. setItem pushes a model into that holder. The observe helpers turn it into streams
 * that skip null models, and observeFlatMapped and observeMapped follow only the latest model.
 * Subclasses attach those streams to views through the shared ButtonBinder. The three view getters
 * use the same double-checked lazy scheme, and getUserData unsubscribes every binding made through
 * the binder.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.functions.Func1;
import bindings.Binder;
import view.binding.ButtonBinder;
import reactive.bindings.event.Signal;
import reactive.bindings.event.EventArgs;
import reactive.bindings.property.ReadOnlyValue;
import reactive.bindings.property.BaseObservable;

public class McpItemViewBase<T extends ProgramViewModel> implements McpItem<T> {

    protected final ResourceHelper resources;

    protected final Context context;

    /**
     * The holders are typed Object so each can hold either a View or itself as a marker. Each
     * holder is also the lock for its own view.
     */
    private final AtomicReference<Object> mainViewRef = new AtomicReference<>();

    private final AtomicReference<Object> bodyViewRef = new AtomicReference<>();

    private final AtomicReference<Object> tailViewRef = new AtomicReference<>();

    /**
     * Every binding made by this class and its subclasses is registered here, so getUserData can
     * clear all of them at once.
     */
    protected final ButtonBinder subscriptions = new ButtonBinder();

    /**
     * Starts at 0, not NO_INDEX, until setIndex is called.
     */
    protected int index = 0;

    protected String key = null;

    /**
     * setItem writes through a cast to ObservableValue, which depends on the object from
     * BaseObservable.create being one.
     */
    protected final ReadOnlyValue<T> item = BaseObservable.create();

    public McpItemViewBase(Context context, ResourceHelper resources) {

        this.resources = resources;
        this.context = context;
    }

    @Override
    public View getMainView() {
        // Lazily created once; the reference itself is stored to remember a null result
        Object result = mainViewRef.get();
        if (result == null) {
            // The second read under the lock stops two threads from both creating a view; only the
            // first thread to take the lock calls createDefaultView.
            synchronized (mainViewRef) {
                result = mainViewRef.get();
                if (result == null) {
                    result = createDefaultView();
                    if (result == null) {
                        result = mainViewRef;
                    }
                    mainViewRef.set(result);
                }
            }
        }
        // Example: if createDefaultView returns null, the holder stores itself. This comparison
        // then turns it back into null on every later call without creating the view again.
        return (View) (result == mainViewRef ? null : result);
    }

    @Override
    public View getBodyView() {
        // Same lazy scheme as getMainView, but the view is built by createBodyView, which
        // subclasses override.
        Object result = bodyViewRef.get();
        if (result == null) {
            synchronized (bodyViewRef) {
                result = bodyViewRef.get();
                if (result == null) {
                    result = createBodyView();
                    if (result == null) {
                        result = bodyViewRef;
                    }
                    bodyViewRef.set(result);
                }
            }
        }
        return (View) (result == bodyViewRef ? null : result);
    }

    @Override
    public View getTailView() {
        // Same lazy scheme for the tail view, built by createTailView.
        Object result = tailViewRef.get();
        if (result == null) {
            synchronized (tailViewRef) {
                result = tailViewRef.get();
                if (result == null) {
                    result = createTailView();
                    if (result == null) {
                        result = tailViewRef;
                    }
                    tailViewRef.set(result);
                }
            }
        }
        return (View) (result == tailViewRef ? null : result);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getEmptyIndex() {
        // Always -1, matching McpItem.NO_INDEX.
        return -1;
    }

    @Override
    public boolean isVisible() {
        // This base class always reports the row as visible.
        return true;
    }

    @Override
    public void setItem(T item) {
        ((ObservableValue<T>) this.item).set(item);
    }

    @Override
    public String updateLayoutParams() {
        // Returns the bound model's title, or null when no model has been set yet.
        T defaultPackage = this.item.get();
        return (defaultPackage != null) ? defaultPackage.getTitle() : null;
    }

    @Override
    public ReadOnlyValue<T> getTextInputPlaceholder() {
        // Returns the model holder itself, so callers can read or observe the bound model through
        // it.
        return item;
    }

    @Override
    public Observable<Boolean> getSoftInputMode() {
        // Follows isAvailable of the latest non-null model and delivers it on the Android main
        // thread.
        return observeFlatMapped(ProgramViewModel::isAvailable).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> onPostShow() {
        // Same pattern as getSoftInputMode, but it follows isUiEnabled.
        return observeFlatMapped(ProgramViewModel::isUiEnabled).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void getUserData() {
        // Drops every subscription made through the binder. Views already created stay cached, so
        // later getter calls do not rebind them.
        subscriptions.unsubscribeAll();
    }

    @Override
    public int getLayoutIdentifier() {
        // Reads the current model directly, so setItem must already have been called with a
        // non-null model.
        return this.item.get().getLayoutIdentifier();
    }

    protected <S> Observable<EventArgs<S>> observeMapped(Func1<T, Signal<S>> function) {
        // Works like observeFlatMapped but for Signal sources. Each model's Signal becomes an
        // observable of EventArgs, and switchOnNext keeps only the latest model's events.
        return Observable.switchOnNext(
                this.item
                        .observe()
                        .filter(
                                (item) -> (item != null)
                        )
                        .map(
                                (item) -> function.call(item).toObservable()
                        )
        );
    }

    protected <S> Observable<S> observeFlatMapped(Func1<T, Observable<S>> function) {
        // Null items are filtered out, and the inner observables from successive items are
        // combined through Observable.switchOnNext.
        return Observable.switchOnNext(this.item.observe().filter((item) -> item != null).map(function));
    }

    /**
     * Maps each non-null model straight to a value, with no inner stream, so each model pushed
     * into the holder yields exactly one value.
     */
    protected <S> Observable<S> observeSelected(Func1<T, S> function) {
        return this.item.observe().filter(
                (item1) -> item1 != null).map(function);
    }

    protected View createDefaultView() {
        // Placeholder view showing the text ITEM, centred; NumericItemView and PickerItemView
        // override it.
        TextView textView = new TextView(context);
        textView.setText("ITEM");
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    protected View createBodyView() {
        // Body and tail each get their own placeholder instance, because each call builds a new
        // TextView.
        return createDefaultView();
    }

    protected View createTailView() {
        return createDefaultView();
    }
}
