/*
 * Presents a recipe step's alternative setting through the same interface as a program
 * instruction, so a step's entry list can hold either kind. Selection is shared: select stores
 * this setting in the common selection value, and isSelected compares each emitted selection with
 * this setting, so choosing another entry elsewhere turns this one off. The entry reports
 * disabled, has no program text, uses the default program icon and derives its group icon from the
 * setting's text.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import android.graphics.drawable.Drawable;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.model.dao.AlternativeSetting;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.MappingUtilities;

import rx.Observable;

public class RecipeAlternativeSettingViewModelImpl implements RecipeProgramInstructionViewModel {

    private final ObservableCache cache = new ObservableCache();

    private final AlternativeSetting alternativeSetting;

    private final ObservableValue<Object> selection;

    private final ResourceHelper resources;

    public RecipeAlternativeSettingViewModelImpl(AlternativeSetting alternativeSetting, ObservableValue<Object> selection, ResourceHelper resources) {
        this.alternativeSetting = alternativeSetting;
        this.selection = selection;
        this.resources = resources;
    }

    @Override
    public Observable<Boolean> isSelected() {
        return cache.getOrCreate("RecipeAlternativeSettingViewModelImpl.isSelected", () ->
                selection.observe().map(sel -> ObjectUtils.isEqual(sel, alternativeSetting))
        );
    }

    @Override
    public Observable<Boolean> isEnabled() {
        // Reported as disabled whatever the state, whereas program instruction entries report
        // enabled.
        return Observable.just(false);
    }

    @Override
    public Observable<String> getProgramText() {
        return Observable.just(null);
    }

    @Override
    public Observable<String> getOptionsText() {
        return cache.getOrCreate("RecipeAlternativeSettingViewModelImpl.getOptionsText", () ->
                alternativeSetting.getTextObservable()
        );


    }

    @Override
    public Observable<Drawable> getProgramIcon() {
        return Observable.just(resources.getDrawableById(R.drawable.default_program_icon));
    }

    @Override
    public Observable<Drawable> getGroupIcon() {
        // The setting's text is used as the key for the appliance group lookup, and the icon is
        // resolved on each call rather than obtained through the cache.
        HomeApplianceGroup group = MappingUtilities.getHomeApplianceGroup(alternativeSetting.getText());
        return Observable.just(resources.getSmallIcon(group));
    }

    @Override
    public void select() {
        selection.set(alternativeSetting);
    }
}
