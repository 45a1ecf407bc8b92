/*
 * Backs the lighting dialog for one home appliance: its body is a settings list with an on/off
 * toggle for the appliance's lighting property followed by a numeric brightness setting. Title and
 * description come from the appliance's feature texts for the lighting key. The left button has no
 * text; the right button shows the dismiss string and closes the dialog. The list is produced
 * through the base class, which hands it to SettingsFilters on the scheduler given here.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.BooleanPropertySettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumericSettingItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import app.bindings.android.ViewEnabledBinder;

public class LightingControlDialogViewModel extends SettingItemsControlDialogViewModel implements DialogViewModel {

    private final HomeApplianceViewModel appliance;
    /**
     * Looked up once in the constructor and handed to the toggle item each time the list is built.
     */
    final GenericProperty<Boolean> lightingProperty;
    
    /**
     * Everything bound here is released by shutdown through unbindAll.
     */
    private final ViewEnabledBinder disposables = new LoggingBinder();

    public LightingControlDialogViewModel(ResourceHelper resourceHelper, EventBus eventBus, @NonNull HomeApplianceViewModel appliance) {
        // Uses the computation scheduler for the settings-list processing in the base class.
        this(resourceHelper, eventBus, appliance, Schedulers.computation());
    }
    
    public LightingControlDialogViewModel(ResourceHelper resourceHelper, EventBus eventBus,
                                               @NonNull HomeApplianceViewModel appliance, @NonNull Scheduler scheduler) {
        super(resourceHelper, eventBus, scheduler);
        this.appliance = appliance;
        this.lightingProperty = appliance.getGenericProperty("Cooking.Common.Setting.Lighting");
    }

    @NonNull
    private SettingItem2 createBrightnessSetting() {
        // The brightness property is fetched again on each call, unlike lightingProperty; theme
        // comes from the base class.
        return new NumericSettingItemViewModel(null, appliance,
                appliance.getGenericProperty("Cooking.Common.Setting.LightingBrightness"), theme);
    }
    
    @NonNull
    private SettingItem2 createLightingSetting() {
        return new BooleanPropertySettingViewModel(null, appliance, lightingProperty, theme, eventBus);
    }


    @NonNull
    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        // Each call builds new item models, toggle first and brightness second, so the list order
        // is fixed.
        return Observable.just(CollectionUtils.listOf(createLightingSetting(), createBrightnessSetting()));
    }
    
    /**
     * Closes the dialog and returns a one-item null stream; used as the right-button action.
     */
    private Observable dismiss() {
        close();
        return Observable.just(null);
    }
    
    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        // Wraps the appliance's title for the lighting key through createNullable.
        return Observable.just(StringAppValuePlain.createNullable(appliance.getFeatureKeyTitle("Cooking.Common.Setting.Lighting")));
    }
    
    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        return Observable.just(StringAppValuePlain.createNullable(appliance.getFeatureKeyDescription("Cooking.Common.Setting.Lighting")));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        // Emits a single null, so the left button gets no text.
        return Observable.just(null);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }
    
    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        // Refers to the dismiss title by resource id instead of resolved text.
        return Observable.just(StringAppValueRes.of(R.string.controldialog_dismiss_button_title));
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        return new ObservableStateSource(() -> this.dismiss());
    }

    @Override
    public int getBackgroundColor2() {
        // Zero as an Android ARGB colour int is fully transparent black.
        return 0;
    }

    @Override
    public void shutdown() {
        // Unsubscribes everything registered on disposables when the dialog is torn down.
        disposables.unbindAll();
    }
}
