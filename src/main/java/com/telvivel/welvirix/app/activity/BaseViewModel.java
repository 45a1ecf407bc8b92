/*
 * Base view model that ties Android lifecycle callbacks to state saving and cleanup.
 * handleOnCreate restores state from a nested bundle stored under a key built from the concrete
 * class's simple name. handleOnSaveInstanceState writes that nested bundle under the same key,
 * using the bundle support inherited from BundleSaver. Subclasses share the database, resource
 * helper, context, an observable cache and a button binder, and shutdown empties the cache and
 * unsubscribes the binder. The remaining hooks are empty, so subclasses override only the ones
 * they need.
 */
package com.telvivel.welvirix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import view.binding.BundleSaver;
import view.binding.ButtonBinder;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.io.Serializable;

public class BaseViewModel extends BundleSaver {

    protected final DatabaseManager dao;
    protected final ResourceHelper resourceHelper;
    protected final Context context;
    /**
     * Per-view-model cache of shared observables; shutdown empties it.
     */
    protected final ObservableCache observableCache = new ObservableCache();
    protected final ButtonBinder binder = new ButtonBinder();

    public BaseViewModel(DatabaseManager dao, ResourceHelper resourceHelper, Context context) {
        // Make sure the constructing thread has a Looper
        if (Looper.myLooper() == null) {
            // Looper.prepare throws if the thread already has a Looper, so it runs only when
            // myLooper() returns null.
            Looper.prepare();
        }

        this.dao = dao;
        this.resourceHelper = resourceHelper;
        this.context = context;
    }

    public void initialize() {

    }

    public void shutdown() {
        // After clear, getOrCreate builds fresh observables for any key, so call this only when
        // the view model is being discarded.
        observableCache.clear();
        binder.unsubscribeAll();
    }

    public void handleOnCreate(Bundle savedInstanceState) {
        // A null savedInstanceState, as on a first launch, is handled inside load, so nothing is
        // restored then.
        load(savedInstanceState);
    }

    public void handleOnViewCreated() {

    }

    public void handleOnStop() {

    }

    public void handleOnResume() {

    }

    public void handleOnPause() {

    }

    public void handleOnDestroy() {

    }

    public void handleOnSaveInstanceState(Bundle outState) {
        save(outState);
    }

    protected void loadStringProperty(Bundle bundle, String key, ObservableValue<String> property) {
        // The value is read as a CharSequence and stored in its String form.
        property.set(bundle.getCharSequence(key).toString());
    }

    protected void loadIntegerProperty(Bundle bundle, String key, ObservableValue<Integer> property) {
        // Bundle.getInt returns 0 for an absent key, so a missing key sets 0 rather than leaving
        // the property unchanged; booleans and floats below behave the same way, with false and
        // 0.0.
        property.set(bundle.getInt(key));
    }

    protected void loadBooleanProperty(Bundle bundle, String key, ObservableValue<Boolean> property) {
        property.set(bundle.getBoolean(key));
    }

    protected void loadFloatProperty(Bundle bundle, String key, ObservableValue<Float> property) {
        property.set(bundle.getFloat(key));
    }

    @SuppressWarnings("unchecked")
    protected <T extends Serializable> void loadSerializableProperty(Bundle bundle, String key, ObservableValue<T> property) {
        // The cast is unchecked, and a missing key sets null.
        property.set((T) bundle.getSerializable(key));
    }

    private void save(Bundle outState) {
        // The subclass state from createBundle is nested under a per-class key, so view models of
        // different classes keep separate entries in one outState.
        outState.putBundle(getBundleName(), createBundle());
    }

    private void load(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle(getBundleName());
            if (bundle != null) {
                loadBundle(bundle);
            }
        }
    }

    private String getBundleName() {
        // getClass() is the runtime subclass, so for SplashViewModel the key is
        // viewModel_SplashViewModel, not viewModel_BaseViewModel.
        return "viewModel_" + this.getClass().getSimpleName();
    }
}
