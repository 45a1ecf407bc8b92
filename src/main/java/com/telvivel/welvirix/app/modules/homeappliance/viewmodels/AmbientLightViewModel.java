package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.viewmodel.ValueControl;

import rx.Observable;

/**
 * Ambient light of one appliance: the on/off toggle, the colour list and the custom colour.
 */
public interface AmbientLightViewModel extends ToggleStatesViewModel, ValueControl {

    boolean isSupported();

    Observable<Drawable> observeColor();

    Observable<Integer> observePickedColor();

    Observable<Boolean> observeEnabledChanged();
}
