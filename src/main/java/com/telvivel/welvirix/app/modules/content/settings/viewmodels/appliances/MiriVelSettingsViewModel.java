/*
 * Supplies the setting items for a fridge-freezer and replaces two remote setting keys with custom
 * items: a background-service toggle and a storage-information button. Every other supported key
 * goes to the parent's generic creation. The constructor wires two bindings: the appliance's
 * remote enabled state flows into backgroundServiceSetting, and later changes of that setting are
 * sent back through the REST client. pendingChange is cleared when a save is sent and set again
 * when a remote value arrives, and the toggle is enabled only while it is true. shutdown releases
 * all view bindings after the parent shuts down.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.RefrigerationMiriVelViewModel;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.model.dao.MiriVelSettings;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.FridgeFreezerViewModel;
import app.presence.ObservableStateSource;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import app.properties.AccessorProperty;
import app.properties.BaseProperty;
import app.properties.ValueProperty;
import app.modules.manager.HomeApplianceModuleManager;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import app.toggles.FeatureToggleChecker;
import app.bindings.android.ViewEnabledBinder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class MiriVelSettingsViewModel extends ApplianceSettingsViewModel<FridgeFreezerViewModel> {

    /**
     * Remote setting key whose item is replaced by the background-service toggle in createItem.
     */
    public static final String backgroundServiceKey = "App.Refrigeration.Setting.MiriVel.BackgroundService";
    private static final String storageInformationKey = "App.Refrigeration.Setting.MiriVel.StorageInformation";
    /**
     * Property handed to the toggle item. Reads go through isBackgroundServiceEnabled and writes
     * go into backgroundServiceSetting, which in turn triggers the save binding.
     */
    private final AccessorProperty<Boolean> backgroundServiceToggle;
    /**
     * Local copy of the background-service flag, starting as null. set forwards only values that
     * differ from the current one by ObjectUtils.isEqual, so receiving the same remote value again
     * emits nothing and sends no new save.
     */
    private final ValueProperty<Boolean> backgroundServiceSetting = new ValueProperty<Boolean>(null) {
        @Override
        public void set(Boolean value) {
            if (!ObjectUtils.isEqual(value, get())) {
                super.set(value);
            }
        }
    };
    /**
     * Gates whether the toggle can be operated. It is false from the moment a save is sent until
     * the next remote value arrives.
     */
    private final BaseProperty<Boolean> pendingChange;

    public MiriVelSettingsViewModel(ValueItemViewModel settings, ResourceHelper resourceHelper, FridgeFreezerViewModel refrigerator, @NonNull ViewEnabledBinder binder, Context context, EventBus eventBus, @NonNull FeatureToggleChecker featureToggleChecker, HomeApplianceModuleManager homeApplianceModuleManager, Observable<Boolean> presentationMode, Observable<Boolean> hcaVisible, RestClient restClient, String applianceId, DaoManager appInstance) {
        super(settings, resourceHelper, refrigerator, binder, context, eventBus, featureToggleChecker, presentationMode, hcaVisible, restClient, applianceId, appInstance, homeApplianceModuleManager);
        this.backgroundServiceToggle = new AccessorProperty<Boolean>(() -> isBackgroundServiceEnabled(), backgroundServiceSetting::set) {
            @Override
            public Observable<Boolean> observe() {
                // The observed value combines the local flag with the appliance's cameras-enabled
                // value, matching the conjunction in the getter.
                return ObservableUtils.allTrue(backgroundServiceSetting.observe(), appliance.getCamerasEnabledValue());
            }
        };
        // Starts true, so the toggle is usable before any save has been sent.
        this.pendingChange = new ValueProperty<>(true);
        // Pushes each remote enabled value into the local setting and re-opens the toggle through
        // onBackgroundServiceChanged.
        binder.subscribeBinding(observeBackgroundServiceEnabled(), this::onBackgroundServiceChanged);
        // skip(1) drops the first emission of the setting, so only later changes are written to
        // the appliance.
        binder.subscribeBinding(backgroundServiceSetting.observe().skip(1), s -> saveBackgroundService(refrigerator, restClient, s));
    }

    private SettingItem2 createBackgroundServiceItem(List<ValueItemViewModel> bindingSpecs) {
        // The toggle is shown when either the interior camera property or the door camera property
        // is available.
        Observable<Boolean> cameraAvailable = ObservableUtils.anyTrue(appliance.isPropertyAvailable("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator"), appliance.isPropertyAvailable("Refrigeration.Common.Status.DoorCameraPresentRefrigerator"));
        // The enabled state needs cameras enabled, no save in flight (pendingChange true) and a
        // writable home. The read-only check is taken once here, when the item is built.
        return new ToggleItemViewModel(
                bindingSpecs,
                Observable.just(resourceHelper.getString(R.string.app_refrigeration_setting_mirivel_backgroundservice_title)),
                Observable.just(null),
                Observable.just(resourceHelper.getString(R.string.app_refrigeration_setting_mirivel_backgroundservice_description)),
                ObservableUtils.allTrue(appliance.getCamerasEnabledValue(), pendingChange.observe(), Observable.just(!appliance.getHomePrilaBex().isReadOnly())),
                cameraAvailable,
                backgroundServiceToggle,
                R.id.setting_object_recognition_backgroundservice);
    }

    private SettingItem2 createStorageInformationItem(List<ValueItemViewModel> bindingSpecs, String key) {
        // Pressing the button runs showStorageInformation through this state source.
        ObservableStateSource presenceStateSource = new ObservableStateSource(this::showStorageInformation);
        return new SimpleButtonItemViewModel(
                bindingSpecs,
                Observable.just(resourceHelper.getString(R.string.app_refrigeration_setting_mirivel_storageinformation_title)),
                Observable.just(null),
                Observable.just(resourceHelper.getString(R.string.app_refrigeration_setting_mirivel_storageinformation_description)),
                Observable.just(true),
                ObservableUtils.allTrue(appliance.getCamerasEnabledValue(), observeBackgroundServiceEnabled()),
                Observable.just(resourceHelper.getString(R.string.setting_item_adjust_button_title)),
                presenceStateSource,
                SettingButtonItemViewModel.ButtonType.ENUM,
                R.id.setting_object_recognition_storageinformation,
                key
        );
    }

    private Observable showStorageInformation() {
        // Opens the storage-information modal by posting a one-element modal sequence on the event
        // bus. The return value is null, not an observable.
        RefrigerationMiriVelViewModel modal = new RefrigerationMiriVelViewModel(context, appliance, restClient, resourceHelper);
        ModalViewSequence modalViewSequence = new ModalViewSequence(CollectionUtils.listOf(new ModalView[]{modal}));
        eventBus.post(new ShowModalViewEvent(modalViewSequence));
        return null;
    }

    private Boolean isBackgroundServiceEnabled() {
        // Boolean.TRUE.equals treats the initial null setting as disabled, so the toggle reads
        // false until a remote value arrives.
        return appliance != null
                && Boolean.TRUE.equals(backgroundServiceSetting.get())
                && appliance.areCamerasEnabled();
    }

    private void onBackgroundServiceChanged(Boolean enabled) {
        backgroundServiceSetting.set(enabled);
        // A fresh remote value ends the pending state, so the toggle becomes operable again.
        pendingChange.set(true);
    }

    private void saveBackgroundService(FridgeFreezerViewModel appliance, RestClient restClient, Boolean enabled) {
        // Clearing the flag first disables the toggle while the request is under way.
        pendingChange.set(false);
        String haId = appliance.getHomeApplianceIdentifier();
        // Without an appliance identifier no request is made. Otherwise the "miriVel" setting is
        // updated with a one-entry map holding the new value under "enabled".
        if (!TextUtils.isEmpty(haId)) {
            restClient.updateSettingValue(haId, "miriVel", Collections.singletonMap("enabled", enabled));
        }
    }

    private static Observable getBackgroundServiceStatus(MiriVelSettings settings) {
        // Missing settings count as disabled, so downstream consumers always receive a boolean.
        return settings != null ? settings.getEnabledObservable() : Observable.just(false);
    }

    private Observable<Boolean> observeBackgroundServiceEnabled() {
        // switchMap follows only the enabled stream of the latest settings object and drops the
        // stream of any earlier one.
        return appliance.getHomePrilaBex()
                .getMiriVelSettingsObservable()
                .switchMap(MiriVelSettingsViewModel::getBackgroundServiceStatus);
    }

    @Override
    @Nullable
    protected SettingItem2 createItem(Map<String, Object> remoteSettingItem, List<ValueItemViewModel> bindingSpecs) {
        // Each remote item is identified by its "key" entry. The value is cast to String and may
        // be null.
        String key = (String) remoteSettingItem.get("key");
        // Unsupported items give null. The background key always gives the toggle. The storage key
        // gives the custom button only while the PRF_NEVER_RUN_OUT feature toggle is off;
        // otherwise it falls through to the parent like every other key.
        return isItemSupported(remoteSettingItem) ?
                (backgroundServiceKey.equals(key) ?
                        createBackgroundServiceItem(bindingSpecs) :
                        ((storageInformationKey.equals(key) &&
                                !binder.isEnabled(FeatureToggle.PRF_NEVER_RUN_OUT)) ?
                                createStorageInformationItem(bindingSpecs, key) : super.createItem(remoteSettingItem, bindingSpecs))
                ) : null;
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // After the parent's shutdown, this removes every binding held by viewEnabledBinder.
        viewEnabledBinder.unbindAll();
    }

}
