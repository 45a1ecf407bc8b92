/*
 * Base ViewGroup for one settings row, holding its view model, a resource helper and a
 * ButtonBinder. The binder collects every stream binding the subclasses make. Subclasses build
 * their children in buildViews, and detaching the row from the window unsubscribes all of those
 * bindings at once.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.content.Context;
import android.view.ViewGroup;

import view.binding.ButtonBinder;

import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public abstract class SettingItem<T extends SettingItemInfo> extends ViewGroup {

    protected final T viewModel;
    protected final ResourceHelper resources;
    /**
     * Shared by every subclass, and the bindings added to it stay live until onDetachedFromWindow.
     */
    protected final ButtonBinder subscriptions = new ButtonBinder();

    public SettingItem(final Context context, final T viewModel, final ResourceHelper resources) {
        super(context);
        this.viewModel = viewModel;
        this.resources = resources;
    }

    public T getItemViewModel() {
        return viewModel;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops every stream feeding this row's views once the row leaves the window.
        this.subscriptions.unsubscribeAll();
    }

    /**
     * Subclasses create and add their child views here, and the constructor does not call it.
     */
    public abstract void buildViews();
}
