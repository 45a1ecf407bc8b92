/*
 * Shows notification switches for the object-recognition settings of a home appliance. The list
 * starts with an "all notifications" row, followed by one row per advice that has an appliance,
 * sorted by alias. show builds the master row and subscribes to three streams. The advice list
 * rebuilds the rows, the model's enabled flag updates the master switch, and user changes to the
 * master switch send a REST request. Each advice row mirrors its advice's enabled flag and sends
 * its own request when the user changes it. After sending, a row stays locked until the model
 * emits its flag again. itemsSubject hands the current rows to createSettingItems.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import android.graphics.drawable.Drawable;
import android.content.Context;
import androidx.annotation.NonNull;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.MiriVelSettingsAdvice;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MiriVelSettings extends SettingsModal {

    /**
     * Supplies the settings streams and the appliance identifier used in every REST call.
     */
    private final HomeApplianceViewModel homeAppliance;

    /**
     * Built in show and kept, so each rebuild in populateItems can put it first again; null until
     * show runs.
     */
    private SettingItemInfo allItem;

    private final ServiceApi restService;

    /**
     * The master switch value. It is fed by the model and edited by the user, starts as null, and
     * ignores sets of an equal value.
     */
    private final ObservableValue<Boolean> allNotificationsSubject = createSubject(null);

    /**
     * Modifiable flag of the master row. It turns false when a request is sent and true when the
     * model's state next arrives.
     */
    private final ObservableValue<Boolean> notificationsAllowed = BaseObservable.create(true);

    /**
     * Current row list, empty until show publishes the master row.
     */
    private final ObservableValue<List<SettingItemInfo>> itemsSubject = BaseObservable.create(CollectionUtils.<SettingItemInfo>listOf());

    /**
     * Subscriptions of the current advice rows, kept so the next rebuild can cancel them before it
     * binds new rows.
     */
    private final List<Subscription> itemSubscriptions = CollectionUtils.listOf();

    public MiriVelSettings(Context context,
                                     HomeApplianceViewModel homeAppliance,
                                     ServiceApi restService,
                                     ResourceHelper resources) {
        super(context, resources);
        this.homeAppliance = homeAppliance;
        this.restService = restService;
    }

    @Override
    public void show() {
        super.show();

        // The master row is visible only while a settings object exists, through hasHomePrilaBex.
        allItem
                = new BooleanValueSettingItem(
                null, //filterItems
                Observable.just(resources.getString(R.string.settings_refrigeration_object_recognition_all_notification_title)), //mainTitle
                Observable.<Drawable>just(null), //icon
                Observable.just(resources.getString(R.string.settings_refrigeration_object_recognition_notification_message)), //infoText
                notificationsAllowed.observe(),//modifiable
                hasHomePrilaBex(), //visible
                allNotificationsSubject, //valueSubject
                R.id.setting_object_recognition_allnotifications);

        // Publishes the master row alone, so the list has content before any advice data arrives.
        itemsSubject.set(CollectionUtils.listOf(allItem));

        subscriptions.bind(observeMiriVelData(), new Action1<List<MiriVelSettingsAdvice>>() {
            @Override
            public void call(List<MiriVelSettingsAdvice> advices) {
                populateItems(advices);
            }
        });

        // Writes the model's flag into the master switch and unlocks it. The switch ignores equal
        // values, so a model value that matches the current switch does not reach the handler
        // below.
        subscriptions.bind(observeNotificationState(), new Action1<Boolean>() {
            @Override
            public void call(Boolean notificationState) {
                allNotificationsSubject.set(notificationState);
                notificationsAllowed.set(true);
            }
        });

        // Runs for every change of the master value, including changes coming from the model. The
        // comparison with the settings' current flag keeps a model-driven value from being sent
        // back. Example: the model is on and the user turns the switch off; false differs, so the
        // row locks and deleteStringFlag(id, false) is sent.
        subscriptions.bind(allNotificationsSubject, new Action1<Boolean>() {
            @Override
            public void call(Boolean turnOn) {
                com.telvivel.welvirix.app.model.dao.MiriVelSettings recognitionSettings = homeAppliance.getHomePrilaBex().getMiriVelSettings();
                if (recognitionSettings != null && !recognitionSettings.getNotificationEnabled().equals(turnOn)) {
                    notificationsAllowed.set(false);
                    restService.deleteStringFlag(homeAppliance.getHomeApplianceIdentifier(), turnOn);
                }
            }
        });
    }

    @NonNull
    public Observable<String> getFooterText() {
        // The footer has no text and is hidden below.
        return Observable.<String>just(null);
    }

    @NonNull
    public Observable<Boolean> isFooterVisible() {
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<String> getPrimaryTextFallback() {
        // The done button text serves as both the primary fallback and the left button text.
        return Observable.just(resources.getString(R.string.settings_refrigeration_object_recognition_done_button));
    }

    @Override
    @NonNull
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just("");
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.app_refrigeration_setting_mirivel_storageinformation_title));
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(resources.getString(R.string.settings_refrigeration_object_recognition_done_button));
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @Override
    protected Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }


    @Override
    protected Observable<Boolean> isButtonsBarShown() {
        // The button bar is shown only on devices that DeviceInfo reports as tablets.
        return Observable.just(DeviceInfo.isTablet(context));
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // Rows come from itemsSubject, which show and populateItems replace as a whole.
        return itemsSubject.observe();
    }

    /**
     * True while the settings object is non-null; every row uses it as its visibility.
     */
    private Observable<Boolean> hasHomePrilaBex() {
        return homeAppliance.getHomePrilaBex().getMiriVelSettingsObservable().map(new Func1<com.telvivel.welvirix.app.model.dao.MiriVelSettings, Boolean>() {
            @Override
            public Boolean call(com.telvivel.welvirix.app.model.dao.MiriVelSettings miriVelSettings) {
                return miriVelSettings != null;
            }
        });
    }

    /**
     * switchMap follows the enabled flag of the latest settings object and drops the old object's
     * stream. It emits false while no settings object exists.
     */
    private Observable<Boolean> observeNotificationState() {
        return homeAppliance.getHomePrilaBex().getMiriVelSettingsObservable().switchMap(new Func1<com.telvivel.welvirix.app.model.dao.MiriVelSettings, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(com.telvivel.welvirix.app.model.dao.MiriVelSettings recognitionSettings) {
                return recognitionSettings != null ? recognitionSettings.getNotificationEnabledObservable() : Observable.just(false);
            }
        });
    }

    /**
     * Skips null settings, follows the advice list of the latest settings object and drops
     * consecutive equal lists, so identical data does not rebuild the rows.
     */
    private Observable<List<MiriVelSettingsAdvice>> observeMiriVelData() {

        return homeAppliance.getHomePrilaBex().getMiriVelSettingsObservable().filter(new Func1<com.telvivel.welvirix.app.model.dao.MiriVelSettings, Boolean>() {
            @Override
            public Boolean call(com.telvivel.welvirix.app.model.dao.MiriVelSettings recognitionSettings) {
                return recognitionSettings != null;
            }
        }).switchMap(com.telvivel.welvirix.app.model.dao.MiriVelSettings::getAdvicesListObservable).distinctUntilChanged();
    }

    /**
     * Cancels the previous rows' subscriptions first, so replaced rows no longer react or send
     * requests. Advices without an appliance are dropped and the rest are sorted by their
     * appliance's alias. Each remaining advice becomes a row, and the master row goes first.
     */
    private void populateItems(List<MiriVelSettingsAdvice> advices) {

        for (Subscription subscription : itemSubscriptions) {
            subscriptions.unsubscribe(subscription);
        }
        itemSubscriptions.clear();

        List<MiriVelSettingsAdvice> adviceList = CollectionUtils.filter(advices, new Func1<MiriVelSettingsAdvice, Boolean>() {
            @Override
            public Boolean call(MiriVelSettingsAdvice advice) {
                return advice.getAppliance() != null;
            }
        });

        // A raw comparator applied to the appliances rather than to the advices, hence the
        // unchecked suppression.
        final Comparator comparator = new SortComparators.ByAliasComparator();

        Collections.sort(adviceList, new Comparator<MiriVelSettingsAdvice>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(MiriVelSettingsAdvice lhs, MiriVelSettingsAdvice rhs) {
                return comparator.compare(lhs.getAppliance(), rhs.getAppliance());
            }
        });

        List<SettingItemInfo> items = CollectionUtils.map(adviceList, new Func1<MiriVelSettingsAdvice, SettingItemInfo>() {
            @Override
            public SettingItemInfo call(final MiriVelSettingsAdvice o) {
                // Each row has its own value, starting as null and ignoring equal sets, and its
                // own lock flag.
                final ObservableValue<Boolean> valueSubject = createSubject(null);
                final ObservableValue<Boolean> modifiable = BaseObservable.create(true);

                // Model to row: unlocks the row and shows the advice's flag. The subscription is
                // recorded so the next rebuild can cancel it.
                Subscription subscription = subscriptions.bind(o.getEnabledObservable(), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean enabled) {
                        modifiable.set(true);
                        valueSubject.set(enabled);
                    }
                });
                itemSubscriptions.add(subscription);

                // Row to model. skip(1) drops the first emission, and a value is sent only when it
                // differs from the advice's current flag, so values coming from the model are not
                // echoed back.
                Subscription subscription2 = subscriptions.bind(valueSubject.observe().skip(1), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean enabled) {
                        if (!o.getEnabled().equals(enabled)) {
                            modifiable.set(false);
                            // Sends the home appliance identifier, the advice's appliance id and
                            // the new value; the row stays locked until the model's flag arrives
                            // through the binding above.
                            restService.deleteStringPairFlag(homeAppliance.getHomeApplianceIdentifier(),
                                    o.getAppliance().getId(),
                                    enabled);
                        }
                    }
                });
                itemSubscriptions.add(subscription2);

                // Whether the row is editable depends on both the master switch value and the
                // row's own lock, combined by Observables.all.
                final Observable<Boolean> enabled = Observables.all(allNotificationsSubject.observe(), modifiable.observe());
                return new BooleanValueSettingItem(null,
                        Observable.just(o.getAppliance().getTitle()), //mainTitle
                        Observable.<Drawable>just(null), //icon
                        Observable.<String>just(null), //infoText
                        enabled,//modifiable
                        hasHomePrilaBex(), //visible
                        valueSubject, //valueSubject
                        0);
            }
        });

        // The master row is always placed at index 0 of each rebuilt list.
        items.add(0, allItem);
        itemsSubject.set(items);
    }

    /**
     * Creates a BaseObservable whose set passes a value on only when it differs from the current
     * one. Example: with the current value true, set(true) emits nothing and set(false) emits
     * false. The raw type is why the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static ObservableValue<Boolean> createSubject(Boolean defaultValue) {
        return new BaseObservable(defaultValue) {

            @Override
            public void set(Object value) {
                updateIfChanged((Boolean) value);
            }

            private void updateIfChanged(Boolean value) {
                if (!ObjectUtils.isEqual(value, get())) {
                    super.set(value);
                }
            }
        };
    }
}
