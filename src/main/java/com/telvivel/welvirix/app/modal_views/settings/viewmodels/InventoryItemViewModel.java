/*
 * Backs a settings-style modal for creating or editing one inventory item of an appliance. The
 * constructor seeds observable properties for name, note, category, location and two dates, either
 * from a given item or with defaults. createSettingItems turns these properties into six rows
 * whose value texts follow them, and whose taps post list or date-picker dialogs on the event bus
 * that write the choice back into the same property. The save commands are gated by canSave, which
 * requires location and name. saveItem then either creates the item through RestClient or sends
 * only the fields that differ from the loaded item, and analytics events go out only when a
 * tracking provider is present.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

import android.graphics.drawable.Drawable;
import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowDateTimePickerEvent;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextInputItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextViewItemViewModel;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsDataProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.greenrobot.eventbus.EventBus;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import reactive.bindings.validation.ValidatedProperty;
import reactive.bindings.validation.Validators;

public class InventoryItemViewModel extends BaseSettingsViewModel {
    @NonNull
    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(InventoryItemViewModel.class);

    /**
     * Category keys offered by the category dialog, in this order; each key goes to the resource
     * helper for its title and drawable, and the chosen key itself is what categoryField holds and
     * what saveItem sends.
     */
    @NonNull
    private static final List<String> CATEGORIES = CollectionUtils.listOf(
            "bake",
            "canned",
            "cooked.dish",
            "dessert",
            "dairy",
            "beverage",
            "dry.food",
            "egg",
            "fish",
            "fruit",
            "vegetable.herb",
            "meat",
            "miscellaneous",
            "preserve",
            "ready.dish",
            "sauce",
            "snack",
            "vegetable.spice",
            "vegetable",
            "beverage.wine");

    /**
     * Location keys offered by the location dialog; locationName has text for just these two keys
     * and shows the undefined label for anything else.
     */
    @NonNull
    private static final List<String> LOCATIONS = CollectionUtils.listOf(
            "fridge",
            "freezer"
    );

    private final String applianceId;
    private final String applianceType;
    @NonNull
    private final BaseProperty<String> nameField = new ValueProperty<>();
    @NonNull
    private final BaseProperty<String> noteField = new ValueProperty<>();
    @NonNull
    private final BaseProperty<String> categoryField = new ValueProperty<>();
    @NonNull
    private final BaseProperty<String> locationField = new ValueProperty<>();
    @NonNull
    private final BaseProperty<Calendar> expirationDate = new ValueProperty<>();
    @NonNull
    private final BaseProperty<Calendar> inputDate = new ValueProperty<>();
    private final EventBus eventBus;
    private final TrackActionUC analytics;
    private final AnalyticsDataProvider tracking;
    private final RestClient restClient;
    /**
     * Starts true and is cleared only when the constructor gets a non-null item; saveItem uses it
     * to choose between creating the item and sending a diff.
     */
    private boolean isNewItem = true;

    /**
     * The item being edited, or null for a new one; the diff branch of saveItem reads it, and that
     * branch runs only when isNewItem is false, that is when this is non-null.
     */
    private final InventoryItem item;

    public InventoryItemViewModel(
            final Context context,
            final ResourceHelper resources,
            final EventBus eventBus,
            final RestClient restClient,
            @NonNull final TrackActionUC analytics,
            @Nullable final AnalyticsDataProvider tracking,
            @Nullable final String applianceType,
            @Nullable final String applianceId,
            @Nullable final InventoryItem item) {
        super(context, resources);

        this.eventBus = eventBus;
        this.restClient = restClient;
        this.item = item;
        this.analytics = analytics;
        this.tracking  = tracking;
        this.applianceId = applianceId;
        this.applianceType = applianceType;

        // The input date defaults to the current time, so the property is set before any row or
        // save reads it; inputDateText and saveItem read it with no null check, and an existing
        // item can overwrite it below.
        this.inputDate.set(Calendar.getInstance());

        if (item != null) {
            this.isNewItem = false;
            // The note field starts from the item's product code, and saveItem compares the note
            // against that same getter, so an untouched note adds no key to the diff.
            this.noteField.set(item.getProductCode());
            final Category category = item.getCategory();
            if (category != null) {
                this.categoryField.set(category.getLabel());
            }
            // Location is read from the item's description, which saveItem also uses as the old
            // value when comparing.
            this.locationField.set(item.getDescription());
            // Backend times are in seconds
            final Long expirationDateBackendTime = item.getExpirationDate();
            // Zero counts as no date, so the property stays null and the row shows the not-defined
            // text; otherwise seconds become milliseconds, e.g. 1700000000 becomes 1700000000000.
            if (expirationDateBackendTime != null && expirationDateBackendTime != 0) {
                final long timeInMillis = expirationDateBackendTime * 1000L;
                final Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timeInMillis);
                this.expirationDate.set(cal);
            }
            // The item's quantity value is read as seconds for the input date and written into the
            // Calendar created above; that same Calendar is mutated and then set again on the
            // property.
            final Long inputDateBackendTime = item.getQuantity();
            if (inputDateBackendTime != null) {
                final long timeInMillis = inputDateBackendTime * 1000L;
                Calendar cal = this.inputDate.get();
                cal.setTimeInMillis(timeInMillis);
                this.inputDate.set(cal);
            }

        } else {
            // A new item starts in the fridge, so for a new item canSave waits only on the name
            // being entered.
            this.locationField.set("fridge");
        }
    }

    /**
     * Combines the required validators of location and name into one boolean stream; it is passed
     * as the second argument of the save commands in getTitleIcon and getRightAction.
     */
    @NonNull
    private Observable<Boolean> canSave() {
        return ValidatedProperty.allValid(
                ValidatedProperty.create(
                        this.locationField,
                        Validators.required()),
                ValidatedProperty.create(
                        this.nameField,
                        Validators.required()));
    }

    private void saveItem() {
        if (this.isNewItem) {
            LOG.verbose("Create new Inventory Item");
            // A new item is sent with every field value, both dates as Calendar objects; the
            // expiration date is still null if the user never picked one, and null is passed
            // between category and input date.
            this.restClient.addInventoryItem(
                    this.applianceId,
                    this.locationField.get(),
                    this.nameField.get(),
                    this.categoryField.get(),
                    null,
                    this.inputDate.get(),
                    this.expirationDate.get(),
                    this.noteField.get());
            // Add tracking follows the create request and runs only in this branch, so editing an
            // existing item sends no add event.
            trackAddItem();
        } else {
            // Only the changed fields are sent
            final Map<String, Object> diff = MapUtils2.mapOf();
            // Each field is compared with the getter the constructor seeded it from, so only
            // fields the user changed get a key.
            final String location = this.locationField.get();
            if (!ObjectUtils.isEqual(
                    location,
                    this.item.getDescription())) {
                diff.put("location", location);
            }
            final String name = this.nameField.get();
            if (!ObjectUtils.isEqual(name, this.item.getName())) {
                diff.put("name", name);
            }
            final String category = this.categoryField.get();
            final Category existingCategory = this.item.getCategory();
            // The stored category is compared by its label, with a missing category counting as
            // null, because categoryField holds the label string.
            if (!ObjectUtils.isEqual(category, existingCategory != null ? existingCategory.getLabel() : null)) {
                diff.put("category", category);
            }
            // Milliseconds are truncated to whole seconds to match the backend value, e.g.
            // 1700000000999 ms becomes 1700000000, so a sub-second difference is not a change.
            final Long inputDateBackendTime = this.inputDate.get().getTimeInMillis() / 1000L;
            if (!ObjectUtils.isEqual(inputDateBackendTime, this.item.getQuantity())) {
                diff.put("inputDate", inputDateBackendTime);
            }
            final Calendar expirationDate = this.expirationDate.get();
            // With no expiration date no key is added, so a date the item already has on the
            // backend is not sent again.
            if (expirationDate != null) {
                final Long expirationDateBackendTime = expirationDate.getTimeInMillis() / 1000L;
                if (!ObjectUtils.isEqual(expirationDateBackendTime, this.item.getExpirationDate())) {
                    diff.put("expirationDate", expirationDateBackendTime);
                }
            }
            final String note = this.noteField.get();
            if (!ObjectUtils.isEqual(note, this.item.getProductCode())) {
                diff.put("userNote", note);
            }
            // The update call is made even when no field changed and the diff is empty.
            this.restClient.updateInventoryItem(this.item.getItemKey(), diff);
        }
    }

    /**
     * The dialog lists CATEGORIES with titles from getCategoryTitle and icons from categoryLabel,
     * marks the entry that categoryField currently holds, and writes the picked key into
     * categoryField, which in turn updates the category row text.
     */
    private void showCategoryDialog() {
        final Observable<String> title = Observable.just(this.resources.getString(R.string.inventory_item_modal_choose_category_title));
        final Observable input = Observable.just(null);
        final Func1<String, String> textSelector = this.resources::getCategoryTitle;
        final Func1<String, Observable<Drawable>> stringAppValueSelector = this::categoryLabel;
        final Action1<String> action1 = this.categoryField::set;
        final ListControlDialogViewModel2 itemDialog
                = new ListControlDialogViewModel2<>(
                this.resources,
                this.eventBus,
                title,
                input,
                new ValueProperty<>(CATEGORIES),
                textSelector,
                stringAppValueSelector,
                this.categoryField.observe(),
                action1,
                null);
        this.eventBus.post(new ShowControlDialogEvent(itemDialog));
    }

    /**
     * Same dialog shape as the category one but over LOCATIONS, with titles from locationName and
     * no icon selector; the pick is written into locationField.
     */
    private void showLocationDialog() {
        final Observable<String> title = Observable.just(this.resources.getString(R.string.inventory_item_modal_choose_location_title));
        final Observable input = Observable.just(null);
        final Func1<String, String> textSelector = this::locationName;
        final Func1<String, Observable<Drawable>> stringAppValueSelector = null;
        final Action1<String> action1 = this.locationField::set;
        final ListControlDialogViewModel2 itemDialog
                = new ListControlDialogViewModel2<>(
                this.resources,
                this.eventBus,
                title,
                input,
                new ValueProperty<>(LOCATIONS),
                textSelector,
                stringAppValueSelector,
                this.locationField.observe(),
                action1,
                null);
        this.eventBus.post(new ShowControlDialogEvent(itemDialog));
    }

    @NonNull
    private SettingButtonItemViewModel buildCategoryItem() {
        // Category row: its value text follows categoryField through categoryText, and a tap runs
        // the command from categoryAction.
        return new SimpleButtonItemViewModel(
                CollectionUtils.listOf(),
                Observable.just(this.resources.getString(R.string.inventory_item_modal_category_label_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                this.categoryText(),
                this.categoryAction(),
                SettingButtonItemViewModel.ButtonType.ENUM,
                0,
                null);
    }

    /**
     * Turns a key into its title through getCategoryTitle, and null into the undefined-location
     * string; categoryText uses it, so a category not yet chosen shows that string.
     */
    private String formatLocation(final String location) {
        return location != null ? this.resources.getCategoryTitle(location) : this.resources.getString(R.string.inventory_item_location_undefined);
    }

    private Observable chooseLocationAction() {
        this.showLocationDialog();
        return null;
    }

    private Observable chooseCategoryAction() {
        this.showCategoryDialog();
        return null;
    }

    @NonNull
    private Observable<String> categoryText() {
        return this.categoryField.observe()
                .map(this::formatLocation);
    }

    @NonNull
    private PresenceStateSource categoryAction() {
        // Wraps chooseCategoryAction as the tap command of the category row, with
        // Observable.empty() as the second argument.
        return new ObservableStateSource(
                this::chooseCategoryAction, Observable.empty());
    }

    private Observable pickExpirationDateAction() {
        // The picker is seeded with the current expiration date, which is null for a new item or
        // one stored with zero, and the picked Calendar goes straight into the property that
        // expirationText observes.
        this.eventBus.post(new ShowDateTimePickerEvent(this.expirationDate.get(), this.expirationDate::set, null, false));
        return null;
    }

    @NonNull
    private PresenceStateSource pickExpirationDate() {
        return new ObservableStateSource(
                this::pickExpirationDateAction, Observable.empty());
    }

    /**
     * Null dates show the not-defined text instead of being passed to formatDate.
     */
    private String formatDate(final Calendar cal) {
        return cal == null
                ? this.resources.getString(R.string.inventory_item_modal_date_not_defined_title)
                : this.resources.formatDate(cal);
    }

    @NonNull
    private SettingButtonItemViewModel buildExpirationItem() {
        // Of the rows built here, only the expiration row passes a message text; the other rows
        // pass null in that position.
        return new SimpleButtonItemViewModel(
                CollectionUtils.listOf(),
                Observable.just(this.resources.getString(R.string.inventory_item_modal_expiration_date_title)),
                Observable.just(null),
                Observable.just(this.resources.getString(R.string.inventory_item_modal_expiration_date_message)), Observable.just(true),
                Observable.just(true),
                this.expirationText(),
                this.pickExpirationDate(),
                SettingButtonItemViewModel.ButtonType.ENUM,
                0, null);
    }

    private Observable pickInputDateAction() {
        // The input date picker is always seeded with a date, since the constructor set one.
        this.eventBus.post(new ShowDateTimePickerEvent(this.inputDate.get(), this.inputDate::set, null, false));
        return null;
    }

    @NonNull
    private PresenceStateSource pickInputDate() {
        return new ObservableStateSource(
                this::pickInputDateAction, Observable.empty());
    }

    @NonNull
    private SettingButtonItemViewModel buildInputDateItem() {
        return new SimpleButtonItemViewModel(
                CollectionUtils.listOf(),
                Observable.just(this.resources.getString(R.string.inventory_item_modal_input_date_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                this.inputDateText(),
                this.pickInputDate(),
                SettingButtonItemViewModel.ButtonType.ENUM,
                0, null);
    }

    @NonNull
    private Observable<String> expirationText() {
        return this.expirationDate.observe()
                .map(this::formatDate);
    }

    /**
     * No null branch here, since the constructor always sets inputDate before this is observed.
     */
    private Observable<String> inputDateText() {
        return this.inputDate.observe()
                .map(this.resources::formatDate);
    }

    @Nullable
    private String locationName(@Nullable final String location) {
        // Only the two LOCATIONS keys have their own text; null and any other value fall back to
        // the undefined label.
        return location != null
                ? location.equals("fridge") ? this.resources.getString(R.string.inventory_item_location_fridge)
                : location.equals("freezer") ? this.resources.getString(R.string.inventory_item_location_freezer)
                : this.resources.getString(R.string.inventory_item_location_undefined)
                : this.resources.getString(R.string.inventory_item_location_undefined);
    }

    @NonNull
    private Observable<String> locationText() {
        return this.locationField.observe()
                .map(this::locationName);
    }

    @NonNull
    private PresenceStateSource locationAction() {
        return new ObservableStateSource(
                this::chooseLocationAction, Observable.empty());
    }

    @NonNull
    private SettingButtonItemViewModel buildLocationItem() {
        return new SimpleButtonItemViewModel(
                CollectionUtils.listOf(),
                Observable.just(this.resources.getString(R.string.inventory_item_modal_location_label_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                this.locationText(),
                this.locationAction(),
                SettingButtonItemViewModel.ButtonType.ENUM,
                0,
                null);
    }

    /**
     * Wraps the category drawable in a one-item observable, the form the dialog's icon selector
     * takes.
     */
    private Observable categoryLabel(final String categoryLabel) {
        return Observable.just(this.resources.getCategoryDrawable(categoryLabel));
    }

    @NonNull
    private SettingItem2 buildNameItem() {
        // The name row gets nameField itself, the property that canSave validates and saveItem
        // reads.
        final TextInputItemViewModel nameItem = new TextInputItemViewModel(
                CollectionUtils.listOf(),
                Observable.just(this.resources.getString(R.string.inventory_item_modal_item_name_label_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                this.nameField,
                NewEditTextStyle.DEFAULT,
                Observable.just(true),
                0,
                null);
        return nameItem;
    }

    @NonNull
    private TextViewItemViewModel buildNotesItem() {
        // The notes row gets noteField itself, so its text is the value saveItem sends as the
        // note.
        return new TextItemViewModel(
                CollectionUtils.listOf(),
                Observable.just(this.resources.getString(R.string.inventory_item_modal_usernotes_label_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                0,
                this.resources,
                this.noteField);
    }

    /**
     * Saves first and then calls clearResult of the base class.
     */
    private Observable saveAndCloseAction() {
        this.saveItem();
        this.clearResult();
        return null;
    }

    @NonNull
    @Override
    public PresenceStateSource getTitleIcon() {
        return new ObservableStateSource(this::saveAndCloseAction, this.canSave());
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitleText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_appliance_cancel_button));
    }

    @Override
    public void initialize() {
        super.initialize();
        if (tracking != null) {
            // The screen event name carries the appliance type, e.g. type Fridge gives
            // Appliances.Fridge.Inventory.Details; a null type makes String.format write null in
            // its place.
            analytics.execute(String.format("Appliances.%s.Inventory.Details", applianceType), tracking.toAnalyticsMap());
        }
        if (item !=  null) {
            // For an existing item the name is bound here and not in the constructor: each value
            // of the item's name stream is mapped through getInventoryItemAllocationName and set
            // on nameField, while a new item's name stays unset until the user types one.
            this.subscriptions.subscribeBinding(item
                            .getNameObservable()
                            .map(this.resources::getInventoryItemAllocationName),
                    this.nameField::set);
        }
    }

    private Observable saveAndClose() {
        this.saveItem();
        this.clearResult();
        return null;
    }

    @NonNull
    @Override
    public Observable<Boolean> computeLeftEnabled() {
        return Observable.just(false);
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        // Same save command and gating as getTitleIcon.
        return new ObservableStateSource(this::saveAndClose, this.canSave());
    }

    @NonNull
    @Override
    public Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    private void trackAddItem() {
        // Needs both a tracking provider and an appliance type, then sends two events in order:
        // the type-specific add event, then the generic Done tap.
        if (tracking != null && applianceType != null) {
            this.analytics.execute(String.format("Tap.%s.Inventory.AddItem", applianceType), this.tracking.toAnalyticsMap());
            this.analytics.execute("Tap.Button.Done", this.tracking.toAnalyticsMap());
        }
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_done_button));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.inventory_item_modal_title));
    }

    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        // Rows are shown in this order: name, category, input date, expiration date, location,
        // notes.
        return Observable.just(CollectionUtils.listOf(
                this.buildNameItem(),
                this.buildCategoryItem(),
                this.buildInputDateItem(),
                this.buildExpirationItem(),
                this.buildLocationItem(),
                this.buildNotesItem()));
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public PresenceStateSource getBackIcon() {
        // With both analytics and tracking present, the base back command is wrapped by
        // AnalyticsTrackingImpl with a Tap.Button.Cancel event; otherwise the base command is
        // returned unchanged.
        if(this.analytics != null && this.tracking != null) {
            return AnalyticsTrackingImpl
                    .INSTANCE
                    .createTrackingCommand(
                            super.getBackIcon(),
                            this.analytics,
                            "Tap.Button.Cancel",
                            this.tracking.toAnalyticsMap());
        }
        return super.getBackIcon();
    }

    @NonNull
    @Override
    public PresenceStateSource getLeftAction() {
        // Same wrapping as getBackIcon, applied to the base left action.
        if(this.analytics != null && this.tracking != null) {
            return AnalyticsTrackingImpl
                    .INSTANCE
                    .createTrackingCommand(
                            super.getLeftAction(),
                            this.analytics,
                            "Tap.Button.Cancel",
                            this.tracking.toAnalyticsMap());
        }
        return super.getLeftAction();
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_appliance_cancel_button));
    }

    @NonNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_done_button));
    }
}
