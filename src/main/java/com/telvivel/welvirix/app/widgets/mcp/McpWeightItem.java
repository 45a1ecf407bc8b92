/*
 * Builds the expanded view of a numeric weight item: a title, a formatted value label and a
 * ValueSlider with min and max icons at its ends. Model observables for maximum, step, default
 * value and current value are pushed into the slider's float properties. Slider movements flow
 * back to the selected item through setValue, throttled so dragging does not flood the model.
 * Label positions are rebuilt from the latest maximum and step, each formatted by the item itself.
 * Every binding pairs the computation scheduler with the main-thread scheduler.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.services.units.FormattedValueSource;
import com.telvivel.welvirix.app.widgets.ValueSlider;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McpWeightItem extends NumericItemView<McpWeightModel> {

    public McpWeightItem(Context context, ResourceHelper resources) {
        super(context, resources);
        index = 960;
    }

    @Override
    protected View createTailView() {

        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_weight_item_complex, null);

        final TextView titleLabel = (TextView) view.findViewById(R.id.mcp_weight_item_complex_title_label);
        final TextView valueLabel = (TextView) view.findViewById(R.id.mcp_weight_item_complex_value_label);
        final ValueSlider valueSlider = (ValueSlider) view.findViewById(R.id.mcp_weight_item_complex_range_chooser);
        final ImageView minImage = (ImageView) view.findViewById(R.id.mcp_weight_item_complex_min_icon);
        final ImageView maxImage = (ImageView) view.findViewById(R.id.mcp_weight_item_complex_max_icon);

        // shift the end icons outward by half their measured width
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with an unspecified spec gives the icons their natural size before any layout
        // pass; without it getMeasuredWidth would still be zero and the shift below would do
        // nothing.
        minImage.measure(unspecified, unspecified);
        maxImage.measure(unspecified, unspecified);

        // Integer division halves the width, so a 25-pixel min icon moves 12 pixels left and a
        // 25-pixel max icon 12 pixels right.
        minImage.setTranslationX(-minImage.getMeasuredWidth() / 2);
        maxImage.setTranslationX(maxImage.getMeasuredWidth() / 2);

        subscriptions.bindScheduled(
                observeSelected(ProgramViewModel::getTitle),
                titleLabel::setText,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        // Slider bounds are floats, so each Integer from the model is converted with floatValue
        // before it is set.
        subscriptions.bindScheduled(
                observeFlatMapped(NumericItem::observeMaximum),
                integer -> valueSlider.maximum.set(integer.floatValue()),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        subscriptions.bindScheduled(
                observeFlatMapped(NumericItem::observeStep),
                step -> valueSlider.step.set(step.floatValue()),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        subscriptions.bindScheduled(
                observeFlatMapped(NumericItem::observeDefaultValue),
                integer -> valueSlider.defaultValue.set(integer.floatValue()),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        // Setting the slider value here also feeds the write-back binding below. That binding's
        // skip(1) drops the first value emission, and throttleLast keeps only the last value in
        // each 100 ms window, so ten drag updates within one window become a single setValue.
        // intValue then truncates, so 42.9 is stored as 42.
        subscriptions.bindScheduled(
                observeFlatMapped(NumericItem::getTime),
                value -> valueSlider.value.set(value.floatValue()),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        // write slider changes back to the item
        subscriptions.bindScheduled(
                valueSlider.value.observe()
                        .skip(1)
                        .throttleLast(100, TimeUnit.MILLISECONDS).onBackpressureLatest(),
                f -> item.get().setValue(f.intValue()),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        // The value label shows the model's formatted speed texts, so it changes only when the
        // model emits, not directly from the slider.
        subscriptions.bindScheduled(
                observeFlatMapped(FormattedValueSource::observeSpeedTexts),
                valueLabel::setText,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        // combineLatest waits until both maximum and step have emitted once, then rebuilds the
        // label map whenever either of them changes.
        subscriptions.bindScheduled(
                observeFlatMapped(model -> Observable.combineLatest(
                        model.observeMaximum(),
                        model.observeStep(),
                        this::labelPositions
                )),
                valueSlider::setLabelPositions,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        return view;
    }


    /**
     * Maps a slider position to its label text: one entry for the maximum and one for the step,
     * each formatted by the selected item. A null value adds no entry, and an equal maximum and
     * step collapse into one key. With maximum 200 and step 10, the map holds 200f and 10f with
     * their formatted texts.
     */
    private Map<Float, String> labelPositions(Integer maximum, Integer step) {
        Map<Float, String> result = MapUtils.mapOf();
        if (maximum != null) {
            result.put(
                    (float) maximum.intValue(),
                    item.get().format(1d * maximum.intValue(), false).getText()
            );
        }
        if (step != null) {
            result.put(
                    (float) step.intValue(),
                    item.get().format(1d * step.intValue(), false).getText()
            );
        }
        return result;
    }

}
