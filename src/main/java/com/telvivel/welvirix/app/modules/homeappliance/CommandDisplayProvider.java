/*
 * Presents a command descriptor string: its title and icon as observables, whether its feature
 * exists, and a description built from it plus optional duration and total strings.
 */
package com.telvivel.welvirix.app.modules.homeappliance;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import rx.Observable;

public interface CommandDisplayProvider {
    Observable<String> getCommandTitle(String commandDescriptor);
    boolean hasCommandFeature(String commandDescriptor);
    Observable<String> buildCommandDescription(String commandString, @Nullable String durationValue, @Nullable String totalString);
    Observable<Drawable> getCommandIcon(String commandString);
}
