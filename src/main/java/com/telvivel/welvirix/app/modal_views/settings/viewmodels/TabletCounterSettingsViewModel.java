/*
 * Backs a modal for setting up an appliance's tablet counter: a warning row tied to the
 * backend-connection flag, an on/off switch, a remaining-tablet count, a box size, an add-box
 * button and a notification threshold. initialize binds the appliance state into local string
 * properties, which the rows and picker dialogs read and write. Picker rows post
 * ShowControlDialogEvent on the EventBus. Saving is reached through the title icon and the right
 * action. It sends the values to the REST client, writes them to the appliance properties while
 * connected, and stores the box size as the start delay.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.PickerDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.PickerControlDialogViewModel;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.modal_views.AnalyticsScreen;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DescriptionItemViewModel2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditTextItemViewModel2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextInputItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels.DishwasherEasyStartState;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.SettingsFilters;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

public class TabletCounterSettingsViewModel extends BaseSettingsViewModel implements ExtendedSettingsViewModel, AnalyticsScreen {
    /**
     * Kept as a string because the box-size property and its picker entries are strings; the
     * picker offers "1" to "100", so "15" is one of its entries.
     */
    private static final String DEFAULT_BOX_SIZE = "15";
    /**
     * Serves as the threshold property's starting value and as the fallback whenever the appliance
     * reports a null threshold.
     */
    private static final int DEFAULT_NOTIFICATION_THRESHOLD = 5;

    private final EventBus eventBus;
    private final RestClient restClient;

    @NonNull
    private final BaseProperty<Boolean> enabled = new ValueProperty<>();
    @NonNull
    private final BaseProperty<String> remainingTablets = new ValueProperty<>();
    @NonNull
    private final BaseProperty<String> boxSize = new ValueProperty<>(DEFAULT_BOX_SIZE);
    @NonNull
    private final BaseProperty<String> notificationThreshold = new ValueProperty<>(String.valueOf(DEFAULT_NOTIFICATION_THRESHOLD));
    @NonNull
    private final Observable<StringAppValue> cancelButtonTitle = Observable.just(StringAppValueRes.of(R.string.tab_counter_modal_view_cancel_button_title));
    @NonNull
    private final Observable<StringAppValue> confirmButtonTitle = Observable.just(StringAppValueRes.of(R.string.tab_counter_modal_view_confirm_button_title));
    @NonNull
    private final Observable<StringAppValue> title = Observable.just(StringAppValueRes.of(R.string.tab_counter_modal_view_title));
    @NonNull
    private final TrackPageUC analytics;
    @NonNull
    private final TrackActionUC analyticsTracker;
    @NonNull
    private final TrackStateUC analyticsSource;

    @NonNull
    private final Observable<String> cancelLabel;
    @NonNull
    private final Observable<String> confirmLabel;
    @NonNull
    private final ApplianceModel applianceModel;
    @NonNull
    private final DishwasherEasyStartState applianceSettings;
    /**
     * Assigned in initialize from the backend-connection flag; every row builder maps or combines
     * it, so the items must be built only after initialize has run, or those calls meet a null
     * field.
     */
    private Observable<Boolean> isEnabledObservable;

    public TabletCounterSettingsViewModel(Context context, ResourceHelper resources, DishwasherEasyStartState applianceSettings, EventBus eventBus, RestClient restClient, TrackPageUC analytics, @NonNull final TrackActionUC analyticsTracker,
                                          @NonNull final TrackStateUC analyticsSource, @NonNull final ApplianceModel applianceModel) {
        super(context, resources);
        this.cancelLabel = Observable.just(resources.getString(R.string.tab_counter_modal_view_cancel_button_title));
        this.confirmLabel = Observable.just(resources.getString(R.string.tab_counter_modal_view_confirm_button_title));
        this.applianceSettings = applianceSettings;
        this.eventBus = eventBus;
        this.restClient = restClient;
        this.analytics = analytics;
        this.analyticsTracker = analyticsTracker;
        this.analyticsSource = analyticsSource;
        this.applianceModel = applianceModel;
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @Override
    @NonNull
    protected Observable<Boolean> computeLeftEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeDismissible() {
        return Observable.just(false);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @NonNull
    @Override
    protected Observable<Boolean> computeRightEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> observeSubtitle() {
        return Observable.just(null);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitleText() {
        // Returns the cancel-button resource as the title text; the modal title resource is served
        // by getRightButtonText instead.
        return cancelButtonTitle;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return cancelLabel.map(StringAppValuePlain::createNullable);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return confirmLabel.map(StringAppValuePlain::createNullable);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        // The left button shows the confirm title, while getLeftText shows the plain cancel label.
        return confirmButtonTitle;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightButtonText() {
        return title;
    }

    @NonNull
    @Override
    public PresenceStateSource getTitleIcon() {
        // Each call makes a new state source whose action is saveSettings, so both the title icon
        // and getRightAction, which delegates here, store the settings.
        return new ObservableStateSource(this::saveSettings);
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        return getTitleIcon();
    }

    @Override
    public int getBackgroundColor2() {
        // Returns 0 in place of the base class's theme background color.
        return 0;
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // Bypasses the base class's visible-on filtering; createSettingItems applies
        // SettingsFilters.filterEnabled itself.
        return createSettingItems();
    }

    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        // Rows appear in the order they are added: warning, switch, remaining count, box size,
        // add-box button, threshold.
        List<SettingItem2> items = CollectionUtils.listOf();
        items.add(createNoConnectionItem());
        items.add(createEnableSwitchItem());
        items.add(createRemainingTabletsItem());
        items.add(createBoxSizeItem());
        items.add(createAddBoxButton());
        items.add(createNotificationThresholdItem());
        return SettingsFilters.filterEnabled(Observable.just(items));
    }

    @Override
    public void initialize() {
        super.initialize();

        // Has to be set before any row is built, since every row builder reads this field.
        isEnabledObservable = applianceSettings.getBackendConnected();

        // Appliance values arrive as Integers and the handlers below turn them into the string
        // properties the rows edit, while the enabled flag is bound straight into its property.
        subscriptions.bindProperty(applianceSettings.getStartDelay(), this::onBoxSizeChanged);

        subscriptions.bindProperty(applianceSettings.isEasyStartEnabled(), enabled);

        subscriptions.bindProperty(applianceSettings.getEasyStartCounter(), this::onRemainingTabletsChanged);

        subscriptions.bindProperty(applianceSettings.getEasyStartThreshold(), this::onNotificationThresholdChanged);

        // `take(1)` will unsubscribe automatically from `enabled` after receiving the first event.
        subscriptions.subscribeBinding(enabled.observe().distinctUntilChanged().take(1), this::onEnabledChanged);
    }

    private void onBoxSizeChanged(Integer size) {
        boxSize.set(Integer.toString(size));
    }

    private void onRemainingTabletsChanged(Integer remaining) {
        remainingTablets.set(Integer.toString(remaining));
    }

    private void onNotificationThresholdChanged(Integer threshold) {
        // A null threshold falls back to 5, so the threshold row shows "5" rather than an empty
        // value.
        if (threshold != null) {
            notificationThreshold.set(String.valueOf(threshold));
        } else {
            notificationThreshold.set(String.valueOf(DEFAULT_NOTIFICATION_THRESHOLD));
        }
    }

    private void onEnabledChanged(Boolean enabled) {
        // Only the first distinct value reaches this handler, so it records the switch state the
        // screen opened with; null counts as Off, and the event carries the appliance's analytics
        // map.
        trackEvent(Boolean.TRUE.equals(enabled) ? "Tap.Replenishment.TabletCounter.On" : "Tap.Replenishment.TabletCounter.Off");
    }

    @NonNull
    private SettingItem2 createNoConnectionItem() {
        // The fourth argument is the inverted connection flag: connected true gives false, false
        // gives true, and a null flag gives false.
        return new DescriptionItemViewModel2(CollectionUtils.listOf(), Observable.just(resources.getString(R.string.tab_counter_modal_view_no_connection_error)),
                Observable.just(Boolean.TRUE), isEnabledObservable.map(TabletCounterSettingsViewModel::invertBoolean),
                Observable.just(DrawableUtils.applyTintSafely(resources.getDrawableById(R.drawable.warning_icon), resources.getThemeColor(R.attr.errorColor))),
                Observable.just(resources.getThemeColor(R.attr.onBackgroundColor1)), Observable.just(R.style.font_status),
                R.id.tab_counter_modal_view_no_connection_desc);
    }

    @NonNull
    private SettingItem2 createEnableSwitchItem() {
        return new ToggleItemViewModel(CollectionUtils.listOf(), Observable.just((resources.getString(R.string.tab_counter_modal_view_enabled_switch_title))),
                Observable.just(DrawableUtils.applyTintSafely(resources.getDrawableById(R.drawable.feature_tabcounter_appliances_icon), resources.getThemeColor(R.attr.onBackgroundColor1))),
                Observable.just((resources.getString(R.string.tab_counter_modal_view_enabled_switch_description))),
                isEnabledObservable, Observable.just(Boolean.TRUE), enabled, R.id.tab_counter_modal_view_enable_switch);
    }

    @NonNull
    private EditTextItemViewModel2 createRemainingTabletsItem() {
        // Editing depends on allTrue over the connection flag and the switch; remainingTablets is
        // handed in as the row's property and is the same one addTabletBox and the save step read.
        return new TextInputItemViewModel(CollectionUtils.listOf(),
                Observable.just(resources.getString(R.string.tab_counter_modal_view_remaining_tablets_title)),
                Observable.just(null), Observable.just(null),
                ObservableUtils.allTrue(isEnabledObservable, enabled.observe()), Observable.just(Boolean.TRUE),
                remainingTablets, NewEditTextStyle.NUMBER, Observable.just(Boolean.TRUE), R.id.tab_counter_modal_view_remaning_tab_edittext, null);
    }

    @NonNull
    private SimpleButtonItemViewModel createNotificationThresholdItem() {
        // The dialog is built once with the row, and the row's action posts that same dialog on
        // the EventBus at each tap.
        final PickerControlDialogViewModel dialog = createNotificationThresholdDialog();
        return new SimpleButtonItemViewModel(CollectionUtils.listOf(),
                Observable.just(resources.getString(R.string.tab_counter_modal_view_notification_threshold_title)),
                Observable.just(null), Observable.just(resources.getString(R.string.tab_counter_modal_view_notification_threshold_description)),
                ObservableUtils.allTrue(isEnabledObservable, enabled.observe()), Observable.just(Boolean.TRUE),
                notificationThreshold.observe(), new ObservableStateSource(() -> openNotificationThresholdDialog(dialog)),
                SettingButtonItemViewModel.ButtonType.ENUM, R.id.tab_counter_modal_view_notification_thresh_button, null);
    }

    @NonNull
    private SimpleButtonItemViewModel createBoxSizeItem() {
        // The row's label is the box size run through formatBoxSizeLabel, e.g. "1" shows the
        // singular text and "15" the plural format filled with 15.
        final PickerControlDialogViewModel dialog = createBoxSizeDialog();
        return new SimpleButtonItemViewModel(CollectionUtils.listOf(),
                Observable.just(resources.getString(R.string.tab_counter_modal_view_box_size_title)),
                Observable.just(null), Observable.just(null),
                ObservableUtils.allTrue(isEnabledObservable, enabled.observe()), Observable.just(Boolean.TRUE),
                boxSize.observe().map(this::formatBoxSizeLabel), new ObservableStateSource(() -> openBoxSizeDialog(dialog)),
                SettingButtonItemViewModel.ButtonType.ENUM, R.id.tab_counter_modal_view_box_size_enum_item, null);
    }

    @NonNull
    private SettingItem2 createAddBoxButton() {
        // This button has no title of its own; its third text argument carries the add-box label,
        // and tapping it runs addTabletBox.
        return new SimpleButtonItemViewModel(null, Observable.just(null), Observable.just(null),
                null, ObservableUtils.allTrue(isEnabledObservable, enabled.observe()), Observable.just(Boolean.TRUE),
                Observable.just(resources.getString(R.string.tab_counter_modal_view_add_box_button_title)),
                new ObservableStateSource(this::addTabletBox), SettingButtonItemViewModel.ButtonType.TRANSPARENT, R.id.tab_counter_modal_view_add_box_button, null);
    }

    @NonNull
    private Observable addTabletBox() {
        final BaseProperty<String> remainingTablets = this.remainingTablets;
        // Adds one box to the remaining count, e.g. remaining "12" and box "15" give "27"; an
        // empty remaining count reads as 0, giving "15".
        remainingTablets.set(Integer.toString(parseCount(remainingTablets) + parseCount(boxSize)));
        // Logged with null parameters, unlike trackEvent, which attaches the appliance's analytics
        // map.
        analyticsTracker.execute("Tap.Replenishment.AddNewTabletBox", null);
        return Observable.just(null);
    }

    @NonNull
    private Observable openNotificationThresholdDialog(@NonNull final PickerControlDialogViewModel dialog) {
        eventBus.post(new ShowControlDialogEvent(dialog));
        return Observable.just(null);
    }

    private String formatBoxSizeLabel(final String value) {
        // "1" picks the singular string; any other value fills the plural format, with ""
        // formatted as 0, e.g. "40" formats as 40.
        return value.equals("1") ? resources.getString(R.string.tab_counter_modal_view_box_size_control_dialog_picker_singular) :
                String.format(resources.getString(R.string.tab_counter_modal_view_box_size_control_dialog_picker), (value.isEmpty() ? 0 : Integer.parseInt(value)));
    }

    @NonNull
    private Observable openBoxSizeDialog(@NonNull final PickerControlDialogViewModel dialog) {
        eventBus.post(new ShowControlDialogEvent(dialog));
        return Observable.just(null);
    }

    @NonNull
    private PickerControlDialogViewModel createBoxSizeDialog() {
        final List<String> values = CollectionUtils.listOf();
        // Picker entries run from "1" to "100"; the dialog's selection follows boxSize and a
        // choice is passed to setBoxSize.
        for (int i = 1; i <= 100; ++i) {
            values.add(Integer.toString(i));
        }

        return new PickerDialogViewModel<>(resources, eventBus,
                Observable.just(resources.getString(R.string.tab_counter_modal_view_box_size_control_dialog_title)),
                Observable.just(resources.getString(R.string.tab_counter_modal_view_box_size_control_dialog_description)),
                new ValueProperty<>(values), this::formatBoxSizePicker, boxSize.observe(), this::setBoxSize);
    }

    @NonNull
    private PickerControlDialogViewModel createNotificationThresholdDialog() {
        final List<String> values = CollectionUtils.listOf();
        // Picker entries run from "1" to "99"; the dialog's selection follows
        // notificationThreshold and a choice is passed to setNotificationThreshold.
        for (int i = 1; i <= 99; ++i) {
            values.add(Integer.toString(i));
        }

        return new PickerDialogViewModel<>(resources, eventBus, Observable.just(resources.getString(R.string.tab_counter_modal_view_notificattion_threshold_control_dialog_title)),
                Observable.just(resources.getString(R.string.tab_counter_modal_view_notificattion_threshold_control_dialog_description)),
                new ValueProperty<>(values), this::formatNotificationThresholdPicker, notificationThreshold.observe(), this::setNotificationThreshold);
    }

    private String formatNotificationThresholdPicker(final String value) {
        // Same rule as the box-size label, using the threshold strings: "1" gives the singular
        // text, "" formats as 0.
        return value.equals("1") ? resources.getString(R.string.tab_counter_modal_view_notificattion_threshold_control_dialog_picker_singular) : String.format(
                resources.getString(R.string.tab_counter_modal_view_notificattion_threshold_control_dialog_picker), (value.isEmpty() ? 0 : Integer.parseInt(value)));
    }

    private String formatBoxSizePicker(final String value) {
        return value.equals("1") ? resources.getString(R.string.tab_counter_modal_view_box_size_control_dialog_picker_singular) :
                String.format(resources.getString(R.string.tab_counter_modal_view_box_size_control_dialog_picker), (value.isEmpty() ? 0 : Integer.parseInt(value)));
    }

    private void setNotificationThreshold(final String value) {
        // Tracks only when the choice differs from the current value, e.g. picking "5" while "5"
        // is set stores it without an event; the set runs in both cases.
        if (!notificationThreshold.get().equals(value)) {
            analyticsTracker.execute("Tap.Replenishment.NotificationThreshold.Change", null);
        }
        notificationThreshold.set(value);
    }

    private void setBoxSize(final String value) {
        // Picking the current box size again stores it without sending the change event.
        if (!boxSize.get().equals(value)) {
            analyticsTracker.execute("Tap.Replenishment.BoxSize.Change", null);
        }
        boxSize.set(value);
    }

    private static Boolean invertBoolean(Boolean value) {
        // Null maps to false rather than true, so an unknown connection state is not treated as
        // disconnected.
        return value != null && !value;
    }

    @NonNull
    private Observable saveSettings() {
        // Runs the base class action before the settings are stored.
        super.getTitleIcon().defaultState();

        // applyChanges runs before the start-delay write and reads the local properties, comparing
        // the remaining count against the appliance's old value.
        applyChanges();

        // Stores the box size as the appliance's start delay whether or not the appliance is
        // connected; Integer.valueOf turns "15" into 15.
        applianceSettings.getStartDelay().set(Integer.valueOf(boxSize.get()));

        return Observable.just(null);
    }

    private void trackEvent(@NonNull final String event) {
        // The same analytics map that getAnalyticsParameters returns is attached here.
        final Map<String, Object> parameters = applianceModel.getAnalyticsDataProvider().toAnalyticsMap();
        analyticsTracker.execute(event, parameters);
    }

    @Override
    @NonNull
    public TrackPageUC getAnalyticsEvent() {
        return analytics;
    }

    @Override
    @NonNull
    public TrackStateUC getAnalytics() {
        return analyticsSource;
    }

    @Override
    @Nullable
    public Map<String, Object> getAnalyticsParameters() {
        return applianceModel.getAnalyticsDataProvider().toAnalyticsMap();
    }

    @Override
    @NonNull
    public String getScreenName() {
        // Fixed screen name reported for this modal's page analytics.
        return "Profile.ShoppingServices.ReplenishmentSetup";
    }

    private int parseCount(@NonNull final BaseProperty<String> property) {
        try {
            // Integer.parseInt throws NumberFormatException on null, empty or non-digit text, so
            // each of those reads as 0; e.g. "27" gives 27, "" gives 0.
            return Integer.parseInt(property.get());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private void applyChanges() {
        final int remaining = parseCount(remainingTablets);
        final int threshold = parseCount(notificationThreshold);

        // Must run before the appliance counter is overwritten below; afterwards a connected
        // appliance would already hold the new value and the change would never be tracked.
        trackRemainingTabletsChange();
        
        // The tab counter is the account's data on the cloud, not the appliance's: the values go
        // through the REST client either way, and a connected appliance's settings properties
        // show them at once.
        this.restClient.updateTabletCounter(applianceModel.getApplianceInformation().getIdentifier(), this.enabled.get(), remaining, threshold).done((x) -> ignoreResult(x));
        // The appliance properties are written only while it is connected; otherwise the REST
        // update alone carries the new values.
        if(this.applianceModel.getApplianceOperations().isConnected()) {
        	this.applianceSettings.getEasyStartCounter().set(remaining);
        	this.applianceSettings.isEasyStartEnabled().set(this.enabled.get());
        	this.applianceSettings.getEasyStartThreshold().set(threshold);        	
        }
    }

    private static void ignoreResult(Object o) {
	}

	private void trackRemainingTabletsChange() {
        // E.g. an appliance counter of 10 and a local "10" match, so no event is sent, while a
        // local "27" sends the change event; unparsable local text compares as 0.
        if (!ObjectUtils.isEqual(applianceSettings.getEasyStartCounter().get(), parseCount(remainingTablets))) {
            analyticsTracker.execute("Tap.Replenishment.RemainingTablets.Change", null);
        }
    }
}
