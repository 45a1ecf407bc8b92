/*
 * Contract for stepping through modal views: start and shutdown bracket its use, goBack, next and
 * jumpTo return sources that perform a move, and pairingResults is the bus that views publish
 * results to.
 */
package com.telvivel.welvirix.app.modal_views;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Pair;

import app.events.EventBus;

import rx.Observable;

import app.presence.PresenceStateSource;

public interface ModalNavigator {
	void start();
	void shutdown();

	@Nullable
	ModalView currentView();

	@NonNull
	Observable<ModalView> observeCurrentView();

	@NonNull
	PresenceStateSource goBack();

	@NonNull
	PresenceStateSource next();

	@NonNull
	Observable<Boolean> hasSingleView();

	@NonNull
	EventBus<Pair<Integer, String>> pairingResults();

	boolean isPairingAllowed();

	@NonNull
	PresenceStateSource jumpTo(int index);
}
