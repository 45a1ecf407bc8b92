/*
 * Adapts a home appliance's dispenser party-mode setting to the option view model it extends.
 * Every observable, the label, the description, the icon and the write in setChecked use the same
 * property key, "Refrigeration.Common.Setting.Dispenser.PartyMode". Reads go through the
 * homeAppliance and resourceHelper inherited from the parent, and the description merges the
 * parent's text with a party-mode text.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CoffeeBeanEqualizerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

public class DispenserPartyModeViewModel extends CoffeeBeanEqualizerViewModel {
    public DispenserPartyModeViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel homeApplianceViewModel, OptionDescription optionDescription) {
        super(resourceHelper, homeApplianceViewModel, optionDescription);
    }

    @Override
    public Observable<Boolean> observeSelected() {
        return homeAppliance.isPropertyWritable("Refrigeration.Common.Setting.Dispenser.PartyMode");
    }

    @Override
    public Observable<Boolean> observeAvailable() {
        // Only a value that is exactly Boolean.TRUE maps to true; null or any other value maps to
        // false.
        return homeAppliance.getValueObservable("Refrigeration.Common.Setting.Dispenser.PartyMode").map(v -> Boolean.TRUE.equals(v));
    }

    @Override
    public Observable<Boolean> observeChecked() {
        return homeAppliance.isPropertyReadable("Refrigeration.Common.Setting.Dispenser.PartyMode");
    }

    @Override
    public String getLabel() {
        return resourceHelper.getTitleFromDao("Refrigeration.Common.Setting.Dispenser.PartyMode", homeAppliance.getHomePrilaBex());
    }

    @Override
    public Observable<Spanned> observeDescription() {
        // While observeAvailable emits false, the mapped text is null. While it emits true, the
        // HTML description is looked up again on every emission.
        final Observable<Spanned> description = observeAvailable().
                map(enabled -> enabled ? resourceHelper.toHtmlSpanned(resourceHelper.getDescriptionFromDao("Refrigeration.Common.Setting.Dispenser.PartyMode", homeAppliance.getHomePrilaBex())) : null);

        // combineLatest emits only after both sources have emitted once. An empty or null
        // party-mode text falls back to the parent's default description.
        return Observable.combineLatest(super.observeDescription(), description, (defaultDescription, partyModeText) -> {
            if (!TextUtils.isEmpty(partyModeText)) return partyModeText;
            return defaultDescription;
        });
    }

    @Override
    public Observable<Drawable> observeImage() {
        return homeAppliance.getFeatureKeyIcon("Refrigeration.Common.Setting.Dispenser.PartyMode");
    }

    @Override
    public void setChecked(boolean checked) {
        // Writes the flag through homeAppliance under the same key whose value observeAvailable
        // reads.
        homeAppliance.changeProperty("Refrigeration.Common.Setting.Dispenser.PartyMode", checked);
    }
}
