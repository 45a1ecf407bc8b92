/*
 * Fragment kept across activity re-creation through setRetainInstance, holding a ModalNavigator in
 * an observable property so the navigator outlives the activity.
 */
package com.telvivel.welvirix.app.modal_views;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.app.base.BaseFragment2;

public class ModalViewFragment extends BaseFragment2 {
	private final BaseProperty<ModalNavigator> navigatorSubject = new ValueProperty<>();

	@NonNull
	public BaseProperty<ModalNavigator> getNavigatorSubject() {
		return navigatorSubject;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}
}
