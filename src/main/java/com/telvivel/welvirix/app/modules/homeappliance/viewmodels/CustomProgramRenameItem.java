/*
 * Provides the rename entry of an oven's custom program list, with a fixed button title and icon
 * and no subtitle, secondary icon or secondary action. Its rename command opens a text-edit dialog
 * over the view model's current program name, validated by the oven view model, and the confirmed
 * text goes back through ProgramNameSetter. The entry is enabled only while a saved program is
 * selected, and program titles prefer the program-name option's value over the inherited title.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EditTextControlDialogViewModel2;
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;
import app.properties.CombinedProperty;
import app.properties.ValueProperty;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.modules.homeappliance.oven2.OvenViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CustomProgramViewModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class CustomProgramRenameItem extends McpCheckBoxItem<OvenViewModel> implements CustomProgramViewModel {

	private EventBus eventBus;

	public CustomProgramRenameItem(ResourceHelper resourceHelper, EventBus eventBus, OvenViewModel ovenViewModel) {
		super(resourceHelper, ovenViewModel);
		this.eventBus = eventBus;
	}

	@Override
	public Observable<String> getButtonTitle() {
		return Observable.just(resourceHelper.getString(R.string.oven_custom_program_rename_button_title));
	}

	@Override
	public Observable<Drawable> getButtonIcon() {
		return Observable.just(resourceHelper.getDrawableById(R.drawable.rename_icon));
	}

	@Override
	public Observable<String> getSubtitle() {
		// A single null emission means this item shows no subtitle.
		return Observable.just(null);
	}

	@Override
	public Observable<Drawable> getSecondaryIcon() {
		return Observable.just(null);
	}

	@Override
	public Command getSecondaryAction() {
		return null;
	}

	@Override
	public Command createRenameAction() {
		return new ActionCommand(()->{
			// The dialog edits a separate property seeded with the current name; the view model is
			// updated through ProgramNameSetter, passed as the dialog's last argument.
			ValueProperty<String> programName = ValueProperty.create(viewModel.getProgramName());
			EditTextControlDialogViewModel2 dialog = new EditTextControlDialogViewModel2(resourceHelper,
					eventBus,
					Observable.just(StringAppValueRes.of(R.string.control_dialog_custom_program_rename_title)),
					Observable.just(StringAppValueRes.of(R.string.control_dialog_custom_program_rename_message)),
					new DefaultEditTextModel(Observable.just(null), Observable.just(null),
							CombinedProperty.combineObservables1(((OvenViewModel) viewModel).createValidatedText(programName).observe(), (Boolean v) -> v),
							0, programName),
					ProgramNameSetter.of(viewModel));
			// Posting the ControlDialogRef on the event bus hands the dialog off for display, and
			// the command itself emits one null and finishes.
			eventBus.post(new ControlDialogRef(dialog));
			return Observable.just(null);
		}, ((OvenViewModel) viewModel).isProgramNameEnabled());
	}

	@Override
	public Observable<Boolean> getEnabled() {
		return ((OvenViewModel) viewModel).isSavedProgramSelected();
	}

	@Override
	public Observable<String> getProgramTitle(ProgramViewModel item) {
		Observable<String> title = null;
		OptionDescription userProgramOption = item != null ?
				item.getProgramDescription().getOption("Cooking.Oven.Option.ProgramName") : null;
		if (userProgramOption != null) {
			title = userProgramOption.getValueDescription().defaultValue().observe().switchMap(
					val -> val != null ? Observable.just(val) : super.getProgramTitle(item));
		}
		return title == null ? super.getProgramTitle(item) : title;
	}
}
