/*
 * Setting row for an appliance property whose value is one string out of an enumerated set.
 * PropertyBackedSettingItem supplies the icon, description and value tracking. This class adds a
 * title that follows the current value, an enable rule that needs more than one member, and a
 * command that posts a choice dialog on the EventBus. The dialog lists the valid members shown as
 * feature titles, with per-member icons only for the keys in scenarioKeys. Applying a choice is
 * left to EnumListDialog, which receives the current value stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ChoiceDialogModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;

public class EnumSettingItemImpl extends PropertyBackedSettingItem<String> implements SettingItem2 {
	
	protected final ResourceHelper resourceHelper;
	protected final EventBus eventBus;
	/**
	 * Matched by exact string against property.getKey() in createDialog.
	 */
	private static final List<String> scenarioKeys = Arrays.asList( "fmf_consumerproducts_coffeemaker_setting_light_externallight_scenario" );
	private final Command action;

	public EnumSettingItemImpl(List<TaskFilterItem> filters, HomeApplianceViewModel appliance, GenericProperty<String> property, ResourceHelper service,
			EventBus eventBus) {
		super(filters, appliance, property, service);
		resourceHelper = service;
		this.eventBus = eventBus;
		// createAction is protected, so a subclass override runs here, before that subclass's own
		// fields are set.
		action = createAction();
	}
	

	@Override
	public Observable<Boolean> getEnabled() {
		// Enabled only when the base allows it and the description has at least two members. A
		// null list or a list of one gives false, since a single member leaves nothing to choose.
		return Observable.combineLatest(super.getEnabled(),
				getValueDescription().members().observe(),
				(s, l) -> s && l != null && l.size() > 1);
	}

	@Override
	public Observable<String> getTitle2() {
		// Each emitted value is mapped to its feature title, so the row shows the selected
		// member's title rather than the property name.
		return getValueObservable().map(FeatureTitleFunc.create(appliance));
	}

	@Override
	public Command getAction() {
		return action;
	}

	@Override
	public SettingItem2.ItemStyle getStyle() {
		return SettingItem2.ItemStyle.ENUM;
	}
	
	@NonNull
	protected ActionCommand createAction() {
		// The command only posts the dialog reference and returns an empty Observable, so
		// execution completes at once; getEnabledState() gates it.
		return new ActionCommand(() -> {
			ChoiceDialogModel<String> dialog = createDialog();
			eventBus.post(new ControlDialogRef(dialog));
			return Observable.empty();
		}, getEnabledState());
	}

	@NonNull
	private ChoiceDialogModel<String> createDialog() {
		// The dialog title is the property key's feature title, and its subtitle is the key's
		// description.
		Observable<String> title = Observable.just(formatValue(property.getKey()));
		Observable<String> subtitle = Observable.just(appliance.getFeatureKeyDescription(property.getKey()));
		Func1<String, String> selectionFormatter = (s -> formatValue(s));
		// only the scenario settings show an icon next to each choice
		Func1<String, Observable<Drawable>> iconFunction = scenarioKeys.contains(property.getKey()) ? (s -> iconFor(s)) : null;
		// The choices come from validMembers, while getEnabled counts members.
		ReadOnlyValue<List<String>> choiceList = getValueDescription().validMembers();
		return new EnumListDialog<>(
				resourceHelper,
				eventBus, 
				title, 
				subtitle,
				choiceList,
				selectionFormatter,
				iconFunction, 
				getValueObservable(), 
				this::iconFor,
				null);
	}

	private Observable<Drawable> iconFor(String m) {
		return appliance.getFeatureKeyIcon(m);
	}

	private String formatValue(String value) {
		return appliance.getFeatureKeyTitle(value);
	}

	private EnumValueDescription<String> getValueDescription() {
		// Raw cast; if the property's description is not an EnumValueDescription, it throws
		// ClassCastException when called.
		return (EnumValueDescription) property.getValueDescription();
	}
	
}
