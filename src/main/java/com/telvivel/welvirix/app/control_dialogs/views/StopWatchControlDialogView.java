/*
 * Shows a stopwatch-style readout: a single centered TextView, styled as a title in the theme's
 * primary color, whose text follows the view model's value stream. The view takes no user input
 * and only displays what the model emits. The bindings helper is given the main-thread scheduler
 * for the text updates.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ValueControlDialogViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class StopWatchControlDialogView extends ControlDialogView<ValueControlDialogViewModel> {
    public StopWatchControlDialogView(
            Context context,
            @NonNull ResourceHelper resourceHelper,
            @NonNull ValueControlDialogViewModel viewModel
    ) {
        super(context, resourceHelper, viewModel);
    }

    @Override
    @NonNull
    protected View createControlView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Context context = getContext();
        int dialogMarginPx = theme.getDimension(R.dimen.space_s);
        TextView titleView = new TextView(context);
        // The text fills the parent in both directions and is inset by the same small spacing on
        // all four sides.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(dialogMarginPx, dialogMarginPx, dialogMarginPx, dialogMarginPx);
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Text appearance is applied before setTextColor, so the primary color overrides any color
        // the font_title1 style sets.
        TextViewCompat.setTextAppearance(titleView, R.style.font_title1);
        titleView.setTextColor(theme.getThemeColor(R.attr.primaryColor));
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setLayoutParams(layoutParams);

        if (model != null) {
            // Each emitted value replaces the text; without a model the view stays empty.
            bindings.subscribeBindingOn(model.value(), titleView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        }

        return titleView;
    }
}
