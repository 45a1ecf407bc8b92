/*
 * Common state for side menu items: the resource helper, a selected flag that starts false, and a
 * cache that serves the flag as an observable stream. setSelected writes the flag and observers of
 * observeSelected see the change. getAppliance returns null unless a subclass overrides it.
 */
package com.telvivel.welvirix.app.main;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.params.Param;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.MenuItemModel;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import rx.Observable;

public abstract class BaseMenuItem implements MenuItemModel {

    protected final ObservableCache viewModelCache = new ObservableCache();

    protected final ObservableValue<Boolean> selectedState = BaseObservable.create(false);

    protected final ResourceHelper resourceHelper;

    public BaseMenuItem(@NonNull ResourceHelper resourceHelper) {
        this.resourceHelper = resourceHelper;
    }

    @Override
    public Observable<Boolean> observeSelected() {
        // The cache belongs to this item and the key is fixed, so repeated calls look up the same
        // entry instead of building a new stream each time.
        return viewModelCache.getOrCreate("NavigationMenuItemViewModel.isSelected", SelectedStateCall.of(selectedState));
    }

    @Override
    public void setSelected(boolean value) {
        selectedState.set(value);
    }

    @Override
    public Boolean isEnabled() {
        return selectedState.get();
    }

    @Override
    public Param getAppliance() {
        return null;
    }
}
