package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

/**
 * Program entry for a laundry memory program. It is shown with the key, title, icon and assets of
 * the program it refers to, while its program description stays the memory program, which is the
 * one selected.
 */
public class LaundryCareProgramItemViewModel extends ProgramViewModel {

    public LaundryCareProgramItemViewModel(ProgramDescription program, String referredProgramKey, HomeAppliance2 homeAppliance, ResourceHelper resourceHelper, DaoManager dao) {
        super(program, referredProgramKey, homeAppliance, resourceHelper, dao);
    }
}
