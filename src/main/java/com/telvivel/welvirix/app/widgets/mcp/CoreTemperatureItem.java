/*
 * Shows a core-temperature slider item as a compact row with an icon and a label of up to two
 * lines. The same compact row serves as both the default and the body view. The icon, the enabled
 * state and the formatted text come from the current model through observeFlatMapped. While the
 * model reports its UI as disabled, both the icon and the label are dimmed.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoreTemperatureItem extends CircularSliderItem<Double, CoreTemperatureViewModel> {

    public CoreTemperatureItem(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createDefaultView() {
        // Each call inflates a new compact row and creates its own bindings, rather than reusing
        // an existing view.
        return createBodyView();
    }

    @Override
    protected View createBodyView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_core_temperature_item_simple, null);
        final TextView label = (TextView) view.findViewById(R.id.mcp_core_temperature_item_simple_label);
        final ImageView icon = (ImageView) view.findViewById(R.id.mcp_core_temperature_item_simple_image);

        // The padding value is read on every device but applied only on tablets, and only to the
        // left and right.
        int linePadding = resourceHelper.getDimension(R.dimen.space_m);
        if (DeviceInfo.isTablet(context)) {
            view.setPadding(linePadding, 0, linePadding, 0);
        }

        // Text longer than two lines is cut off and ends with an ellipsis.
        label.setLines(2);
        label.setEllipsize(TextUtils.TruncateAt.END);

        // The icon stream is moved to the main thread before the drawable is set on the ImageView.
        subscriptions.bind(observeFlatMapped(CoreTemperatureViewModel::getIcon4).observeOn(AndroidSchedulers.mainThread()), ImageViewDrawableBinder.create(icon));

        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), value -> {
            // When the UI is disabled, alpha 0.5 shows both views at half opacity, and alpha 1
            // restores them.
            label.setAlpha(value ? 1f : 0.5f);
            icon.setAlpha(value ? 1f : 0.5f);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(NumericItem::observeFormattedText), text -> {
            label.setText(text);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        return view;
    }

}
