package com.telvivel.welvirix.app.modal_views;

import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.EventBus;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.event.Signal;
import kotlin.Pair;
import rx.Observable;

/**
 * Shows ModalViewModel pages one at a time in list order, the counterpart of ModalViewSequence for
 * the ModalViewModel pages; each page gets this sequence as its navigator. The first page is
 * current from the start. Moving before the first or past the last page fires the dismiss signal.
 * It is also the ModalNavigator that ModalViewActivity shows (a ModalArg's navigator): each page as
 * a ModalViewModelPage, and the dismiss signal as an empty result, which closes the activity.
 */
public class ModalViewModelSequence implements ModalViewNavigator, ModalNavigator {
    protected final BaseProperty<ModalViewModel> currentSubject = new ValueProperty<>();
    protected final List<ModalViewModel> views;

    @NonNull
    private final Signal<Void> dismissSignal = Signal.create();
    @NonNull
    private final EventBus<Pair<Integer, String>> results = EventBus.create();
    private final Map<ModalViewModel, ModalView> pages = new HashMap<>();

    public ModalViewModelSequence(List<ModalViewModel> views) {
        // A null list becomes empty, so there is no current page.
        if (views == null) {
            views = CollectionUtils.listOf();
        }
        this.views = views;
        for (ModalViewModel view : views) {
            view.attachNavigator(this);
        }
        if (!views.isEmpty()) {
            currentSubject.set(views.get(0));
        }
        dismissSignal.subscribe(event -> results.post(this));
    }

    /**
     * The current page is shut down before the next one becomes current and is activated. Outside
     * the range the shut-down page stays current and the dismiss signal fires.
     */
    protected final Observable<Object> switchToIndex(int index) {
        ModalViewModel current = currentSubject.get();
        if (current != null) {
            current.shutdown();
        }
        if (index >= 0 && index < views.size()) {
            ModalViewModel next = views.get(index);
            next.show();
            currentSubject.set(next);
            next.onActivate();
        } else {
            dismissSignal.fire(this);
        }
        return Observable.empty();
    }

    private int currentIndex() {
        // A page not in the list gives -1, so next targets 0 and previous targets -2.
        return views.indexOf(currentSubject.get());
    }

    @Override
    public Command navigateTo(int index) {
        return new ActionCommand(() -> switchToIndex(index));
    }

    @Override
    public void shutdownAll() {
        // Shuts down every page, not only the current one.
        for (ModalViewModel view : views) {
            view.shutdown();
        }
    }

    @Override
    public Observable<ModalViewModel> observeCurrent() {
        return currentSubject.observe();
    }

    @Nullable
    @Override
    public ModalViewModel getCurrent() {
        return currentSubject.get();
    }

    @Override
    public Command nextAction() {
        return new ActionCommand(() -> switchToIndex(currentIndex() + 1));
    }

    @Override
    public Command previousAction() {
        return new ActionCommand(() -> switchToIndex(currentIndex() - 1));
    }

    @Override
    public Signal<Void> getDismissSignal() {
        return dismissSignal;
    }

    @Nullable
    private synchronized ModalView page(@Nullable ModalViewModel view) {
        if (view == null) {
            return null;
        }
        ModalView page = pages.get(view);
        if (page == null) {
            page = new ModalViewModelPage(view);
            page.setNavigator(this);
            pages.put(view, page);
        }
        return page;
    }

    /**
     * The first page becomes current in the constructor, so it is shown and activated here.
     */
    @Override
    public void start() {
        ModalViewModel current = currentSubject.get();
        if (current != null) {
            current.show();
            current.onActivate();
        }
    }

    @Override
    public void shutdown() {
        shutdownAll();
    }

    @Nullable
    @Override
    public ModalView currentView() {
        return page(currentSubject.get());
    }

    @NonNull
    @Override
    public Observable<ModalView> observeCurrentView() {
        return currentSubject.observe().map(this::page);
    }

    @NonNull
    @Override
    public PresenceStateSource goBack() {
        return previousAction();
    }

    @NonNull
    @Override
    public PresenceStateSource next() {
        return nextAction();
    }

    @NonNull
    @Override
    public Observable<Boolean> hasSingleView() {
        return Observable.just(views.size() == 1);
    }

    @NonNull
    @Override
    public EventBus<Pair<Integer, String>> pairingResults() {
        return results;
    }

    @Override
    public boolean isPairingAllowed() {
        return false;
    }

    @NonNull
    @Override
    public PresenceStateSource jumpTo(int index) {
        return navigateTo(index);
    }
}
