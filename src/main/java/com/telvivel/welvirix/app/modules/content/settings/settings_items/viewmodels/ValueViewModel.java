/*
 * Setting detail backed by a typed value that can be observed, read, set and shut down.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import rx.Observable;

public interface ValueViewModel<T>  extends SettingDetailViewModel {

    Observable<T> getValueObservable();

    void setValue2(T value);

    T getValue();

    void shutdown();

}
