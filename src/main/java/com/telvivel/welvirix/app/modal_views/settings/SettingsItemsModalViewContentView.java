/*
 * Inflates a layout holding a headline label and a settings item list, and hands the view model to
 * that list. Once the view is attached to a window, it binds the view model's subtitle to the
 * headline. A null subtitle hides the label, and any other value shows it with the resolved text.
 * Both bindings do their work on the computation scheduler and deliver on the main thread.
 * headlineLabel is assigned only in getContentView, so the bindings expect that method to have run
 * before attachment.
 */
package com.telvivel.welvirix.app.modal_views.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.SettingsViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import resolver.StringResolver;

@SuppressLint("ViewConstructor")
public class SettingsItemsModalViewContentView extends ModalViewContentView<SettingsViewModel> {

    private TextView headlineLabel;

    public SettingsItemsModalViewContentView(Context context, ResourceHelper resourceHelper, SettingsViewModel viewModel) {
        super(context, resourceHelper, viewModel);
        // Turning off both kinds of clipping lets children draw outside this view's bounds and
        // padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    private void subscribeToState() {
        if (viewModel != null) {
            // Visibility and text come from two separate subscriptions to the same subtitle
            // stream, so each new subtitle updates both the label's presence and its text.
            subscriptions.subscribeBindingOn(viewModel.observeSubtitle().map(subtitle -> subtitle != null), this::setHeadlineVisible,
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread());
            // The raw subtitle, including null, reaches updateHeadline, while the first binding
            // hides the label in the null case.
            subscriptions.subscribeBindingOn(viewModel.observeSubtitle(), this::updateHeadline,
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread());
        }
    }

    private void setHeadlineVisible(Boolean visible) {
        headlineLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateHeadline(StringAppValue spec) {
        String headlineText = StringResolver.resolve(getContext(), spec);
        headlineLabel.setText(headlineText);
    }

    @NonNull
    @Override
    protected View getContentView() {
        View view = View.inflate(getContext(), R.layout.settings_items_modal_view_content_view, null);
        headlineLabel = (TextView) view.findViewById(R.id.settings_items_modal_view_content_view_headline_label);

        SettingsItemsView settingsItemsView = view.findViewById(R.id.settings_items_modal_view_content_view_settings_items_view);
        // The list view shares this view model, so the headline and the items read one source.
        settingsItemsView.setSettingsItemsViewViewModel(viewModel);
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing here ties the headline bindings to attachment rather than to construction.
        subscribeToState();
    }
}
