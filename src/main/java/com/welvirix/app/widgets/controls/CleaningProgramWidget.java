/*
 * Extends the program item's expanded view with a loading indicator. After the base view is built,
 * an inflated extension layout is appended to the description container with weighted layout
 * params. Four model streams then drive its progress bar and text, and the bar and text always
 * change visibility together.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CleaningProgramWidget extends McpProgramItem<McpValueSource> {

    public CleaningProgramWidget(final Context context, final ResourceHelper resources) {
        super(context, resources);
    }

    /**
     * Unboxes the flag, so it expects a non-null value. true shows both views, and false hides
     * both with GONE.
     */
    private static void setLoadingVisibility(final ProgressBar progressBar, final TextView loadingText, final Boolean loading) {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createSecondaryView2() {

        // The base view is created first, and the extension is then added into the inherited
        // descriptionContainer.
        final View secondaryView = super.createSecondaryView2();

        final RelativeLayout extensionsView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mcp_coffee_maker_cleaning_program_description_extension, null);
        // Inflating with a null parent normally leaves the root without layout params, so the
        // fallback applies. A zero width plus weight 1 lets the extension take the width that
        // remains in the container.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) extensionsView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Legacy layouts get a space_m top margin and a space_xl left margin. Other layouts get
        // only a space_m left margin.
        if (DeviceUtils.requiresLegacyLayout(context)) {
            layoutParams.topMargin = resources.getDimension(R.dimen.space_m);
            layoutParams.leftMargin = resources.getDimension(R.dimen.space_xl);
        } else {
            layoutParams.leftMargin = resources.getDimension(R.dimen.space_m);
        }

        layoutParams.weight = 1;
        descriptionContainer.addView(extensionsView, layoutParams);

        final ProgressBar progressBar = (ProgressBar) extensionsView.findViewById(R.id.mcp_cleaning_program_extension_progressbar);
        final TextView loadingText = (TextView) extensionsView.findViewById(R.id.mcp_cleaning_program_extension_text_view);

        bindings.subscribeBindingOn(
            observeNestedValue(McpValueSource::observeVisible),
            visible -> setLoadingVisibility(progressBar, loadingText, visible),
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        // The max-index stream sets the progress value. The next binding uses the index stream as
        // the text's colour int.
        bindings.subscribeBindingOn(
            observeNestedValue(McpValueSource::observeMaxIndex),
            progressBar::setProgress,
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(
            observeNestedValue(McpValueSource::observeIndex),
            loadingText::setTextColor,
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(
            observeNestedValue(McpValueSource::observeSubtitle),
            text -> loadingText.setText(text),
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        return secondaryView;
    }
}
