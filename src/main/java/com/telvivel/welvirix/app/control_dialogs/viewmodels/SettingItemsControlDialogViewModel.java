/*
 * Base for control dialogs whose body is a list of setting items. Subclasses build the raw list in
 * createSettingItems, and getSettingItems passes each such list to SettingsFilters.filterVisibleOn
 * together with the scheduler fixed at construction. The two-argument constructor uses the
 * computation scheduler.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.SettingsFilters;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public abstract class SettingItemsControlDialogViewModel extends BaseControlDialogModel implements DialogViewModel {
    private final Scheduler scheduler;

    protected SettingItemsControlDialogViewModel(ResourceHelper resourceHelper, EventBus eventBus) {
        this(resourceHelper, eventBus, Schedulers.computation());
    }

    protected SettingItemsControlDialogViewModel(ResourceHelper resourceHelper, EventBus eventBus, @NonNull Scheduler scheduler) {
        super(resourceHelper, eventBus);
        this.scheduler = scheduler;
    }

    protected abstract Observable<List<SettingItem2>> createSettingItems();

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // Calls createSettingItems again on each invocation, so repeated calls build separate item
        // models.
        return SettingsFilters.filterVisibleOn(createSettingItems(), scheduler);
    }
   
}
