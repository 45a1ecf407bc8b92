/*
 * Custom oven program entry that adds a rename action to DefaultProgramsItem. The rename command
 * pairs showRenameDialog with the oven view model's control-options validity. Running it builds an
 * edit-text dialog seeded with the current program name and checked by validatedName, then posts
 * the dialog on the EventBus with setProgramName as its result action. The delete command is null,
 * and the delete title and icon emit null. The program title prefers the default value of the
 * program's name option and falls back to the superclass title.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EditTextControlDialogViewModel2;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.OvenViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel;
import com.welvirix.app.widgets.controls.McpCustomProgramViewModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import org.greenrobot.eventbus.EventBus;

import app.properties.ValueProperty;

import rx.Observable;

public class OvenCustomProgramViewModel extends DefaultProgramsItem<OvenViewModel> implements McpCustomProgramViewModel {

  /**
   * Used to post the dialog event and also passed into the dialog view model.
   */
  private final EventBus eventBus;

  public OvenCustomProgramViewModel(ResourceHelper resourceHelper, EventBus eventBus, OvenViewModel appliance) {
    super(resourceHelper, appliance);
    this.eventBus = eventBus;
  }

  @Override
  public PresenceStateSource getRenameCommand() {
    // Builds a new state source on each call, with showRenameDialog as the action and
    // observeControlOptionsValid as its state stream.
    return new ObservableStateSource(this::showRenameDialog, viewModel.observeControlOptionsValid());
  }

  @Override
  public Observable<String> getRenameTitle() {
    return Observable.just(resourceHelper.getString(R.string.oven_custom_program_rename_button_title));
  }

  /**
   * Runs as the command action. It posts the dialog and at once returns an observable emitting a
   * single null, so the command does not wait for the user's input.
   */
  private Observable showRenameDialog() {
    // Seeded with the current program name. The same property goes to validatedName and becomes
    // the edited value of the input model.
    ValueProperty<String> textProperty = ValueProperty.create(viewModel.getProgramName());
    DefaultEditTextModel inputModel = new DefaultEditTextModel(
        Observable.just(null),
        Observable.just(null),
        viewModel.validatedName(textProperty),
        0,
        textProperty);

    EditTextControlDialogViewModel2 dialogViewModel = new EditTextControlDialogViewModel2(
        resourceHelper,
        eventBus,
        Observable.just(StringAppValueRes.of(R.string.control_dialog_custom_program_rename_title)),
        Observable.just(StringAppValueRes.of(R.string.control_dialog_custom_program_rename_message)),
        inputModel,
        viewModel::setProgramName);

    eventBus.post(new ShowControlDialogEvent(dialogViewModel));
    return Observable.just(null);
  }

  @Override
  public Observable<Drawable> getRenameIcon() {
    return Observable.just(resourceHelper.getDrawableById(R.drawable.rename_icon));
  }

  @Override
  public PresenceStateSource getDeleteCommand() {
    // No delete command exists for this item, and the delete title and icon below emit null to
    // match.
    return null;
  }

  @Override
  public Observable<String> getDeleteTitle() {
    return Observable.just(null);
  }

  @Override
  public Observable<Drawable> getDeleteIcon() {
    return Observable.just(null);
  }

  @Override
  public Observable<Boolean> isExtensionVisible() {
    return viewModel.observeDishesSectionVisible();
  }

  @Override
  public Observable<String> getProgramTitle(ProgramItemViewModel programItem) {
    // Raw observable that stays null until a source is chosen. If it is still null after the
    // checks, the superclass title is used.
    Observable titleObservable = null;

    if (programItem != null) {
      // The cast is unchecked. The null check below covers a program that has no ProgramName
      // option.
      OptionDescription<String> programName = (OptionDescription<String>) programItem.getProgramDescription().getOption("Cooking.Oven.Option.ProgramName");

      if (programName != null) {
        // Follows the option's default value and switches to a new title on each emission. For
        // example, "Pizza" yields "Pizza", while a null value yields the superclass title.
        titleObservable = programName.getValueDescription().defaultValue().observe()
            .switchMap(name -> resolveProgramTitle(programItem, name));
      }

    }
    if (titleObservable == null) {
      // Reached for a null program item or a program without the name option.
      titleObservable = super.getProgramTitle(programItem);
    }
    return titleObservable;
  }

  private Observable resolveProgramTitle(ProgramItemViewModel programItem, String name) {
    return name != null ? Observable.just(name) : super.getProgramTitle(programItem);
  }

}
