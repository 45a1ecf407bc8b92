/*
 * Shows a percentage property as a setting row whose fraction, text and color follow the
 * property's live value. Unlike other property-backed rows, its title, action and enabled state
 * come from a separate command description. The row runs that command through CommandSettingItem
 * helpers and is enabled while the appliance reports the command as executable. Values are read
 * from property.value() directly, not from the base class's locally updated value stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import reactive.bindings.command.Command;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.ValueType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;

public class PercentSettingItemImpl extends PropertyBackedSettingItem<Number> implements NumberSettingItem {

	private final EventBus eventBus;
	private final ResourceHelper resourceHelper;
	private final CommandDescription command;

	public PercentSettingItemImpl(List<TaskFilterItem> filters, HomeApplianceViewModel appliance, EventBus eventBus, ResourceHelper resourceHelper,
			GenericProperty<Number> property, CommandDescription command) {
		super(filters, appliance, property, resourceHelper);
		this.eventBus = eventBus;
		this.resourceHelper = resourceHelper;
		this.command = command;
	}

	@Override
	public Observable<String> getTitle2() {
		return Observable.just(appliance.getFeatureKeyTitle(command.getKey()));
	}

	@Override
	public Command getAction() {
		// A new command is built on each call, so two bindings get separate instances.
		return CommandSettingItem.createExecuteAction(resourceHelper, eventBus, command, appliance, getEnabledState());
	}

	@Override
	public SettingItem2.ItemStyle getStyle() {
		return SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE;
	}

	@Override
	public Observable<String> getFormattedValue() {
		// Reads the property's own stream, so a value set locally does not show here until the
		// property reports it.
		return appliance.getHomeApplianceModuleUnitContext().formatObservable(property.value().observe(), ValueType.PERCENT, false);
	}

	@Override
	public Observable<Float> getFraction() {
		// Null counts as 0, and the value is divided by 100 with no clamping, e.g. 50 gives 0.5
		// and 120 gives 1.2.
		Func1<Number, Float> func = (n -> n == null ? 0 : n.floatValue() / 100f);
		return property.value().observe().map(func);
	}

	@Override
	public Observable<Integer> getColor() {
		// Turns red above 0.945, so 95 (0.95) shows red while 94 (0.94) stays blue.
		Func1<Float, Integer> colorFunction = (f -> (f > 0.945) ? resourceHelper.getColor(R.color.red1) :
				resourceHelper.getColor(R.color.hc_blue));
		return getFraction().map(colorFunction);
	}

	@Override
	public Observable<Boolean> getEnabledState() {
		// Replaces the base enabled state with the command's executability, which also gates the
		// command built in getAction.
		return CommandSettingItem.isCommandExecutable(appliance, command.getKey());
	}

}
