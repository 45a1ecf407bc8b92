/*
 * Adds a cleaning-progress panel next to the programs widget's tail view. The panel is inflated
 * from a description layout and added to the inherited descriptionContainer with margins that
 * depend on the device. Three streams from the current model, reached through observeFlatMapped,
 * then drive the panel, each bound with the computation and main-thread schedulers. The enabled
 * stream shows or hides the progress bar and stage text together. The value stream sets the
 * progress and its colour, and the title stream sets the stage text.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ProgressBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoffeeMakerCleaningExtension extends ProgramsWidget<LabeledSliderModel> {

    public CoffeeMakerCleaningExtension(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createTailView() {
        // The base tail view is returned unchanged, and the panel only goes into
        // descriptionContainer.
        View tail = super.createTailView();
        // Inflating with a null parent ignores the layout's root LayoutParams, so the fallback
        // below is what normally applies.
        RelativeLayout description = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mcp_coffee_maker_cleaning_program_description_extension, null);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) description.getLayoutParams();
        if (params == null) {
            // A width of 0 plus the weight of 1 set below makes the panel take the leftover width
            // when the container lays out horizontally.
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Tablets get a top margin of space_m and a left margin of space_xl, while phones get only
        // a space_m left margin.
        if (DeviceInfo.isTablet(context)) {
            params.topMargin = resources.getDimension(R.dimen.space_m);
            params.leftMargin = resources.getDimension(R.dimen.space_xl);
        } else {
            params.leftMargin = resources.getDimension(R.dimen.space_m);
        }
        params.weight = 1;
        descriptionContainer.addView(description, params);

        final ProgressBar progressBar = (ProgressBar) description.findViewById(R.id.mcp_cleaning_program_extension_progressbar);
        final TextView stage = (TextView) description.findViewById(R.id.mcp_cleaning_program_extension_text_view);

        // set visibility of progressbar layout
        subscriptions.bindScheduled(observeFlatMapped(LabeledSliderModel::observeEnabled), value -> {
            // Both views switch together, and GONE frees their space rather than keeping it blank.
            if (value) {
                progressBar.setVisibility(View.VISIBLE);
                stage.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
                stage.setVisibility(View.GONE);
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // bind progressbar slider
        subscriptions.bindScheduled(observeFlatMapped(LabeledSliderModel::observeValue), value -> {
            progressBar.setProgress(value);
            // This is an exact float comparison: a value of 1.0 colours the bar red1, while 0.99
            // or 1.01 leaves it hc_blue.
            if (value.floatValue() == 1.0f) {
                progressBar.setProgressColor(resources.getColor(R.color.red1));
            } else {
                progressBar.setProgressColor(resources.getColor(R.color.hc_blue));
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // bind text from progressbar
        subscriptions.bindScheduled(observeFlatMapped(LabeledSliderModel::observeTitle), TextViewTextBinder.create(stage), Schedulers.computation(), AndroidSchedulers.mainThread());

        return tail;
    }
}
