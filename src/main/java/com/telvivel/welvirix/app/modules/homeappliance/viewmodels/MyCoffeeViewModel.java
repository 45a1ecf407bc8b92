/*
 * Adds rename and delete actions to a coffee maker's personal program slot and derives the slot's
 * visibility and program title from the coffee maker view model. Rename posts an edit-text dialog
 * on the event bus, and its save step writes the entered text back into the slot. Delete posts a
 * confirmation alert whose second button clears the slot. Both commands return a single null right
 * after posting, so the real change happens later in the dialog callbacks.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.validation.ValidatedProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EditTextControlDialogViewModel2;
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.mcp.CustomProgramViewModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

public class MyCoffeeViewModel extends DefaultProgramsItem<CoffeeMakerViewModel>
    implements CustomProgramViewModel {

    /**
     * Upper limit on the length of the entered name, passed to the edit-text model.
     */
    private static final int maxLength = 9;
    /**
     * Receives dialog requests, because rename and delete post to it instead of showing dialogs
     * themselves.
     */
    private EventBus eventBus;

    public MyCoffeeViewModel(
        ResourceHelper resourceHelper,
        EventBus eventBus,
        CoffeeMakerViewModel viewModel
    ) {
        super(resourceHelper, viewModel);
        this.eventBus = eventBus;

    }

    @Override
    public Command getRenameAction() {
        return new ActionCommand(() -> {
            // Starts with the current slot name. The validator below watches this same property,
            // so every edit is checked again.
            ValueProperty<String> value = ValueProperty.create(viewModel.getMyCoffeeName());

            ResourceHelper resourceHelper = this.resourceHelper;
            EventBus bus = eventBus;
            Observable<StringAppValue> title = Observable.just(StringAppValueRes.of(R.string.coffeemaker_alertview_apply_mycoffee_title));
            Observable<StringAppValue> message = Observable.just(StringAppValueRes.of(R.string.coffeemaker_alertview_apply_mycoffee_message));
            Observable placeHolderText = Observable.just(null);
            Observable constraintsViolatedMessage = Observable.just(resourceHelper.getString(R.string.coffeemaker_character_validation_invalid_characters));
            // Validity follows the typed value through the coffee maker's display-name validator,
            // and the invalid-characters text above is shown when the check fails.
            ReadableProperty<Boolean> constraintsViolated = ValidatedProperty.create(value, viewModel.getDisplayNameValidator());
            // Saving writes the entered text back through saveMyCoffeeSlot (RenameAction).
            Action1 onSuccess = RenameAction.create(viewModel);

            DefaultEditTextModel editTextModel = new DefaultEditTextModel(placeHolderText, constraintsViolatedMessage,
                    constraintsViolated, maxLength, value);
            // The anonymous subclass only relabels the two buttons as cancel and save. All other
            // dialog behaviour is inherited.
            EditTextControlDialogViewModel2 dialog = new EditTextControlDialogViewModel2(resourceHelper, bus, title, message, editTextModel, onSuccess) {
                @NonNull
                @Override
                public Observable<StringAppValue> getLeftText() {
                    return Observable.just(StringAppValueRes.of(R.string.coffeemaker_alertview_cancel_mycoffee_button_title));
                }

                @NonNull
                @Override
                public Observable<StringAppValue> getRightText() {
                    return Observable.just(StringAppValueRes.of(R.string.coffeemaker_alertview_save_mycoffee_button_title));
                }
            };

            // Whatever handles ControlDialogRef on the bus shows the dialog, and the command
            // returns as soon as the post is made.
            eventBus.post(new ControlDialogRef(dialog));

            return Observable.just(null);
        });
    }

    @Override
    public Observable<String> getRenameText() {
        return Observable.just(resourceHelper.getString(R.string.coffeemaker_mycoffee_rename_button_title));
    }

    @Override
    public Observable<Drawable> getRenameIcon() {
        return Observable.just(resourceHelper.getDrawableById(R.drawable.rename_icon));
    }

    @Override
    public Command getDeleteAction() {

        return new ActionCommand(() -> {

            // The message embeds the slot name as it is when the command runs, not when the
            // command was created.
            final AlertViewFragment.Builder alertViewBuilder= new TextAlertDialog.Factory()
                .setTitle(resourceHelper.getString(R.string.coffeemaker_mycoffee_delete_button_title))
                .setMessage(resourceHelper.getFormattedString(R.string.coffeemaker_alertview_delete_mycoffee_message, new Object[]{viewModel.getMyCoffeeName()}))
                .setButtonNames(new String[]{
                    resourceHelper.getString(R.string.coffeemaker_alertview_cancel_mycoffee_button_title),
                    resourceHelper.getString(R.string.coffeemaker_alertview_delete_mycoffee_button_title)
                });

            ButtonTapListener alertListener = (index, button) -> {
                // Index 1 is the second button name, which is the delete button. Index 0 is cancel
                // and changes nothing.
                if (index == 1) {
                    viewModel.clearMyCoffeeSlot();
                }
            };

            // The string tag identifies this alert to the bus handler, and the listener runs when
            // a button is tapped.
            eventBus.post(new DialogConfig(alertViewBuilder, "MY_COFFEE_DELETE_ALERT_VIEW", alertListener));
            return Observable.just(null);
        });
    }

    @Override
    public Observable<String> getDeleteText() {
        return Observable.just(resourceHelper.getString(R.string.coffeemaker_mycoffee_delete_button_title));
    }

    @Override
    public Observable<Drawable> getDeleteIcon() {
        return Observable.just(resourceHelper.getDrawableById(R.drawable.delete_icon));
    }

    @Override
    public Observable<Boolean> isVisible() {
        // A null slot-used value counts as false, so the item stays hidden until the slot is
        // reported as used.
        return viewModel.getSlotUsedObservable().map(used -> used==null?false:used);
    }

    @Override
    public Observable<String> getProgramTitle(ProgramItemViewModel programViewModel) {

        Observable title = null;

        if (programViewModel != null) {

            // Looks up the MyCoffeeName option in the program's description. If there is no
            // program or no such option, the superclass title is used.
            final OptionDescription myCoffeeNameOption = programViewModel.getProgramDescription().getOption("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName");

            if (myCoffeeNameOption != null) {

                // Follows the option's default value: a non-null name is emitted as is, and a null
                // name falls back to the superclass title. switchOnNext keeps only the newest of
                // these streams.
                title = Observable.switchOnNext(
                    myCoffeeNameOption.getValueDescription().defaultValue().observe().map(
                        name -> name != null?Observable.just(name):super.getProgramTitle(programViewModel)
                    )
                );

            }
        }

        return title == null? super.getProgramTitle(programViewModel): title;
    }
}
