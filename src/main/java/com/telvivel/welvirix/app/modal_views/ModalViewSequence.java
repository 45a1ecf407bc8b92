/*
 * Steps a fixed list of modal views and acts as their shared navigator: the constructor hands
 * itself to every view, and start makes the first one current. Moves compute a target index from
 * the current view's position; switchToIndex tells a callback view whether the move is forward,
 * shuts it down, then either initialises and publishes the target or, when the index falls outside
 * the list, posts on the pairing bus. goBack, next and jumpTo only wrap these moves in state
 * sources, so nothing moves until a source is invoked.
 */
package com.telvivel.welvirix.app.modal_views;

import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Pair;

import app.events.EventBus;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

public class ModalViewSequence implements ModalNavigator {
	protected final BaseProperty<ModalView> currentViewSubject = new ValueProperty<>();
	protected final List<ModalView> views;
	@NonNull
	private final EventBus<Pair<Integer, String>> pairingSubject = EventBus.create();

	public ModalViewSequence(List<ModalView> views) {
		if (views == null) {
			// A null list becomes empty, so start sets no current view and every move stays a
			// no-op.
			views = CollectionUtils.listOf();
		}

		this.views = views;

		for (ModalView v : views) {
			v.setNavigator(this);
		}
	}

	private Observable moveToPrevious() {
		ModalView view = currentViewSubject.get();
		// Before start there is no current view, so previous and next do nothing.
		if (view == null) {
			return Observable.empty();
		}

		// indexOf matches with equals, so a view listed twice always resolves to its first
		// position.
		int index = views.indexOf(view);
		return switchToIndex(index - 1);
	}

	private Observable moveToNext() {
		ModalView view = currentViewSubject.get();
		if (view == null) {
			return Observable.empty();
		}

		int index = views.indexOf(view);
		return switchToIndex(index + 1);
	}

	private Observable moveTo(int index) {
		return switchToIndex(index);
	}

	@NonNull
	@Override
	public EventBus<Pair<Integer, String>> pairingResults() {
		return pairingSubject;
	}

	protected final Observable<Object> switchToIndex(int index) {
		ModalView currentView = currentViewSubject.get();
		if (currentView != null) {
			int currentIndex = views.indexOf(currentView);

			if (currentView instanceof ModalViewCallback) {
				ModalViewCallback callback = (ModalViewCallback) currentView;
				// Moving to the same index counts as negative because only a strictly larger index
				// is forward.
				if (index > currentIndex) {
					callback.onPositive();
				} else {
					callback.onNegative();
				}
			}

			// The old view is shut down before the new one is initialised, so the two are never
			// active together.
			currentView.shutdown();
		}

		if (index >= 0 && index < views.size()) {
			ModalView newView = views.get(index);
			newView.initialize();

			currentViewSubject.set(newView);
		} else {
			// Stepping past either end posts on the pairing bus instead: with three views, next
			// from index 2 targets 3. The current view stays set, already shut down.
			pairingSubject.post(this);
		}

		return Observable.empty();
	}

	@NonNull
	@Override
	public PresenceStateSource goBack() {
		return new ObservableStateSource(this::moveToPrevious);
	}

	@NonNull
	@Override
	public Observable<ModalView> observeCurrentView() {
		return currentViewSubject.observe();
	}

	@Override
	public boolean isPairingAllowed() {
		return false;
	}

	@NonNull
	@Override
	public PresenceStateSource next() {
		return new ObservableStateSource(this::moveToNext);
	}

	@Override
	public void start() {
		// An empty list leaves the current view unset.
		if (views != null && !views.isEmpty()) {
			ModalView view = views.get(0);
			view.initialize();

			currentViewSubject.set(view);
		}
	}

	@Override
	public void shutdown() {
		// Shuts down every view in the list, not just the current one.
		for (ModalView view : views) {
			view.shutdown();
		}
	}

	@NonNull
	@Override
	public Observable<Boolean> hasSingleView() {
		// Computed once at call time; the list is never changed after construction.
		return Observable.just(views.size() == 1);
	}

	@Nullable
	@Override
	public ModalView currentView() {
		return currentViewSubject.get();
	}

	@NonNull
	@Override
	public PresenceStateSource jumpTo(int pageIndex) {
		// The index is captured now; its range is only checked when the move runs in
		// switchToIndex.
		return new ObservableStateSource(() -> moveTo(pageIndex));
	}
}
