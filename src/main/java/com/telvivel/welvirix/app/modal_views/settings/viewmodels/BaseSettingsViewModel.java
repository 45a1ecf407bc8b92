/*
 * Gives settings modals shared defaults: not dismissible, no subtitle, the theme background color,
 * and a setting list that subclasses supply through createSettingItems. getSettingItems passes
 * that list through SettingsFilters.filterVisibleOn on the held scheduler. That scheduler is the
 * RxJava computation scheduler unless a subclass hands its own to the three-argument constructor.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.BaseModalView;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.SettingsFilters;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import java.util.List;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public abstract class BaseSettingsViewModel extends BaseModalView implements SettingsViewModel {
    /**
     * Scheduler that the visibility filter in getSettingItems runs on; it is set once in the
     * constructor.
     */
    protected final Scheduler scheduler;

    protected BaseSettingsViewModel(Context context, ResourceHelper resources) {
        this(context, resources, Schedulers.computation());
    }

    @NonNull
    @Override
    public Observable<Boolean> observeDismissible() {
        return Observable.just(false);
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // A subclass that overrides this method skips the visible-on filtering entirely.
        return SettingsFilters.filterVisibleOn(createSettingItems(), scheduler);
    }

    @Override
    public int getBackgroundColor2() {
        return resources.getThemeColor(R.attr.backgroundColor);
    }

    protected abstract Observable<List<SettingItem2>> createSettingItems();

    @NonNull
    @Override
    public Observable<StringAppValue> observeSubtitle() {
        return Observable.just(null);
    }

    protected BaseSettingsViewModel(Context context, ResourceHelper resources, Scheduler scheduler) {
        super(context, resources);
        this.scheduler = scheduler;
    }
}
