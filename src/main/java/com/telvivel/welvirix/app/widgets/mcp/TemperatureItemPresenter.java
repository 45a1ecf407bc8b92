/*
 * Builds the tail view of a temperature selector. It holds a gradient color view for picking an
 * option, a description, and an energy and water forecast panel; tablets also get title and value
 * labels. The gradient's selectedOption works in both directions: the item's current value title
 * is written into it, and each emission from it is passed on to the item's select. The gradient's
 * option list comes from the model's options, and its enabled options come from the localized
 * valid values.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.EnergyForecastView;
import com.telvivel.welvirix.app.widgets.GradientColorView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TemperatureItemPresenter extends EnumItemPresenter<TemperatureSelectorModel> {

    /**
     * Set only on tablets inside createTailView and null on other devices. The value binding
     * checks for a tablet before using it.
     */
    TextView valueLabel = null;

    public TemperatureItemPresenter(final Context context, final ResourceHelper resourceHelper) {
        super(context, resourceHelper);
        // Overrides the inherited index with 999.
        index = 999;
    }

    @Override
    protected View createTailView() {
        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_enum_temperature_item_complex, null);
        view.setClickable(true);

        final GradientColorView gradientColorView = view.findViewById(R.id.mcp_enum_temperature_item_complex_gradient_color_view);
        final TextView description = view.findViewById(R.id.mcp_enum_temperature_item_complex_description);
        final EnergyForecastView energyForecastView = view.findViewById(R.id.mcp_enum_temperature_item_complex_energy_forecast_view);

        // Title and value labels are looked up and bound only on tablets.
        if (DeviceInfo.isTablet(context)) {
            valueLabel = view.findViewById(R.id.mcp_enum_temperature_item_complex_label_value);

            final TextView title = view.findViewById(R.id.mcp_enum_temperature_item_complex_label_title);
            subscriptions.bindScheduled(observeSelected(ProgramViewModel::getTitle), title::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        }

        subscriptions.bindScheduled(
                observeFlatMapped(ItemBindings::getCurrentValueTitle),
                value -> {
                    if (DeviceInfo.isTablet(context)) {
                        valueLabel.setText(value);
                    }
                    // Keeps the gradient's selection in line with the model's current value title.
                    gradientColorView.selectedOption.set(value);
                },
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // Only the localized valid values are marked enabled among the full option list.
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getLocalizedValidValues), ListBinder.create(gradientColorView.enabledOptions), Schedulers.computation(), AndroidSchedulers.mainThread());
        // The full option list is taken from the model whose item is currently selected.
        subscriptions.bindScheduled(observeSelected(TemperatureSelectorModel::getOptions), ListSetAction.of(gradientColorView.options), Schedulers.computation(), AndroidSchedulers.mainThread());
        // A pick on the gradient goes to select on whichever item is held when the emission
        // arrives.
        subscriptions.bindScheduled(gradientColorView.selectedOption.observe(), value -> item.get().select(value), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeSelected(ProgramViewModel::getDescription), DescriptionTextBinder.create(description), Schedulers.computation(), AndroidSchedulers.mainThread());

        // The forecast panel is removed from the layout when no forecast is to be shown.
        subscriptions.bindScheduled(
                observeSelected(ProgramViewModel::showEnergyForecast),
                showForecast -> energyForecastView.setVisibility(showForecast ? View.VISIBLE : View.GONE),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        // Water and energy amounts arrive as Doubles and are shown truncated to whole numbers.
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::getWaterForecast), WaterForecastBinder.create(energyForecastView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::getEnergyForecast), EnergyForecastBinder.create(energyForecastView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeSelected(ProgramViewModel::getEnergyForecastText), EnergyForecastTextBinder.create(energyForecastView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeSelected(ProgramViewModel::getWaterForecastText), WaterForecastTextBinder.create(energyForecastView), Schedulers.computation(), AndroidSchedulers.mainThread());

        return view;
    }
}
