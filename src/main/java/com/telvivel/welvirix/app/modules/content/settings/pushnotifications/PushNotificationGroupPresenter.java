/*
 * Builds one appliance's block of push-notification settings: a header row plus an on/off row for
 * each settings group that has keys for this appliance, and keeps those switches in step with a
 * stored push configuration. Call createItems first; it runs createGroupItems, which loads or
 * creates the configuration and fills groupSwitches. It then wires two flows: configuration
 * updates set switches through applyRemoteSettings, and switch changes, merged by
 * observeEnabledKeys, go to the REST service when they differ from the stored keys. While a
 * request is in flight the updating flag makes every row read-only.
 */
package com.telvivel.welvirix.app.modules.content.settings.pushnotifications;

import android.graphics.drawable.Drawable;
import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.PushConfiguration;
import com.telvivel.welvirix.app.model.dao.PushConfigurationDao;
import com.telvivel.welvirix.app.model.dao.PushKey;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObservableMap;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.StringUtils;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class PushNotificationGroupPresenter {

    /**
     * Map key under which each settings group stores its name, used to build the title resource
     * name.
     */
    private static final String groupKey = "pushNotificationGroup";

    private final static Logger logger = LoggerFactory.getLogger(PushNotificationGroupPresenter.class);
    private final ResourceHelper resourceHelper;
    private final DatabaseManager appServices;
    private final ServiceApi restService;
    private final List<Map<String, Object>> settingsData;
    private final TaskFilterItem groupIcon;
    private final Observable<Boolean> enabledObservable;
    private final PushNotificationSettingsLoader settingsLoader;
    private final HomeAppliance2 homeAppliance;
    /**
     * Firmware string of the appliance, used as the type code matched against the JSON
     * homeApplianceTypes and defaultOnHomeApplianceTypes lists.
     */
    private final String applianceId;
    private final UUID identifier;
    private TaskFilterItem header;
    /**
     * Scratch list that is overwritten per group in createGroupItems and with the keys of all
     * groups in applyRemoteSettings, so its value depends on which of these ran last.
     */
    private List<String> enabledKeys = CollectionUtils.listOf();
    private final ButtonBinder subscriptions = new ButtonBinder();
    private PushConfiguration notificationSettings;
    private boolean createdSettings;
    /**
     * Each group's switch mapped to that group's notification keys; every read and write of the
     * map is done while synchronized on it.
     */
    private final ObservableMap<ObservableValue<Boolean>, List<String>> groupSwitches = Observables.mapObservable(new HashMap<>());
    /**
     * True from the moment a key change is sent until the configuration reports back or the
     * request fails; isEditable turns it into read-only rows.
     */
    private final ObservableValue<Boolean> updating = BaseObservable.create(false);

    public PushNotificationGroupPresenter(ResourceHelper resourceHelper,
                                          DatabaseManager appServices,
                                          HomeApplianceModule homeAppliance,
                                          ServiceApi restService,
                                          List<Map<String, Object>> pushNotificationsSettings,
                                          TaskFilterItem groupIcon,
                                          Observable<Boolean> editableObservable,
                                          PushNotificationSettingsLoader settingsLoader) {

        this.resourceHelper = resourceHelper;
        this.appServices = appServices;
        this.restService = restService;
        this.settingsData = pushNotificationsSettings;
        this.groupIcon = groupIcon;
        this.enabledObservable = editableObservable;
        this.settingsLoader = settingsLoader;

        this.homeAppliance = homeAppliance.getHomePrilaBex();
        this.applianceId = this.homeAppliance.getFirmware();
        this.identifier = homeAppliance.getIdentifier();

        // The header needs homeAppliance, so it is built only after the fields above are set.
        createHeader();
    }

    private void createHeader() {
        String applianceName = homeAppliance.getCategory();
        header = new TaskFilterItem(applianceName, createTitleObservable());
    }

    public UUID getIdentifier() {
        return identifier;
    }
    /**
     * Returns the header row followed by one switch row per group, then subscribes to sync in both
     * directions, but only if a configuration exists after the groups were built.
     */
    public List<SettingItemInfo> createItems() {
        List<SettingItemInfo> items = CollectionUtils.listOf();

        items.add(new InfoSettingItemImpl(CollectionUtils.listOf(groupIcon, header), createTitleObservable(),
                Observable.just((Drawable) null),
                Observable.just(true)));

        // Must run before the null check below, because this call is what queries or creates
        // notificationSettings.
        items.addAll(createGroupItems(settingsData, applianceId));

        if(this.notificationSettings != null) {

            subscriptions.bind(notificationSettings.getUpdateSubject().toObservable()
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()),
                    args -> {
                        // A stored update sets the switches to match the new configuration and
                        // clears the in-flight flag.
                        applyRemoteSettings(args.getValue());
                        updating.set(false);
                    });

            // distinctUntilChanged drops repeated equal key sets, so toggling back and forth
            // without a net change sends nothing.
            subscriptions.bind(observeEnabledKeys().distinctUntilChanged(), set -> {
                List<String> remoteKeys = CollectionUtils.map(notificationSettings.getPushKeys(), PushKey::getKeyValue);
                // Set equality is tested with containsAll in both directions, so order and
                // duplicates are ignored: remote [a, b] against {b, a} sends nothing, while {a}
                // triggers a request.
                if (!(remoteKeys.containsAll(set) && set.containsAll(remoteKeys))) {
                    updating.set(true);
                    restService.requestForHomeApplianceList(homeAppliance, new ArrayList<>(set))
                        .fail(e -> {
                            applyRemoteSettings(notificationSettings);
                            updating.set(false);
                        });
                }
            });
        }

        return items;
    }

    /**
     * Sets each group switch on when any of that group's keys is among the configuration's keys.
     * Example: A holds [k1, k2] and B holds [k3], remote [k2] gives A on and B off. When none of
     * the appliance's keys appear remotely, every switch is left as it is.
     */
    private void applyRemoteSettings(PushConfiguration configuration) {
        List<String> remoteKeys =  CollectionUtils.map(configuration.getPushKeys(), PushKey::getKeyValue);

        // Collects the keys of all groups for this appliance, which replaces the per-group value
        // left by createGroupItems.
        enabledKeys = CollectionUtils.flatMapNonNull(settingsData, b -> settingsLoader.collectNotificationKeys(applianceId, b));
        if (remoteKeys != null && CollectionUtils.any(enabledKeys, SettingKeyFilter.of(remoteKeys))) {
            synchronized (groupSwitches) {
                for (ObservableValue<Boolean> s : groupSwitches.keySet()) {
                    List<String> groupKeys = groupSwitches.get(s);

                    boolean enabled = CollectionUtils.any(groupKeys, GroupKeyFilter.of(remoteKeys));
                    // Writing only on change keeps observeEnabledKeys from emitting for switches
                    // that are already correct.
                    if (s.get() != enabled)
                        s.set(enabled);
                }
            }
        }
    }

    /**
     * A row is editable only while the page-level flag is true and no update is in flight.
     */
    private Observable<Boolean> isEditable() {
        return Observable.combineLatest(enabledObservable, updating.observe(), (enabled, updating) -> enabled && !updating);
    }


    /**
     * Re-emits whenever the map or any switch changes, with the union of the keys of switches that
     * are on; for example A [k1, k2] on and B [k3] off gives {k1, k2}.
     */
    private Observable<Set<String>> observeEnabledKeys() {
        return groupSwitches.observeAndMap(entry -> entry.getKey().observe(), enabledSwitches -> {
                HashSet<String> enabledKeys = new HashSet<>();
                synchronized (groupSwitches) {

                    for (ObservableValue<Boolean> key : enabledSwitches.keySet()) {
                        if (key.get())
                            enabledKeys.addAll(enabledSwitches.get(key));
                    }
                }
                return enabledKeys;
        });
    }

    private Observable<String> createTitleObservable() {
        return homeAppliance.getAliasObservable()
                .map(alias -> resourceHelper.getFormattedString(R.string.settings_app_settings_section_title, alias));
    }

    /**
     * Clears the previous switches and builds one row per group that has keys for this appliance.
     * Groups without keys produce nothing and do not touch the configuration.
     */
    private List<SettingItemInfo> createGroupItems(List<Map<String, Object>> settingsData, String applianceId) {

        synchronized (groupSwitches) {
            groupSwitches.clear();
        }
        createdSettings = false;

        return CollectionUtils.flatMapNonNull(settingsData, settingsGroup -> {
            List<SettingItemInfo> results = CollectionUtils.listOf();

            // Must stay before isGroupEnabledRemotely, which reads this group's keys from the
            // field.
            enabledKeys = settingsLoader.collectNotificationKeys(applianceId, settingsGroup);

            if(enabledKeys.size() == 0)
                return results;

            // Looks up the appliance's stored configuration again for each group, so a row created
            // by an earlier group in this pass is found later.
            notificationSettings = appServices.getDaoSession().getPushConfigurationDao().queryBuilder()
                    .where(PushConfigurationDao.Properties.homePrilaBexPK.eq(homeAppliance.getApplianceKey())).limit(1).unique();
            boolean groupEnabled;
            // In demo mode every group starts off. Without a stored configuration, one is created
            // and the default-on list decides for every group of this pass; otherwise the remote keys decide.
            if (DemoModeController.isRunning()) {
                groupEnabled = false;
            } else if(notificationSettings == null || createdSettings) {
                if (notificationSettings == null) {
                    notificationSettings = createNewSettings();
                    createdSettings = true;
                }
                groupEnabled = settingsLoader.isDefaultOnForHomeAppliance(applianceId, settingsGroup);
            } else {
                groupEnabled = isGroupEnabledRemotely();
            }

            Observable<String> groupTitles = Observable.just(getGroupTitle(settingsGroup));

            List<TaskFilterItem> colDefinitions = CollectionUtils.listOf(groupIcon, header);
            // The switch starts at the chosen state; createItems attaches the sync subscriptions
            // afterwards.
            ObservableValue<Boolean> groupSwitch = BaseObservable.create(groupEnabled);
            synchronized (groupSwitches) {
                groupSwitches.put(groupSwitch, enabledKeys);
            }

            BooleanValueSettingItem groupItem = new BooleanValueSettingItem(colDefinitions, groupTitles, Observable.just((Drawable) null), Observable.just((String) null), isEditable(),
                    Observable.just(true), groupSwitch,
                    R.id.setting_notification_group);

            results.add(groupItem);
            return results;
        });
    }

    /**
     * True when any key of the current group appears in the stored configuration's push keys; a
     * null key list counts as off.
     */
    private boolean isGroupEnabledRemotely() {

        List<String> remoteKeys =  CollectionUtils.map(notificationSettings.getPushKeys(), PushKey::getKeyValue);
        return remoteKeys != null && CollectionUtils.any(enabledKeys, ApplianceKeyFilter.of(remoteKeys));
    }

    /**
     * Builds the string resource name from the normalized group name plus "_name"; for example a
     * normalized name x is looked up as x_name.
     */
    private String getGroupTitle(Map<String, Object> settingsGroup) {
        String groupName = (String) settingsGroup.get(groupKey);
        String groupTitleKey = resourceHelper.formatString("%s%s", StringUtils.normalizeKey(groupName), "_name");
        return resourceHelper.getStringByName(groupTitleKey);
    }

    /**
     * Creates and saves a configuration whose push token is the appliance category and whose
     * config key copies that token, and saves the appliance too.
     */
    private PushConfiguration createNewSettings() {
        PushConfiguration newSettings = new PushConfiguration();
        newSettings.setService(homeAppliance);
        newSettings.setPushToken(homeAppliance.getCategory());
        newSettings.setConfigKey(newSettings.getPushToken());

        appServices.getDaoSession().insertOrReplace(newSettings);
        appServices.getDaoSession().insertOrReplace(homeAppliance);
        return newSettings;
    }

}
