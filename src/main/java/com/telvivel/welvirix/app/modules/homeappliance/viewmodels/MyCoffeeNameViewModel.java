/*
 * Supplies the custom-coffee entry of a coffee maker's program list with its title and its rename
 * and delete actions. The title follows the MyCoffeeName option's default value on the program
 * description and falls back to the inherited title. The rename and delete extension shows only
 * while the appliance reports its slot as used. Both commands post dialog events on the shared
 * EventBus. Rename opens an edit-text dialog whose length limit comes from the option's string
 * description and which is given setMyCoffeeName. Delete opens a confirmation whose confirm action
 * calls startProgramWithoutSlot.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EditTextControlDialogViewModel2;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel;
import com.welvirix.app.widgets.controls.McpCustomProgramViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.StringValueDescription;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.ValueProperty;

import androidx.annotation.NonNull;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import reactive.bindings.validation.ValidatedProperty;

import rx.Observable;

public class MyCoffeeNameViewModel extends DefaultProgramsItem<CoffeeMakerViewModel> implements McpCustomProgramViewModel {
    /**
     * Dialogs are never built here; both commands post an event on this bus, and the receiver of
     * those events shows the dialog.
     */
    private final EventBus eventBus;

    public MyCoffeeNameViewModel(final ResourceHelper resourceHelper,
                                 final EventBus eventBus,
                                 final CoffeeMakerViewModel viewModel) {
        super(resourceHelper, viewModel);
        this.eventBus = eventBus;
    }

    /**
     * Gives the length limit for the rename text field. It is 0 when the appliance has no
     * MyCoffeeName property or when its value description is not a StringValueDescription.
     */
    private int getMaxNameLength() {
        GenericProperty property = viewModel.getGenericProperty("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName");
        if (property == null) {
            return 0;
        }
        GenericValueDescription valueDescription = property.getValueDescription();
        return valueDescription instanceof StringValueDescription ? ((StringValueDescription) valueDescription).maxLength().get() : 0;
    }

    /**
     * Confirm action of the delete dialog: starting the program without a slot is what removes the
     * stored coffee. It returns Unit because the dialog data takes Kotlin function callbacks.
     */
    private Unit deleteMyCoffee() {
        viewModel.startProgramWithoutSlot();
        return Unit.INSTANCE;
    }

    /**
     * Cancel action of the delete dialog; it only satisfies the callback type.
     */
    private static Unit doNothing() {
        return Unit.INSTANCE;
    }

    /**
     * The message is formatted with the current coffee name, read once when the dialog is built,
     * so a later rename does not update an open dialog.
     */
    private Observable showDeleteDialog() {
        CustomAlertDialogData data = new CustomAlertDialogData(
            StringAppValueRes.of(R.string.coffeemaker_mycoffee_delete_button_title),
            StringAppValueWithArgs.ofRes(R.string.coffeemaker_alertview_delete_mycoffee_message, viewModel.getMyCoffeeName()),
            StringAppValueRes.of(R.string.coffeemaker_alertview_delete_mycoffee_button_title),
            this::deleteMyCoffee,
            StringAppValueRes.of(R.string.coffeemaker_alertview_cancel_mycoffee_button_title),
            MyCoffeeNameViewModel::doNothing
        );
        this.eventBus.post(new ShowAlertDialogEvent(data));
        // Emits one null and completes as soon as the event is posted; it does not wait for the
        // user's choice.
        return Observable.just(null);
    }

    /**
     * A non-null default name from the option wins. When it is null, the inherited program title
     * is used, so an unnamed slot still shows a title.
     */
    private Observable<String> resolveTitle(ProgramItemViewModel item, String title) {
        if (title!= null) {
            return Observable.just(title);
        }
        else {
            return super.getProgramTitle(item);
        }
    }

    private Observable showRenameDialog() {
        // The same property is validated and edited by the text field
        ValueProperty<String> myCoffeeName = ValueProperty.create(viewModel.getMyCoffeeName());
        DefaultEditTextModel editTextModel = new DefaultEditTextModel(
                Observable.just(null),
                Observable.just(resourceHelper.getString(R.string.coffeemaker_character_validation_invalid_characters)),
                ValidatedProperty.create(myCoffeeName, viewModel.observeMessages()),
                getMaxNameLength(),
                myCoffeeName
        );
        // viewModel::setMyCoffeeName is the callback handed to the dialog for the entered name.
        // The anonymous subclass only replaces the two button labels with the cancel and save
        // strings.
        EditTextControlDialogViewModel2 controlDialogViewModel = new EditTextControlDialogViewModel2(
                this.resourceHelper,
                this.eventBus,
                Observable.just(StringAppValueRes.of(R.string.coffeemaker_alertview_apply_mycoffee_title)),
                Observable.just(StringAppValueRes.of(R.string.coffeemaker_alertview_apply_mycoffee_message)),
                editTextModel,
                viewModel::setMyCoffeeName) {

            @Override
            @NonNull
            public Observable<StringAppValue> getLeftText() {
                return Observable.just(StringAppValueRes.of(R.string.coffeemaker_alertview_cancel_mycoffee_button_title));
            }

            @Override
            @NonNull
            public Observable<StringAppValue> getRightText() {
                return Observable.just(StringAppValueRes.of(R.string.coffeemaker_alertview_save_mycoffee_button_title));
            }
        };
        this.eventBus.post(new ShowControlDialogEvent(controlDialogViewModel));
        return Observable.just(null);
    }

    /**
     * Maps a null slot-used value to false, so an unknown slot state hides the extension instead
     * of failing.
     */
    private static Boolean orFalse(Boolean isMyCoffeeSlotInUse) {
        return isMyCoffeeSlotInUse != null && isMyCoffeeSlotInUse ? true : false;
    }

    @Override
    public PresenceStateSource getRenameCommand() {
        return new ObservableStateSource(this::showRenameDialog);
    }

    @Override
    public Observable<String> getRenameTitle() {
        return Observable.just(resourceHelper.getString(R.string.coffeemaker_mycoffee_rename_button_title));
    }

    @Override
    public Observable<Boolean> isExtensionVisible() {
        // The rename and delete extension is visible only while observeSlotUsed emits true; false
        // and null both hide it.
        return viewModel.observeSlotUsed().map(MyCoffeeNameViewModel::orFalse);
    }

    /**
     * Example: an item whose description has the MyCoffeeName option with default "Latte" emits
     * "Latte". If that default becomes null, it switches to the inherited title. switchOnNext
     * drops the previous inner stream each time the default value changes. A null item, or one
     * without the option, goes straight to the inherited title.
     */
    @Override
    public Observable<String> getProgramTitle(ProgramItemViewModel item) {
        Observable result = null;
        if (item != null) {
            // The option is cast unchecked to a String description; its default value is read as
            // the stored name.
            OptionDescription<String> myCoffeeName = (OptionDescription<String>) item.getProgramDescription().getOption("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName");
            if (myCoffeeName != null) {
                 result = Observable.switchOnNext(myCoffeeName.getValueDescription().defaultValue().observe().map(it -> this.resolveTitle(item, it)));
            }
        }
        return result != null ? result : super.getProgramTitle(item);
    }

    @Override
    public Observable<String> getDeleteTitle() {
        return Observable.just(resourceHelper.getString(R.string.coffeemaker_mycoffee_delete_button_title));
    }

    @Override
    public Observable<Drawable> getRenameIcon() {
        return Observable.just(resourceHelper.getDrawableById(R.drawable.rename_icon));
    }

    @Override
    public Observable<Drawable> getDeleteIcon() {
        return Observable.just(resourceHelper.getDrawableById(R.drawable.delete_icon));
    }

    @Override
    public PresenceStateSource getDeleteCommand() {
        // Both commands wrap their show method in an ObservableStateSource, so the dialog event is
        // posted only when the source runs it, not when the command is fetched.
        return new ObservableStateSource(this::showDeleteDialog);
    }
}
