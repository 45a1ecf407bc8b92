/*
 * Lists the MiriVel notification settings of a refrigeration appliance. An "all notifications"
 * toggle comes first, then one toggle per advice that names an appliance, sorted by appliance
 * label. initialize creates the fixed first item, seeds itemsSubject, and subscribes to the advice
 * list, the observed notification state and the all toggle. A user change sends a RestClient
 * request and marks that toggle's enabled flag false. The flag turns true again when the matching
 * observed state next emits. Per-advice subscriptions are kept in itemSubscriptions and dropped
 * each time the advice list reloads.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

import android.content.Context;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.MiriVelSettings;
import com.telvivel.welvirix.app.model.dao.MiriVelSettingsAdvice;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.app.util.MapUtils;
import android.graphics.drawable.Drawable;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class RefrigerationMiriVelViewModel extends BaseSettingsViewModel {

    private final RestClient restClient;
    private final HomeApplianceViewModel homeApplianceViewModel;

    @NonNull
    private final BaseProperty<Boolean> allNotificationsEnabled = createBoolState(null);

    @NonNull
    private final BaseProperty<Boolean> enabledSubject = new ValueProperty<>(true);

    @NonNull
    private final BaseProperty<List<SettingItem2>> itemsSubject = new ValueProperty<>(CollectionUtils.listOf());

    /**
     * Only per-advice subscriptions go here, so a reload can unbind them without touching the view
     * model's other bindings.
     */
    private final List<Subscription> itemSubscriptions = CollectionUtils.listOf();

    /**
     * Created once in initialize before loadAppliances is subscribed, so every list built by
     * onAppliancesLoaded reuses this same item at index 0.
     */
    private SettingItem2 allNotificationsItem;

    public RefrigerationMiriVelViewModel(Context context,
                                                   HomeApplianceViewModel homeApplianceViewModel,
                                                   RestClient restClient,
                                                   ResourceHelper resourceHelper) {
        // Defaults to the computation scheduler; the other constructor lets the caller pass its
        // own scheduler.
        this(context, homeApplianceViewModel, restClient, resourceHelper, Schedulers.computation());
    }

    public RefrigerationMiriVelViewModel(Context context,
                                                   HomeApplianceViewModel homeApplianceViewModel,
                                                   RestClient restClient,
                                                   ResourceHelper resourceHelper,
                                                   @NonNull Scheduler scheduler) {
        super(context, resourceHelper, scheduler);
        this.homeApplianceViewModel = homeApplianceViewModel;
        this.restClient = restClient;
    }

    // property that only accepts values differing from the current one
    @NonNull
    private static BaseProperty<Boolean> createBoolState(Boolean initialState) {
        return new ValueProperty<Boolean>(initialState) {
            @Override
            public void set(Boolean value) {
                if (!ObjectUtils.isEqual(value, get())) {
                    super.set(value);
                }
            }
        };
    }

    @NonNull
    private Observable<List<MiriVelSettingsAdvice>> loadAppliances() {
        // Null settings are skipped. switchMap follows only the latest settings' advice list, and
        // distinctUntilChanged drops a list equal to the previous one, so onAppliancesLoaded runs
        // only on real changes.
        return homeApplianceViewModel.getHomePrilaBex()
                .getMiriVelSettingsObservable()
                .filter(Objects::nonNull)
                .switchMap(MiriVelSettings::getAdvicesListObservable)
                .distinctUntilChanged();
    }

    private void onMiriVelChanged(Boolean value) {
        // Setting the observed value here also reaches onRecognitionToggled, where it matches the
        // stored settings and sends nothing.
        allNotificationsEnabled.set(value);
        enabledSubject.set(true);
    }

    private void onRecognitionToggled(Boolean value) {
        MiriVelSettings settings = homeApplianceViewModel.getHomePrilaBex().getMiriVelSettings();
        // For example, if the settings hold false and the user switches on, the toggle is locked
        // and notifications=true is sent. When the observed state then reports true,
        // onMiriVelChanged unlocks it.
        if (settings != null && !settings.getNotificationEnabled().equals(value)) {
            enabledSubject.set(false);
            restClient.updateSettingValue(homeApplianceViewModel.getHomeApplianceIdentifier(), "miriVel", MapUtils.mapOf("notifications", value));
        }
    }

    private static Observable<Boolean> observeConnected(MiriVelSettings settings) {
        // Without settings the state is reported as off.
        return settings != null ?
                settings.getNotificationEnabledObservable()
                : Observable.just(false);
    }

    @NonNull
    private Observable<Boolean> observeCanChange() {
        // Toggles can be changed whenever settings are present.
        return homeApplianceViewModel.getHomePrilaBex()
                .getMiriVelSettingsObservable()
                .map(Objects::nonNull);
    }

    @NonNull
    private Observable<Boolean> observeConnectedState() {
        return homeApplianceViewModel.getHomePrilaBex()
                .getMiriVelSettingsObservable()
                .switchMap(RefrigerationMiriVelViewModel::observeConnected);
    }

    private void onAppliancesLoaded(List<MiriVelSettingsAdvice> advices) {
        // Old item bindings are removed first, so toggles from the previous list stop sending
        // requests.
        for (Subscription subscription : itemSubscriptions) {
            subscriptions.unbind(subscription);
        }
        itemSubscriptions.clear();
        // Advices without an appliance are dropped, because both sorting and item titles read the
        // appliance.
        advices = CollectionUtils.filter(advices, RefrigerationMiriVelViewModel::hasRecognizedFilter);
        Comparator comparator = new Comparators.LabelComparator();
        // Ordering uses LabelComparator on each advice's appliance, not on the advice itself.
        Collections.sort(advices, (a, b) -> compareByName(comparator, a, b));
        List<SettingItem2> applianceItems = CollectionUtils.map(advices, this::createApplianceItem);
        // The shared all item is put back at the front after sorting.
        applianceItems.add(0, allNotificationsItem);
        itemsSubject.set(applianceItems);
    }

    private static Boolean hasRecognizedFilter(MiriVelSettingsAdvice advice) {
        return advice.getAppliance() != null;
    }

    private static int compareByName(Comparator comparator, MiriVelSettingsAdvice a, MiriVelSettingsAdvice b) {
        return comparator.compare(a.getAppliance(), b.getAppliance());
    }

    private SettingItem2 createApplianceItem(MiriVelSettingsAdvice advice) {
        // Each advice gets a fresh toggle starting at null and its own pending flag, which shadows
        // the field of the same name.
        BaseProperty<Boolean> toggleSubject = createBoolState(null);
        BaseProperty<Boolean> enabledSubject = new ValueProperty<>(true);
        // Each observed enabled value of the advice unlocks the item and moves its toggle to that
        // value.
        itemSubscriptions.add(subscriptions.subscribeBinding(advice.getEnabledObservable(), enabled -> setAllEnabled(enabledSubject, toggleSubject, enabled)));
        // The first value that toggleSubject.observe() delivers is dropped, so only later changes
        // reach onDeviceToggled.
        itemSubscriptions.add(subscriptions.subscribeBinding(toggleSubject.observe().skip(1), value -> onDeviceToggled(advice, enabledSubject, value)));
        return new ToggleItemViewModel(null,
                Observable.just(advice.getAppliance().getTitle()),
                Observable.just(null),
                Observable.just(null),
                ObservableUtils.allTrue(allNotificationsEnabled.observe(), enabledSubject.observe()),
                observeCanChange(),
                toggleSubject,
                0);
    }

    private static void setAllEnabled(BaseProperty<Boolean> enabledProperty, BaseProperty<Boolean> toggleProperty, Boolean enabled) {
        enabledProperty.set(true);
        toggleProperty.set(enabled);
    }

    private void onDeviceToggled(MiriVelSettingsAdvice advice, BaseProperty<Boolean> enabledSubject, Boolean newValue) {
        // A request is sent only when the new value differs from the advice's current enabled
        // state. The item is locked until that state is observed again.
        if (!advice.getEnabled().equals(newValue)) {
            enabledSubject.set(false);
            restClient.updateAdviceEnabled(homeApplianceViewModel.getHomeApplianceIdentifier(), advice.getAppliance().getId(), newValue);
        }
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        // The left text is a null value inside the observable, not an empty string value.
        return Observable.just((StringAppValue) null);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible() {
        return Observable.just(Boolean.FALSE);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitleText() {
        return Observable.just(StringAppValueEmpty.INSTANCE);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_refrigeration_object_recognition_done_button));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.app_refrigeration_setting_mirivel_storageinformation_title));
    }

    @Override
    public void initialize() {
        super.initialize();
        // The all item shows enabledSubject as its enabled state and uses allNotificationsEnabled
        // as its toggle property.
        allNotificationsItem = new ToggleItemViewModel(null,
                Observable.just(resources.getString(R.string.settings_refrigeration_object_recognition_all_notification_title)),
                Observable.just((Drawable) null),
                Observable.just(resources.getString(R.string.settings_refrigeration_object_recognition_notification_message)),
                enabledSubject.observe(),
                observeCanChange(),
                allNotificationsEnabled,
                R.id.setting_object_recognition_allnotifications);
        // Until advices load, the list holds only the all item.
        itemsSubject.set(CollectionUtils.listOf(allNotificationsItem));
        subscriptions.subscribeBinding(loadAppliances(), this::onAppliancesLoaded);
        subscriptions.subscribeBinding(observeConnectedState(), this::onMiriVelChanged);
        // User changes of the all toggle go through onRecognitionToggled, which sends a request
        // only when the new value differs from the stored settings.
        subscriptions.bindProperty(allNotificationsEnabled, this::onRecognitionToggled);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_refrigeration_object_recognition_done_button));
    }

    @NonNull
    @Override
    protected Observable<Boolean> computeLeftEnabled() {
        // computeLeftEnabled is false here, while observeLeftEnabled reports true.
        return Observable.just(false);
    }

    @NonNull
    @Override
    protected Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        return itemsSubject.observe();
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(Boolean.FALSE);
    }
}
