/*
 * Shows a single ToolButtonViewModel as one row: a number or a dot marker, a description, and a
 * link button bound to the model's command. bindViewModel pushes the model into the views. Both
 * setViewModel and attach run it, so bindings dropped on detach come back when the view is
 * attached again.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel;
import com.telvivel.welvirix.shared.appvalues.AppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty;

import permissions.DefaultValues;

import app.bindings.android.ViewEnabledBinder;

public class ExplanationItemView extends LinearLayout {

    private ToolButtonViewModel viewModel;
    private TextView descriptionView;
    private TextView numberView;
    private ImageView dotView;
    private TransparentButton linkButton;

    /**
     * Holds the link button's click binding and is cleared on every rebind and on detach.
     */
    private final ViewEnabledBinder bindings = new LoggingBinder();


    public ExplanationItemView(Context context) {
        super(context);

        initViews();
    }

    public ExplanationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public ExplanationItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.help_screen_step_explanation_item, this, true);
        setOrientation(VERTICAL);
        numberView = findViewById(R.id.help_screen_step_explanationitem_number_view);
        dotView = findViewById(R.id.help_screen_step_explanationitem_dot_view);
        descriptionView = findViewById(R.id.help_screen_step_explanationitem_description);
        linkButton = findViewById(R.id.help_screen_step_explanationitem_link);
    }

    private void bindViewModel() {
        // Unbinding first keeps repeated calls, from setViewModel and then from attach, from
        // stacking a second click binding on the link button.
        bindings.unbindAll();

        if (viewModel != null) {
            setNumber(viewModel.getBadgeValue());
            // A missing label falls back to StringAppValueEmpty.INSTANCE before extract resolves
            // it against this view's context.
            setDescriptionText((CharSequence) ((AppValue) DefaultValues.orDefault(viewModel.getSpannedLabel(), StringAppValueEmpty.INSTANCE)).extract(getContext()));
            setLinkText(((StringAppValue) DefaultValues.orDefault(viewModel.getStringLabel(), StringAppValueEmpty.INSTANCE)).extract(getContext()));

            // Only a model with a command gets a click binding and a visible link button.
            if (viewModel.getCommand() != null) {
                bindings.bindClickEnabled(viewModel.getCommand(), linkButton);
                linkButton.setVisibility(viewModel.getCommand() != null ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void setDescriptionText(CharSequence text) {
        descriptionView.setText(text);
    }

    private void setLinkText(String linkText) {
        linkButton.setText(linkText);
    }

    /**
     * A number gets a trailing period, so 3 becomes "3." and the dot is hidden. Null shows the dot
     * and sets the number INVISIBLE, not GONE, so the number view still takes its space in the
     * row.
     */
    private void setNumber(@Nullable Integer number) {
        if (number != null) {
            numberView.setText(String.format("%d.", number));
            numberView.setVisibility(VISIBLE);
            dotView.setVisibility(GONE);
        } else {
            dotView.setVisibility(VISIBLE);
            numberView.setVisibility(INVISIBLE);
        }
    }

    /**
     * ExplanationItemsView compares this model with equals to find which child row belongs to
     * which list entry.
     */
    @Nullable
    public ToolButtonViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Rebinds here because onDetachedFromWindow clears the binder.
        bindViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        bindings.unbindAll();
    }

    public void setViewModel(@NonNull ToolButtonViewModel viewModel) {
        this.viewModel = viewModel;

        bindViewModel();
    }
}
