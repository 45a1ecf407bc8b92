/*
 * Backs the modal that creates or edits one inventory item: six rows (name, category, input date,
 * expiration, location, notes) each read and write one of the ObservableValue relays held here.
 * The constructor seeds the relays from the given item, or with defaults for a new one, and
 * narrows the category choices to keys present in the local database. Row actions open pickers by
 * posting a DateArg or ControlDialogRef on the event bus, and the picked value is written back
 * into the same relay, which refreshes that row's label. The done command calls save, which sends
 * a create request with every relay value or, for an existing item, only the fields that differ
 * from it, and then reports dismissal.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import reactive.bindings.command.Command;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.validation.Validators;
import reactive.bindings.validation.ValidationBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.DateArg;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ColoredStringValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.StringValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueSettingItemBase;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.KeyboardType;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class InventoryItemViewModel extends SettingsModal {
    private static final Logger log = LoggerFactory.getLogger(InventoryItemViewModel.class);
    /**
     * Fixed order of category keys; availableCategories keeps this order and drops every key that
     * no loaded category has as its label.
     */
    private static final List<String> categoryKeys = CollectionUtils.listOf("bake", "canned", "cooked.dish", "dessert", "dairy", "beverage", "dry.food", "egg", "fish", "fruit", "vegetable.herb", "meat", "miscellaneous", "preserve", "ready.dish", "sauce", "snack", "vegetable.spice", "vegetable", "beverage.wine");
    /**
     * The only two keys the location picker offers; locationLabel maps any other key to the
     * undefined label.
     */
    private static final List<String> locationKeys = CollectionUtils.listOf("fridge", "freezer");

    /**
     * Stays true only when the constructor receives no item; save uses it to choose between the
     * create request and the partial update.
     */
    private boolean isNew = true;
    private final ObservableValue<String> nameRelay = BaseObservable.create();
    private final ObservableValue<String> noteRelay = BaseObservable.create();
    private final ObservableValue<String> categoryRelay = BaseObservable.create();
    private final ObservableValue<String> locationRelay = BaseObservable.create();
    /**
     * Stays unset for a new item and for an item whose expiration is null or zero, in which case
     * the row shows the not-defined title.
     */
    private final ObservableValue<Calendar> expirationRelay = new BaseObservable<>();
    private final ObservableValue<Calendar> inputDateRelay = new BaseObservable<>();
    private final InventoryItem item;
    private final List<String> availableCategories;
    private final EventBus eventBus;
    /**
     * Holds the constructor's categoryKey argument, which save passes unchanged as the first
     * argument of the create request.
     */
    private final String itemId;
    private final ServiceApi restClient;

    public InventoryItemViewModel(Context context,
                                  ResourceHelper resourceHelper,
                                  EventBus eventBus,
                                  DatabaseManager dbManager,
                                  ServiceApi restClient,
                                  @Nullable InventoryItem item,
                                  @Nullable String categoryKey) {
        super(context, resourceHelper);
        this.eventBus = eventBus;
        this.restClient = restClient;
        this.item = item;
        this.itemId = categoryKey;

        // By default the input date is now
        inputDateRelay.set(Calendar.getInstance());

        if (item != null) {
            isNew = false;
            nameRelay.set(item.getName());
            // The item's product code is shown and edited as the user note, and save compares the
            // note against it to detect a change.
            noteRelay.set(item.getProductCode());

            Category category = item.getCategory();
            if (category != null) {
                categoryRelay.set(category.getLabel());
            }
            // The item's description carries the location key, for example fridge, which
            // locationLabel turns into display text.
            locationRelay.set(item.getDescription());

            Long expirationDate = item.getExpirationDate();
            // Zero is treated like null and leaves expiration unset; stored values are epoch
            // seconds, so 1500 becomes 1500000 ms.
            if (expirationDate != null && expirationDate != 0) {
                Long epochDateMs = (long) expirationDate * 1000L;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(epochDateMs);
                expirationRelay.set(calendar);
            }

            // The item's quantity is read as the input date in epoch seconds; when it is null the
            // default of now stays in place.
            Long inputDate = item.getQuantity();
            if (inputDate != null) {
                Long epochDateMs = (long) inputDate * 1000L;
                // Reuses the Calendar instance placed in the relay at the start of the
                // constructor, overwriting its time before setting it back.
                Calendar calendar = inputDateRelay.get();
                calendar.setTimeInMillis(epochDateMs);
                inputDateRelay.set(calendar);
            }
        } else {
            // A new item starts with the fridge key, so the required location check in
            // createSaveEnabled already passes.
            locationRelay.set("fridge");
        }

        List<Category> dbCategories = dbManager.getDaoSession().getCategoryDao().loadAll();
        // Keeps each key of categoryKeys that equals the label of some loaded category; with
        // labels fish and meat in the database the result is fish, meat, in categoryKeys order.
        availableCategories = CollectionUtils.filter(categoryKeys, key -> CollectionUtils.any(dbCategories, category -> category.getLabel().equals(key)));
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // The list order is the row order shown: name, category, input date, expiration, location,
        // notes.
        return Observable.just(CollectionUtils.listOf(createNameSetting(), createCategorySetting(), createInputDateSetting(), createExpirationSetting(), createLocationSetting(), createUserNotesSetting()));
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(resources.getString(R.string.settings_appliance_cancel_button));
    }

    public Observable<Boolean> isCancelEnabled() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.inventory_item_modal_title));
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(resources.getString(R.string.settings_done_button));
    }

    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        // The buttons bar is shown only when DeviceInfo reports a tablet.
        return Observable.just(DeviceInfo.isTablet(context));
    }

    @NonNull
    @Override
    public Command getRightActionFallback() {
        // Saves first and only then reports dismissal, so the request is built from the relay
        // values before dismissal is reported; enabled by the same name and location validation as
        // the right button.
        return new ActionCommand(() -> {
            save();
            reportDismissal();
            return null;
        }, createSaveEnabled());
    }

    @Override
    public Command rightButtonCommand() {
        // Same steps and enable rule as getRightActionFallback; each call builds a new command
        // with a new validation stream.
        return new ActionCommand(() -> {
            save();
            reportDismissal();
            return null;
        }, createSaveEnabled());
    }

    @NonNull
    public Observable<String> getSecondaryCancelTitle() {
        return Observable.just(resources.getString(R.string.settings_appliance_cancel_button));
    }

    @Override
    @NonNull
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just(resources.getString(R.string.settings_done_button));
    }

    @Override
    @NonNull
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(true);
    }

    @NonNull
    private Observable<Boolean> createSaveEnabled() {
        // Emits true only while both the location and the name relay pass Validators.required, so
        // save stays disabled until both are filled in.
        return ValidationBinder.allValid(ValidationBinder.create(locationRelay, Validators.required()),
                ValidationBinder.create(nameRelay, Validators.required()));
    }

    private SettingItemInfo createNameSetting() {
        // Free-text row bound directly to nameRelay, so typing updates the value that validation
        // and save read.
        return new ValueSettingItemBase(
                CollectionUtils.listOf(),
                Observable.just(resources.getString(R.string.inventory_item_modal_item_name_label_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                nameRelay,
                KeyboardType.DEFAULT,
                Observable.just(true),
                Observable.just(resources.getString(R.string.inventory_item_modal_name_placeholder)),
                0
        );
    }

    private SettingItem2 createCategorySetting() {
        return new SettingItemBase(
                CollectionUtils.listOf(),
                Observable.just(resources.getString(R.string.inventory_item_modal_category_label_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                observeCategoryLabel(),
                createCategoryAction(),
                SettingItem2.ItemStyle.ENUM,
                0
        );
    }

    private SettingItem2 createInputDateSetting() {
        return new SettingItemBase(
                CollectionUtils.listOf(),
                Observable.just(resources.getString(R.string.inventory_item_modal_input_date_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                observeInputDateLabel(),
                createInputDateAction(),
                SettingItem2.ItemStyle.ENUM,
                0
        );
    }

    private SettingItem2 createExpirationSetting() {
        return new SettingItemBase(
                CollectionUtils.listOf(),
                Observable.just(resources.getString(R.string.inventory_item_modal_expiration_date_title)),
                Observable.just(null),
                Observable.just(resources.getString(R.string.inventory_item_modal_expiration_date_message)),
                Observable.just(true),
                Observable.just(true),
                observeExpirationLabel(),
                createExpirationAction(),
                SettingItem2.ItemStyle.ENUM,
                0
        );
    }

    private SettingItem2 createLocationSetting() {
        return new SettingItemBase(
                CollectionUtils.listOf(),
                Observable.just(resources.getString(R.string.inventory_item_modal_location_label_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                observeLocationLabel(),
                createLocationAction(),
                SettingItem2.ItemStyle.ENUM,
                0
        );
    }

    private StringValueItem createUserNotesSetting() {
        // Notes row bound to noteRelay, whose initial value for an existing item came from its
        // product code.
        return new ColoredStringValueSettingItem(
                CollectionUtils.listOf(),
                Observable.just(resources.getString(R.string.inventory_item_modal_usernotes_label_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                0,
                resources,
                noteRelay
        );
    }

    private Command createCategoryAction() {
        return new ActionCommand(() -> {
            showCategoryDialog();
            return null;
        }, Observable.empty());
    }

    private Command createInputDateAction() {
        return new ActionCommand(() -> {
            // Opens the date picker on the current input date; the assigner writes the accepted
            // Calendar back into inputDateRelay, which refreshes the row label.
            eventBus.post(new DateArg(
                    inputDateRelay.get(),
                    CalendarRelayAssigner.of(inputDateRelay),
                    null,
                    false
            ));
            return null;
        }, Observable.empty());
    }

    private Command createExpirationAction() {
        return new ActionCommand(() -> {
            // Unlike the input date, the Calendar passed here can be null when no expiration is
            // set; accepting writes the chosen Calendar into expirationRelay.
            eventBus.post(new DateArg(
                    expirationRelay.get(),
                    CalendarRelaySetter.of(expirationRelay),
                    null,
                    false
            ));
            return null;
        }, Observable.empty());
    }

    private Command createLocationAction() {
        return new ActionCommand(() -> {
            showLocationDialog();
            return null;
        }, Observable.empty());
    }

    private void showCategoryDialog() {
        // Lists availableCategories with titles from TranslateFunc and icons from
        // getCategoryDrawable; the current selection is read from categoryRelay and a pick is
        // written back into it.
        EnumListDialog<String> dlg = new EnumListDialog<>(
                resources,
                eventBus,
                Observable.just(resources.getString(R.string.inventory_item_modal_choose_category_title)),
                Observable.just(null),
                BaseObservable.create(availableCategories),
                TranslateFunc.of(resources),
                key -> Observable.just(resources.getCategoryDrawable(key)),
                categoryRelay.observe(),
                StringRelayUpdater.of(categoryRelay),
                null
        );
        // The dialog is handed off through the event bus; this method keeps no reference to it.
        eventBus.post(new ControlDialogRef(dlg));
    }

    private void showLocationDialog() {
        // Same picker shape as the category dialog but over locationKeys, labelled through
        // locationLabel and with no icon function.
        EnumListDialog<String> dlg = new EnumListDialog<>(
                resources,
                eventBus,
                Observable.just(resources.getString(R.string.inventory_item_modal_choose_location_title)),
                Observable.just(null),
                BaseObservable.create(locationKeys),
                key -> locationLabel(key),
                null,
                locationRelay.observe(),
                StringRelaySetter.of(locationRelay),
                null
        );
        eventBus.post(new ControlDialogRef(dlg));
    }

    private void save() {
        if (isNew) {
            log.info("Create new Inventory Item");
            // Create path: every relay value is sent as it stands, the dates as Calendar objects,
            // and the expiration and note may be null.
            restClient.requestScheduled(itemId, locationRelay.get(), nameRelay.get(), categoryRelay.get(), inputDateRelay.get(), expirationRelay.get(), noteRelay.get());
        } else {
            // Update path: collects only fields whose value differs from the item, so an unchanged
            // item sends an empty map.
            Map<String, Object> params = MapUtils.mapOf();

            String locationKey = locationRelay.get();
            if (!ObjectUtils.isEqual(locationKey, item.getDescription())) {
                params.put("location", locationKey);
            }

            String name = nameRelay.get();
            if (!ObjectUtils.isEqual(name, item.getName())) {
                params.put("name", name);
            }

            String category = categoryRelay.get();
            Category itemCategory = item.getCategory();
            // A missing category on the item compares as null, so a null relay against an item
            // with no category adds nothing.
            if (!ObjectUtils.isEqual(category, itemCategory != null ? itemCategory.getLabel() : null)) {
                params.put("category", category);
            }

            // Compared in epoch seconds; the integer division truncates, so 1234567 ms gives 1234,
            // the same unit the constructor read from the item.
            Long inputDate = inputDateRelay.get().getTimeInMillis() / 1000;
            if (!ObjectUtils.isEqual(inputDate, item.getQuantity())) {
                params.put("inputDate", inputDate);
            }

            Calendar expirationDate = expirationRelay.get();
            // A null expiration adds no entry, so nothing about expiration is sent in that case.
            if (expirationDate != null) {
                Long expirationDateEpoch = expirationDate.getTimeInMillis() / 1000;
                if (!ObjectUtils.isEqual(expirationDateEpoch, item.getExpirationDate())) {
                    params.put("expirationDate", expirationDateEpoch);
                }
            }

            String userNotes = noteRelay.get();
            if (!ObjectUtils.isEqual(userNotes, item.getProductCode())) {
                params.put("userNote", userNotes);
            }

            // Sends the collected changes keyed by the item's model number.
            restClient.requestStringMap(item.getModelNumber(), params);
        }
    }

    /**
     * Keys other than fridge and freezer, and a null key, get the undefined label; a null key
     * is switched on as an empty key.
     */
    private String locationLabel(String key) {
        String label;

        // Switching on a null String throws NullPointerException, so null is replaced by an empty
        // string, which falls to the default case.
        switch (key == null ? "" : key) {
            case "fridge":
                label = resources.getString(R.string.inventory_item_location_fridge);
                break;
            case "freezer":
                label = resources.getString(R.string.inventory_item_location_freezer);
                break;
            default:
                label = resources.getString(R.string.inventory_item_location_undefined);
                break;
        }

        return label;
    }

    private Observable<String> observeLocationLabel() {
        return locationRelay.observe().map(key -> locationLabel(key));
    }

    private Observable<String> observeCategoryLabel() {
        // A null category key shows the location undefined string instead of a category title.
        return categoryRelay.observe().map(key -> key != null ? resources.getCategoryTitle(key) : resources.getString(R.string.inventory_item_location_undefined));
    }

    private Observable<String> observeExpirationLabel() {
        // No expiration shows the not-defined title; otherwise ResourceHelper formats the date.
        return expirationRelay.observe().map(calendar -> calendar == null ? resources.getString(R.string.inventory_item_modal_date_not_defined_title) : resources.formatDate(calendar));
    }

    private Observable<String> observeInputDateLabel() {
        // Uses CalendarFormatter, which has no null branch, since this relay is seeded with the
        // current time in the constructor.
        return inputDateRelay.observe().map(CalendarFormatter.of(resources));
    }
}
