/*
 * Lays out a connection setting as three parts: a full-width overview with no header above it, a
 * right-side button shown only while the option is selected, and a full-width list of option rows
 * at the bottom. Title and primary views are both null, so the top row measures to zero height and
 * the overview starts at the top. The button's visibility and the list's rows each follow their
 * own view-model stream and are re-applied on every emission.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.OptionSettingItem;
import com.telvivel.welvirix.app.widgets.ConnectionOverviewView;
import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingConnectionOverviewItem extends SettingButtonItem<OptionSettingItem> {

    public SettingConnectionOverviewItem(Context context, OptionSettingItem settingsItem, ResourceHelper resourceHelper) {
        super(context, settingsItem, resourceHelper);
    }

    @Override
    protected View createSubtitleView() {
        // Fills the subtitle slot, which the parent lays out across the full width directly below
        // the top row.
        View description = new ConnectionOverviewView(getContext(), resources, viewModel);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        description.setLayoutParams(params);
        return description;
    }

    @Override
    protected View createTitleView() {
        // Returning null here and from createPrimaryView leaves the top row empty, so
        // primaryHeight stays 0 in onMeasure.
        return null;
    }

    @Override
    protected View createPrimaryView() {
        return null;
    }

    @Override
    protected View createSecondaryView() {
        final View secondaryView = createButtonLayout(viewModel.getStyle(), viewModel.getTitle2(), viewModel.getAction());
        // Fills the parent's right-hand tertiary slot. It is set to GONE while unselected, so
        // onMeasure drops its height and the footer list moves up.
        subscriptions.bindScheduled(viewModel.observeSelected(), selected -> secondaryView.setVisibility(selected ? View.VISIBLE : View.GONE),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        return secondaryView;
    }

    @Override
    protected View createTertiaryView() {
        final LinearLayout optionsView = new LinearLayout(getContext());
        ViewGroup.LayoutParams optionsParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        optionsView.setLayoutParams(optionsParams);
        optionsView.setOrientation(LinearLayout.VERTICAL);
        optionsView.setPadding(0, 0, 0, resources.getDimension(R.dimen.setting_item_text_margin));
        // Rebuilds all rows on each emission, and removeAllViews discards the previous rows first
        // so repeated emissions don't add duplicates. An empty list hides the whole footer
        // instead.
        subscriptions.bindScheduled(viewModel.observeOptions(), options -> {
            optionsView.setVisibility(options.isEmpty() ? View.GONE : View.VISIBLE);
            optionsView.removeAllViews();
            for (OptionSettingItem.ListOption option : options) {
                IconTextView textView = new IconTextView(getContext());
                textView.setIcon(option.getIcon());
                textView.setText(option.getLabel());
                textView.setTextColor(option.getValue());
                textView.setFirstLineAligned(true);
                textView.setTextFont(R.style.font_roboto_light_15);
                optionsView.addView(textView);
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());
        return optionsView;
    }
}
