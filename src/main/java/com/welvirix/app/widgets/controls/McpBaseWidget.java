/*
 * Holds one data-source model in a property and builds up to three views from it lazily: the main,
 * secondary and label views. Each view is cached after its first creation. Subclasses override
 * createDefaultView or the secondary and tertiary hooks, and register their view bindings in the
 * shared binder. The observe helpers turn the model property into streams that restart whenever
 * bind stores a new model. Methods that read the model directly (getLayoutIdentifier,
 * getProperties and subclass view builders) need bind to have been called first.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.bindings.android.ViewEnabledBinder;

import app.events.Event2;
import app.events.EventBus;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class McpBaseWidget<T extends McpDataSource> implements SelectableItem<T> {
    /**
     * Each of the three caches holds either the created view or the AtomicReference itself. The
     * reference itself marks that the factory returned null, so a null result is remembered and
     * the factory is not called again.
     */
    private final AtomicReference<Object> tertiaryViewCache = new AtomicReference<>();
    private final AtomicReference<Object> viewCache = new AtomicReference<>();
    private final AtomicReference<Object> secondaryViewCache = new AtomicReference<>();
    /**
     * Declared as ReadableProperty; bind writes to it through a BaseProperty cast, and all observe
     * helpers read from it.
     */
    protected final ReadableProperty<T> modelSubject = ValueProperty.create();
    /**
     * Collects the subscriptions that subclasses create while building views; refresh unbinds all
     * of them.
     */
    protected final ViewEnabledBinder bindings = new LoggingBinder();
    protected final ResourceHelper resources;
    protected final Context context;
    protected String identifier = null;
    /**
     * Set by setPosition and returned by getPriority; a subclass constructor may preset it.
     */
    protected int index = 0;

    public McpBaseWidget(Context context, ResourceHelper resources) {
        this.resources = resources;
        this.context = context;
    }

    @Override
    public ReadableProperty<T> getModel() {
        return modelSubject;
    }

    @Override
    public int getPosition() {
        // McpCommandButtonsWidget overrides this with a dimension value.
        return -1;
    }

    @Override
    public void refresh() {
        // Only the subscriptions are dropped; the view caches are kept, so later createView calls
        // return the same instances without rebinding them.
        bindings.unbindAll();
    }

    @Override
    public View createView() {
        // Double-checked creation: the lock-free read covers the common cached case, and the read
        // is repeated under the lock so only one thread runs createDefaultView.
        Object cached = viewCache.get();
        if (cached == null) {
            synchronized (viewCache) {
                cached = viewCache.get();
                if (cached == null) {
                    View result = createDefaultView();
                    // A null result is stored as the cache object itself, because storing null
                    // would make the next call build the view again.
                    viewCache.set(result != null ? result : viewCache);
                    cached = result;
                }
            }
        }
        // Turns the sentinel back into null for callers.
        return cached == viewCache ? null : (View) cached;
    }

    @Override
    public View createSecondaryView() {
        Object cached = secondaryViewCache.get();
        if (cached == null) {
            synchronized (secondaryViewCache) {
                cached = secondaryViewCache.get();
                if (cached == null) {
                    View result = createSecondaryView2();
                    secondaryViewCache.set(result != null ? result : secondaryViewCache);
                    cached = result;
                }
            }
        }
        return cached == secondaryViewCache ? null : (View) cached;
    }

    @Override
    public void bind(T data) {
        ((BaseProperty) modelSubject).set(data);
    }

    @Override
    public void setFilter2(String id) {
        identifier = id;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public int getLayoutIdentifier() {
        // Reads the model without a null check, so calling this before bind throws
        // NullPointerException; getTitle below returns null in that case instead.
        return modelSubject.get().getLayoutIdentifier();
    }

    @Override
    public String getTitle() {
        T current = modelSubject.get();
        return current != null ? current.getTitle() : null;
    }

    @Override
    public int getPriority() {
        return index;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public Observable<Boolean> isAvailable() {
        // Delivery moves to the main thread so subscribers may touch views directly; isEnabled
        // does the same.
        return observeNestedValue(McpDataSource::isAvailable).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> isEnabled() {
        return observeNestedValue(McpDataSource::isUiEnabled).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public View createLabelView() {
        Object cached = tertiaryViewCache.get();
        if (cached == null) {
            synchronized (tertiaryViewCache) {
                cached = tertiaryViewCache.get();
                if (cached == null) {
                    View result = createTertiaryView();
                    tertiaryViewCache.set(result != null ? result : tertiaryViewCache);
                    cached = result;
                }
            }
        }
        return cached == tertiaryViewCache ? null : (View) cached;
    }

    @Override
    public void setPosition(int index) {
        this.index = index;
    }

    protected View createTertiaryView() {
        return createDefaultView();
    }

    protected View createSecondaryView2() {
        return createDefaultView();
    }

    /**
     * Fallback placeholder shared by all three view hooks unless overridden, so by default each
     * cache gets its own separate TextView.
     */
    protected View createDefaultView() {
        TextView view = new TextView(context);
        TextViewCompat.setTextAppearance(view, R.style.font_body);
        view.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
        view.setText("ITEM");
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public Map<String, Object> getProperties() {
        // Like getLayoutIdentifier, this needs a bound model.
        return modelSubject.get().getAttributes();
    }

    protected <S> Observable<S> observeNestedValue(Func1<T, Observable<S>> getter) {
        // Nulls are filtered out before getter runs, and each model is mapped to its own inner
        // stream. switchOnNext drops the previous model's stream as soon as bind sets a new one,
        // so only the latest model's values are emitted.
        return Observable.switchOnNext(modelSubject.observe().filter(Objects::nonNull).map(getter));
    }

    protected <S> Observable<S> observeValue(Func1<T, S> getter) {
        // Unlike observeNestedValue, the getter's plain return value is emitted once per non-null
        // model.
        return modelSubject.observe().filter(Objects::nonNull).map(getter);
    }

    protected <S> Observable<Event2<S>> observeResultValue(Func1<T, EventBus<S>> getter) {
        // Uses the same switch-per-model flattening as observeNestedValue, applied to each model's
        // EventBus observable.
        return Observable.switchOnNext(modelSubject.observe().filter(Objects::nonNull).map(it -> resolveObservable(getter, it)));
    }

    private static <M extends McpDataSource, S> Observable<Event2<S>> resolveObservable(Func1<M, EventBus<S>> getter, M it) {
        // Kept static and separate so the lambda above only captures getter.
        return getter.call(it).getObservable();
    }
}
