/*
 * Presents one program instruction of a recipe step. Its texts and program icon are looked up
 * through the command descriptions of the appliance module the instruction was matched to. The
 * appliance stream is mapped to its command string handler through the cache, and the program
 * text, options text and program icon each flatMap over that handler, using the instruction's
 * default value as the program name. If either the handler or the program name is null, those
 * streams emit null. Selection works through the shared selection value, as it does for
 * alternative settings.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.model.dao.ProgramInstruction;
import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptions;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.MappingUtilities;

import rx.Observable;

public class RecipeProgramInstructionViewModelImpl implements RecipeProgramInstructionViewModel {

    private final ObservableCache cache = new ObservableCache();

    private final ProgramInstruction program;

    private final ObservableValue<Object> selection;

    private final ResourceHelper resources;

    /**
     * Stream of the module chosen for this instruction; the step view model passes a single-value
     * stream holding the first matching module.
     */
    private final Observable<HomeApplianceModule> appliance;

    public RecipeProgramInstructionViewModelImpl(ProgramInstruction program, ObservableValue<Object> selection,
                                                 ResourceHelper resources, Observable<HomeApplianceModule> appliance) {
        this.program = program;
        this.selection = selection;
        this.resources = resources;
        this.appliance = appliance;
    }

    @Override
    public Observable<Boolean> isSelected() {
        return cache.getOrCreate("RecipeProgramInstructionViewViewModelImpl.isSelected", () ->
                selection.observe().map(sel -> ObjectUtils.isEqual(sel, program))
        );


    }

    @Override
    public Observable<Boolean> isEnabled() {
        // Program entries report enabled.
        return Observable.just(true);
    }

    @Override
    public Observable<String> getProgramText() {
        return cache.getOrCreate("RecipeProgramInstructionViewViewModelImpl.getProgramText", ()->
                getProgramTextObservable()
        );


    }

    @Override
    public Observable<String> getOptionsText() {
        return cache.getOrCreate("RecipeProgramInstructionViewViewModelImpl.getOptionsText", () ->
                getOptionsTextObservable()
        );


    }

    @Override
    public Observable<Drawable> getProgramIcon() {
        return cache.getOrCreate("RecipeProgramInstructionViewViewModelImpl.getProgramsIcon", () ->
                getProgramsIconObservable()
        );
    }

    @Override
    public Observable<Drawable> getGroupIcon() {
        // The group comes from the instruction's max field, read as an appliance type name. When
        // that field is empty the group is null, and the icon lookup receives null.
        HomeApplianceGroup group = getApplianceGroup();
        return Observable.just(resources.getSmallIcon(group));
    }

    @Override
    public void select() {
        selection.set(program);
    }

    @Nullable
    private HomeApplianceGroup getApplianceGroup() {
        String homeApplianceType = program.getMax();
        return !TextUtils.isEmpty(homeApplianceType) ? MappingUtilities.getHomeApplianceGroup(homeApplianceType) : null;
    }

    private Observable<CommandDescriptions> getCommandStringHandler() {
        return cache.getOrCreate("RecipeProgramInstructionViewViewModelImpl.getCommandStringHandler", () ->
                appliance.map(app -> app != null ? app.getCommandStringHandler() : null));
    }

    private Observable<String> getProgramTextObservable() {
        return cache.getOrCreate("RecipeProgramInstructionViewViewModelImpl.getProgramTextObservable", () ->
                getCommandStringHandler().flatMap(handler -> {
                    String programName = program.getDefaultValue();
                    // flatMap lets the handler supply its own stream for the title, so the program
                    // text follows whatever that stream emits.
                    return (handler != null && programName != null) ? handler.getFeatureTitle(programName) : Observable.just(null);
                }));
    }

    private Observable<String> getOptionsTextObservable() {
        return cache.getOrCreate("RecipeProgramInstructionViewViewModelImpl.getOptionsTextObservable", () ->
                getCommandStringHandler().flatMap(handler -> {
                    String programName = program.getDefaultValue();
                    String unit = program.getUnit();
                    String min = program.getMin();
                    // The options text also passes the instruction's unit and min fields to
                    // describeCommand, together with the program name.
                    return (handler != null && programName != null) ? handler.describeCommand(programName, unit, min) : Observable.just(null);
                }));
    }

    private Observable<Drawable> getProgramsIconObservable() {
        return cache.getOrCreate("RecipeProgramInstructionViewViewModelImpl.getProgramsIconObservable", () ->
                getCommandStringHandler().flatMap(handler -> {
                    String programName = program.getDefaultValue();
                    return (handler != null && programName != null) ? handler.getFeatureIcon(programName) : Observable.just(null);
                }));
    }
}
