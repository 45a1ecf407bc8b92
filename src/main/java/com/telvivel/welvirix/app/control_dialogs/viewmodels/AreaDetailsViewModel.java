/*
 * Builds the settings-style dialog for editing a cleaning-robot area, with a name input, a delete
 * button and a no-go toggle, all bound to the fields of the supplied Area. The name and toggle
 * items read and write area.name and area.type through AccessorProperty wrappers whose observe()
 * streams come from those same fields, so the rows follow changes made to the Area from elsewhere.
 * The right-hand button only closes the dialog, while the delete row signals deleteState and then
 * closes. The left button has no text and is reported as disabled.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextInputItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import reactive.bindings.validation.PasswordValidators;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle;
import com.telvivel.welvirix.app.widgets.edit_text.EditTextModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.AccessorProperty;

import java.util.List;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import reactive.bindings.validation.ValidatedProperty;
import reactive.bindings.validation.Validators;

import rx.Observable;

public class AreaDetailsViewModel extends SettingItemsControlDialogViewModel {

    /**
     * Edited in place: every item writes straight into this object, and this class has no separate
     * commit step on close.
     */
    private final Area area;
    /**
     * Supplied by the caller; this class only ever calls defaultState() on it, from onDelete.
     */
    private final PresenceStateSource deleteState;

    /**
     * Handler behind the close button from getRightAction; it only closes, since all edits have
     * already been written to the Area.
     */
    private Observable onClose() {
        close();
        return null;
    }

    /**
     * The signal on deleteState is raised before close(), so it is ordered ahead of the dismissal.
     */
    private Observable onDelete() {
        deleteState.defaultState();
        close();
        return null;
    }

    /**
     * Calling equals on the literal means a null type reads as not restricted, as does any type
     * other than the exact Restricted string.
     */
    private Boolean isRestricted() {
        return "ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted".equals(area.type.get());
    }

    private void setRestricted(final Boolean restricted) {
        // Boolean.TRUE.equals treats null as false, so a null toggle value stores the Room type;
        // switching off always writes Room, whatever non-restricted type the area held before.
        area.type.set(Boolean.TRUE.equals(restricted)
                ? "ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted"
                : "ConsumerProducts.CleaningRobot.EnumType.AreaType.Room");
    }

    public AreaDetailsViewModel(final ResourceHelper resourceHelper,
                                final EventBus eventBus,
                                final Area area,
                                final PresenceStateSource deleteState) {
        super(resourceHelper, eventBus);
        this.area = area;
        this.deleteState = deleteState;
    }

    @NonNull
    private SettingItem2 createNoGoItem() {
        // The title text is resolved once from the inherited theme when the item is built, not
        // observed.
        final Observable title = Observable.just(theme.getString(R.string.cleaning_robot_edit_area_control_dialog_nogo_zone_title));
        // Get and set go through isRestricted and setRestricted, while observe() is overridden to
        // follow area.type, so the toggle moves whenever the type changes elsewhere.
        final AccessorProperty<Boolean> property = new AccessorProperty<Boolean>(this::isRestricted, this::setRestricted) {
            @Override
            public Observable<Boolean> observe() {
                return area.type.observe().map("ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted"::equals);
            }
        };
        return new ToggleItemViewModel(null, title, Observable.just(null), Observable.just(null), Observable.just(Boolean.TRUE), Observable.just(Boolean.TRUE), property, R.id.cleaning_robot_area_dialog_area_toggle_no_go);
    }

    private SettingItem2 createDeleteItem() {
        final Observable title = Observable.just(theme.getString(R.string.cleaning_robot_edit_area_control_dialog_delete_area_title));
        final Observable buttonTitle = Observable.just(theme.getString(R.string.cleaning_robot_edit_area_control_dialog_delete_area_button_title));
        // Tapping the button runs onDelete through this state source.
        final ObservableStateSource action = new ObservableStateSource(this::onDelete);
        return new SimpleButtonItemViewModel(null, title, Observable.just(null), Observable.just(null), Observable.just(Boolean.TRUE),
                Observable.just(Boolean.TRUE), buttonTitle, action, SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.cleaning_robot_area_dialog_delete_area, null);
    }

    @NonNull
    private SettingItem2 createNameItem() {
        final Observable title = Observable.just(theme.getString(R.string.cleaning_robot_edit_area_control_dialog_area_name_title));
        // Reads come straight from area.name, but writes pass through sanitizeName, so the stored
        // name can differ from what was typed.
        final AccessorProperty<String> property = new AccessorProperty<String>(area.name::get, this::sanitizeName) {
            @Override
            public Observable<String> observe() {
                return area.name.observe();
            }
        };
        // The max length is sampled once from nameMaxLength when the item is built, so a later
        // change to it does not reach the field.
        final EditTextModel editText = new DefaultEditTextModel(Observable.just(null), Observable.just(null),
                ValidatedProperty.create(property, Validators.required(), PasswordValidators.validCharacters()),
                area.nameMaxLength.get(),
                property
        );
        editText.getEditable().set(Boolean.TRUE);
        return new TextInputItemViewModel(null, editText, title, Observable.just(null), Observable.just(null),
                Observable.just(Boolean.TRUE), Observable.just(Boolean.TRUE), NewEditTextStyle.DEFAULT, R.id.cleaning_robot_area_dialog_change_area_name);
    }

    // Strips emoji from the entered name before storing it.
    private void sanitizeName(String value) {
        // Every match in the two surrogate-pair ranges is removed, so input made only of matched
        // characters stores an empty name; a null value throws here before anything is stored.
        String sanitized = value.replaceAll("[\uD83C\uDF00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]", "");
        area.name.set(sanitized);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(null);
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(Boolean.FALSE);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @Override
    public int getBackgroundColor2() {
        return 0;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        return Observable.just(StringAppValueRes.of(R.string.cleaning_robot_edit_area_control_dialog_description));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        return Observable.just(StringAppValueRes.of(R.string.cleaning_robot_edit_area_control_dialog_title));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.cleaning_robot_edit_area_control_dialog_close_button_title));
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        // Each call creates a new source, all bound to onClose.
        return new ObservableStateSource(this::onClose);
    }

    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        // The order of this list sets the row order: name, delete, no-go. The list is built when
        // this is called and emitted as one value.
        return Observable.just(CollectionUtils.listOf(createNameItem(), createDeleteItem(), createNoGoItem()));
    }

    /**
     * This class opens no subscriptions of its own, so there is nothing to release here.
     */
    @Override
    public void shutdown() {

    }
}
