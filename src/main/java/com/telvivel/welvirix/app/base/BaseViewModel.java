/*
 * Base view model that holds the database manager, resource helper, settings and context, and
 * saves and restores its state in a Bundle entry keyed by the concrete class name. handleOnCreate
 * restores the state, handleOnSaveInstanceState saves it, and shutdown unsubscribes cached
 * observables and drops all bindings. The other lifecycle hooks are empty here for subclasses to
 * override. createBundle and loadBundle come from BundleStateSaver.
 */
package com.telvivel.welvirix.app.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;
import app.properties.BaseProperty;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import app.bindings.android.BundleStateSaver;
import app.bindings.android.ViewEnabledBinder;

public class BaseViewModel extends BundleStateSaver implements ViewModelLifecycle {

    protected final DaoManager dao;

    protected final ObservableCache observableCache = new ObservableCache();

    protected final ResourceHelper resourceHelper;

    protected final ViewEnabledBinder binder = new LoggingBinder();
    @NonNull
    protected final DeveloperSettings userSettings;

    protected final Context context;

    public BaseViewModel(final DaoManager dao,
                         final ResourceHelper resourceHelper,
                         @NonNull final DeveloperSettings userSettings,
                         final Context context) {
        // Gives the constructing thread a Looper if it has none, so a view model built off the
        // main thread still has one. The check is needed because Looper.prepare throws on a thread
        // that already has a Looper.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        this.dao = dao;
        this.resourceHelper = resourceHelper;
        this.userSettings = userSettings;
        this.context = context;
    }

    private String getBundleName() {
        // For example, a subclass named LoginViewModel uses the key "viewModel_LoginViewModel"; an
        // anonymous class has an empty simple name and gets just "viewModel_".
        return "viewModel_" + this.getClass().getSimpleName();
    }

    private void load(Bundle savedInstanceState) {
        // A null saved state, as on first creation, or a missing entry leaves the fields at their
        // defaults.
        if (savedInstanceState != null) {
            Bundle viewModelBundle = savedInstanceState.getBundle(getBundleName());

            if (viewModelBundle != null) {
                loadBundle(viewModelBundle);
            }
        }
    }

    private void save(Bundle outState) {
        outState.putBundle(getBundleName(), createBundle());
    }

    @Override
    public void handleOnCreate(Bundle savedInstanceState) {
        load(savedInstanceState);
    }

    @Override
    public void handleOnResume() {

    }

    @Override
    public void handleOnViewCreated() {

    }

    @Override
    public void handleOnSaveInstanceState(Bundle outState) {
        save(outState);
    }

    @Override
    public void handleOnPause() {

    }

    @Override
    public void handleOnStop() {

    }

    @Override
    public void handleOnDestroy() {

    }

    @Override
    public void initialize() {

    }

    /**
     * Bundle.getBoolean gives false and getInt gives 0 for an absent key, so a missing key sets
     * those values rather than leaving the property unchanged.
     */
    protected void loadBooleanProperty(Bundle bundle, String key, BaseProperty<Boolean> property) {
        property.set(bundle.getBoolean(key));
    }

    protected void loadIntegerProperty(Bundle bundle, String key, BaseProperty<Integer> property) {
        property.set(bundle.getInt(key));
    }

    @Override
    public void shutdown() {
        observableCache.unsubscribeAll();
        binder.unbindAll();
    }
}
