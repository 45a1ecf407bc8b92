/*
 * Extends the preset settings provider for fridge-freezers with two object-recognition rows: a
 * toggle for the background service and an entry that opens the storage-information modal. A local
 * flag, miriVelEnabled, mirrors the remote enabled state read from the appliance, and later local
 * changes to it are sent through serviceApi. enabledAllowed goes false while a sent change waits
 * for the next remote value and feeds the toggle along with the camera state. enabledState joins
 * the flag with the fridge's camera state as the toggle's value. The constructor sets up both
 * bindings, and shutdown releases them after the parent's cleanup.
 */
package com.telvivel.welvirix.app.modules.content.settings.providers;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.MiriVelSettings;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.PropertyFactory;
import view.binding.ButtonBinder;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class MiriVelSettingsProvider extends PresetSettingsProvider {

    private static final String BACKGROUND_SERVICE_KEY = "App.Refrigeration.Setting.MiriVel.BackgroundService";
    private static final String STORAGE_INFORMATION_KEY = "App.Refrigeration.Setting.MiriVel.StorageInformation";
    /**
     * Starts as null and passes on only a value that differs from the current one, so setting the
     * same value twice notifies observers once and sends no second request.
     */
    private final BaseObservable<Boolean> miriVelEnabled = new BaseObservable<Boolean>(null) {

        @Override
        public void set(Boolean value) {
            setIfChanged(value);
        }

        public void setIfChanged(Boolean enabled) {
            if (!ObjectUtils.isEqual(enabled, get())) {
                super.set(enabled);
            }
        }
    };
    /**
     * The getter is true only when the refrigerator is set, the flag is exactly TRUE and cameras
     * are enabled; a null flag counts as false. The setter writes straight into miriVelEnabled
     * through EnabledStateSetter.
     */
    private final PropertyFactory<Boolean> enabledState = new PropertyFactory<Boolean>(() -> this.refrigerator != null && Boolean.TRUE.equals(miriVelEnabled.get()) && this.refrigerator.areCamerasEnabled(), EnabledStateSetter.forProperty(miriVelEnabled)) {
        @Override
        public Observable<Boolean> observe() {
            // Observes both sources through Observables.all rather than the getter, so it reacts
            // to camera changes as well as flag changes.
            return Observables.all(miriVelEnabled.observe(), refrigerator.getCamerasEnabledValue());
        }
    };
    /**
     * Set true on each remote value and false when a local change is sent.
     */
    private final ObservableValue<Boolean> enabledAllowed = new BaseObservable<>(true);

    private FridgeFreezerViewModel refrigerator;

    public MiriVelSettingsProvider(TaskFilterItem currentTaskFilterItem,
                                             ResourceHelper settingsContext,
                                             HomeApplianceViewModel homeAppliance,
                                             @NonNull ButtonBinder binder,
                                             Context applicationContext,
                                             org.greenrobot.eventbus.EventBus eventBus,
                                             Observable<Boolean> isSettingsFlowInitiated,
                                             Observable<Boolean> isSettingsVisible,
                                             ServiceApi serviceApi,
                                             String taskId,
                                             DatabaseManager appContext) {
        super(currentTaskFilterItem, settingsContext, homeAppliance, binder, applicationContext, eventBus, isSettingsFlowInitiated, isSettingsVisible, serviceApi, taskId, appContext);
        // The cast needs a FridgeFreezerViewModel; ApplianceOverviewItem creates this provider
        // only for that type.
        refrigerator = (FridgeFreezerViewModel) homeAppliance;

        // Update local object recognition setting from the remote value
        binder.bind(isStorageInformationAvailable(), (b) -> {
            miriVelEnabled.set(b);
            enabledAllowed.set(true);
        });
        // Send later changes of the local setting to the service
        binder.bind(miriVelEnabled.observe().skip(1), (b) -> {
            // enabledAllowed stays false until the next remote value sets it true again; a null or
            // empty appliance identifier skips the request but still leaves it false.
            enabledAllowed.set(false);
            String haId = homeAppliance.getHomeApplianceIdentifier();
            if (!TextUtils.isEmpty(haId)) {
                serviceApi.requestStringFlag(haId, b);
            }
        });
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // Releases the bindings held by buttonBinder after the parent's own cleanup.
        buttonBinder.unsubscribeAll();
    }

    @Override
    @Nullable
    protected SettingItemInfo createItemFromMap(Map<String, Object> info, List<TaskFilterItem> taskFilterItems) {
        String key = (String) info.get("key");
        // Entries for another appliance type give null; among matching entries, the two
        // object-recognition keys get their own rows and every other key is built by the parent.
        return matchesHomeApplianceType(info) ?
                (
                        BACKGROUND_SERVICE_KEY.equals(key) ? createBackgroundServiceItem(taskFilterItems) :
                                STORAGE_INFORMATION_KEY.equals(key) ? createStorageInformationItem(taskFilterItems) :
                                        super.createItemFromMap(info, taskFilterItems)
                ) : null;
    }

    private SettingItemInfo createBackgroundServiceItem(List<TaskFilterItem> taskFilterItems) {
        FridgeFreezerViewModel fridgeFreezer = (FridgeFreezerViewModel) homeAppliance;
        // The camera state joined with enabledAllowed is passed alongside enabledState, so a write
        // to enabledState sets miriVelEnabled, and the constructor's second binding sends that
        // value on.
        return new BooleanValueSettingItem(
                taskFilterItems,
                Observable.just(settingsContext.getString(R.string.app_refrigeration_setting_mirivel_backgroundservice_title)),
                Observable.just(null),
                Observable.just(settingsContext.getString(R.string.app_refrigeration_setting_mirivel_backgroundservice_description)),
                Observables.all(fridgeFreezer.getCamerasEnabledValue(), enabledAllowed.observe()),
                Observable.just(true),
                enabledState,
                R.id.setting_object_recognition_backgroundservice);
    }

    private SettingItemInfo createStorageInformationItem(List<TaskFilterItem> taskFilterItems) {
        // Each run builds a fresh MiriVelSettings modal and posts it on the event bus as a
        // one-element sequence.
        ActionCommand storageInformationCommand = new ActionCommand(() -> {
                    MiriVelSettings viewModel = new MiriVelSettings(
                            context,
                            homeAppliance,
                            serviceApi,
                            settingsContext);
                    ModalViewModelSequence sequence = new ModalViewModelSequence(CollectionUtils.listOf(viewModel));
                    eventBus.post(new ModalArg(sequence));
                    return null;
                }
        );
        FridgeFreezerViewModel fridgeFreezer = (FridgeFreezerViewModel) homeAppliance;
        // The entry depends on both the camera state and the remote enabled state, joined with
        // Observables.all, and is styled as an ENUM row with an adjust button.
        return new SettingItemBase(taskFilterItems,
                Observable.just(settingsContext.getString(R.string.app_refrigeration_setting_mirivel_storageinformation_title)),
                Observable.just(null),
                Observable.just(settingsContext.getString(R.string.app_refrigeration_setting_mirivel_storageinformation_description)),
                Observable.just(true),
                Observables.all(fridgeFreezer.getCamerasEnabledValue(), isStorageInformationAvailable()),
                Observable.just(settingsContext.getString(R.string.setting_item_adjust_button_title)),
                storageInformationCommand,
                SettingItem2.ItemStyle.ENUM,
                R.id.setting_object_recognition_storageinformation);
    }

    private Observable<Boolean> isStorageInformationAvailable() {
        // switchMap follows the newest settings object: a new one replaces the old enabled stream,
        // and a null settings object reports false.
        return homeAppliance.getHomePrilaBex().getMiriVelSettingsObservable().switchMap((nullable) -> nullable != null ? nullable.getEnabledObservable() : Observable.just(false));
    }
}
