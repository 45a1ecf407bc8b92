/*
 * Expandable settings entry summing up the appliances paired with one home appliance. The
 * constructor sets a fixed title and keeps the description in step with the setting's alias.
 * observeTitle shows a pluralised count, and observeRows rebuilds a sorted list of
 * PairedApplianceViewModel rows on each emission of the paired list. The checked and enabled
 * streams both depend on whether more than one appliance is paired.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.PairedHomeAppliance;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class PairedAppliancesViewModel extends ExpandableTextSetting implements ToggleSettingItem {

    private static final Logger logger = LoggerFactory.getLogger(PairedAppliancesViewModel.class);
    private final HomeAppliance2 setting;
    private final HomeAppliance homeAppliance;
    private final ReadOnlyValue<List<PairedHomeAppliance>> pairedAppliances;
    private final EventBus eventBus;

    public PairedAppliancesViewModel(
                                     final Context context,
                                     final ResourceHelper appCommon,
                                     final HomeAppliance2 setting,
                                     final HomeAppliance homeAppliance,
                                     final EventBus eventBus,
                                     final ReadOnlyValue<List<PairedHomeAppliance>> pairedAppliances) {
        super(context, appCommon);
        this.setting = setting;
        this.homeAppliance = homeAppliance;
        this.eventBus = eventBus;
        this.pairedAppliances = pairedAppliances;

        title.set(appCommon.getString(R.string.settings_modules_paired_other_homeappliances_title));
        // Bound through disposables, so the subscription is tied to this cell; each alias emission
        // formats the description anew with the alias inserted.
        disposables.bind(setting.getAliasObservable(), (Action1<String>) subtitle -> {
            description.set(appCommon.getFormattedString(R.string.settings_modules_paired_other_homeappliances_description, subtitle));
        });
    }

    @Override
    public Observable<String> observeTitle() {
        return pairedAppliances.observe().map(paired -> {
            // A null list counts as 0. The size is passed twice, once to pick the plural form and
            // once as the format argument, so 3 gives the plural form with 3 inserted.
            int size = paired != null ? paired.size() : 0;
            return resources.getQuantityStringFormatted(R.plurals.settings_modules_paired_other_homeappliances_device_count, size, size);
        });
    }

    @Override
    public Observable<Boolean> observeChecked() {
        return observeHasSeveral();
    }

    /**
     * With zero or one paired appliance the entry is always enabled; with several it is enabled
     * only while expandedState is true. expandedState is read only when the paired list emits, so
     * toggling expansion alone does not re-emit.
     */
    @Override
    public Observable<Boolean> observeEnabled() {
        return observeHasSeveral().map(y -> !y || expandedState.get());
    }

    @Override
    public Observable<Boolean> observeVisible() {
        // Always emits false, so this entry reports itself hidden.
        return Observable.just(false);
    }

    @Override
    public Observable<List<SettingRow>> observeRows() {
        return pairedAppliances.observe().map(it -> {
            final List<SettingRow> all = CollectionUtils.listOf();
            final List<PairedHomeAppliance> paired = CollectionUtils.copyList(it);

            // Rows follow the order given by ApplianceGroupComparator.
            Collections.sort(paired, new SortComparators.ApplianceGroupComparator());
            // For each paired appliance, the account appliance whose category equals the paired
            // identifier is looked up so its alias can label the row.
            for (final PairedHomeAppliance pairedHomeAppliance : paired) {
                //find the setting for the paired ha
                HomeAppliance2 pairedHaSetting = CollectionUtils.findFirst(
                        setting.getAccount().getAppliances(),
                        userDept -> userDept.getCategory().equals(pairedHomeAppliance.getIdentifier()));

                // Each emission builds new row objects; rows are not reused between emissions.
                all.add(new PairedApplianceViewModel(context, resources,
                        pairedHomeAppliance, pairedHaSetting, homeAppliance, eventBus));
            }
            return all;
        });
    }

    /**
     * True only for two or more paired appliances; null or a single one gives false.
     */
    private Observable<Boolean> observeHasSeveral() {
        return pairedAppliances.observe().map(it -> {
            return it != null && it.size() > 1;
        });
    }
    @Override
    public Action0 getToggleCallback() {
        return null;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
