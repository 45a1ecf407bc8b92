/*
 * A detail row whose tertiary area is a Slider kept in two-way sync with a numeric view model.
 * Label texts, limits and step size flow from the model into the slider, and the model's value
 * stream positions the slider. The slider's own value stream writes back into the model through
 * SliderNumberBinder. Every binding is registered on subscriptions and ends when the row detaches.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.NumericItem;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.Slider;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingSliderItem extends SettingDetailItem<NumericItem> {

    public SettingSliderItem(Context context, NumericItem viewModel, ResourceHelper resources) {
        super(context, viewModel, resources);
    }

    @Override
    protected View createTertiaryView() {
        final Slider slider = new Slider(getContext(), null, R.style.slider_new_settings);
        slider.setPadding(0, 0, 0, resources.getDimension(R.dimen.space_m));

        subscriptions.bindScheduled(viewModel.getMaxText(), FormattedMaximumSetter.create(slider), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getMinText(), SliderMinimumBinder.create(slider), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getValueText(), SliderFormattedValueBinder.create(slider), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Limits and step size are reduced with intValue, which drops any fraction; for example, a
        // step size of 2.5 becomes 2.
        subscriptions.bindScheduled(viewModel.getMax(), max -> slider.setMaximum(max.intValue()), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getMin(), min -> slider.setMinimum(min.intValue()), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getStepSize(), stepSize -> slider.setStepSize(stepSize.intValue()), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Null values are filtered out before floatValue is called, so an unset model value leaves
        // the slider unchanged instead of throwing.
        subscriptions.bindScheduled(viewModel.getValueObservable().filter(value -> value != null).map(Number::floatValue), SliderValueBinder.create(slider), Schedulers.computation(), AndroidSchedulers.mainThread());
        // This is the reverse direction: the slider's value stream is written into the view model,
        // closing the loop with the binding above.
        subscriptions.bindScheduled(slider.observeValue(), SliderNumberBinder.create(viewModel), Schedulers.computation(), AndroidSchedulers.mainThread());

        return slider;
    }
}
