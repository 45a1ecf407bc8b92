/*
 * Provides program lookup, selection and availability checks for one home appliance, guarding
 * reads of the appliance's data model with its usability flag. Synchronous members first ask the
 * appliance whether its data model is usable, then read through the view model of the appliance
 * model or fall back to null or an empty collection; startProgram skips that check. Reactive
 * members start from the appliance's data-model-usable stream and flatMap into a view-model
 * observable or a fixed default. Per-program and per-option checks route through getProgramAsync,
 * so they wait for usability in the same way.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.dataModelUsableObservable
import com.telvivel.welvirix.app.ui2019.appliances.models.isDataModelUsable
import com.welvirix.app.widgets.controls.McpDataSource
import com.telvivel.welvirix.hcpservice.Access
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.OptionDescription
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.hcpservice.ProgramExecution
import rx.Observable

/**
 * The appliance answers usability checks and program lookups, while the appliance model's view
 * model holds the chosen program, its option values and the control list.
 */
class HomeApplianceProgramsImpl(
        private val homeAppliance: HomeAppliance,
        private val homeApplianceModel: ApplianceModel
) : ProgramRepository {

    override fun setProgramDescription(programDescription: ProgramDescription?) {
        // When the data model is not usable the selection is dropped without any signal to the
        // caller.
        if (homeAppliance.isDataModelUsable()) {
            homeApplianceModel.homeApplianceViewModel.chosenProgram().set(programDescription)
        }
    }

    override val selectedProgram: ProgramDescription? get() {
        return if (homeAppliance.isDataModelUsable()) {
            homeApplianceModel.homeApplianceViewModel.chosenProgram().get()
        } else {
            null
        }
    }

    override val programList: List<McpDataSource> get() {
        return if (homeAppliance.isDataModelUsable()) {
            homeApplianceModel.homeApplianceViewModel.controlOptions.get()
        } else {
            listOf()
        }
    }

    override fun getProgramByKey(key: String): ProgramDescription? {
        return if (homeAppliance.isDataModelUsable()) {
            // The key is passed to getPrograms and only the first match is kept, so both an empty
            // list and a null result give null.
            homeAppliance.getPrograms(key)?.firstOrNull()
        } else {
            null
        }
    }

    override fun getProgramsByGroup(group: String): List<ProgramDescription>? {
        return if (homeAppliance.isDataModelUsable()) {
            // This is the same lookup as getProgramByKey but returns the whole list, so null here
            // covers both an unusable model and a null lookup result.
            homeAppliance.getPrograms(group)
        } else {
            null
        }
    }

    override fun startProgram(programKey: String, options: Map<String, Any>?, timeout: Int): Boolean {
        // The Boolean comes straight from the appliance, with no usability check in front of it.
        return homeAppliance.startProgram(programKey, options, timeout)
    }

    override fun getProgramOption(key: String, optionKey: String): OptionDescription<*>? {
        // The usability check comes from getProgramByKey, so this returns null if the model is
        // unusable, the program is missing or the option is absent.
        return getProgramByKey(key)?.getOption(optionKey)
    }

    override fun hasProgramsAvailable(): Observable<Boolean> {
        return homeAppliance.dataModelUsableObservable()
                .flatMap { dataModelUsable ->
                    if (dataModelUsable) {
                        // Availability is read from the view model's isProgramDirty stream, and
                        // each false usability emission yields false instead.
                        homeApplianceModel.homeApplianceViewModel.isProgramDirty()
                    } else {
                        Observable.just(false)
                    }
                }
    }

    override fun isProgramAvailable(key: String): Observable<Boolean> {
        // For example, an unknown key makes getProgramAsync emit null, which maps to a single
        // false.
        return getProgramAsync(key).flatMap { programDescription ->
            if (programDescription != null) {
                programDescription.available().observe()
            } else {
                Observable.just(false)
            }
        }
    }

    // Emits null until the data model is usable, then the program for the key
    override fun getProgramAsync(key: String): Observable<ProgramDescription?> {
        // If the model is unusable at call time, every usability emission is mapped, and the first
        // true looks the key up at that moment. If it is already usable, one snapshot is emitted
        // that never updates.
        return if (!homeAppliance.isDataModelUsable()) {
            homeAppliance.dataModelUsableObservable().map { dataModelUsable ->
                if (dataModelUsable) {
                    getProgramByKey(key)
                } else {
                    null
                }
            }
        } else {
            Observable.just(getProgramByKey(key))
        }
    }

    override val programsMap: Map<String, Any> get() {
        return if (homeAppliance.isDataModelUsable()) {
            // The chosen program's option values are returned directly from the view model.
            homeApplianceModel.homeApplianceViewModel.chosenProgramOptionValues
        } else {
            mapOf()
        }
    }

    override fun isProgramOptionReadable(programKey: String, optionKey: String): Observable<Boolean> {
        return getProgramAsync(programKey).flatMap { programDescription ->
            val currentOptionDescription = programDescription?.options?.get(optionKey)
            // The lookup is null-safe, so a missing program and a missing option both end in
            // false.
            if (currentOptionDescription != null) {
                // Only READ and READWRITE count as readable, so an option with WRITE access alone
                // gives false.
                currentOptionDescription.access().observe().map { availableAccess ->
                    availableAccess == Access.READWRITE || availableAccess == Access.READ
                }
            } else Observable.just(false)
        }
    }

    override fun isProgramOptionAvailable(programKey: String, optionKey: String): Observable<Boolean> {
        return getProgramAsync(programKey).flatMap { programDescription ->
            val currentOptionDescription = programDescription?.options?.get(optionKey)
            if (currentOptionDescription != null) {
                currentOptionDescription.available().observe()
            } else Observable.just(false)
        }
    }

    override fun isProgramOptionWritable(programKey: String, optionKey: String): Observable<Boolean> {
        return getProgramAsync(programKey).flatMap { programDescription ->
            val currentOptionDescription = programDescription?.options?.get(optionKey)
            if (currentOptionDescription != null) {
                // Only WRITE and READWRITE count as writable, so READ alone gives false.
                currentOptionDescription.access().observe().map { availableAccess ->
                    availableAccess == Access.READWRITE || availableAccess == Access.WRITE
                }
            } else Observable.just(false)
        }
    }

    override val programs: Observable<ProgramDescription?> get() {
        return homeAppliance.dataModelUsableObservable().flatMap { isDataModelValid ->
            if (isDataModelValid) {
                homeApplianceModel.homeApplianceViewModel.chosenProgram().observe()
            } else {
                // Subscribers get null both when no program is chosen and when the model is
                // unusable.
                Observable.just(null)
            }
        }
    }

    override fun hasPrograms(): Observable<Boolean> {
        return homeAppliance.dataModelUsableObservable().flatMap { dataModelUsable ->
            if (dataModelUsable) {
                // Whether programs exist is taken from the view model's isMonitoring stream.
                homeApplianceModel.homeApplianceViewModel.isMonitoring().observe()
            } else {
                Observable.just(false)
            }
        }
    }

    override val programFavorites: Observable<List<McpDataSource>?> get() {
        return homeAppliance.dataModelUsableObservable().flatMap { dataModelUsable ->
            if (dataModelUsable) {
                homeApplianceModel.homeApplianceViewModel.controlOptions.observe()
            } else
                Observable.just(listOf())
        }
    }

    override fun getProgramExecution(key: String): Observable<ProgramExecution> {
        return getProgramAsync(key).flatMap { programDescription ->
            if (programDescription != null) {
                programDescription.programExecution().observe()
            } else {
                // A missing program or an unusable model both produce UNDEFINED instead of an
                // empty stream.
                Observable.just(ProgramExecution.UNDEFINED)
            }
        }
    }
}
