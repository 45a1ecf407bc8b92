/*
 * Shows energy forecast controls as a two-line icon check box whose title, icon, checked state and
 * enabled state follow the bound model. User toggles are written back through setForecastEnabled.
 * The description stream yields the bold title and description only while the forecast is enabled.
 * The observable view yields an icon ImageView while it is enabled and null otherwise. The item is
 * not selectable, and its content view is the cached main view from the base class.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McpCheckBoxWidget extends McpBaseWidget<EnergyForecastControls>
        implements McpItemSource<EnergyForecastControls> {

    /**
     * Binding that feeds the icon of the ImageView most recently built by createIconObservable; it
     * is replaced on each call.
     */
    private Subscription iconSubscription;

    public McpCheckBoxWidget(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    public Observable<Spanned> getDescription() {
        // combineLatest waits until all three sources have emitted, then recombines on every
        // change; for example, forecast enabled false yields null whatever the title and
        // description are.
        return Observable.combineLatest(
                observeNestedValue(EnergyForecastControls::observeForecastEnabled),
                observeValue(McpDataSource::getDescription),
                observeValue(McpDataSource::getTitle),
                this::combineDescription
        );
    }

    @Override
    protected View createDefaultView() {
        IconCheckBox view = new IconCheckBox(context);
        // Reads the model directly, so bind must precede the first createView; the view id is the
        // model's layout identifier.
        view.setId(modelSubject.get().getLayoutIdentifier());
        int padding = resources.getDimension(R.dimen.space_m);
        // Horizontal padding of space_m is added only when the legacy layout is required.
        if (DeviceUtils.requiresLegacyLayout(context)) {
            view.setPadding(padding, 0, padding, 0);
        }
        view.setTwoLine(true);
        view.setEllipsize(true);
        // All four bindings are registered in the shared binder, so refresh removes them. The
        // nested ones follow whichever model is currently bound.
        bindings.subscribeBindingOn(observeValue(McpDataSource::getTitle),
                view::setText,
                Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::getIcon),
                view::setIcon,
                Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(EnergyForecastControls::observeForecastEnabled),
                view::setChecked,
                Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled),
                view::setEnabled,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // Toggling writes straight to the current model; the checked binding above then reflects
        // whatever the model emits.
        view.setOnCheckedChangeListener(this::onCheckedChanged);
        return view;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    private void onCheckedChanged(IconCheckBox iconCheckBox, boolean isChecked) {
        modelSubject.get().setForecastEnabled(isChecked);
    }

    private Spanned combineDescription(Boolean forecastEnabled, String description, String title) {
        // Shown as title and description joined by resources.formatBoldWithSeparator; null clears
        // the description while the forecast is off.
        return forecastEnabled ? resources.formatBoldWithSeparator(title, description) : null;
    }

    @Override
    public Observable<View> observeView() {
        // Each newly bound model gets a fresh ImageView through createIconObservable, and
        // switchOnNext keeps only the newest one's stream.
        return observeNestedValue(this::createIconObservable);
    }

    private Observable<View> createIconObservable(EnergyForecastControls viewModel) {
        ImageView result = new ImageView(context);
        // The old icon binding is removed before a new one is added, so a previous model's icon
        // can no longer overwrite the new image.
        if (iconSubscription != null) {
            bindings.unbind(iconSubscription);
        }
        iconSubscription = bindings.subscribeBinding(viewModel.getIcon(), drawable -> applyIcon(result, drawable));
        // The same ImageView instance is re-emitted on every true value and replaced by null on
        // every false value.
        return viewModel.observeForecastEnabled().map(enabled -> selectIfTrue(result, enabled));
    }

    private void applyIcon(ImageView result, Drawable drawable) {
        // The drawable is tinted with the theme's onBackgroundColor2 before it is shown.
        result.setImageDrawable(DrawableUtils.applyTintSafely(drawable,
                resources.getThemeColor(R.attr.onBackgroundColor2)));
    }

    private static View selectIfTrue(ImageView result, Boolean aBoolean) {
        // Both null and false map to null, which hides the icon.
        return aBoolean != null && aBoolean ? result : null;
    }

    @Override
    public View getContentView() {
        // Returns the same cached instance as createView, not a second view.
        return createView();
    }
}
