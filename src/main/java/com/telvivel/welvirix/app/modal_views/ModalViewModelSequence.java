package com.telvivel.welvirix.app.modal_views;

import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.properties.BaseProperty;
import app.properties.ValueProperty;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.event.Signal;
import rx.Observable;

/**
 * Shows ModalViewModel pages one at a time in list order, the counterpart of ModalViewSequence for
 * the ModalViewModel pages; each page gets this sequence as its navigator. The first page is
 * current from the start. Moving before the first or past the last page fires the dismiss signal.
 */
public class ModalViewModelSequence implements ModalViewNavigator {
    protected final BaseProperty<ModalViewModel> currentSubject = new ValueProperty<>();
    protected final List<ModalViewModel> views;

    @NonNull
    private final Signal<Void> dismissSignal = Signal.create();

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
}
