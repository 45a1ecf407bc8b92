/*
 * Drives a checkbox option for the dispenser party mode property through the inherited features
 * helper. Readability of the property sets the checkbox's visibility and writability sets its
 * enabled state. The property value sets the checked state, and setSelected writes the value with
 * tracking. The label and the description come from resource lookups keyed by the same property
 * name and getHomePrilaBex.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DrawableOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

public class PartyModeSetting extends DrawableOptionViewModel {

    public PartyModeSetting(final ResourceHelper resourceHelper
            , final TrackingManager trackingManager
            , final HomeApplianceViewModel homeApplianceViewModel
            , final OptionDescription optionDescription) {
        super(resourceHelper, trackingManager, homeApplianceViewModel, optionDescription);
    }

    @Override
    public Observable<String> label() {
        // The label is emitted once and does not follow later changes.
        return Observable.just(resources.getTitleFromDao("Refrigeration.Common.Setting.Dispenser.PartyMode"
                , features.getHomePrilaBex()));
    }

    @Override
    public Observable<Boolean> checkBoxVisible() {
        return features.isPropertyReadable("Refrigeration.Common.Setting.Dispenser.PartyMode");
    }

    @Override
    public Observable<Boolean> checked() {
        // A missing value is shown as unchecked.
        return features.<Boolean>getValueObservable("Refrigeration.Common.Setting.Dispenser.PartyMode")
                .map(val -> val != null ? val : false);
    }

    @Override
    public Observable<Boolean> checkBoxEnabled() {
        return features.isPropertyWritable("Refrigeration.Common.Setting.Dispenser.PartyMode");
    }

    @Override
    public void setSelected(boolean selected) {
        features.changePropertyAndTrack("Refrigeration.Common.Setting.Dispenser.PartyMode", selected);
    }

    @Override
    public Observable<Spanned> getCurrentValueInfo() {
        // While checked, the property's description becomes the summary; unchecked maps to null,
        // which the second map passes through.
        final Observable<Spanned> enabledOpt = checked()
                .map(enabled -> enabled ? resources.getDescriptionFromDao("Refrigeration.Common.Setting.Dispenser.PartyMode"
                        , features.getHomePrilaBex()) : null)
                .map(text -> text != null ? (Spanned) new SpannedString(text) : null);

        // The description wins when it is non-empty; otherwise the base class's summary is shown,
        // e.g. switching party mode off restores it.
        return Observable.<Spanned, Spanned, Spanned> combineLatest(super.getCurrentValueInfo(), enabledOpt,
                (paramSummary, enabledSummary) -> !TextUtils.isEmpty(enabledSummary) ? enabledSummary : paramSummary);
    }
}
