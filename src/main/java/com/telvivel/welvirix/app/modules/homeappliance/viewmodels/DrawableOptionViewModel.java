/*
 * Presents an enum option as an icon picker item without a usable checkbox: the checkbox is
 * hidden, unchecked and disabled, so setSelected is left empty. The icon follows the option's time
 * stream mapped through the feature icon lookup, and the label joins the option title with the
 * current value title.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.IconPickerItem;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

/**
 * This view model represents a option reference through a drawable
 */
public class DrawableOptionViewModel extends AbstractEnumOptionViewModel implements IconPickerItem {


    public DrawableOptionViewModel(ResourceHelper resourceHelper, TrackingManager trackingManager, HomeApplianceViewModel context, OptionDescription option) {
        super(resourceHelper, trackingManager, context, option);
    }

    @Override
    public Observable<Boolean> checkBoxVisible() {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> checked() {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> checkBoxEnabled() {
        return Observable.just(false);
    }

    @Override
    public void setSelected(boolean selected) {
        //wont be called as checkBox is not visible
    }

    @Override
    public Observable<Drawable> icon() {
        // Each value from getTime is mapped to its own icon stream. switchOnNext follows only the
        // newest of these streams and drops the previous one when the value changes.
        return Observable.switchOnNext(getTime().map(features::getFeatureKeyIcon));
    }

    @Override
    public Observable<Drawable> image() {
        return Observable.just(null);
    }

    @Override
    public Observable<String> label() {
        // Title and value are joined by one space, so title "Aroma" and value "Strong" give "Aroma
        // Strong". getTitle is read again on each emission.
        return getCurrentValueTitle().map(v -> String.format("%s %s",getTitle(), v));
    }

    @Override
    public String getCheckBoxText() {
        return null;
    }
}
