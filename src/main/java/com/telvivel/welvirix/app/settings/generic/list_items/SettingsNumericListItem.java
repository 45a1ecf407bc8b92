/*
 * Settings row that edits a numeric value with a Slider. On bind, a NumericValueRangeViewModel's
 * minimum, maximum, step size, their text forms, and the value are pushed into the slider. Slider
 * changes are written back into the model's value, so the two stay in step.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.settings.generic.items.NumericValueRangeViewModel;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.Slider;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Numeric list item using a Slider to set a numeric value.
 */
public class SettingsNumericListItem extends SettingsGenericListItem {

    private Slider slider;

    public SettingsNumericListItem(final Context context) {
        super(context);
        initSlider();
    }

    public SettingsNumericListItem(final Context context,final AttributeSet attrs) {
        super(context, attrs);
        initSlider();
    }

    public SettingsNumericListItem(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initSlider();
    }

    private void initSlider() {
        // The content view inflated from the stub layout is cast to Slider, so that layout's root
        // must be a Slider.
        slider = (Slider) getContentView();
        // On phones the slider is placed below the title text instead of beside it.
        if(DeviceInfo.isPhone(getContext())) {
            moveContentBelowText();
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // The slider is enabled or disabled along with the row itself.
        super.setEnabled(enabled);
        slider.setEnabled(enabled);
    }

    @Override
    public void bind(SettingCell cell) {
        super.bind(cell);

        // Cells of other types get only the base binding, and the slider is left unconfigured.
        if (cell instanceof NumericValueRangeViewModel) {
            final NumericValueRangeViewModel valueRangeViewModel = (NumericValueRangeViewModel) cell;

            // Each range stream is bound with the computation and main-thread schedulers. Numbers
            // are cut to int by intValue, so a maximum of 10.7 becomes 10.
            binder.bindScheduled(valueRangeViewModel.observeMax(), newMax -> slider.setMaximum(newMax.intValue()),
                         Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(valueRangeViewModel.observeMaxText(), slider::setFormattedMaximum,
                         Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(valueRangeViewModel.observeMin(), newMin -> slider.setMinimum(newMin.intValue()),
                         Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(valueRangeViewModel.observeMinText(), slider::setFormattedMinimum,
                         Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(valueRangeViewModel.observeCurrentText(), slider::setFormattedValue,
                         Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(valueRangeViewModel.observeStepSize(), newStepSize -> slider.setStepSize(newStepSize.intValue()),
                         Schedulers.computation(), AndroidSchedulers.mainThread());
            // Null values are filtered out before the float conversion, so floatValue is never
            // called on null.
            binder.bindScheduled(valueRangeViewModel.value.observe().filter(num -> num != null).map(Number::floatValue),
                         slider::setValue, Schedulers.computation(), AndroidSchedulers.mainThread());
            // Slider changes flow back into the model's value without any scheduler; with the
            // binding above, a value set on either side reaches the other.
            binder.bind(slider.observeValue(), valueRangeViewModel.value::set);
        }
    }

    @Override
    protected int getContentViewStubId() {
        return R.layout.settings_numeric_list_item;
    }
}
