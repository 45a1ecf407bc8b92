/*
 * Outside the legacy layout, the tertiary view is a two-line, ellipsized IconTextView whose text,
 * icon and enabled state are bound to the model's title, icon and UI-enabled streams; on legacy
 * layouts the inherited tertiary view is kept. The bindings compute on the computation scheduler
 * and apply on the main thread.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McpIconTextItem<T extends McpItemViewModel2> extends RecommendationControl<T> {

    public McpIconTextItem(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createTertiaryView() {
        // requiresLegacyLayout chooses between the inherited view and the icon text view, and the
        // bindings are made only for the latter.
        return DeviceUtils.requiresLegacyLayout(context) ? super.createTertiaryView() : createIconTextView();
    }

    @NonNull
    private IconTextView createIconTextView() {
        IconTextView iconTextView = new IconTextView(context);
        // Gravity uses supportsLegacyLayout, a different check from the one above: vertical
        // centering when it holds, full centering otherwise.
        iconTextView.setGravity(DeviceUtils.supportsLegacyLayout(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        // One theme color serves for both the text and the icon tint so that they match.
        int themeColor = resources.getThemeColor(R.attr.onBackgroundColor1);
        iconTextView.setTextColor(themeColor);
        iconTextView.setIconTint(themeColor);
        iconTextView.setTextFont(R.style.font_body);
        iconTextView.setTwoLine(true);
        iconTextView.setEllipsize(true);
        bindIconTextView(iconTextView);
        return iconTextView;
    }

    private void bindIconTextView(IconTextView view) {
        bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeTitle), view::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeIcon), icon -> view.setIcon(icon), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), enabled -> view.setEnabled(enabled), Schedulers.computation(), AndroidSchedulers.mainThread());
    }

}
