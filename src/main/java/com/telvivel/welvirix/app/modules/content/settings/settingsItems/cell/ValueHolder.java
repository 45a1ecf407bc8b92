/*
 * Contract for rows holding a typed value: read it now, set it, observe it and release the
 * bindings.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import rx.Observable;

public interface ValueHolder<T> extends InfoSettingsItem {
  T getCurrentValue();

  void setValue(T value);

  Observable<T> getValueObservable();

  void clearSubscriptions();
}
