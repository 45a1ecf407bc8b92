/*
 * Backs a boolean settings cell for one NestFeature. The constructor fills title and description
 * by looking up the feature's name, and the two setters forward a new flag for the whole feature
 * or for one appliance to ServiceApi. The read methods map the stream from Sync.syncHome for the
 * held feature to booleans or strings by branching on whether the item list is null, holds one
 * appliance or holds several. observeNestHousehold also re-emits the same feature whenever any
 * appliance's alias stream fires, and getSingleMemberTitle builds on it.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.event.EventArgs;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.Sync;

import java.util.List;

import rx.Observable;
import rx.functions.FuncN;

public class BoolFeatureViewModel extends AbstractSettingCell {
    /**
     * Observable flag exposed for binding, starting at false.
     */
    public ObservableValue<Boolean> expanded = BaseObservable.create(false);

    protected final ServiceApi service;
    protected final int settingId;

    /**
     * The feature this cell stands for; every stream in this class starts from it, and
     * getNestHousehold hands it out unchanged.
     */
    private final NestFeature nestHousehold;


    public BoolFeatureViewModel(Context context, ResourceHelper appCommon, ServiceApi service,
                                int settingId, NestFeature nestHousehold) {
        super(context, appCommon);
        this.service = service;
        this.settingId = settingId;
        this.nestHousehold = nestHousehold;
        // Both texts are looked up once from the feature name; nothing in this class updates them
        // later.
        title.set(appCommon.getTitleByKey(nestHousehold.getName()));
        description.set(appCommon.getDescriptionByKey(nestHousehold.getName()));
    }


    public NestFeature getNestHousehold() {
        return nestHousehold;
    }

    /**
     * Sends the checked value as the feature-level flag without touching local state, so any
     * visible change has to come back through the observed feature.
     */
    public void setNestExpanded(boolean checked) {
        service.requestForNestFeatureFlag(nestHousehold, checked);
    }

    /**
     * Same as setNestExpanded but for a single appliance's flag.
     */
    public void setMemberEnabled(NestHomeAppliance member, boolean active) {
        service.requestForNestHomeApplianceFlag(member, active);
    }

    /**
     * True only for two or more items; a null list, an empty list or one item gives false, so with
     * no items both this and hasSingleMember are false.
     */
    public Observable<Boolean> hasSeveralMembers() {
        return observeNestData().map(nestFeature -> {
            List<NestHomeAppliance> appliances = nestFeature.getItems();
            return appliances != null && appliances.size() > 1;
        });
    }

    /**
     * Example: three appliances all active give the all-on title; two with one inactive give the
     * several-on title; zero or one item gives an empty string, matching hasSeveralMembers being
     * false.
     */
    public Observable<String> getExpandButtonTitle() {
        return observeNestData().map(nestFeature -> {
            List<NestHomeAppliance> appliances = nestFeature.getItems();
            if (appliances != null && appliances.size() > 1) {
                boolean hasEnabledAlways = CollectionUtils.all(appliances, NestHomeAppliance::getActive);
                return resources.getString(hasEnabledAlways ? R.string.settings_nest_bool_feature_expand_button_all_on_title : R.string.settings_nest_bool_feature_expand_button_several_on_title);
            } else {
                return "";
            }
        });
    }

    public Observable<Boolean> hasSingleMember() {
        return observeNestData().map(nestFeature -> {
            List<NestHomeAppliance> appliances = nestFeature.getItems();
            return appliances != null && (appliances.size() == 1);
        });
    }

    /**
     * Built on observeNestHousehold, so the title is emitted again when the single appliance's
     * alias changes; it stays empty unless there is exactly one item with a non-null appliance
     * type.
     */
    public Observable<String> getSingleMemberTitle() {
        return observeNestHousehold().map(nestFeature -> {
            List<NestHomeAppliance> appliances = nestFeature.getItems();
            String title = "";
            if (appliances != null && appliances.size() == 1) {
                HomeAppliance2 type = appliances.get(0).getApplianceType();
                if (type != null) {
                    title = type.getAlias();
                }
            }
            return title;
        });
    }

    /**
     * With exactly one appliance the switch mirrors that appliance's active flag; with none, a
     * null list or several it falls back to the feature's own active flag.
     */
    public Observable<Boolean> getSingleMemberState() {
        return observeNestData().map(nestFeature -> {
            List<NestHomeAppliance> appliances = nestFeature.getItems();
            boolean state = false;
            if (appliances != null && appliances.size() == 1) {
                state = appliances.get(0).getActive();
            } else {
                state = nestFeature.getActive();
            }
            return state;
        });
    }

    @Override
    public int getLayoutId() {
        return settingId;
    }

    /**
     * For each feature emission, combineLatest waits until every appliance's alias stream has
     * emitted, then emits the held feature on each later alias change; switchOnNext drops the old
     * combination when the feature emits again. startWith gives the held feature at once, which is
     * all that is seen when the item list is empty, since combineLatest over no sources completes
     * without emitting.
     */
    public Observable<NestFeature> observeNestHousehold() {
        return Observable.switchOnNext(observeNestData().map(nestFeature -> {
            // An appliance without type data contributes a single placeholder event, as
            // getSingleMemberTitle also allows for it.
            return Observable.combineLatest(CollectionUtils.map(nestFeature.getItems(), nestHomeAppliance -> {
                HomeAppliance2 type = nestHomeAppliance.getApplianceType();
                Observable<?> alias = type != null ? type.getAliasObservable() : Observable.just(null);
                return alias;
            }), (FuncN<NestFeature>) args -> {
                return nestHousehold;
            });
        })).startWith(nestHousehold);
    }

    /**
     * Shared source for all feature-derived streams above; what it emits is decided by
     * Sync.syncHome.
     */
    private Observable<NestFeature> observeNestData() {
        return Sync.syncHome(nestHousehold);
    }
}
