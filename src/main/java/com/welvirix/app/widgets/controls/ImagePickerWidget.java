/*
 * Provides an option control shown as a picker with an icon. The default view binds choices,
 * selected index, enabled state and icon from the model, and it writes picker selections back to
 * the current model. On legacy layouts the tertiary view is a text view with an icon and a title;
 * otherwise the inherited tertiary view is used. Row clicks are forwarded to an enclosing
 * RelativeLayout.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.Picker;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class ImagePickerWidget extends BaseOptionWidget<McpEmptyViewModel> {

    public ImagePickerWidget(final Context context, final ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createTertiaryView() {
        final View tertiaryView;
        if (DeviceUtils.supportsLegacyLayout(context)) {

            final IconTextView textView = new IconTextView(context);
            // This branch runs only when supportsLegacyLayout is true, so the gravity here is
            // always CENTER_VERTICAL.
            textView.setGravity(DeviceUtils.supportsLegacyLayout(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
            textView.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
            textView.setTextFont(R.style.font_body);
            textView.setTwoLine(true);
            textView.setEllipsize(true);

            bindings.subscribeBindingOn(
                    observeNestedValue(ValueControl::observeTitle),
                    textView::setText,
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread());

            bindings.subscribeBindingOn(
                    observeNestedValue(McpSelectableSource::observeIcon2),
                    textView::setIcon,
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread());

            tertiaryView = textView;
        } else {
            tertiaryView = super.createTertiaryView();
        }
        return tertiaryView;
    }

    @Override
    protected View createDefaultView() {

        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_image_picker_item_simple, null);
        final Picker picker = (Picker) view.findViewById(R.id.mcp_item_simple_picker);
        final ImageView imageView = (ImageView) view.findViewById(R.id.mcp_item_simple_image_view);

        picker.setTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        final int padding = resources.getDimension(R.dimen.space_m);
        // Padding depends on requiresLegacyLayout, a separate check from the supportsLegacyLayout
        // used for the tertiary view.
        if (DeviceUtils.requiresLegacyLayout(context)){
            view.setPadding(padding, 0, padding, 0);
        }

        // A static method reference, so the click handler uses no widget state.
        view.setOnClickListener(ImagePickerWidget::onItemClick);

        bindings.subscribeBindingOn(
            observeNestedValue(McpDataSource::isUiEnabled),
            isEnabled -> applyEnabled(picker, imageView, isEnabled),
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(
            observeNestedValue(ValueControl::observeChoices),
            newChoices -> picker.setItems(newChoices),
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(
            observeNestedValue(ValueControl::observeIndex),
            selectedIndex -> picker.setSelectedIndex(selectedIndex),
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        picker.setOnSelectedIndexListener(this::onIndexSelected);

        // switchMap follows the model stream. When the model changes, the old icon stream is
        // dropped and the new model's icon is shown.
        bindings.subscribeBindingOn(
            modelSubject.observe().switchMap(
                ImagePickerWidget::toIcon),
            imageView::setImageDrawable,
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        picker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver observer = picker.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(this);
            }
        });

        return view;
    }

    /**
     * A null model yields a one-item stream of null, which clears the image.
     */
    private static Observable toIcon(final McpEmptyViewModel controlViewModel) {
        return controlViewModel != null ? controlViewModel.observeIcon2() :
               Observable.just(null);
    }

    // Forwards clicks to an enclosing RelativeLayout row.
    private static void onItemClick(final View v) {
        // The parent's class must be exactly RelativeLayout, so a subclass of it receives no
        // click.
        if (v.getParent() != null && v.getParent().getClass() == RelativeLayout.class) {
            ((RelativeLayout) v.getParent()).callOnClick();
        }
    }

    /**
     * Only the image is dimmed, to 40% opacity; the picker gets setEnabled instead.
     */
    private static void applyEnabled(final Picker picker, final ImageView imageView, final Boolean enabled) {
        picker.setEnabled(enabled);
        imageView.setAlpha(enabled ? 1.0f : 0.4f);
    }

    /**
     * Writes the picked index to the model that is current at selection time.
     */
    private void onIndexSelected(final int index) {
        modelSubject.get().setSelectedIndex(index);
    }
}
